/*
 * Shows gift-ranking pages in a ViewPager and keeps a RadioGroup in step with the page on screen.
 * The boolean extra under TYPE_KEY decides the page titles in initTitle. The adapter reads the
 * same isRadio flag for each page, so initTitle must run before viewpagerEvent installs the
 * adapter. Checking a mapped radio button moves the pager, and selecting a page checks the
 * matching button. Every page is an AlfGiftListFragment built from a numeric type.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.fragment.AlfGiftListFragment;

import java.util.ArrayList;
import java.util.List;

public class AlfGiftListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.rb_live)
    RadioButton mRbLive;
    @BindView(R.id.rb_radio)
    RadioButton mRbRadio;
    @BindView(R.id.rb_friend)
    RadioButton mRbFriend;
    @BindView(R.id.rg_coll)
    RadioGroup mRgColl;
    @BindView(R.id.vp_gift_list)
    ViewPager mVpGiftList;

    private List<String> titles = new ArrayList<>();
    /**
     * Set from the intent in initTitle. When true there is a single page and every page's fragment
     * type becomes 3.
     */
    private boolean isRadio = false;
    /**
     * Extra key that launcher writes and initTitle reads, with false as the default when it is
     * absent.
     */
    public static String TYPE_KEY = "TYPE_KEY_";

    /**
     * Starts clz with isType stored under TYPE_KEY. Only this activity's initTitle is shown
     * reading that flag.
     */
    public static void launcher(Activity context, Class clz, boolean isType) {
        Intent intent = new Intent(context, clz);
        intent.putExtra(TYPE_KEY, isType);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_gift_lists;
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
        isRadio = getIntent().getBooleanExtra(TYPE_KEY, false);
        // The size of titles becomes the adapter's page count: one page when true, two when false.
        // INVISIBLE hides the two buttons while they keep their space in the layout.
        if (isRadio) {
            titles.add("礼物榜");
            mRbLive.setVisibility(View.INVISIBLE);
            mRbFriend.setVisibility(View.INVISIBLE);
        } else {
            titles.add("爱之声");
            titles.add("好友");
        }

    }


    private void viewpagerEvent() {
        mRgColl.setOnCheckedChangeListener(this);
        mVpGiftList.setCurrentItem(0);
        // titles is handed over by reference, so getCount sees the entries initTitle added before
        // this call.
        mVpGiftList.setAdapter(new GiftListPagerAdapter(getSupportFragmentManager(), titles));
        mVpGiftList.setOnPageChangeListener(this);
    }

    @OnClick(R.id.iv_close)
    public void onClose(View v) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only rb_radio and rb_friend are mapped, to pages 0 and 1. Any other checked id leaves
        // the pager where it is.
        switch (i) {
            case R.id.rb_radio:// 爱之声
                mVpGiftList.setCurrentItem(0);
                break;

            case R.id.rb_friend:// 好友
                mVpGiftList.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // check() also fires onCheckedChanged, which calls setCurrentItem with the page that is
        // already current.
        switch (i) {
            case 0:// 爱之声
                mRgColl.check(R.id.rb_radio);
                break;

            case 1:// 好友
                mRgColl.check(R.id.rb_friend);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private class GiftListPagerAdapter extends FragmentPagerAdapter {
        private int type = 0;
        private final List<String> list;


        public GiftListPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            list = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives type 1, position 1 gives type 3 and position 2 gives type 2. Any
            // other position keeps whatever type the field held from an earlier call. isRadio then
            // overrides the type to 3. For example, with isRadio false, position 1 yields
            // newInstance(3).
            if (position == 0) {
                type = 1;
            } else if (position == 1) {
                type = 3;
            } else if (position == 2) {
                type = 2;
            }
            if (isRadio) {
                type = 3;
            }
            return AlfGiftListFragment.newInstance(type);
        }

        @Override
        public int getCount() {
            // Page count follows the titles list filled in initTitle.
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }
    }
}
