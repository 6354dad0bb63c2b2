package com.hn.zan.base;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * State pager with one page per title. Subclasses supply the fragment of each page.
 */
public abstract class HNFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] mTitles;

    public HNFragmentStatePagerAdapter(FragmentManager fm, String[] titles) {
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
