/*
 * Shows the uploaded and drafts fragments in a ViewPager linked to a TabLayout, and opens on the
 * tab passed in the "tabPosition" extra. It reuses the download screen's layout, builds the
 * fragment list before setting the adapter, then links the tabs, labels them from a string array
 * and selects the starting page.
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
import com.hn.zan.fragment.AlfMyRecordDraftsFragment;
import com.hn.zan.fragment.AlfMyRecordUploadedFragment;

import java.util.ArrayList;

/**
 * 主要实现2个fragment的TabLayout + Viewpager的效果
 * fragment 1:已上传
 * fragment 2:草稿箱
 */
public class AlfMyRecordActivity extends HnBaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private String[] tabNames;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set from the intent before the views are built; it defaults to 0 (uploaded) when the plain
     * launcher is used.
     */
    private int tabPosition;

    @Override
    protected void initDataBefore() {
        Intent intent = getIntent();
        tabPosition = intent.getIntExtra("tabPosition",0);
    }

    @Override
    protected boolean showBottomController() {
        return true;
    }

    @Override
    protected int getContentLayout() {
        // Reuses the download layout, so that layout must keep the tab_layout and view_pager ids
        // bound above.
        return R.layout.activity_my_download;
    }

    @Override
    protected void initView() {
        super.initView();
        changeTitle();
        setTitleString("我的声音");
        mTopLine.setVisibility(View.VISIBLE);
        tabNames = getResources().getStringArray(R.array.my_record);
        initFramgent();
        initViewPager();
        initTablayout();
    }

    private void initTablayout() {
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // The my_record array needs an entry for each of the two tabs, or this line throws.
            tab.setText(tabNames[i]);
        }
        // Selected only after the adapter and tabs exist; for example, launcher(context, 1) opens
        // drafts, and ViewPager clamps values outside 0 to 1.
        mViewPager.setCurrentItem(tabPosition);
    }

    private void initViewPager() {
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabNames) {

            @Override
            public Fragment getItem(int position) {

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

        // List order sets the tab order: index 0 is uploaded and index 1 is drafts.
        fragments.add(new AlfMyRecordUploadedFragment());
        fragments.add(new AlfMyRecordDraftsFragment());
    }


    public static void launcher(Context context) {
        Intent intent = new Intent(context, AlfMyRecordActivity.class);
        context.startActivity(intent);
    }
    /**
     * The position becomes the starting tab read in initDataBefore.
     */
    public static void launcher(Context context,int position) {
        Intent intent = new Intent(context, AlfMyRecordActivity.class);
        intent.putExtra("tabPosition",position);
        context.startActivity(intent);
    }
}
