/*
 * Drives MyGame against a mocked GL under Robolectric, counting draw calls and capturing the first
 * uploaded pixel, to check which stored background shows in portrait and landscape and how
 * automatic mode advances the stored index.
 */
package controler;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.*;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MyGameTest {
    int width, height, draws, pixel;
    SharedPreferences preferences;
    MyGame game;

    @Before
    public void start() {
        new HeadlessApplication(new ApplicationAdapter() {});
        // Set after the headless application is built, so getWidth and getHeight report whatever
        // show last chose.
        Gdx.graphics = new MockGraphics() {
            public int getWidth() { return width; }
            public int getHeight() { return height; }
        };
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{GL20.class}, (p, m, a) -> {
            if (m.getName().equals("glDrawElements")) draws++;
            // Reads the first four bytes of the texture data as an int and drops its lowest byte,
            // leaving three bytes to compare as a colour.
            if (m.getName().equals("glTexImage2D")) pixel = ((ByteBuffer) a[8]).getInt(0) >>> 8;
            // Compile and link status queries read 1 so shaders build; larger queries such as the
            // info log length read 0.
            if (m.getName().matches("glGet(Shader|Program)iv"))
                ((IntBuffer) a[2]).put(0, (int) a[1] <= GL20.GL_LINK_STATUS ? 1 : 0);
            // Int-returning calls give 1, a nonzero handle for created objects.
            return m.getReturnType() == int.class ? 1 : null;
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        game = new MyGame(preferences);
        game.create();
    }

    int show(int w, int h) {
        width = w;
        height = h;
        game.resize(w, h);
        game.render();
        // The pixmap must already be disposed once uploaded.
        assertTrue(game.background.texture.getTextureData().consumePixmap().isDisposed());
        return pixel;
    }

    @Test
    public void storedBackgroundShowsAndFollowsRotation() {
        preferences.edit().putInt("bgindex", 2).commit();
        assertEquals(0x283cc8, show(480, 800)); // v2
        assertTrue(draws > 0);
        Object portrait = game.background.texture;
        show(480, 800);
        // Rendering again at the same size must reuse the portrait texture.
        assertSame(portrait, game.background.texture);
        assertEquals(0x785028, show(800, 480)); // h2
    }

    @Test
    public void automaticBackgroundsAdvanceAndWrap() {
        preferences.edit().putBoolean("bgauto", true).putInt("bgindex", 3).commit();
        assertEquals(0xa028b4, show(480, 800)); // v4
        assertEquals(4, preferences.getInt("bgindex", -1));
        assertEquals(0xc82828, show(480, 800)); // v0
        assertEquals(0, preferences.getInt("bgindex", -1));
    }
}
