package com.hn.zan.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager with one page per title; subclasses supply each page's fragment.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;

    public BaseFragmentPagerAdapter(FragmentManager fm, String... titles) {
        super(fm);
        mTitles = titles == null ? new String[0] : titles;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
