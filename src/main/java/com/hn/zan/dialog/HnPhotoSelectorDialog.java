/*
 * Builds a three-row bottom menu in code and starts either a camera capture or a gallery pick from
 * the hosting activity, so the result arrives in that activity's onActivityResult under
 * REQUEST_CAMERA or REQUEST_GALLERY. For a capture, takePhoto first makes a new file path, stores
 * it in private shared preferences and in the static sCameraImageUri, then hands the camera a
 * shareable uri for that file. getCameraImageUri later returns the static uri, or rebuilds it from
 * the stored path when the static field is empty, as in a new process. start dismisses the dialog
 * before launching either intent.
 */
package com.hn.zan.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.util.T;
import com.hn.zan.application.AppInit;
import com.hn.zan.utils.HnPhotoUtils;

import java.io.File;

/**
 * Bottom menu to take a photo or pick one from the gallery. The result goes to the hosting
 * activity's onActivityResult: request 101 for the camera (the photo is in getCameraImageUri())
 * and 102 for the gallery (the picked uri is the result data).
 */
public class HnPhotoSelectorDialog extends RBaseDialogFragment {

    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_GALLERY = 102;

    public interface OnCancelClickedLister {
        void cancle();
    }

    /**
     * Set by takePhoto and read back by getCameraImageUri; being static, it outlives this dialog,
     * which is dismissed before the camera starts.
     */
    private static Uri sCameraImageUri;
    private static final String PREFS_NAME = "hn_photo_selector";
    /**
     * Preferences key for the absolute path of the last capture file, so the path survives the
     * loss of sCameraImageUri.
     */
    private static final String KEY_CAMERA_PATH = "camera_image_path";

    private OnCancelClickedLister mOnCancelClickedLister;

    /**
     * A new, not yet existing jpg file in the app's picture folder.
     */
    public static String createPhotoPath(Context context) {
        // Prefers the app-specific external Pictures folder; getExternalFilesDir returns null when
        // that storage is unavailable, and then an internal "pictures" folder under getFilesDir is
        // used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time in milliseconds, so a time of 1234 ms gives IMG_1234.jpg;
        // two calls in the same millisecond give the same path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * The file the last camera request wrote to (a file uri, so getPath() is the file path).
     */
    public static Uri getCameraImageUri() {
        // Only rebuilt when the static field is empty; the stored path is used when present,
        // otherwise a freshly generated path is used.
        if (sCameraImageUri == null) {
            String path = AppInit.app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY_CAMERA_PATH, null);
            sCameraImageUri = Uri.fromFile(new File(path != null ? path : createPhotoPath(AppInit.app)));
        }
        return sCameraImageUri;
    }

    public void setOnCancelClickedLister(OnCancelClickedLister lister) {
        mOnCancelClickedLister = lister;
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View createView() {
        // The grey background shows through the 1px bottom margin under the camera row and the 6dp
        // top margin above the cancel row, drawing a divider and a gap between the white rows.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);

        TextView camera = createRow("拍照", 0xFF333333);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        LinearLayout.LayoutParams cameraParams = rowParams();
        cameraParams.bottomMargin = 1;
        root.addView(camera, cameraParams);

        TextView gallery = createRow("从相册选择", 0xFF333333);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
        root.addView(gallery, rowParams());

        TextView cancel = createRow("取消", 0xFF999999);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; tapping cancel dismisses the dialog whether or not one
                // is set.
                if (mOnCancelClickedLister != null) {
                    mOnCancelClickedLister.cancle();
                }
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = rowParams();
        cancelParams.topMargin = dp(6);
        root.addView(cancel, cancelParams);
        return root;
    }

    private void takePhoto() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The path is saved to preferences and to the static uri before the camera starts, so
        // getCameraImageUri can find it when the result comes back; commit writes synchronously,
        // so the value is stored before the call returns.
        String path = createPhotoPath(activity);
        activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_CAMERA_PATH, path).commit();
        sCameraImageUri = Uri.fromFile(new File(path));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app is granted the file's content uri.
        HnPhotoUtils.addPhotoPickerExtras(intent, HnPhotoUtils.shareUri(activity, new File(path)));
        start(activity, intent, REQUEST_CAMERA);
    }

    private void pickPhoto() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(activity, intent, REQUEST_GALLERY);
    }

    /**
     * Dismisses first, so the menu is gone whether or not the launch succeeds; when no app can
     * handle the intent, ActivityNotFoundException is caught and the message is passed to T.show
     * instead of crashing.
     */
    private void start(Activity activity, Intent intent, int requestCode) {
        dismiss();
        try {
            // Started from the activity, so the activity receives the plain request code.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            T.show(activity, "没有可用的应用");
        }
    }

    /**
     * Each row is a centred 16sp white text cell; rowParams makes it full width and 50dp tall.
     */
    private TextView createRow(String text, int color) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(color);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    private LinearLayout.LayoutParams rowParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
    }

    private int dp(float value) {
        // Converts dp to pixels, rounded to nearest: at density 2.75, 6dp gives 16.5 + 0.5 = 17.0,
        // which the cast turns into 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
