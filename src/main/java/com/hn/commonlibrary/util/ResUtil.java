package com.hn.commonlibrary.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

/**
 * Resource lookups: dp conversion, screen size and simple generated drawables.
 */
public class ResUtil {

    public static float dpToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A rectangle filled with solidColor and a border of borderColor, both with corner radius
     * radius (pixels); a 0 border color draws no border.
     */
    public static Drawable generateRoundBorderDrawable(float radius, int solidColor, int borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(solidColor);
        if (borderColor != 0) {
            drawable.setStroke(1, borderColor);
        }
        return drawable;
    }
}
