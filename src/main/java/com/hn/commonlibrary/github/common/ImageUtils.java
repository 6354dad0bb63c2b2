package com.hn.commonlibrary.github.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.hn.library.HnApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap to file.
 */
public class ImageUtils {

    /**
     * Saves the bitmap as a JPEG (quality 90) in the app's cache directory and returns the file,
     * or null when it cannot be written.
     */
    public static File imageToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Context context = HnApplication.getContext();
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
