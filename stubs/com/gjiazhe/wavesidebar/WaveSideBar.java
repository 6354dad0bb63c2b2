// Stand-in for gjiazhe's WaveSideBar 1.x: a vertical index bar that draws its index letters and,
// while touched, reports the letter under the finger to OnSelectIndexItemListener and shows it in a
// bubble beside the bar. Declares no XML attributes (the published library's app: attributes are
// not available here).
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {

    private static final String[] DEFAULT_INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private String[] mIndexItems = DEFAULT_INDEX_ITEMS;
    private int mCurrentIndex = -1;
    private float mBarWidth;
    private float mItemHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener onSelectIndexItemListener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarWidth = dp(24);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(sp(12));
        mBubblePaint.setColor(0xFF3F51B5);
        mBubbleTextPaint.setColor(Color.WHITE);
        mBubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        mBubbleTextPaint.setTextSize(sp(28));
    }

    public void setIndexItems(String... indexItems) {
        mIndexItems = indexItems != null ? indexItems : new String[0];
        mCurrentIndex = -1;
        requestLayout();
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.onSelectIndexItemListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndexItems.length == 0) {
            return;
        }
        mItemHeight = Math.min(sp(16), (float) getHeight() / mIndexItems.length);
        float top = (getHeight() - mItemHeight * mIndexItems.length) / 2;
        // The bar is always drawn at the right edge, while the library can also place it on the
        // left.
        float x = getWidth() - mBarWidth / 2;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < mIndexItems.length; i++) {
            // The letters stay in one straight column and only the selected one turns bold,
            // whereas the library bends the letters near the finger outward in a wave.
            float baseline = top + mItemHeight * i + mItemHeight / 2 - (fm.ascent + fm.descent) / 2;
            mTextPaint.setFakeBoldText(i == mCurrentIndex);
            canvas.drawText(mIndexItems[i], x, baseline, mTextPaint);
        }
        if (mCurrentIndex >= 0 && mCurrentIndex < mIndexItems.length) {
            float radius = dp(28);
            float cx = getWidth() - mBarWidth - radius - dp(8);
            float cy = top + mItemHeight * mCurrentIndex + mItemHeight / 2;
            if (cx > radius) {
                canvas.drawCircle(cx, cy, radius, mBubblePaint);
                Paint.FontMetrics bfm = mBubbleTextPaint.getFontMetrics();
                canvas.drawText(mIndexItems[mCurrentIndex], cx, cy - (bfm.ascent + bfm.descent) / 2, mBubbleTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexItems.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the bar itself starts a selection.
                if (event.getX() < getWidth() - mBarWidth) {
                    return false;
                }
                selectAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                selectAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void selectAt(float y) {
        float itemHeight = mItemHeight > 0 ? mItemHeight
                : Math.min(sp(16), (float) Math.max(1, getHeight()) / mIndexItems.length);
        float top = (getHeight() - itemHeight * mIndexItems.length) / 2;
        int index = (int) ((y - top) / itemHeight);
        index = Math.max(0, Math.min(mIndexItems.length - 1, index));
        if (index != mCurrentIndex) {
            mCurrentIndex = index;
            if (onSelectIndexItemListener != null) {
                onSelectIndexItemListener.onSelectIndexItem(mIndexItems[index]);
            }
        }
        invalidate();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}
