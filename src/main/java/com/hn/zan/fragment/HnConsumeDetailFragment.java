/*
 * Shows two HnHomePageGiftFragment pages in a ViewPager and keeps a radio group in step with it.
 * newInstance stores a position and a uid as arguments. initView reads them and sets an adapter
 * built with that position, then initData links radio checks to page changes and page changes back
 * to radio checks. The adapter reads the outer uid field each time it creates a page.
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

public class HnConsumeDetailFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.rb_week)
    RadioButton mRbWeek;
    @BindView(R.id.rb_total)
    RadioButton mRbTotal;
    @BindView(R.id.rg_rank)
    RadioGroup mRgRank;

    private static String POSITION = "position";
    private String[] titles = {"好友", "爱之声"};
    private MyTabPagerAdapter mAdapter;
    private int mPosition;
    private String mUid;

    /**
     * Instances must come from here, because initView reads position and uid straight from
     * getArguments().
     */
    public static Fragment newInstance(int position, String uid) {
        Bundle bundle = new Bundle();
        HnConsumeDetailFragment fragment = new HnConsumeDetailFragment();
        bundle.putInt(POSITION, position);
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化view
     *
     * @param inflater           获取LayoutInflater对象
     * @param container          获取ViewGroup对象
     * @param savedInstanceState Bundle对象
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        mPosition = args.getInt(POSITION);
        mUid = args.getString("uid");
        // titles has two entries, so both pages stay alive while the other one is shown.
        mViewPager.setOffscreenPageLimit(titles.length);
        // The child fragment manager makes the pages belong to this fragment. mUid is assigned
        // above, so getItem sees it when the pages are created.
        mAdapter = new MyTabPagerAdapter(getChildFragmentManager(), mPosition);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        mRgRank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two listed ids move the pager, and any other checked id is ignored.
                switch (checkedId) {
                    case R.id.rb_week:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_total1:
                        mViewPager.setCurrentItem(1);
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
                switch (position) {
                    case 0:
                        mRgRank.check(R.id.rb_week);
                        break;
                    case 1:
                        mRgRank.check(R.id.rb_total1);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 加载viewpager
     */
    private class MyTabPagerAdapter extends FragmentPagerAdapter {

        /**
         * The position from newInstance, turned into a flag for every page: 0 gives false and any
         * other value gives true.
         */
        private final int mPosi;

        public MyTabPagerAdapter(FragmentManager fm, int position) {
            super(fm);
            mPosi = position;
        }

        @Override
        public Fragment getItem(int position) {
            // The page index becomes the child's position, so the two pages differ only in that
            // index. FragmentPagerAdapter calls getItem only when no fragment for that index is
            // already attached.
            return HnHomePageGiftFragment.newInstance(position, mUid, mPosi != 0, true);
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvent() {

    }

    /**
     * @return 返回layout
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_consume_rec_send;
    }


}
