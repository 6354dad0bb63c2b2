/*
 * Stores booleans, ints and strings in one private preferences file, held in a static field shared
 * by all accessors. Each accessor first calls sp(), which opens the file from the application
 * context if init has not yet run; when no context exists yet, getters return the supplied default
 * and setters drop the write. Writes use apply, so they return before the data reaches disk.
 */
package com.hn.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hn.library.HnApplication;

/**
 * Typed access to the app's SharedPreferences file "config". init is called once by the
 * application; before that the application context is used if there is one, and getters return
 * their default otherwise.
 */
public class PrefUtils {
    private static final String NAME = "config";
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is used so the static field holds no activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null only while neither init has run nor an application context exists.
     */
    private static SharedPreferences sp() {
        if (sp == null && HnApplication.getContext() != null) {
            init(HnApplication.getContext());
        }
        return sp;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences p = sp();
        return p == null ? defValue : p.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences p = sp();
        if (p != null) p.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences p = sp();
        return p == null ? defValue : p.getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        SharedPreferences p = sp();
        if (p != null) p.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        SharedPreferences p = sp();
        return p == null ? defValue : p.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        SharedPreferences p = sp();
        if (p != null) p.edit().putString(key, value).apply();
    }
}
