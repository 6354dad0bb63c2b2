/*
 * Shows two pages of HnHomePageGiftFragment in a ViewPager, kept in step with a two-button
 * RadioGroup. launcher passes a nick, a uid and an isSend flag as extras, onCreateNew reads them
 * back, and the adapter builds each page's fragment from its position, the uid and the flag.
 * Checking a radio button moves the pager, and selecting a page checks the matching button, so
 * either control drives the other.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.hn.zan.fragment.HnHomePageGiftFragment;

public class HnHomePageGiftActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_close)
    ImageButton mIvClose;
    @BindView(R.id.rb_dynamic)
    RadioButton mRbDynamic;
    @BindView(R.id.rb_shop)
    RadioButton mRbShop;
    @BindView(R.id.rg_coll)
    RadioGroup mRgColl;
    @BindView(R.id.vp_coll)
    ViewPager mVpColl;

    /**
     * Its length sets the page count; page 0 pairs with rb_dynamic and page 1 with rb_shop.
     */
    private String[] titles = {"好友", "爱之声"};

    private static final String KEY_SEND = "key_send";
    private static final String KEY_NICK = "key_nick";
    private static final String KEY_UID = "key_uid";
    private boolean mIsSend;
    private String mNick;
    private String mUid;

    /**
     * The extras are read back in onCreateNew under the same KEY_ constants.
     */
    public static void launcher(Activity activity, String nick, String uid, boolean isSend) {
        Intent intent = new Intent(activity, HnHomePageGiftActivity.class);
        intent.putExtra(KEY_SEND, isSend);
        intent.putExtra(KEY_NICK, nick);
        intent.putExtra(KEY_UID, uid);
        activity.startActivity(intent);
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mIsSend = getIntent().getBooleanExtra(KEY_SEND, false);
        mNick = getIntent().getStringExtra(KEY_NICK);
        mUid = getIntent().getStringExtra(KEY_UID);
        mRgColl.setOnCheckedChangeListener(this);
        mVpColl.setCurrentItem(0);
        mVpColl.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager(), titles));
        // Registering this activity lets swipes update the RadioGroup through onPageSelected.
        mVpColl.setOnPageChangeListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_send_rec_gift;
    }

    @Override
    public void getInitData() {

    }

    @OnClick(R.id.iv_close)
    public void onClsoe() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known button ids change the page; any other id is ignored.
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
        // Checking a button here triggers onCheckedChanged, which asks for the page already
        // selected, so the two listeners do not keep calling each other.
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

        private final String[] list;

        public CollectionPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.list = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for a position it has no fragment for yet;
            // each fragment gets its index, the uid, isSend, and false as the last argument.
            return HnHomePageGiftFragment.newInstance(position, mUid, mIsSend, false);
        }

        @Override
        public int getCount() {
            // The page count follows the titles array, so getItem must handle every index that
            // array allows.
            return list.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list[position];
        }
    }

}
