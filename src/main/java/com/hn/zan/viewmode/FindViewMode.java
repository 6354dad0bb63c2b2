/*
 * Shows a single-page pager screen with a title, a back button and a publish button, and fills the
 * pager only after the circular transition animation finishes. onLoadView hides the tab strip,
 * sets the title and registers an end listener, and that listener calls fetchDataOnEndAnim to
 * attach the adapter and link the tabs. The inner adapter keeps mFindHotFragment pointing at the
 * fragment the pager actually holds, so deleteRefresh can ask that fragment to refresh.
 */
package com.hn.zan.viewmode;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.commonlibrary.viewmode.TransitionViewMode;
import com.hn.zan.R;
import com.hn.zan.activity.HnPublishStateActivity;
import com.hn.zan.fragment.HnFindHotFragment;
import com.hn.zan.utils.LoginUtil;

public class FindViewMode extends TransitionViewMode {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    HnFindHotFragment mFindHotFragment;

    @Override
    public void onLoadView() {
        mTabLayout.setVisibility(View.GONE);
        mViewHolder.tV(R.id.title_view).setText("情感坊");
        // The pager gets its adapter only when the animation ends, so the fragment is not created
        // while the transition is still running.
        getTransitionLayout().setEndListener(new CircleTransitionLayout.OnEndListener() {
            @Override
            public void onEnd() {
                fetchDataOnEndAnim();
            }
        });
    }

    @Override
    public void onUnloadView() {

    }

    @Override
    public void fetchDataOnEndAnim() {
        // The activity's fragment manager owns the page fragment, so a fragment it restores is
        // found again by instantiateItem.
        mViewPager.setAdapter(new PagerAdapter(mActivity.getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public CircleTransitionLayout getTransitionLayout() {
        return (CircleTransitionLayout) mViewHolder.v(R.id.root_layout);
    }

    @OnClick(R.id.back_image_view)
    public void onBackClick(View view) {
        mActivity.onBackPressed();
    }

    @OnClick(R.id.home_publish)
    public void onPublishClick(View view) {
        // Users who are not logged in get a login prompt and the publish screen is not opened.
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(mActivity);
            return;
        }
        HnPublishStateActivity.launcher(mActivity, HnPublishStateActivity.class, view);
    }

    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // FragmentPagerAdapter calls getItem only when its manager has no fragment for this
            // position yet; each call builds a new fragment with key 2 and ISCOLL set to false.
            mFindHotFragment = new HnFindHotFragment();
            bundle.putInt(HnFindHotFragment.KEY, 2);
            bundle.putBoolean(HnFindHotFragment.ISCOLL, false);
            mFindHotFragment.setArguments(bundle);
            return mFindHotFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the manager already holds a restored fragment, super returns it without calling
            // getItem, so the field is reset here to the live instance.
            Object item = super.instantiateItem(container, position);
            if (item instanceof HnFindHotFragment) {
                mFindHotFragment = (HnFindHotFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // One page, so position is always 0 and the title below is the only tab label.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "爱情帮帮忙";
        }
    }

    public void changeToNew() {
        mViewPager.setCurrentItem(1);
    }

    public void deleteRefresh() {
        // Before the pager has created its fragment the field is null and no refresh happens.
        if (mFindHotFragment != null) {
            mFindHotFragment.setRefresh();
        }
    }
}
