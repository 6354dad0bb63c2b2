/*
 * After normal measuring, a tag of "maxHeight" caps the measured height at half the default
 * display height and sets the width to the child's measured width. An empty or missing tag, or any
 * other text, leaves the parent's measurement as it is.
 */
package com.hn.zan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.core.widget.NestedScrollView;

import com.hn.zan.application.AppInit;

/**
 * desc：自适应宽高的 NestedScrollView
 */

public class AutoFitScrollView extends NestedScrollView {

    public AutoFitScrollView(Context context) {
        this(context, null);
    }

    public AutoFitScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A first child must exist: with none, this call sits outside the try and measuring fails.
        View childAt = getChildAt(0);
        int width = childAt.getMeasuredWidth();
        // The tag must be a String, since the cast is outside the try.
        String tag = (String) getTag();
        if (!TextUtils.isEmpty(tag)) {
            try {
                WindowManager wm = (WindowManager) AppInit.app.getSystemService(Context.WINDOW_SERVICE);
                Display disp = wm.getDefaultDisplay();
                // For example, a display 1920 high gives a cap of 960. A child 1200 high is
                // measured at 960, and one 500 high keeps 500.
                int screenHeight = disp.getHeight();
                if (TextUtils.equals("maxHeight", tag)) {
                    // Any other non-empty tag still queries the display but changes nothing.
                    setMeasuredDimension(width, Math.min(childAt.getMeasuredHeight(), screenHeight / 2));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
