package com.hn.zan.danmu;

import android.content.Context;

/**
 * Screen size helpers for the danmaku rows.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Width of the screen in pixels; a danmaku starts just outside this edge.
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
