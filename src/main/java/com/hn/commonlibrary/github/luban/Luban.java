package com.hn.commonlibrary.github.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Image compression before upload. Each picture is decoded at a reduced size so that its longer
 * side is at most MAX_SIDE pixels, turned upright according to its EXIF orientation, and saved as
 * a JPEG of quality QUALITY in the cache directory "luban". Pictures that are small already
 * (at most SMALL_BYTES and MAX_SIDE), GIFs and files that cannot be decoded keep their original
 * path. The work runs on the io scheduler; the paths, in input order, arrive on the main thread.
 */
public class Luban {

    private static final String TAG = "Luban";
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 70;
    static final long SMALL_BYTES = 150 * 1024;

    public static Observable<ArrayList<String>> luban(Context context, String path) {
        List<String> paths = path == null ? Collections.<String>emptyList() : Collections.singletonList(path);
        return luban(context, paths);
    }

    public static Observable<ArrayList<String>> luban(final Context context, final List<String> paths) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return Observable.fromCallable(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() throws Exception {
                return compressAll(appContext, paths);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Compresses synchronously; the result has one path per input path, in the same order.
     */
    static ArrayList<String> compressAll(Context context, List<String> paths) {
        ArrayList<String> result = new ArrayList<>();
        if (paths == null) {
            return result;
        }
        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (TextUtils.isEmpty(path)) {
                result.add(path);
                continue;
            }
            result.add(compress(path, new File(dir, System.currentTimeMillis() + "_" + i + ".jpg")));
        }
        return result;
    }

    private static String compress(String path, File target) {
        File source = new File(path);
        if (!source.isFile() || path.toLowerCase().endsWith(".gif")) {
            return path;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return path;
        }
        int longSide = Math.max(width, height);
        if (source.length() <= SMALL_BYTES && longSide <= MAX_SIDE) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(longSide);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        bitmap = scaleAndRotate(bitmap, readRotation(path));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "compress failed: " + path, e);
            return path;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The power of two that brings the longer side closest to, but not below, MAX_SIDE.
     */
    static int sampleSize(int longSide) {
        int sample = 1;
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    private static int readRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap scaleAndRotate(Bitmap bitmap, int rotation) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = longSide > MAX_SIDE ? MAX_SIDE / (float) longSide : 1f;
        if (scale == 1f && rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Logs the size of each file in KB.
     */
    public static void logFileSize(Context context, List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (path == null) {
                continue;
            }
            File file = new File(path);
            Log.d(TAG, path + " : " + (file.length() / 1024) + "KB");
        }
    }
}
