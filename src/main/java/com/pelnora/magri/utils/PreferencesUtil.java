/*
 * Wraps the private preferences file named settings with string and boolean getters that fall back
 * to empty or false, and setters that apply each change at once.
 */
package com.pelnora.magri.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings (text size, units, notifications) as plain strings and flags, in their own
 * preferences file apart from the Prefser values.
 */
public class PreferencesUtil {
    private static final String PREFERENCES_NAME = "settings";
    private SharedPreferences preferences;

    public PreferencesUtil(Context context) {
        // Every instance opened with the same name shares one preferences object. A new instance
        // per call, as ViewUtils makes, still sees earlier saves.
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" when nothing is stored under the key.
     */
    public String getPreferences(String key) {
        return preferences.getString(key, "");
    }

    public void savePreferences(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a later get sees
        // the value right away.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The stored flag, or false when nothing is stored under the key.
     */
    public boolean getBooleanPreferences(String key) {
        return preferences.getBoolean(key, false);
    }

    public void saveBooleanPreferences(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
