package com.hn.library.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe layout that answers a pull down at the top of its content (refresh, direction TOP) and a
 * pull up at the end of its content (load more, direction BOTTOM). setDirection chooses which of
 * the two are active; the default is BOTH. The top pull is androidx SwipeRefreshLayout's own;
 * the bottom pull fires once per gesture when the content cannot scroll further down and the
 * finger has moved up by more than twice the touch slop. While a refresh of either kind runs,
 * no other pull is started, until setRefreshing(false).
 */
public class HnSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Receives the direction of the pull that started the refresh.
     */
    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    private SwipeRefreshLayoutDirection mDirection = SwipeRefreshLayoutDirection.BOTH;
    private OnRefreshListener mListener;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mTracking;

    public HnSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public HnSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh(SwipeRefreshLayoutDirection.TOP);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setDirection(SwipeRefreshLayoutDirection direction) {
        mDirection = direction == null ? SwipeRefreshLayoutDirection.BOTH : direction;
    }

    public SwipeRefreshLayoutDirection getDirection() {
        return mDirection;
    }

    private boolean topEnabled() {
        return mDirection == SwipeRefreshLayoutDirection.TOP || mDirection == SwipeRefreshLayoutDirection.BOTH;
    }

    private boolean bottomEnabled() {
        return mDirection == SwipeRefreshLayoutDirection.BOTTOM || mDirection == SwipeRefreshLayoutDirection.BOTH;
    }

    /**
     * With the top pull switched off the content is reported as scrollable, so the base class
     * never starts a pull-down refresh.
     */
    @Override
    public boolean canChildScrollUp() {
        if (!topEnabled()) {
            return true;
        }
        return super.canChildScrollUp();
    }

    /**
     * The content view: the first child that is not the base class's own spinner.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!child.getClass().getName().startsWith("androidx.swiperefreshlayout.")) {
                return child;
            }
        }
        return null;
    }

    /**
     * True while the content can still scroll down; false at its end, where a pull up means
     * "load more".
     */
    protected boolean canChildScrollDown() {
        View target = getTarget();
        return target != null && target.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mTracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && mDownY - ev.getY() > mTouchSlop * 2) {
                    mTracking = false;
                    tryLoadMore();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Starts a bottom refresh if it is enabled, none is running and the content is at its end.
     * Returns whether the listener was called.
     */
    protected boolean tryLoadMore() {
        if (!isEnabled() || !bottomEnabled() || isRefreshing() || canChildScrollDown()) {
            return false;
        }
        super.setRefreshing(true);
        if (mListener != null) {
            mListener.onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
        }
        return true;
    }
}
