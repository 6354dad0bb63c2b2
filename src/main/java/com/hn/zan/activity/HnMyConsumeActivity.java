/*
 * Consumption-record screen with a radio group and a ViewPager kept in step. A radio check moves
 * the pager, and a page change checks the matching radio button. Each page is built fresh by the
 * adapter. Positions 0 and 1 get a HnConsumeDetailFragment made from the position and the uid
 * taken from the intent.
 */
package com.hn.zan.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.fragment.HnConsumeDealFragment;
import com.hn.zan.fragment.HnConsumeDetailFragment;

public class HnMyConsumeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.rg_coll)
    RadioGroup mRgColl;
    @BindView(R.id.vp_coll)
    ViewPager mVpColl;
    /**
     * Only the array length is used, as the adapter's page count. With two entries, the adapter
     * creates positions 0 and 1 only.
     */
    private String[] titles = {"收礼", "送礼"};
    private String mUid;

    @Override
    public int getContentViewId() {
        return R.layout.activity_myconsume;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The extra "uid" may be absent, in which case null is passed on to each detail fragment.
        mUid = getIntent().getStringExtra("uid");
        mRgColl.setOnCheckedChangeListener(this);
        // This runs before an adapter is set. Page 0 is shown because it is the pager's default.
        mVpColl.setCurrentItem(0);
        mVpColl.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager(), titles));
        mVpColl.setOnPageChangeListener(this);

    }

    @OnClick(R.id.iv_close)
    public void onClsoe() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button maps to one page index, and other ids are ignored.
        switch (checkedId) {
            case R.id.rb_receive:
                mVpColl.setCurrentItem(0);
                break;
            case R.id.rb_send:
                mVpColl.setCurrentItem(1);
                break;
            case R.id.rb_dael:
                mVpColl.setCurrentItem(2);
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
                mRgColl.check(R.id.rb_receive);
                break;
            case 1:
                mRgColl.check(R.id.rb_send);
                break;
            case 2:
                mRgColl.check(R.id.rb_dael);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class CollectionPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        public CollectionPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The position is passed on, so the fragment can tell the receive page (0) from the
            // send page (1).
            if (position == 0 || position == 1) {
                return HnConsumeDetailFragment.newInstance(position, mUid);
            }
            // Reached only for positions above 1, which exist only if titles grows.
            return HnConsumeDealFragment.newInstance();
        }
    }
}
