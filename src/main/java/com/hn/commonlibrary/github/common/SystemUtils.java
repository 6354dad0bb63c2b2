/*
 * Forces the soft keyboard open through the input method service, and does nothing when that
 * service is unavailable.
 */
package com.hn.commonlibrary.github.common;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper.
 */
public class SystemUtils {

    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Because of HIDE_IMPLICIT_ONLY, the toggle only hides a keyboard that was shown
            // implicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
