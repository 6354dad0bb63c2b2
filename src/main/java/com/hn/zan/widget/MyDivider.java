package com.hn.zan.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of the given size (in pixels) around the cells of a grid list: the same space between
 * columns, between rows and at the outer edges.
 */
public class MyDivider extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public MyDivider(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        }
        int column = position % spanCount;
        // Each cell gives up the same total width, so the columns stay equally wide.
        outRect.left = mSpace - column * mSpace / spanCount;
        outRect.right = (column + 1) * mSpace / spanCount;
        if (position < spanCount) {
            outRect.top = mSpace;
        }
        outRect.bottom = mSpace;
    }
}
