/*
 * Hosts the mall screen: a tab strip linked to a four-page pager of HnMallSubFragment pages, plus
 * a search wrapper that can slide up out of view and back. initView sets the search hint, attaches
 * MallAdapter through the child fragment manager and links the tabs to the pager. The search and
 * cart click handlers each open an activity from mActivity. moveSearchLayout shifts the wrapper by
 * a scroll delta within a fixed range, showSearchLayout animates it back, and getWrapperHeight
 * reports its measured size.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;
import com.hn.zan.activity.HnSearchShopActivity;
import com.hn.zan.activity.HnShopCartActivity;
import com.hn.zan.base.BaseFragment;

public class HnMallFragment extends BaseFragment {
    static final String TAG = "HnMallFragment";

    @BindView(R.id.tab_layout)
    TabLayout mTableLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.search_layout)
    RelativeLayout mSearchLayout;
    @BindView(R.id.title_bar_layout)
    ViewGroup mStatusLayout;
    @BindView(R.id.search_wrapper_layout)
    RelativeLayout mSearchWrapperLayout;
    @BindView(R.id.search_tip_view)
    TextView mSearchTipView;

    public static HnMallFragment newInstance() {
        Bundle args = new Bundle();
        HnMallFragment fragment = new HnMallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSearchTipView.setText("搜索商品名称");
        // With four pages, a limit of 3 keeps every page alive once created from any position, so
        // switching tabs does not destroy a sub-page and its loaded rows.
        mViewPager.setOffscreenPageLimit(3);
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        mViewPager.setAdapter(new MallAdapter(getChildFragmentManager()));

        mTableLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    public int getWrapperHeight() {
        // Returns 0 until the wrapper has been measured by a layout pass.
        return mSearchWrapperLayout.getMeasuredHeight();
    }

    @Override
    public int getContentViewId() {
        return R.layout.framgnet_mall;
    }

    @OnClick(R.id.search_click_view)
    public void onSearchClick(View view) {
        HnSearchShopActivity.launcher(mActivity);
    }

    @OnClick(R.id.shop_cart_view)
    public void onShopCartClick(View view) {
        HnShopCartActivity.launcher(mActivity);
    }

    public void moveSearchLayout(int dxOrDy, int state) {
        // Keeps the wrapper's y in the range from minus mSearchLayout's measured height up to 0.
        // Example with height 100 and y -20: a delta of 50 gives max(-70, -100) = -70, a further
        // 50 clamps to -100, and a delta of -30 then gives min(-70, 0) = -70. A delta of 0 takes
        // the else branch and leaves any y at or below 0 unchanged.
        float measuredHeight = mSearchLayout.getMeasuredHeight();
        float y = mSearchWrapperLayout.getY();
        if (dxOrDy > 0) {
            y = Math.max(y - dxOrDy, -measuredHeight);
        } else {
            y = Math.min(y - dxOrDy, 0);
        }

        mSearchWrapperLayout.setY(y);
    }

    /**
     * Slides the wrapper back to y 0 over 300 ms, and only when its y is negative.
     */
    public void showSearchLayout() {
        float top = mSearchWrapperLayout.getY();
        if (top < 0) {
            mSearchWrapperLayout.animate().y(0).setDuration(300).start();
        }
    }

    class MallAdapter extends FragmentPagerAdapter {

        public MallAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager position is passed as the page type, so positions 0 to 3 line up with
            // TYPE_HOME_PAGE through TYPE_OTHER_PAGE.
            return HnMallSubFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return HnMallSubFragment.getTitleByPosition(position);
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
