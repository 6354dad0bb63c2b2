/*
 * Shows a full-screen, swipeable onboarding of four drawable pages in a ViewPager. Each page is
 * inflated from guide_page when the pager asks for it. Only the last page shows a button, which
 * records "is_user_guide_showed" in PrefUtils and opens HnSplashActivity. A CircleIndicator is
 * tied to the pager but kept hidden.
 */
package com.hn.zan.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.PrefUtils;
import com.hn.library.view.CircleIndicator;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.utils.DraweeViewUtil;

public class HnGuideActivity extends BaseActivity {

    /**
     * The order here is the page order; the last entry gets the finish button because
     * instantiateItem compares position with length - 1.
     */
    private static final int[] mGuideImageIds = new int[]{
        R.drawable.guide_page1,
        R.drawable.guide_page2,
        R.drawable.guide_page3,
        R.drawable.guide_page4
    };

    private ViewPager vpGuide;
    private CircleIndicator cirIndicator;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        HnUiUtils.setFullScreen(this);
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        cirIndicator = (CircleIndicator) findViewById(R.id.indicator);
        vpGuide.setAdapter(new GuideViewPagerAdapter(this));
        cirIndicator.setViewPager(vpGuide);
        // The indicator is attached to the pager but hidden, so no page dots appear.
        cirIndicator.setVisibility(View.GONE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    public void getInitData() {

    }

    class GuideViewPagerAdapter extends PagerAdapter {

        private LayoutInflater mInflater;

        public GuideViewPagerAdapter(HnGuideActivity guide) {
            mInflater = LayoutInflater.from(guide);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with a null parent and added to the container by hand below; a new view is
            // built each time the pager creates a page.
            RelativeLayout layoutView = (RelativeLayout) mInflater.inflate(R.layout.guide_page, null);
            int resId = mGuideImageIds[position];
            // With four images this matches only position 3.
            if (position == mGuideImageIds.length - 1) {
                Button btGuide = (Button) layoutView.findViewById(R.id.bt_guide);
                btGuide.setVisibility(View.VISIBLE);
                btGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is stored before HnSplashActivity is launched; this activity is
                        // not finished here.
                        PrefUtils.setBoolean("is_user_guide_showed", true);
                        HnSplashActivity.launcher(HnGuideActivity.this);
                    }
                });
            }
            SimpleDraweeView sdv = (SimpleDraweeView) layoutView.findViewById(R.id.image_view);
            DraweeViewUtil.setDraweeViewRes(sdv, resId);
            container.addView(layoutView);
            return layoutView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view returned by instantiateItem is the key object, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mGuideImageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as the key.
            return view == object;
        }
    }
}
