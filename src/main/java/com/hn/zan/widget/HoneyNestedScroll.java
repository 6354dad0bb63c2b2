/*
 * A ScrollView that claims upward drags for itself while its scroll offset is still inside a head
 * region, so the head scrolls away before child views get the gesture. The finger's raw Y from
 * ACTION_DOWN is kept in downY and compared with each ACTION_MOVE; every other case falls back to
 * ScrollView's own interception.
 */
package com.hn.zan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

public class HoneyNestedScroll extends ScrollView {


    /**
     * Scroll offset in pixels below which the head still counts as visible; setHeadHeight replaces
     * it.
     */
    private int headHeight = 300;

    /**
     * Raw screen Y of the last ACTION_DOWN, used as the reference for later moves.
     */
    private int downY;


    public HoneyNestedScroll(Context context) {
        super(context);
    }


    public HoneyNestedScroll(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HoneyNestedScroll(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int sy = getScrollY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Example: headHeight 300, sy 120, finger moving from raw Y 500 to 480 gives 500 -
                // 480 = 20 > 0, so this returns true and the ScrollView takes the move. At sy 300
                // this returns false. A downward move skips this branch and reaches super.
                if (downY - moveY > 0) {// 向上滑动
                    /*
                     * sy < headHeight : 头部还能显示
                     * sy >= 0: 下拉事件
                     * */
                    return sy < headHeight && sy >= 0;
                }
                break;
        }


        return super.onInterceptTouchEvent(ev);
    }


    /**
     * 设置头部高度，只有头部高度大于0的时候头部非全显情况下拦截事件
     */
    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
    }
}
