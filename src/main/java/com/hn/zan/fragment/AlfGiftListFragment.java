/*
 * Gift ranking screen with four tabs (day, week, month, total), each backed by one page in a
 * ViewPager. The ranking type passed to newInstance is kept in the fragment arguments, read in
 * initView, and handed to every page the adapter builds. The RadioGroup and the ViewPager each
 * have a listener that moves the other, so tapping a tab and swiping a page stay in step. initView
 * must run before initEvent, since the listeners use the bound views and the pager needs its
 * adapter.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.hn.zan.R;
import com.hn.zan.base.BaseFragment;

/**
 * 礼物排行榜
 */
public class AlfGiftListFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the ranking type and initView reads it back.
     */
    public static final String TYPE_KEY = "gift_type_key";
    public static final String TYPE_LIVE = "gift_type_live_key";
    public static final String TYPE_RADIO = "gift_type_radio_key";
    public static final String TYPE_FRIEND = "gift_type_friend_key";
    /**
     * Its length sets both the page count and the offscreen limit. Its order matches the page
     * indices 0 to 3 that the tab listeners use.
     */
    private String[] titles = {"日榜", "周榜", "月榜", "总榜"};//tab的名字
    @BindView(R.id.rb_day)
    RadioButton mRbDay;
    @BindView(R.id.rb_week)
    RadioButton mRbWeek;
    @BindView(R.id.rb_month)
    RadioButton mRbMonth;
    @BindView(R.id.rb_total)
    RadioButton mRbTotal;
    @BindView(R.id.rg_gift_list)
    RadioGroup mRgGiftList;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Stays 0 until initView copies it from the arguments. It is then passed to each page.
     */
    private int mType = 0;
    private MyTabPagerAdapter mAdapter;

    /**
     * 创建一个新的实例
     * @param type
     * @return
     */
    public static AlfGiftListFragment newInstance(int type){
        // The type goes into the arguments rather than a field, so it is still there when the
        // system recreates the fragment.
        AlfGiftListFragment fragment = new AlfGiftListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment was built through newInstance. Otherwise getArguments has no bundle
        // to read.
        mType = getArguments().getInt(TYPE_KEY);
        //设置缓存的个数
        mViewPager.setOffscreenPageLimit(titles.length);
        // The child fragment manager nests the pages inside this fragment's lifecycle.
        mAdapter = new MyTabPagerAdapter(getChildFragmentManager(),mType);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Maps the checked button id to a page index. For example, rb_month gives page 2.
        mRgGiftList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_day:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_week:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_month:
                        mViewPager.setCurrentItem(2);
                        break;
                    case R.id.rb_total:
                        mViewPager.setCurrentItem(3);
                        break;
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Checking the button fires the RadioGroup listener, which asks for the same page
                // again. Because that page is already current, the round trip stops there.
                switch (position){
                    case 0:
                        mRgGiftList.check(R.id.rb_day);
                        break;
                    case 1:
                        mRgGiftList.check(R.id.rb_week);
                        break;
                    case 2:
                        mRgGiftList.check(R.id.rb_month);
                        break;
                    case 3:
                        mRgGiftList.check(R.id.rb_total);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_gift_list;
    }

    /**
     * Builds one page per tab. Each page's content comes from the outer fragment's mType, not from
     * the constructor argument.
     */
    private class MyTabPagerAdapter extends FragmentPagerAdapter {
        private final int mPosi;
        public MyTabPagerAdapter(FragmentManager fm,int position) {
            super(fm);
            mPosi = position;
        }

        @Override
        public Fragment getItem(int position) {
            // position is the tab index 0 to 3. It is combined with the ranking type, so for
            // example type 1 on the week tab becomes newInstance(1, 1).
            return AlfPageGiftFragment.newInstance(position,mType);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
