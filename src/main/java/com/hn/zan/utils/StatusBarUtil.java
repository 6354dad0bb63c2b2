/*
 * Tints the status bar of the screen behind the given context and switches its icons between dark
 * and light so they stay readable. It returns at once for a context that is not an Activity or on
 * systems older than Android 5.
 */
package com.hn.zan.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Sets the status bar colour (Android 5 and later) and picks dark status icons on a light
     * colour (Android 6 and later).
     */
    public static void setStatusBarColor(Context context, int color) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        // The window only paints the chosen colour when translucent status is off and it draws the
        // system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, so other system
            // UI flags set on the decor view are kept.
            int flags = decor.getSystemUiVisibility();
            if (isLight(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    private static boolean isLight(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        // Weighted brightness from 0 to 255, with alpha masked away. White 0xFFFFFFFF gives 255 >
        // 186, so it is light and the icons turn dark. Pure red 0xFFFF0000 gives 255*299/1000 =
        // 76, so it is dark.
        return (r * 299 + g * 587 + b * 114) / 1000 > 186;
    }
}
