/*
 * Four-level logging helper: d, i, w and e each have a one-argument form that turns any value into
 * text and passes it, under the fixed tag, to the two-argument form, which writes only while
 * isDebug is true.
 */
package com.hn.library.utils;

import android.util.Log;

/**
 * Short logging helper. The one-argument forms log under the tag "L"; any value is logged through
 * String.valueOf.
 */
public class L {
    private static final String TAG = "L";

    public static boolean isDebug = true;

    public static void d(Object msg) {
        d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        // A null msg is logged as the text "null" instead of being passed to Log as null.
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void w(Object msg) {
        w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (isDebug) Log.w(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }
}
