package com.hn.library.utils;

import android.content.Context;

/**
 * Pixel conversions based on the display metrics of the given context.
 */
public class HnDimenUtil {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
