package com.hn.zan.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

/**
 * Root of the full-screen "before live" screen: keeps its content above the soft keyboard by
 * padding its bottom by the bottom window inset while the keyboard is open.
 */
public class SoftInputRelativeLayout extends RelativeLayout {

    private final int mBasePaddingBottom;

    public SoftInputRelativeLayout(Context context) {
        this(context, null);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoftInputRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBasePaddingBottom = getPaddingBottom();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                    mBasePaddingBottom + insets.getSystemWindowInsetBottom());
        }
        return insets;
    }
}
