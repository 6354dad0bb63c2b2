package com.hn.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

import com.hn.library.HnApplication;

/**
 * Access to the application context and its resources, plus a full screen switch for activities.
 */
public class HnUiUtils {

    public static Context getContext() {
        return HnApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Hides the status bar of an activity; other contexts are left as they are.
     */
    public static void setFullScreen(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
