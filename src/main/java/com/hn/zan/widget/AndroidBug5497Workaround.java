/*
 * Keeps a given view's height equal to the bottom edge of the window's visible frame. After every
 * global layout it recomputes that edge and resizes the view only when the edge has moved.
 * assistActivity is the only way to build an instance, and the listener keeps that instance alive.
 * A null view registers nothing.
 */
package com.hn.zan.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * desc：Activity 软键盘弹出布局重绘
 */

public class AndroidBug5497Workaround {

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a nonzero bottom always applies a height.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    public static void assistActivity(View view) {
        new AndroidBug5497Workaround(view);
    }

    private AndroidBug5497Workaround(View view) {
        if (null == view) {
            return;
        }
        mChildOfContent = view;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // requestLayout triggers another global layout. Comparing against the previous height
        // stops that from looping.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // This returns the frame's bottom, not its height. For example, a frame from top 72 to
        // bottom 1200 gives 1200, which includes the area above the top.
        return (r.bottom);
    }

}
