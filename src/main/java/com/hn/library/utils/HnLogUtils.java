/*
 * Logs debug, info and error messages through android.util.Log, gated by the static isDebug flag;
 * each one-argument form turns its value into text with String.valueOf and forwards it under the
 * fixed tag.
 */
package com.hn.library.utils;

import android.util.Log;

/**
 * Logging through android.util.Log; the one-argument forms use the tag "HnLogUtils".
 */
public class HnLogUtils {
    private static final String TAG = "HnLogUtils";

    /**
     * Setting this false silences every method.
     */
    public static boolean isDebug = true;

    public static void d(Object msg) {
        d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }
}
