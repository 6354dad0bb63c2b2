/*
 * Shows two pages in a ViewPager with a RadioGroup above it, each page an AlfGiftListFragment.
 * initTitle fills the title list that sets the page count, and viewpagerEvent then attaches the
 * listeners and the adapter. The radio and page listener methods have empty bodies. Checking a
 * button and swiping a page therefore do not affect each other.
 */
package com.hn.zan.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.fragment.AlfGiftListFragment;

import java.util.ArrayList;
import java.util.List;

public class AlfLoveSoundActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.rb_video)
    RadioButton mRbVideo;
    @BindView(R.id.rb_audio)
    RadioButton mRbAudio;
    @BindView(R.id.rg_coll)
    RadioGroup mRgColl;
    @BindView(R.id.vp_list)
    ViewPager mVpList;

    /**
     * Holds exactly two titles after initTitle, and the adapter uses its size as the page count.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_love_sound_lists;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        initTitle();
        viewpagerEvent();
    }

    @Override
    public void getInitData() {

    }

    private void initTitle() {
        titles.add("音频");
        titles.add("视频");
    }

    private void viewpagerEvent() {
        mRgColl.setOnCheckedChangeListener(this);
        mVpList.setCurrentItem(0);
        // The adapter keeps this same list, so titles must be filled before this line.
        mVpList.setAdapter(new ListPagerAdapter(getSupportFragmentManager(), titles));
        mVpList.setOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Titles and count both come from the list passed in, so they stay equal in length.
     */
    private class ListPagerAdapter extends FragmentPagerAdapter {
        private int type = 0;
        private final List<String> list;


        public ListPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            list = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives type 1 and position 1 gives type 2.
            if (position == 0) {
                type = 1;
            } else if (position == 1) {
                type = 2;
            }
            // The type field keeps its last value for other positions. With the two titles added
            // in initTitle, only positions 0 and 1 are requested.
            return AlfGiftListFragment.newInstance(type);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }
    }
}
