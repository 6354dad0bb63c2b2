/*
 * Screen with two swipeable tabs, audio and video, each backed by a fragment, plus a back button
 * and two header icons that open subscriptions and downloads for logged-in users. initView hides
 * the base title bar, tints the root layout, then builds the fragment list, the pager adapter and
 * the tab labels in that order. The adapter reads the fragment list, and setupWithViewPager
 * creates the tabs from the adapter, so reordering these steps leaves pages or tabs empty. View
 * fields and click handlers are filled in by ButterKnife.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;
import com.hn.zan.adapter.BaseFragmentPagerAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.fragment.AlfLoveLiveHotFragment;
import com.hn.zan.fragment.AlfLoveVideoFragment;
import com.hn.zan.http.Http;
import com.hn.zan.utils.LoginUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class ALfLoveLiveActivity extends HnBaseActivity {

    public static final long ANIM_TIME = 300;

    /**
     * Values accepted by the RadioType annotation below.
     */
    public static final int RADIOSET = 0;
    public static final int RADIOALBUM = 1;
    public static final int RADIO = 2;
    public static final int VIDEO = 3;
    /**
     * Tab labels by position: index 0 is audio and 1 is video, matching the order fragments are
     * added in initFramgent.
     */
    private String[] tabNames = {"音频", "视频"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.search_wrapper_layout)View mSearchWrapperLayout;
    @BindView(R.id.search_input_view)EditText mEditText;
    @BindView(R.id.search_tip_view)View mTipView;
    @BindView(R.id.content_layout)View mContentLayout;
    @BindView(R.id.tab_layout)TabLayout mTabLayout;
    @BindView(R.id.view_pager)ViewPager mViewPager;
    @BindView(R.id.status_layout)
    LinearLayout mStatusLayout;

    public static void launcher(Activity activity) {
        Intent starter = new Intent(activity, ALfLoveLiveActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_loveline;
    }

    @Override
    protected void initView() {
        super.initView();
        // #30000000 is black with alpha 0x30, about 19% opaque, giving a translucent backdrop.
        mTransitionRootLayout.setBackgroundColor(Color.parseColor("#30000000"));
        mTitleBarWrapperLayout.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        initFramgent();
        initViewPager();
        initTablayout();
    }

    private void initTablayout() {
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Assumes the tab count never exceeds tabNames.length, which is 2; a third tab would
            // throw ArrayIndexOutOfBoundsException.
            String name = tabNames[i];
            // Labels are set again here after setupWithViewPager has created the tabs from the
            // adapter.
            mTabLayout.getTabAt(i).setText(name);
        }
    }

    private void initViewPager() {
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabNames) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 yields AlfLoveLiveHotFragment and 1 yields AlfLoveVideoFragment; any
                // position at or past the list size yields null.
                if (fragments.size() > position)
                    return fragments.get(position);
                return null;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    private void initFramgent() {
        fragments.add(new AlfLoveLiveHotFragment());
        fragments.add(new AlfLoveVideoFragment());
    }

    private void switchSort(TabLayout.Tab tab) {
        selectorTab(tab, true, true);
    }

    @Override
    public void loadData(Object object) {
    }

    private void selectorTab(TabLayout.Tab tab, boolean isSelected, boolean anim){

    }

    @Override
    protected String getRequestTag() {
        return Http.METHOD_SEARCH_GOODS;
    }

    @OnClick(R.id.search_wrapper_layout)
    public void onSearchClicked() {
    }

    /**
     * Lint-only constraint: parameters annotated with RadioType accept only these four constants,
     * and SOURCE retention drops the annotation after compilation.
     */
    @IntDef({VIDEO,RADIO,RADIOALBUM,RADIOSET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RadioType {

    }

    @OnClick({R.id.back_image_view, R.id.right_icon1, R.id.right_icon2})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.back_image_view:
                onBackPressed();
                break;
            case R.id.right_icon1:
                // Without a login the user gets a prompt and no screen opens; right_icon2 follows
                // the same rule for downloads.
                if (!LoginUtil.isLogin()){
                    LoginUtil.loginTip(this);
                    return;
                }
                AlfMySubscribeActivity.launcher(this);
                break;
            case R.id.right_icon2:
                if (!LoginUtil.isLogin()){
                    LoginUtil.loginTip(this);
                    return;
                }
                AlfMyDownloadActivity.launcher(this);
                break;
            default:break;
        }
    }

    @Override
    protected boolean showBottomController() {
        return true;
    }
}
