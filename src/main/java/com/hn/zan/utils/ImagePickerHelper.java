package com.hn.zan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;

/**
 * Picking pictures from the phone with the media picker: start it for up to N pictures, and read
 * the chosen files' paths from the screen's onActivityResult.
 */
public class ImagePickerHelper {

    static final int REQUEST_CODE = 1201;
    private static final int PICKER_IMAGE = 100;
    private static final int PICKER_RESULT_CODE = 19901026;

    private ImagePickerHelper() {
    }

    /**
     * @param crop      the picture will be cropped afterwards, so only one is picked
     * @param multiMode several pictures may be picked
     * @param limit     most pictures to pick; nothing opens when it is 0 or less
     */
    public static void startImagePicker(Activity activity, boolean crop, boolean multiMode, int limit) {
        if (activity == null || limit <= 0) {
            return;
        }
        int max = crop || !multiMode ? 1 : limit;
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra("select_mode", PICKER_IMAGE);
        intent.putExtra("max_select_count", max);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The paths of the pictures picked, or an empty list when this result is not the picker's or
     * nothing was picked.
     */
    public static ArrayList<String> getImages(Context context, int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (requestCode != REQUEST_CODE || resultCode != PICKER_RESULT_CODE || data == null) {
            return paths;
        }
        ArrayList<Media> medias = data.getParcelableArrayListExtra("select_result");
        if (medias == null) {
            return paths;
        }
        for (Media media : medias) {
            if (media != null && !TextUtils.isEmpty(media.path)) {
                paths.add(media.path);
            }
        }
        return paths;
    }
}
