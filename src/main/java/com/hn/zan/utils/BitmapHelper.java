package com.hn.zan.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Picture helpers for the screens that take or pick a photo: start the camera into a file, crop a
 * picture with the system cropper, and turn a picked picture's Uri into a file path.
 */
public class BitmapHelper {

    private BitmapHelper() {
    }

    /**
     * Opens the camera to take a photo into the file; the result comes back to the activity with
     * requestCode. Returns the file's Uri (where the photo will be).
     */
    public static Uri getPhotoFromCamera(Activity activity, int requestCode, File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        HnPhotoUtils.addPhotoPickerExtras(intent, HnPhotoUtils.shareUri(activity, file));
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /**
     * Opens the system cropper on a picture with a fixed aspect of width:height and output size
     * width x height; the cropped picture is written to output and the result comes back to the
     * activity with requestCode.
     */
    public static void cropImageByUri(Activity activity, int requestCode, Uri source, Uri output, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(shareable(activity, source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        HnPhotoUtils.addPhotoPickerExtras(intent, shareable(activity, output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path behind a picture's Uri: a file Uri's own path, or the media store's record for
     * a content Uri (documents from the picker included). Null when there is no file.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                return split.length > 1 ? getDataColumn(context, contentUri, "_id=?", new String[]{split[1]}) : null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return TextUtils.isEmpty(path) ? null : path;
            }
        } catch (RuntimeException e) {
            // provider without a data column or without permission
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The camera and the cropper are handed the app's files as content Uris; other Uris, such as
     * the gallery's, as they are.
     */
    private static Uri shareable(Context context, Uri uri) {
        return "file".equalsIgnoreCase(uri.getScheme()) ? HnPhotoUtils.shareUri(context, new File(uri.getPath())) : uri;
    }
}
