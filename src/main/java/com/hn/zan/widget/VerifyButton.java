package com.hn.zan.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "get SMS code" button. run() starts a 60 second wait during which the button shows the
 * seconds left and cannot be pressed; when the wait ends, or endCountDown() is called (the request
 * failed), it is pressable again with its own text restored.
 */
public class VerifyButton extends AppCompatTextView {

    static final int COUNT_SECONDS = 60;

    private CountDownTimer mTimer;
    private CharSequence mIdleText;

    public VerifyButton(Context context) {
        super(context);
    }

    public VerifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the wait. Does nothing while a wait is already running.
     */
    public void run() {
        if (mTimer != null) {
            return;
        }
        mIdleText = getText();
        setEnabled(false);
        setText(COUNT_SECONDS + "s");
        mTimer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                endCountDown();
            }
        };
        mTimer.start();
    }

    /**
     * Ends the wait at once and makes the button pressable again.
     */
    public void endCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mIdleText != null) {
            setText(mIdleText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
