/*
 * Runs the libGDX loop for one background. create builds the batch and the background from the
 * stored preferences, resize lets the background recheck its settings before resetting the
 * projection, and render draws it each frame; create must run first or the fields stay null.
 */
package controler;

import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MyGame extends ApplicationAdapter {
    SharedPreferences preferences;
    SpriteBatch batch;
    MyBackground background;

    public MyGame(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        background = new MyBackground(preferences, false);
    }

    @Override
    public void resize(int width, int height) {
        background.CheckBGAttributes();
        // Maps one unit to one pixel with the origin at the bottom left, so the batch draws in
        // screen coordinates for the new size.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    @Override
    public void render() {
        batch.begin();
        background.myDraw(batch);
        batch.end();
    }
}
