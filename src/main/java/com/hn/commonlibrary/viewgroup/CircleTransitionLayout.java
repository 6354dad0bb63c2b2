package com.hn.commonlibrary.viewgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layout that reveals its content as a growing circle. setClip(x, y, r) starts the reveal from a
 * circle of radius r at (x, y) until the circle covers the whole layout; then the clip is dropped
 * and the end listener runs. isClipEnd is true when no reveal is running.
 */
public class CircleTransitionLayout extends FrameLayout {

    public interface OnEndListener {
        void onEnd();
    }

    private static final long DURATION = 400;

    private final Path mPath = new Path();
    private float mCenterX;
    private float mCenterY;
    private float mStartRadius;
    private float mRadius;
    private boolean mClipping;
    private boolean mClipEnd = true;
    private ValueAnimator mAnimator;
    private OnEndListener mEndListener;
    private int mRevealId;

    public CircleTransitionLayout(Context context) {
        this(context, null);
    }

    public CircleTransitionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTransitionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the reveal. The coordinates are screen coordinates as the launching screen measured
     * them; they are taken relative to this layout once it is laid out.
     */
    public void setClip(float x, float y, float radius) {
        mCenterX = x;
        mCenterY = y;
        mStartRadius = Math.max(0, radius);
        mRadius = mStartRadius;
        mClipping = true;
        mClipEnd = false;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        invalidate();
        final int revealId = ++mRevealId;
        post(new Runnable() {
            @Override
            public void run() {
                if (revealId == mRevealId) {
                    startReveal();
                }
            }
        });
    }

    private void startReveal() {
        if (!mClipping) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        final float cx = mCenterX - location[0];
        final float cy = mCenterY - location[1];
        mCenterX = cx;
        mCenterY = cy;
        float endRadius = farthestCorner(cx, cy);
        mAnimator = ValueAnimator.ofFloat(mStartRadius, endRadius);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    finishClip();
                }
            }
        });
        mAnimator.start();
    }

    private float farthestCorner(float cx, float cy) {
        float w = getWidth();
        float h = getHeight();
        float dx = Math.max(cx, w - cx);
        float dy = Math.max(cy, h - cy);
        return (float) Math.hypot(dx, dy);
    }

    private void finishClip() {
        mClipping = false;
        mClipEnd = true;
        invalidate();
        if (mEndListener != null) {
            mEndListener.onEnd();
        }
    }

    public boolean isClipEnd() {
        return mClipEnd;
    }

    /**
     * When no reveal is running the listener runs at once.
     */
    public void setEndListener(OnEndListener listener) {
        mEndListener = listener;
        if (mClipEnd && listener != null) {
            listener.onEnd();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Clips the background as well as the children.
        if (mClipping) {
            int save = canvas.save();
            mPath.reset();
            mPath.addCircle(mCenterX, mCenterY, mRadius, Path.Direction.CW);
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
            finishClip();
        }
    }
}
