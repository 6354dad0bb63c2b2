/*
 * Converts text to and from AES ciphertext written as hex, plus the hex encoding helpers that sit
 * on both sides of the cipher. Encryption turns UTF-8 bytes into cipher bytes, then into lowercase
 * hex. Decryption reverses each step with the same key. main only prints a greeting.
 */
package com.hn.zan.control;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Test {
    public static void main(String[] args) {
        System.out.println("Hello World!");
    }

    /**
     * The key's UTF-8 bytes are used directly as the AES key, so they must be 16, 24 or 32 bytes
     * long or init throws. ECB with PKCS5 padding gives the same hex for the same text and key. A
     * null argument returns null.
     */
    public static String aesEncrypt(String content, String key) throws Exception {
        if (content != null && key != null) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
            return bytesToHexString(cipher.doFinal(content.getBytes("utf-8")));
        } else {
            return null;
        }
    }

    /**
     * Expects hex produced by aesEncrypt; with a different key, doFinal usually fails the padding
     * check and throws.
     */
    public static String aesDecrypt(String content, String key) throws Exception {
        if (content != null && key != null) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
            byte[] resultByte = cipher.doFinal(hexStringToBytes(content));
            return new String(resultByte, "utf-8");
        } else {
            return null;
        }
    }



    public static String bytesToHexString(byte[] content) {
        StringBuilder sb = new StringBuilder("");
        if (content != null && content.length > 0) {
            for (int i = 0; i < content.length; ++i) {
                String hexString;
                // Pads single-digit values, for example byte 0x0A gives "a" and is written "0a"; a
                // null or empty array returns null.
                if (Integer.toHexString(content[i] & 255).length() < 2) {
                    sb.append(0);
                }

                hexString = Integer.toHexString(content[i] & 255);
                sb.append(hexString);
            }

            return sb.toString();
        } else {
            return null;
        }
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString != null && !hexString.equals("")) {
            // Upper-casing lets the lowercase output of bytesToHexString match the uppercase
            // lookup table; an odd-length string drops its last character.
            hexString = hexString.toUpperCase();
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; ++i) {
                int pos = i * 2;
                int high = charToByte(hexChars[pos]) << 4;
                byte low = charToByte(hexChars[pos + 1]);
                bytes[i] = (byte) (high | low);
            }

            return bytes;
        } else {
            return null;
        }
    }
    private static byte charToByte(char c) {
        // A character outside the table gives -1, which raises no error and sets all the bits it
        // touches in the resulting byte.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
