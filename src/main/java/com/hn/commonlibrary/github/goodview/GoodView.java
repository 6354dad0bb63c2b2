/*
 * Uses a transparent popup whose only content is a text view. show makes the popup the text's
 * height plus the rise distance and places its bottom on the anchor's top edge. The text then
 * moves up and fades out, and the popup dismisses itself afterwards. The same instance can be
 * shown again; if it is still on screen, it is closed first.
 */
package com.hn.commonlibrary.github.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * "+1" feedback: a short text that rises above a view and fades out.
 */
public class GoodView extends PopupWindow {

    /**
     * Length of the rise and fade, in milliseconds.
     */
    private static final int DURATION = 800;
    /**
     * Rise height in dp; the popup is made this much taller than the text, so the text stays
     * inside it while moving.
     */
    private static final int DISTANCE_DP = 60;

    private final Context mContext;
    private final TextView mTextView;

    public GoodView(Context context) {
        super(context);
        mContext = context;
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTextView.setTextColor(Color.RED);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mTextView.setIncludeFontPadding(false);
        setContentView(mTextView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        // Neither touchable nor focusable, so taps pass through to the views underneath.
        setTouchable(false);
        setOutsideTouchable(false);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * Shows the text centred above anchor, then lets it rise and fade before dismissing itself.
     */
    public void show(View anchor) {
        // Without a window token the popup cannot be attached, so a detached anchor shows nothing.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // For example, at density 3.0 the 60 dp rise becomes 180 px.
        int distance = (int) (DISTANCE_DP * mContext.getResources().getDisplayMetrics().density);
        // Passing UNSPECIFIED as a whole spec means mode unspecified with size 0, so the text is
        // measured at its natural size.
        mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the text over the anchor; a text wider than the anchor gives a negative offset,
        // for example anchor 100 px and text 140 px give -20.
        int offsetX = (anchor.getWidth() - mTextView.getMeasuredWidth()) / 2;
        setHeight(mTextView.getMeasuredHeight() + distance);
        // Moves the popup from below the anchor to just above it: with an anchor of 120 px and a
        // popup of 230 px, offsetY is -350, and the popup's bottom meets the anchor's top.
        int offsetY = -anchor.getHeight() - getHeight();
        if (isShowing()) {
            dismiss();
        }
        showAsDropDown(anchor, offsetX, offsetY);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -distance));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // Keeps the text faded out at the end until the popup is dismissed.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dismissal is posted, so it runs on a later pass of the message queue rather
                // than inside the animation callback.
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The popup may already be closed, for example by a newer show.
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(set);
    }
}
