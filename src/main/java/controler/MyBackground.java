/*
 * Loads a full-screen background image from an asset file whose first bytes are XOR-masked, turns
 * it into a texture and draws it at the origin. CheckBGAttributes reads the screen size and the
 * stored index, may advance the index, and calls setBg only when the index or the width changed.
 * setBg frees the old texture and picks a portrait or landscape name list; myDraw renders whatever
 * texture is current.
 */
package controler;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mosoyo.waterripple.MainActivity;

/**
 * 本类方便背景的控制
 * isAutomatic 为 false 即非自动，将依照preferences中存储的索引数去bg目录下读取相应的bin
 */
public class MyBackground {
    int h;
    int w;
    int lastWidth;
    Texture texture;
    private static Pixmap pixmap = null;
    private static FileHandle fileHandle = null;
    private byte[] allBytes = null;

    String TAG = "MyBackground——";
    int bgIndex;
    int lastBgIndex = -1;
    boolean isAutomatic;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    public MyBackground(SharedPreferences preferences, boolean rotation) {
        this.preferences = preferences;
        this.editor = preferences.edit();
    }

    void CheckBGAttributes() {//检测背景各个属性
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        bgIndex = preferences.getInt("bgindex", 0);
        isAutomatic = preferences.getBoolean("bgauto", false);
        if (isAutomatic) {
            // In automatic mode the stored index advances by one on each call and wraps: with 3
            // names, index 2 reaches length-1, becomes -1, and 0 is stored, giving 0,1,2,0.
            if (bgIndex >= MainActivity.VbgIndexNames.length - 1) {
                bgIndex = -1;
            }
            editor.putInt("bgindex", bgIndex + 1);
            editor.commit();
            bgIndex = preferences.getInt("bgindex", 0);
        }
//        这里注意管理内存，你在读取bg后，你需要把之前的texture给释放掉
        if (bgIndex != lastBgIndex || w != lastWidth) {
            setBg();
        }
        // Recorded after the check, so the next call reloads only when the index or width differs,
        // such as after a rotation changes the width.
        lastBgIndex = bgIndex;
        lastWidth = w;
    }

    void setBg() {
        if (texture != null) {
            texture.dispose();
            texture = null;
        }
        // A square screen takes the landscape list; both arrays are indexed by the same bgIndex.
        if (w < h) {
            texture = getTexture("bg/" + MainActivity.VbgIndexNames[bgIndex] + ".bin");
        } else {
            texture = getTexture("bg/" + MainActivity.HbgIndexNames[bgIndex] + ".bin");
        }
    }


    void myDraw(SpriteBatch batch) {//本类的可执行方法，绘制背景
        if (texture != null) {
            batch.draw(texture, 0, 0);
        }
    }

    /**
     * Also stores its result in the texture field, so the field and the return value are the same
     * object.
     */
    public Texture getTexture(String fileName) {
        try {
            fileHandle = Gdx.files.internal(fileName);
            allBytes = fileHandle.readBytes();
            // 只有前20个字节被异或处理过
            for (int i = 0; i < allBytes.length; i++) {
                // Bytes 0 to 19 are changed; the compound XOR keeps only the
                // low 8 bits of the int hash.
                if (i < 20)
                    allBytes[i] ^= "coolplay".hashCode();
            }
        } catch (Exception e) {
        }
        // The texture keeps the uploaded pixels, so the decoded pixmap can be freed right after.
        pixmap = new Pixmap(allBytes, 0, allBytes.length);
        texture = new Texture(pixmap);
        pixmap.dispose();
//        dispose掉无关紧要输入流来节省堆内存,并加速垃圾回收
        fileHandle = null;
        allBytes = null;
        return texture;
    }
}
