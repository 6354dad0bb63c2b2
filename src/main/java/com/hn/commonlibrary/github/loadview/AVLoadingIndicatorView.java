/*
 * Runs a 750 ms linear animator, repeating without end, from attach to detach; each frame stores
 * its value in mPhase and redraws, and onDraw turns that phase into one radius per dot. The
 * default size is 40 dp wide and half that high.
 */
package com.hn.commonlibrary.github.loadview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator: three dots that pulse one after another while the view is attached.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDefaultSize;
    private ValueAnimator mAnimator;
    private float mPhase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        mDefaultSize = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the default unless the parent sets an exact size or a smaller limit;
        // at density 2 the view asks for 80 by 40 pixels.
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec),
                resolveSize(mDefaultSize / 2, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(750);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Cancelling stops the update callbacks; dropping the animator lets the next attach
            // build a fresh one.
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) DOTS;
        // Each dot gets an equal cell across the width; at 80 by 40 pixels a cell is about 26.7
        // wide, so the largest radius is 26.7 / 2 * 0.8, about 10.7.
        float maxRadius = Math.min(cellWidth, getHeight()) / 2f * 0.8f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < DOTS; i++) {
            // Each dot lags the previous one by a third of the cycle.
            float t = (mPhase + 1f - i / (float) DOTS) % 1f;
            // The scale runs from 0.4 at t = 0 to 1.0 at t = 0.5. With mPhase 0, dot 1 has t about
            // 0.667 and scale about 0.92.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * t));
            canvas.drawCircle(cellWidth * i + cellWidth / 2f, cy, maxRadius * scale, mPaint);
        }
    }
}
