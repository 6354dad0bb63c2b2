/*
 * Shows three download-list fragments in a ViewPager linked to a TabLayout, with the tab titles
 * taken from a string array resource. The fragment list is filled before the adapter is set, and
 * the adapter serves fragments by index. notifyFragmentChangeDate lets callers ask the fragment on
 * tab 0 or tab 1 to reload its data from the database.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;
import com.hn.zan.adapter.BaseFragmentPagerAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.fragment.ALfMyDownloadRadioFragment;
import com.hn.zan.fragment.AlfMyDownloadAlbumFragment;
import com.hn.zan.fragment.AlfMyDownloadDurringDowanloadFragment;

import java.util.ArrayList;

/**
 * 主要实现3个fragment的TabLayout + Viewpager的效果
 * AlfMyDownloadAlbumFragment
 * ALfMyDownloadRadioFragment
 * AlfMyDownloadDurringDowanloadFragment
 */
public class AlfMyDownloadActivity extends HnBaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Used both by the pager adapter and for the tab labels; the array needs at least one entry
     * per tab, or initTablayout throws an index exception.
     */
    private String[] tabNames;
    /**
     * Created once per activity; the index is the tab position, and it must match the casts in
     * notifyFragmentChangeDate.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void launcher(Context context) {
        context.startActivity(new Intent(context, AlfMyDownloadActivity.class));
    }

    @Override
    protected boolean showBottomController() {
        return true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_download;
    }

    @Override
    protected void initView() {
        super.initView();
        changeTitle();
        mTitleView.setText("我的下载");
        mTopLine.setVisibility(View.VISIBLE);
        tabNames = getResources().getStringArray(R.array.my_download_tablayout);
        // Order matters: fragments must exist before the adapter asks for them, and tabs are set
        // up after the adapter so that there is one tab per page.
        initFramgent();
        initViewPager();
        initTablayout();
    }

    private void initTablayout() {
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setText(tabNames[i]);
        }
    }

    private void initViewPager() {
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabNames) {

            @Override
            public Fragment getItem(int position) {

                // A position past the list returns null instead of throwing.
                if (fragments.size() > position) {
                    return fragments.get(position);
                } else {
                    return null;
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
    }


    private void initFramgent() {

        fragments.add(new AlfMyDownloadAlbumFragment());
        fragments.add(new ALfMyDownloadRadioFragment());
        fragments.add(new AlfMyDownloadDurringDowanloadFragment());
    }

    public void notifyFragmentChangeDate(int tabPosition) {
        // tabPosition must be 0 to 2 or get throws; tab 2 is accepted but nothing is reloaded for
        // it.
        Fragment fragment = fragments.get(tabPosition);
        switch (tabPosition) {
            case 0:
                ((AlfMyDownloadAlbumFragment) fragment).resetDateFromDB();
                break;
            case 1:
                ((ALfMyDownloadRadioFragment) fragment).resetDateFromDB();
                break;
            case 2:

                break;
        }
    }

}
