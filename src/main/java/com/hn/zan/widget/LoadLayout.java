/*
 * A loading overlay that centres two stacked copies of one drawable and pulses them forever. The
 * top copy grows to twice its size while fading out; the bottom copy shrinks to 40% while dimming.
 * setShow toggles the inner layout's visibility and an optional dark, clickable backdrop, and
 * starts or cancels both animator sets. Detaching from the window also cancels the sets. Taps on
 * the top image are counted, and from the second tap on each one calls Dialog.hide().
 */
package com.hn.zan.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hn.zan.R;
import com.hn.zan.utils.Dialog;

public class LoadLayout extends RelativeLayout {
    RelativeLayout mLoadRootLayout;
    ImageView mLoadImageView1, mLoadImageView2;
    private RelativeLayout.LayoutParams mImageParams;
    private AnimatorSet mAnimatorSet1, mAnimatorSet2;
    /**
     * Counts ACTION_DOWN events on the top image over the view's lifetime. Nothing here resets it,
     * so every tap from the second onward triggers Dialog.hide().
     */
    int downCount=0;

    public LoadLayout(Context context) {
        super(context);
        init(context);
    }

    public LoadLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }


    private void init(Context context) {
        mLoadRootLayout = new RelativeLayout(context);

        mLoadImageView1 = new ImageView(context);
        mLoadImageView2 = new ImageView(context);
        mLoadImageView1.setImageResource(R.drawable.set_password);
        mLoadImageView2.setImageResource(R.drawable.set_password);
        mLoadImageView2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action= motionEvent.getActionMasked();
                if(action== MotionEvent.ACTION_DOWN){
                    downCount++;
                    if(downCount>=2){
                        Dialog.hide();
                    }
                }
                // Returning true consumes the whole gesture on the top image, so later events of
                // the same touch reach this listener too.
                return true;
            }
        });
        // One params instance, centred in its parent, is shared by both images and the inner
        // layout.
        mImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Clipping is turned off on this view and the inner layout so the image scaled to 2x can
        // draw past both parents' bounds.
        setClipChildren(false);
        mLoadRootLayout.setClipChildren(false);

        mLoadRootLayout.addView(mLoadImageView1, mImageParams);

        // Added second, so this image draws above mLoadImageView1 and is the one that grows and
        // fades.
        mLoadRootLayout.addView(mLoadImageView2, mImageParams);
        addView(mLoadRootLayout, mImageParams);

        initAnimator();
    }

    private void initAnimator() {
        mAnimatorSet1 = new AnimatorSet();
        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(mLoadImageView2, "scaleX", 1f, 2f);
        ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(mLoadImageView2, "scaleY", 1f, 2f);
        ObjectAnimator animatorA1 = ObjectAnimator.ofFloat(mLoadImageView2, "alpha", 1f, 0f);
        animatorX1.setRepeatCount(ObjectAnimator.INFINITE);
        animatorY1.setRepeatCount(ObjectAnimator.INFINITE);
        animatorA1.setRepeatCount(ObjectAnimator.INFINITE);
        animatorX1.setRepeatMode(ObjectAnimator.RESTART);
        animatorY1.setRepeatMode(ObjectAnimator.RESTART);
        animatorA1.setRepeatMode(ObjectAnimator.RESTART);
        // The set's interpolator and its 1000 ms duration pass to each child. With RESTART and
        // INFINITE repeats, every cycle jumps back to scale 1 and alpha 1.
        mAnimatorSet1.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet1.setDuration(1000).playTogether(animatorX1, animatorY1, animatorA1);

        mAnimatorSet2 = new AnimatorSet();
        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(mLoadImageView1, "scaleX", 1f, 0.4f);
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(mLoadImageView1, "scaleY", 1f, 0.4f);
        ObjectAnimator animatorA2 = ObjectAnimator.ofFloat(mLoadImageView1, "alpha", 1f, 0.2f);

        animatorX2.setRepeatCount(ObjectAnimator.INFINITE);
        animatorY2.setRepeatCount(ObjectAnimator.INFINITE);
        animatorA2.setRepeatCount(ObjectAnimator.INFINITE);
        animatorX2.setRepeatMode(ObjectAnimator.RESTART);
        animatorY2.setRepeatMode(ObjectAnimator.RESTART);
        animatorA2.setRepeatMode(ObjectAnimator.RESTART);
        mAnimatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet2.setDuration(1000).playTogether(animatorX2, animatorY2, animatorA2);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelled here so the infinitely repeating animators stop once the view leaves the
        // window.
        mAnimatorSet1.cancel();
        mAnimatorSet2.cancel();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Valid only after super.onMeasure has measured the children.
        int width = mLoadImageView1.getMeasuredWidth();
        int height = mLoadImageView1.getMeasuredHeight();
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // With wrap_content on either axis, the size becomes twice the image's so the doubled
        // pulse fits: a 48 by 48 image gives 96 by 96. With both axes EXACTLY, super's size stays.
        if (widthSpecMode == MeasureSpec.AT_MOST|| heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width * 2, height * 2);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        int height = b - t;

        int measuredWidth = mLoadRootLayout.getMeasuredWidth();
        int measuredHeight = mLoadRootLayout.getMeasuredHeight();

        // Centres the inner layout by hand. Example: width 200 and measured width 96 give left
        // (200 - 96) / 2 = 52 and right 100 + 48 = 148.
        int left = (width - measuredWidth) / 2;
        int top = (height - measuredHeight) / 2;
        int right = width / 2 + measuredWidth / 2;
        int bottom = height / 2 + measuredHeight / 2;

        mLoadRootLayout.layout(left, top, right, bottom);
    }


    /**
     * Returns this so calls can be chained.
     */
    public LoadLayout setShow(boolean isShow ,boolean dark) {
        mLoadRootLayout.setVisibility(isShow ? VISIBLE : GONE);
        if(dark){
            // Half-transparent black backdrop; being clickable, it swallows taps meant for views
            // beneath, while the transparent case lets them through.
            setBackgroundColor(Color.parseColor("#80000000"));
            setClickable(true);
        }else{
            setBackgroundColor(Color.TRANSPARENT);
            setClickable(false);
        }

        if (isShow) {
            // The isStarted checks keep a repeated show call from restarting sets already running,
            // which would make the pulse jump back to its start.
            if (!mAnimatorSet1.isStarted()) {
                mAnimatorSet1.start();
            }
            if (!mAnimatorSet2.isStarted()) {
                mAnimatorSet2.start();
            }
        } else {
            mAnimatorSet1.cancel();
            mAnimatorSet2.cancel();
        }
        return this;
    }

}
