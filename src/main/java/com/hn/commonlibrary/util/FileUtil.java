package com.hn.commonlibrary.util;

import java.util.Locale;

/**
 * File size formatting.
 */
public class FileUtil {

    /**
     * Bytes as megabytes with two decimals, e.g. 9000000 gives "8.58M".
     */
    public static String formatSizeUnitM(long bytes) {
        return String.format(Locale.US, "%.2fM", bytes / 1024f / 1024f);
    }
}
