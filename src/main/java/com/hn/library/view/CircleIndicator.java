/*
 * Draws one dot per page of an attached ViewPager, with radius and gap scaled by density.
 * setViewPager moves the page listener from the old pager to the new one, and each page selection
 * invalidates the view so onDraw repaints with the new current item. onMeasure asks for just the
 * width the dots need, and onDraw centres the row in whatever size the parent grants.
 */
package com.hn.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page, with the current page drawn solid.
 */
public class CircleIndicator extends View {

    private ViewPager mViewPager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private int mSelectedColor = Color.WHITE;
    /**
     * Semi-transparent white for every page but the current one.
     */
    private int mNormalColor = 0x88FFFFFF;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 2 the radius is 6 px and the gap 16 px.
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mPageListener);
        }
        // The page count may have changed, so the width is measured again before redrawing.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (mViewPager == null) return 0;
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Dots plus the gaps between them: 5 pages at radius 6 and gap 16 give 5*12 + 4*16 = 124
        // px before padding.
        int width = (int) (count * mRadius * 2 + Math.max(0, count - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // Also guards mViewPager, which is non-null whenever the count is positive.
        if (count <= 0) return;
        int current = mViewPager.getCurrentItem();
        float total = count * mRadius * 2 + (count - 1) * mGap;
        // Centre of the first dot; padding is not subtracted, so the row is centred on the full
        // width.
        float x = (getWidth() - total) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? mSelectedColor : mNormalColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += mRadius * 2 + mGap;
        }
    }
}
