/*
 * getItemOffsets chooses the gap sides from the layout manager, and onDraw calls it again for each
 * attached child, so every painted strip covers the space reserved for it: the bottom strip first,
 * then the right one.
 */
package com.hn.zan.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of a fixed size after every item, painted with a drawable. Grids get the gap on the right
 * and below each cell, vertical lists below each row and horizontal lists right of each item.
 */
public class RBaseItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null is accepted here; onDraw then paints nothing while the gap is still reserved.
     */
    private final Drawable mDivider;
    private final int mSize;

    /**
     * A transparent gap of size pixels.
     */
    public RBaseItemDecoration(int size) {
        this(new ColorDrawable(Color.TRANSPARENT), size);
    }

    public RBaseItemDecoration(Drawable divider, int size) {
        mDivider = divider;
        // A negative size becomes 0, so no gap is reserved and onDraw returns at once.
        mSize = Math.max(0, size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Grid is checked first because GridLayoutManager extends LinearLayoutManager; otherwise a
        // vertical grid would take the list case and lose its right gap.
        if (manager instanceof GridLayoutManager) {
            outRect.set(0, 0, mSize, mSize);
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, mSize, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mSize == 0 || mDivider == null) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            if (offsets.bottom > 0) {
                // The strip is widened by offsets.right to fill a grid cell's corner. With size 8
                // and a child spanning 0..100 by 0..50, the bounds are 0,50 to 108,58.
                mDivider.setBounds(child.getLeft(), child.getBottom(),
                        child.getRight() + offsets.right, child.getBottom() + offsets.bottom);
                mDivider.draw(c);
            }
            if (offsets.right > 0) {
                // This strip spans the child's height only, because the bottom strip has already
                // painted the corner.
                mDivider.setBounds(child.getRight(), child.getTop(),
                        child.getRight() + offsets.right, child.getBottom());
                mDivider.draw(c);
            }
        }
    }
}
