package com.hn.zan.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hn.library.utils.PrefUtils;
import com.hn.zan.global.Constant;

import java.util.List;

/**
 * Screen, status bar and soft keyboard helpers for full-screen layouts. (Not the same as
 * record.scanmusic.SystemUtils, which only detects the Flyme system.)
 */
public class SystemUtils {

    /**
     * A bottom part of the window this high or more that is covered counts as the keyboard.
     */
    private static final int KEYBOARD_MIN_DP = 150;

    private SystemUtils() {
    }

    public static int dip2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the status bar in pixels (0 when the system does not say).
     */
    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Makes a fixed-height bar reach under a transparent status bar: it grows by the status bar's
     * height and its content moves down by as much.
     */
    public static void fitsStatusHeight(View view) {
        int statusHeight = getStatusBarHeight(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Moves a view down below a transparent status bar by adding its height to the top margin.
     */
    public static void fitsStatusMarginTop(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight(view.getContext());
            view.setLayoutParams(params);
        }
    }

    /**
     * Moves a view's content below a transparent status bar by adding its height to the top
     * padding.
     */
    public static void fitsStatusPaddingTop(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void showKeyBoard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * True while the soft keyboard covers the bottom of the screen's window.
     */
    public static boolean isKeyBoardShow(Context context) {
        return coveredHeight(context) >= dip2px(KEYBOARD_MIN_DP);
    }

    /**
     * Height of the soft keyboard: measured while it is open (and remembered), otherwise the height
     * it had last time, or a usual height before it was ever seen.
     */
    public static int getKeyboardHeight(Context context) {
        int covered = coveredHeight(context);
        if (covered >= dip2px(KEYBOARD_MIN_DP)) {
            PrefUtils.setInt(Constant.KEY_KEYBOARD_HEIGHT, covered);
            return covered;
        }
        int saved = PrefUtils.getInt(Constant.KEY_KEYBOARD_HEIGHT, 0);
        return saved > 0 ? saved : dip2px(260);
    }

    private static int coveredHeight(Context context) {
        if (!(context instanceof Activity)) {
            return 0;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int covered = decor.getRootView().getHeight() - visible.bottom;
        // A navigation bar below the window is not keyboard.
        int navId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navHeight = navId > 0 ? context.getResources().getDimensionPixelSize(navId) : 0;
        if (covered > 0 && covered <= navHeight) {
            return 0;
        }
        return Math.max(covered, 0);
    }

    /**
     * True when a service of this app with the given class name is running.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceWork(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || serviceClassName == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
