package com.hn.zan.utils;

import java.util.Locale;

/**
 * Builds the body of a voice chat message: two digits of length in seconds, then the file path.
 * The chat list reads the first two characters back as the length.
 */
public class MyUtils {

    private MyUtils() {
    }

    /**
     * E.g. 7 and "/a/b.amr" give "07/a/b.amr". The length is kept within 0..99.
     */
    public static String addDuration(int duration, String path) {
        int seconds = Math.max(0, Math.min(99, duration));
        return String.format(Locale.ROOT, "%02d", seconds) + (path == null ? "" : path);
    }
}
