package com.hn.zan.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.R;

/**
 * Binds the favorites screen's list, swipe layout and empty view. Each id must exist in the
 * inflated layout with the stated type, or binding throws.
 */
public class HnShopFragment_ViewBinding implements Unbinder {
    private HnShopFragment target;

    public HnShopFragment_ViewBinding(HnShopFragment target, View source) {
        this.target = target;

        target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", HnSwipeRefreshLayout.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HnShopFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListview = null;
        target.mSwipe = null;
        target.mEmpty = null;
    }
}
