/*
 * Shows a single loading overlay, a LoadLayout built on the application context, as a panel window
 * above an activity. show records the request at once but adds the view 30 ms later on
 * mainHandLer, and only if no hide came in between; hide removes the view and drops it, so the
 * next show builds a new one. All state is static, so only one overlay exists at a time.
 */
package com.hn.zan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hn.zan.application.AppInit;
import com.hn.zan.widget.LoadLayout;

public class Dialog {
    /**
     * Fallback host for the window manager when show gets a non-activity context; hide clears it
     * once that activity is finishing.
     */
    private static Activity mParentActivity;

    /**
     * Set as soon as show is called, before the view is added; it blocks repeat shows and tells
     * the delayed runnable whether a hide cancelled it.
     */
    private static boolean isShow;

    private static View dialog;

    /**
     * Bound to the looper of the thread that first loads this class; the delayed add runs there.
     */
    static Handler mainHandLer = new Handler(Looper.myLooper());

    public static void show(Context activity) {
        // The cast needs an activity context, and this form always dims.
        mParentActivity = (Activity)activity;
        show(activity, true);

    }

    public static void show(final Context activity, final boolean dim) {
        if (dialog == null) {
            dialog = createView();
        }
        // Callers may pass the application context (HnAnchorUserHomeActivity does): only an
        // activity is stored.
        if (mParentActivity == null && activity instanceof Activity) {
            mParentActivity = (Activity) activity;
        }
        if (isShow) {
            return;
        }

        // The delay lets a hide issued right after show cancel the add: hide clears isShow and
        // nulls dialog, and the runnable then does nothing.
        mainHandLer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    try {
                        Context host = activity instanceof Activity ? activity : mParentActivity;
                        WindowManager mWindowManager = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
                        mWindowManager.addView(dialog, initWindowParams(dim));
                        ((LoadLayout)dialog).setShow(true, dim);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only a failed add clears the flag; an earlier runnable may already have
                        // added this overlay, and hide must still remove it.
                        if (dialog.getParent() == null) {
                            isShow = false;
                        }
                    }
                }
            }
        },30);
        isShow = true;
    }


    public static void hide() {
        if (dialog == null || !isShow) {
            return;
        }
        // A finishing stored activity is dropped, so the next show can store the current one.
        if (mParentActivity != null && mParentActivity.isFinishing()) {
            mParentActivity = null;
        }
        try {
            // Removal uses the application's window manager, whichever context added the view.
            WindowManager mWindowManager = (WindowManager) AppInit.app.getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= 19 && dialog.isAttachedToWindow()) {
                mWindowManager.removeView(dialog);
            } else {
                mWindowManager.removeView(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
        isShow = false;
    }


    private static View createView() {
        return new LoadLayout(AppInit.app);
    }

    private static WindowManager.LayoutParams initWindowParams(boolean dim) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // With dim the window fills the screen; otherwise it wraps the overlay's content.
        if (dim) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 居中显示
        params.gravity = Gravity.CENTER;

        // 应用透明机制
        params.format = PixelFormat.RGBA_8888;

        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

        // Not focusable and not touch-modal, so key input and touches outside the window's area go
        // to the window behind it.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        return params;
    }
}
