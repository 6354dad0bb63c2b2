/*
 * Builds a self-advancing, endlessly wrapping picture carousel from a ViewPager with a row of dot
 * views drawn over it. setImages copies the list, rebuilds the dots, installs a LoopAdapter whose
 * first and last pages repeat the last and first pictures, and starts on page 1. A Runnable posts
 * itself again and again, and turns one page forward each delay while the view is attached and not
 * being touched. When a scroll settles on a repeated page, onPageScrollStateChanged jumps without
 * animation to the real page, so turning never reaches an end.
 */
package com.hn.zan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.config.BannerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture carousel at the top of the home and live lists. Pictures turn by themselves every
 * delay (paused while touched) and wrap around endlessly; dots show the current one. Taps report
 * the picture's position counted from 1.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<String> mImages = new ArrayList<>();
    private int mBannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mDelayTime = BannerConfig.TIME;
    private OnBannerClickListener mListener;
    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL in dispatchTouchEvent; while it is true, each
     * tick skips turning but still reschedules itself.
     */
    private boolean mTouching;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (BannerConfig.IS_AUTO_PLAY && !mTouching && mImages.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            // The tick reposts itself even when it skipped turning, so only removeCallbacks stops
            // the loop.
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // The pager is added before the indicator, so the dots draw on top of the pictures.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        indicatorParams.leftMargin = dp(10);
        indicatorParams.rightMargin = dp(10);
        addView(mIndicator, indicatorParams);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * One of the BannerConfig indicator styles; NOT_INDICATOR hides the dots.
     */
    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        // buildIndicator also checks the style, so a style change made after setImages creates no
        // dots until the next setImages.
        mIndicator.setVisibility(bannerStyle == BannerConfig.NOT_INDICATOR ? GONE : VISIBLE);
    }

    /**
     * BannerConfig.LEFT, CENTER or RIGHT.
     */
    public void setIndicatorGravity(int type) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        if (type == BannerConfig.LEFT) {
            params.gravity = Gravity.BOTTOM | Gravity.START;
        } else if (type == BannerConfig.RIGHT) {
            params.gravity = Gravity.BOTTOM | Gravity.END;
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        mIndicator.setLayoutParams(params);
    }

    /**
     * Milliseconds each picture stays.
     */
    public void setDelayTime(int delayTime) {
        // Delays below 500 ms are raised to 500; for example, 0 becomes 500.
        mDelayTime = Math.max(delayTime, 500);
        restartAutoPlay();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the pictures at these addresses, starting with the first.
     */
    public void setImages(List<String> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        buildIndicator();
        mViewPager.setAdapter(new LoopAdapter());
        // With more than one picture, page 1 holds the first picture because page 0 repeats the
        // last; with 0 or 1 pictures there are no repeated pages, so page 0 is used.
        mViewPager.setCurrentItem(mImages.size() > 1 ? 1 : 0, false);
        // When there are no dots, as with one picture, this loop does nothing.
        updateIndicator(0);
        restartAutoPlay();
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        // A single picture never turns, so it gets no dots.
        if (mImages.size() <= 1 || mBannerStyle == BannerConfig.NOT_INDICATOR) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            mIndicator.addView(dot, params);
        }
    }

    private void updateIndicator(int index) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // A new drawable is built for each dot on every call, so no two views share one
            // background.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    /**
     * Index into the pictures of a pager position (the first and last positions repeat the last
     * and first pictures so that turning wraps around).
     */
    private int toIndex(int position) {
        int count = mImages.size();
        if (count <= 1) {
            return 0;
        }
        // With 3 pictures, position 1 gives index 0; position 4, the repeat of the first, gives 3
        // % 3 = 0; position 0 gives -1, which the next line moves to 2, the last picture.
        int index = (position - 1) % count;
        return index < 0 ? index + count : index;
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(toIndex(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Waiting for idle lets the turn onto a repeated page finish its animation first. With 3
        // pictures, landing on page 0 jumps to page 3 and landing on page 4 jumps to page 1.
        if (state == ViewPager.SCROLL_STATE_IDLE && mImages.size() > 1) {
            int position = mViewPager.getCurrentItem();
            if (position == 0) {
                mViewPager.setCurrentItem(mImages.size(), false);
            } else if (position == mImages.size() + 1) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            // Restarting on release means the next turn comes a full delay after the finger lifts,
            // not sooner.
            restartAutoPlay();
        }
        // The touch flags are only recorded; the event still reaches the pager, so swipes and taps
        // work.
        return super.dispatchTouchEvent(ev);
    }

    private void restartAutoPlay() {
        removeCallbacks(mAutoPlay);
        // Before attach this only cancels; onAttachedToWindow calls it again and starts the tick.
        if (isAttachedToWindow()) {
            postDelayed(mAutoPlay, mDelayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the self-reposting tick would keep running after the view leaves the
        // window.
        removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel; for example, 6 dp at density 2.75 gives 16.5 +
        // 0.5 = 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // n + 2 pages when there are n > 1 pictures, for the two repeated ends; otherwise 0 or
            // 1 pages.
            return mImages.size() > 1 ? mImages.size() + 2 : mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The index is worked out once and kept by the click lambda, so a repeated page
            // reports the same picture as its twin.
            final int index = toIndex(position);
            SimpleDraweeView image = new SimpleDraweeView(container.getContext());
            image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            image.setImageURI(Uri.parse(mImages.get(index)));
            image.setOnClickListener(v -> {
                if (mListener != null) {
                    // Positions are counted from 1; with 3 pictures, page 0 and page 3 both report
                    // 3.
                    mListener.OnBannerClick(v, index + 1);
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is its view, which is why isViewFromObject compares by identity.
            container.removeView((View) object);
        }
    }
}
