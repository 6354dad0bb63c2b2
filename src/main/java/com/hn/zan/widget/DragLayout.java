/*
 * Measures both children to the full size of the layout and stacks them so the second sits
 * directly below the first. mFirstTop is the first child's top, 0 when the first page shows and
 * -height when the second does. Interception decides when a vertical pull belongs to the layout.
 * ViewDragHelper then moves the captured child, the callback moves the other child by the same
 * amount, and on release the child settles on one of the two positions. When the helper goes idle,
 * onSettled sets mShowSecond from the final position and tells the listener if it changed.
 */
package com.hn.zan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Two pages on top of each other, as on a goods page: the first child (pictures, name, price) fills
 * the layout, and pulling up at its end brings in the second child (the details) from below; pulling
 * down at the top of the details goes back. A short pull springs back. The listener hears which
 * page is shown (true for the second).
 */
public class DragLayout extends ViewGroup {

    public interface OnViewChangedListener {
        void onViewChanged(boolean show);
    }

    private final ViewDragHelper mDragHelper;
    private final int mTouchSlop;
    /**
     * A release switches page on a fling faster than four times the system's minimum fling
     * velocity.
     */
    private final float mMinFling;
    private View mFirst;
    private View mSecond;
    private int mFirstTop;
    private boolean mShowSecond;
    private float mDownY;
    private OnViewChangedListener mListener;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity() * 4f;
    }

    public void setOnViewChangedListener(OnViewChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mFirst = getChildAt(0);
        }
        if (getChildCount() > 1) {
            mSecond = getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // While the second page rests, a new layout puts the first child at -height for the
        // current height. During a drag or settle, the stored position is kept so the children do
        // not jump.
        if (mShowSecond && mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mFirstTop = -height;
        }
        if (mFirst != null) {
            mFirst.layout(0, mFirstTop, width, mFirstTop + height);
        }
        if (mSecond != null) {
            mSecond.layout(0, mFirstTop + height, width, mFirstTop + 2 * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mFirst == null || mSecond == null) {
            return false;
        }
        // The helper sees every event, DOWN included, so it already has its start point if a later
        // move is intercepted.
        boolean helperWants = mDragHelper.shouldInterceptTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        // A negative dy means the finger moved up. The first page is taken over only when it
        // cannot scroll further down, and the second only when no visible part of it can scroll
        // up.
        float dy = ev.getY() - mDownY;
        boolean pullUpAtEnd = !mShowSecond && dy < -mTouchSlop && !mFirst.canScrollVertically(1);
        boolean pullDownAtTop = mShowSecond && dy > mTouchSlop && !canScrollUp(mSecond);
        boolean intercept = helperWants && (pullUpAtEnd || pullDownAtTop);
        // When the layout does not take the gesture, a drag the helper may have begun is cancelled
        // so the children keep the touch.
        if (!intercept && mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            mDragHelper.abort();
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of an intercepted gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one frame at a time until the helper reports it is done.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Recursive check that returns true when the view or any visible descendant can still scroll
     * toward its top.
     */
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onSettled() {
        // Uses a half-way rule with integer division. For example, with height 1000, a first-child
        // top of -600 ≤ -500 means the second page is shown.
        boolean showSecond = mFirstTop <= -getHeight() / 2;
        if (showSecond != mShowSecond) {
            mShowSecond = showSecond;
            if (mListener != null) {
                mListener.onViewChanged(showSecond);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mFirst || child == mSecond;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper start vertical drags on either child.
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int height = getHeight();
            if (child == mFirst) {
                // The first child's top stays within [-height, 0] and the second's within [0,
                // height], so neither can pass the two page positions.
                return Math.max(-height, Math.min(0, top));
            }
            return Math.max(0, Math.min(height, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            View other = changedView == mFirst ? mSecond : mFirst;
            if (other != null) {
                // Moves the other child by the same dy so the two pages stay joined edge to edge.
                ViewCompat.offsetTopAndBottom(other, dy);
            }
            mFirstTop = mFirst.getTop();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int height = getHeight();
            int firstTarget;
            if (!mShowSecond) {
                // On the first page with height 1000, a release above -250 (for example -300) or a
                // fast upward fling goes to -1000, and anything else returns to 0. On the second
                // page, a top above -750 or a fast downward fling goes back to 0.
                boolean go = yvel < -mMinFling || mFirstTop < -height / 4;
                firstTarget = go ? -height : 0;
            } else {
                boolean back = yvel > mMinFling || mFirstTop > -height + height / 4;
                firstTarget = back ? 0 : -height;
            }
            // The second child's resting top is always one height below the first child's.
            int target = releasedChild == mFirst ? firstTarget : firstTarget + height;
            if (mDragHelper.settleCapturedViewAt(0, target)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Runs once settling or an abort ends, which is the only place mShowSecond and the
            // listener are updated.
            if (state == ViewDragHelper.STATE_IDLE) {
                onSettled();
            }
        }
    }
}
