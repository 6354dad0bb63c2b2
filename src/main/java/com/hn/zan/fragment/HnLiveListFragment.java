/*
 * Hosts five live-list tabs in a ViewPager with a TabLayout above it. initView gives the pager a
 * LiveAdapter that maps each position to an HnLiveListSubFragment of one list type. It keeps every
 * page alive and links the tabs to the pager, so tab labels come from getPageTitle. A click on the
 * search view opens the live search screen.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;
import com.hn.zan.activity.HnSearchLiveActivity;
import com.hn.zan.base.BaseFragment;

/**
 * 直播列表：热门，最新，关注，附近，回看
 */
public class HnLiveListFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.status_layout)
    ViewGroup mStatusLayout;

    public static HnLiveListFragment newInstance() {
        Bundle args = new Bundle();
        HnLiveListFragment fragment = new HnLiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The child fragment manager nests the tab fragments inside this fragment, so they follow
        // its lifecycle rather than the activity's.
        mViewPager.setAdapter(new LiveAdapter(getChildFragmentManager()));
        // With 5 pages, no page is more than 4 positions from the current one, so a limit of 5
        // keeps every page created once it has been built.
        mViewPager.setOffscreenPageLimit(5);
        // Must follow setAdapter, because the tabs are built from the adapter's count and page
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * ButterKnife wires this to clicks on tv_complete.
     */
    @OnClick(R.id.tv_complete)
    public void onSearch(View view) {
        HnSearchLiveActivity.launcher(mActivity);
    }

    @Override
    public int getContentViewId() {
        return R.layout.framgnet_live;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Positions 0 to 4 map to hot, new, follow, near and playback. getItem, getPageTitle and
     * getCount must stay aligned, or a tab will show the wrong list under its label.
     */
    class LiveAdapter extends FragmentPagerAdapter {

        public LiveAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Only positions 0 to 3 are checked explicitly. Because getCount is 5, the final else
            // is reached only at position 4, the playback list.
            if (i == 0) {
                return HnLiveListSubFragment.newInstance(HnLiveListSubFragment.TYPE_HOT);
            } else if (i == 1) {
                return HnLiveListSubFragment.newInstance(HnLiveListSubFragment.TYPE_NEW);
            } else if (i == 2) {
                return HnLiveListSubFragment.newInstance(HnLiveListSubFragment.TYPE_FOLLOW);
            } else if (i == 3) {
                return HnLiveListSubFragment.newInstance(HnLiveListSubFragment.TYPE_NEAR);
            } else {
                return HnLiveListSubFragment.newInstance(HnLiveListSubFragment.TYPE_PLAY_BACK);
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of distinct branches in getItem and getPageTitle.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "热门";
            } else if (position == 1) {
                return "最新";
            } else if (position == 2) {
                return "关注";
            } else if (position == 3) {
                return "附近";
            } else {
                return "回看";
            }
        }
    }

}
