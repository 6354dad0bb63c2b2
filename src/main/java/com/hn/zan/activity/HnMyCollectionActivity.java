/*
 * Collection screen with two tabs. A RadioGroup and a ViewPager are kept in step: a radio check
 * moves the pager, and a page change checks the matching radio button. Page 0 is a
 * HnFindHotFragment given collection arguments, and page 1 is a HnShopFragment. Both fragments are
 * created once in onCreateNew and handed to the pager adapter, which returns them by index.
 */
package com.hn.zan.activity;

import android.os.Bundle;
import android.widget.ImageButton;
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
import com.hn.zan.fragment.HnFindHotFragment;
import com.hn.zan.fragment.HnShopFragment;

import java.util.ArrayList;
import java.util.List;

public class HnMyCollectionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.iv_close)
    ImageButton mIvClose;
    @BindView(R.id.rg_coll)
    RadioGroup mRgColl;
    @BindView(R.id.vp_coll)
    ViewPager mVpColl;
    @BindView(R.id.rb_dynamic)
    RadioButton mRbDynamic;
    @BindView(R.id.rb_shop)
    RadioButton mRbShop;

    @Override
    public int getContentViewId() {
        return R.layout.activity_collection;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mRgColl.setOnCheckedChangeListener(this);
        Fragment fragment0 = new HnFindHotFragment();
        Fragment fragment1 = new HnShopFragment();
        List<Fragment> list = new ArrayList<>();
        list.add(fragment0);
        list.add(fragment1);
        
        // This runs before an adapter is set. Page 0 is shown because it is the pager's default
        // once the adapter is attached.
        mVpColl.setCurrentItem(0);
        mVpColl.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager(), list));
        // Checking a radio button inside onPageSelected fires onCheckedChanged, which asks for the
        // page already shown, so the two listeners do not loop.
        mVpColl.setOnPageChangeListener(this);
        
    }

    @OnClick(R.id.iv_close)
    public void onClsoe() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two tab buttons are ignored.
        switch (checkedId) {
            case R.id.rb_dynamic:
                mVpColl.setCurrentItem(0);
                break;
            case R.id.rb_shop:
                mVpColl.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mRgColl.check(R.id.rb_dynamic);
                break;
            case 1:
                mRgColl.check(R.id.rb_shop);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class CollectionPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments created ahead of time; the list index equals the page position.
         */
        private final List<Fragment> list;

        public CollectionPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            
            // Each call for page 0 sets new arguments on the same fragment instance: KEY is 1 and
            // ISCOLL is true.
            if (position == 0) {
                Bundle args = new Bundle();
                Fragment dynamicFragment = list.get(0);
                args.putInt(HnFindHotFragment.KEY, 1);
                args.putBoolean(HnFindHotFragment.ISCOLL, true);
                dynamicFragment.setArguments(args);
                return dynamicFragment;
            }
            
            // Every position other than 0 returns the shop fragment.
            return list.get(1);
        }
    }
}
