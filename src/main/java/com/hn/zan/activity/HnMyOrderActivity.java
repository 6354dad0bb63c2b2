/*
 * Hosts a six-tab order screen: a ViewPager of HnMyOrderFragment pages, each created with its tab
 * index, linked to a TabLayout that takes its labels from the adapter's page titles. The launch
 * intent's type extra picks the first tab shown, and -3 maps to the refund tab.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hn.library.utils.L;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.fragment.HnMyOrderFragment;

public class HnMyOrderActivity extends HnBaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Intent extra key for the order type that decides the opening tab.
     */
    public static final String KEY = "key_type";

    public static void launcher(Activity activity, int type) {
        Intent intent = new Intent(activity, HnMyOrderActivity.class);
        intent.putExtra(KEY, type);
        activity.startActivity(intent);
    }

    private int mOrderType = 0;

    /**
     * TYPE_ALL and TYPE_PAY share 0, so both open the first tab.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_PAY = 0;

    public static final int TYPE_CANCEL = 100;

    public static final int TYPE_SEND = 1;
    public static final int TYPE_300 = 300;

    public static final int TYPE_TAKE = 2;
    public static final int TYPE_ASSESS = 3;
    public static final int TYPE_FINISH = 4;
    public static final int TYPE_RETURN_OK = 5;
    public static final int TYPE_RETURN = 6;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without the extra the screen opens on tab 0.
        mOrderType = intent.getIntExtra(KEY, TYPE_ALL);

        setTitleString("商品订单");

        mOrderAdapter = new MyOrderAdapter(getSupportFragmentManager());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                L.i("选择页面:" + position);
            }
        });
        mViewPager.setAdapter(mOrderAdapter);
        // With six pages a limit of 5 keeps every page alive once it has been created.
        mViewPager.setOffscreenPageLimit(5);
        mTabLayout.setupWithViewPager(mViewPager);
        selectorPage();
    }

    private void selectorPage() {
        // -3 becomes tab 5; any other value is used as the index, so TYPE_TAKE (2) opens the third
        // tab. ViewPager clamps values outside 0 to 5, so 100 or 300 land on the last tab.
        mViewPager.setCurrentItem(mOrderType==-3?5:mOrderType);
    }

    MyOrderAdapter mOrderAdapter;

    public static class MyOrderAdapter extends FragmentPagerAdapter {

        public MyOrderAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return HnMyOrderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Must match the six titles in getPageTitle; any other position gets an empty title.
            return 6;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "待付款" :
                    position == 1 ? "待发货" :
                            position == 2 ? "待收货" :
                                    position == 3 ? "待评价" :
                                            position == 4 ? "已完成" : position == 5 ? "退货/退款" : "";
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_order;
    }
}
