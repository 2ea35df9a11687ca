/*
 * Static get and set wrappers over the private "bee_sp" preferences, looked up again through the
 * application on every call. Setters use apply, which updates memory at once and writes to disk in
 * the background. Reading a key stored under a different type throws ClassCastException.
 */
package com.obdania.bee.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdania.bee.BGIApp;

/**
 * 应用的 SharedPreferences；没有的键返回 null / false / 0
 */
public class SharedPreferencesHelper {

    private static final String SP_NAME = "bee_sp";

    private static SharedPreferences sp() {
        return BGIApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, null);
    }

    public static void setString(String key, String value) {
        // A null value removes the key, as SharedPreferences.Editor.putString does.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
