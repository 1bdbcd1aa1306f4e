/*
 * Thin typed wrapper over one private preferences file. Each setter writes a single key as soon as
 * it is called.
 */
package com.telvanex.radio.app.australia.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings in SharedPreferences ("select_theme_new", the sleep timer values,
 * "new_position"). A key never set reads as 0 or false.
 */
public class StoreUserData {

    private static final String PREFS_NAME = "user_data";

    private final SharedPreferences preferences;

    public StoreUserData(Context context) {
        // MODE_PRIVATE keeps the file to this app. Every instance opens the same file, so all of
        // them see the same values.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a read straight
        // after a set already sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
