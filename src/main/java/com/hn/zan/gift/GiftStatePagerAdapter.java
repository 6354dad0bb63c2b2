/*
 * Builds one GiftFragment per gift category and passes it that category's gifts split into pages
 * of eight. The titles go to the base adapter. Positions index commonList directly, so the titles
 * and the list must line up one to one.
 */
package com.hn.zan.gift;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hn.zan.base.HNFragmentStatePagerAdapter;

import java.util.ArrayList;

public class GiftStatePagerAdapter extends HNFragmentStatePagerAdapter {

    private ArrayList<GiftType> commonList;

    public GiftStatePagerAdapter(FragmentManager fm, String[] title, ArrayList<GiftType> commonGiftList) {
        super(fm, title);
        this.commonList = commonGiftList;
    }

    @Override
    public Fragment getItem(int position) {
        GiftType type = commonList.get(position);
        // pagers() yields null for a category with no gifts, and that null is passed on as is.
        return GiftFragment.newInstance(type.pagers());
    }

}
