package com.hn.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.hn.library.HnApplication;

/**
 * Short toasts on the application context. Safe to call from any thread; an empty text or a
 * missing application context shows nothing.
 */
public class HnToast {

    public static void showToastShort(final String msg) {
        final Context context = HnApplication.getContext();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
