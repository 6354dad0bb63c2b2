package com.hn.zan.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * Root of the full-screen live room overlays. It reports the window insets (the bottom one is the
 * soft keyboard while it is open) to its listener and keeps its content above the keyboard by
 * padding its bottom by that inset.
 */
public class SoftInputLinearLayout extends LinearLayout {

    public interface OnWindowInsetsListener {
        void onWindowInsets(int left, int top, int right, int bottom);
    }

    private OnWindowInsetsListener mListener;
    private final int mBasePaddingBottom;

    public SoftInputLinearLayout(Context context) {
        this(context, null);
    }

    public SoftInputLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoftInputLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBasePaddingBottom = getPaddingBottom();
    }

    public void setOnWindowInsetsListener(OnWindowInsetsListener listener) {
        mListener = listener;
        requestApplyInsets();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            int bottom = insets.getSystemWindowInsetBottom();
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), mBasePaddingBottom + bottom);
            if (mListener != null) {
                mListener.onWindowInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), bottom);
            }
        }
        return insets;
    }
}
