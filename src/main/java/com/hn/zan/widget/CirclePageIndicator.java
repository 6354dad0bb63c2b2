/*
 * Draws one dot per page of the attached ViewPager's adapter and fills the dot at mCurrent.
 * setViewPager moves the page-change listener and the adapter's data observer from any earlier
 * pager to the new one. A page selection updates mCurrent and redraws, and an adapter data change
 * re-measures and redraws. With no pager, no adapter, or a single page, nothing is drawn.
 */
package com.hn.zan.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled. Hidden behind a
 * single page.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmpty = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius is 3dp and the gap between dots is 8dp, both turned into pixels from the screen
     * density in the constructor.
     */
    private final float mRadius;
    private final float mGap;
    private ViewPager mViewPager;
    private int mCurrent;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
        mFill.setColor(Color.parseColor("#FF5C8A"));
        mEmpty.setColor(Color.parseColor("#CCCCCC"));
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager and its adapter first, so they stop updating this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            if (mViewPager.getAdapter() != null) {
                mViewPager.getAdapter().unregisterDataSetObserver(mObserver);
            }
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().registerDataSetObserver(mObserver);
            }
            // Starts the filled dot on the page the pager shows at the moment it is attached.
            mCurrent = viewPager.getCurrentItem();
        }
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is 16dp, clamped by resolveSize to the parent's height spec. The width
        // simply takes what the parent offers.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count <= 1) {
            return;
        }
        // The row is centred horizontally. With 3 pages at density 1 the row is 3*6 + 2*8 = 34 px
        // wide. In a 100 px wide view the dot centres fall at (100-34)/2 + 3 = 36, then 50, then
        // 64.
        float total = count * 2 * mRadius + (count - 1) * mGap;
        float x = (getWidth() - total) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, mRadius, i == mCurrent ? mFill : mEmpty);
            x += 2 * mRadius + mGap;
        }
    }

    /**
     * Only the selected page is drawn, so scroll offsets and scroll state changes are ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
