package com.hn.zan.utils;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a list whose data changed without the adapter being told
 * in time (RecyclerView's "Inconsistency detected" IndexOutOfBoundsException): the layout pass is
 * dropped and done again on the next one instead of crashing the screen.
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("XLinearLayoutManager", "layout skipped", e);
        }
    }
}
