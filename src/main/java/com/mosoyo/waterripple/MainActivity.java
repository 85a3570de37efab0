/*
 * Android entry activity whose onCreate hands libGDX a MyGame built with the app's default shared
 * preferences, so the game reads and stores its background settings there.
 */
package com.mosoyo.waterripple;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidApplication;

import controler.MyGame;

public class MainActivity extends AndroidApplication {
    public static String[] VbgIndexNames = {"v0", "v1", "v2", "v3", "v4"};
    public static String[] HbgIndexNames = {"h0", "h1", "h2", "h3", "h4"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(new MyGame(PreferenceManager.getDefaultSharedPreferences(this)));
    }
}
