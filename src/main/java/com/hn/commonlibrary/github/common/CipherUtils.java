package com.hn.commonlibrary.github.common;

import com.hn.commonlibrary.util.Base64;

/**
 * Encoding helpers for share codes.
 */
public class CipherUtils {

    /**
     * Base64 of the UTF-8 text, without line breaks; null gives "".
     */
    public static String base64Encode(String text) {
        return Base64.encode(text);
    }
}
