package com.hn.library.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.hn.library.view.HnAlert;
import com.hn.library.view.HnDialog;
import com.hn.library.view.HnLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: the Gson used to parse server answers, the common dialogs, and small date and
 * size conversions.
 */
public class HnUtil {

    public static final Gson gson = new Gson();

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Milliseconds to a local date such as 2024.03.09; callers split it at the dots.
     */
    public static String dateToString(long millis) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Seconds since the epoch (as the server sends them) to a local time such as
     * 2024-03-09 14:05.
     */
    public static String getDateToString(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    public static HnAlert alert(Context context, String msg) {
        HnAlert alert = new HnAlert(context);
        alert.setMsg(msg);
        return alert;
    }

    /**
     * Builds (does not show) a cancelable loading dialog tagged with the request name.
     */
    public static HnLoadingDialog showDoing(Context context, String tag, DialogInterface.OnCancelListener listener) {
        HnLoadingDialog dialog = new HnLoadingDialog(context);
        dialog.setTag(tag);
        dialog.setOnCancelListener(listener);
        return dialog;
    }

    /**
     * Builds (does not show) a confirm dialog whose OK button runs listener.
     */
    public static HnDialog dialog(Context context, String title, String description, View.OnClickListener listener) {
        HnDialog dialog = new HnDialog(context);
        dialog.setTitle(title);
        dialog.setDescription(description);
        dialog.addListener(listener);
        return dialog;
    }

    /**
     * Same with custom button texts; okColor and cancelColor are color resource ids.
     */
    public static HnDialog dialog(Context context, String ok, String cancel, int okColor, int cancelColor,
                                  String title, String description, View.OnClickListener listener) {
        return dialog(context, ok, cancel, okColor, cancelColor, title, description, listener, null);
    }

    /**
     * Same, with cancelListener run by the cancel button.
     */
    public static HnDialog dialog(Context context, String ok, String cancel, int okColor, int cancelColor,
                                  String title, String description, View.OnClickListener listener,
                                  View.OnClickListener cancelListener) {
        HnDialog dialog = dialog(context, title, description, listener);
        dialog.setOKText(ok);
        dialog.setCancelText(cancel);
        if (okColor != 0) {
            dialog.setOKTextColor(ContextCompat.getColor(context, okColor));
        }
        if (cancelColor != 0) {
            dialog.setCancelTextColor(ContextCompat.getColor(context, cancelColor));
        }
        dialog.addCancelListener(cancelListener);
        return dialog;
    }
}
