package com.hn.zan.utils;

import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Photo helpers of the picture dialog and the chat: temporary picture Uris for the camera and the
 * cropper, copying and reading pictures by Uri, base64 pictures, and video thumbnails.
 */
public class HnPhotoUtils {

    /**
     * Which video each thumbnail view was last asked to show, so a late frame does not land in a
     * row that has moved on to another video.
     */
    private static final java.util.Map<SimpleDraweeView, String> sThumbRequests =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<SimpleDraweeView, String>());

    private HnPhotoUtils() {
    }

    /**
     * A new empty picture entry in the media store for the camera to write into. The caller
     * deletes it through the content resolver when done.
     */
    public static Uri generateTempImageUri(Context context) {
        return newImageUri(context, "zan_photo_" + System.currentTimeMillis());
    }

    /**
     * A new empty picture entry in the media store for the cropper to write into.
     */
    public static Uri generateTempCroppedImageUri(Context context) {
        return newImageUri(context, "zan_cropped_" + System.currentTimeMillis());
    }

    private static Uri newImageUri(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                return uri;
            }
        } catch (RuntimeException e) {
            // no storage permission
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return shareUri(context, new File(dir, name + ".jpg"));
    }

    /**
     * The content Uri of one of the app's files (the folders of res/xml/file_paths), which another
     * app, such as the camera or the cropper, can be granted to read and write.
     */
    public static Uri shareUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Lets the receiving app write its result to the Uri.
     */
    public static void addPhotoPickerExtras(Intent intent, Uri photoUri) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, photoUri));
    }

    /**
     * Asks the cropper for a square picture of size x size pixels.
     */
    public static void addCropExtras(Intent intent, int size) {
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
    }

    /**
     * Copies a picture from one Uri to another; with deleteAfterSave the source is removed after.
     * Returns whether it was copied.
     */
    public static boolean savePhotoFromUriToUri(Context context, Uri inputUri, Uri outputUri, boolean deleteAfterSave) {
        if (inputUri == null || outputUri == null) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(inputUri);
             OutputStream out = context.getContentResolver().openOutputStream(outputUri, "rw")) {
            if (in == null || out == null) {
                return false;
            }
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return false;
        }
        if (deleteAfterSave) {
            try {
                context.getContentResolver().delete(inputUri, null, null);
            } catch (RuntimeException ignored) {
                // source not deletable
            }
        }
        return true;
    }

    /**
     * Decodes the picture behind the Uri.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /**
     * Decodes a base64 picture (the part after "base64,"); null when it is not a picture.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Shows the first frame of a video (a local path or an address) in the view. The frame is taken
     * off the main thread and kept in the cache, so a video is read only once.
     */
    public static void createVideoThumbnail(final String video, final SimpleDraweeView view) {
        if (TextUtils.isEmpty(video) || view == null) {
            return;
        }
        final File cacheDir = new File(view.getContext().getCacheDir(), "video_thumbs");
        final File thumb = new File(cacheDir, Integer.toHexString(video.hashCode()) + ".jpg");
        sThumbRequests.put(view, video);
        if (thumb.isFile()) {
            view.setImageURI(Uri.fromFile(thumb));
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap frame = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (video.startsWith("http://") || video.startsWith("https://")) {
                    retriever.setDataSource(video, new HashMap<String, String>());
                } else {
                    retriever.setDataSource(video);
                }
                frame = retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                // not a readable video
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing to release
                }
            }
            if (frame == null) {
                return;
            }
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                return;
            }
            File part;
            try {
                part = File.createTempFile("thumb", ".tmp", cacheDir);
            } catch (IOException e) {
                frame.recycle();
                return;
            }
            try (FileOutputStream out = new FileOutputStream(part)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                part.delete();
                return;
            } finally {
                frame.recycle();
            }
            if (!part.renameTo(thumb)) {
                part.delete();
                return;
            }
            main.post(() -> {
                // The row may show another video by now.
                if (video.equals(sThumbRequests.get(view))) {
                    view.setImageURI(Uri.fromFile(thumb));
                }
            });
        }, "video-thumbnail").start();
    }
}
