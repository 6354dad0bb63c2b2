package com.hn.zan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A "send code" button that tells its screen (OnVerifyClickListener) when it is pressed, in
 * addition to any click listener bound to it.
 */
public class HnSendVerifyCodeButton extends AppCompatTextView {

    public interface OnVerifyClickListener {
        void onVerify();
    }

    private OnVerifyClickListener mListener;

    public HnSendVerifyCodeButton(Context context) {
        super(context);
    }

    public HnSendVerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnSendVerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnVerifyClickListener(OnVerifyClickListener listener) {
        mListener = listener;
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        if (isEnabled() && mListener != null) {
            mListener.onVerify();
        }
        return super.performClick();
    }
}
