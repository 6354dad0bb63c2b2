/*
 * Keeps the adapter's views as its children, rebuilding all of them whenever the adapter is set or
 * reports a change. Selection is stored by adapter position in mChecked, so it survives a rebuild.
 * A click on a child goes through onTagClick, which updates mChecked and the children's selected
 * flags according to the checked mode before the listener is told. onMeasure and onLayout walk the
 * visible children with the same wrapping rule, and both cast each child's params to
 * MarginLayoutParams, which the layout-params overrides provide.
 */
package com.hn.zan.widget.FlowTag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays out the views of a list adapter as tags, left to right, wrapping to a new line when a row is
 * full. Tags can be tapped (OnTagClickListener), and depending on the checked mode the layout keeps
 * none, one or several of them selected (View.setSelected). An adapter that implements
 * OnInitSelectedPosition chooses which tags start out selected.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * Any other mode value still gets initial selections in reloadData but no selection change on
     * click.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private OnTagClickListener mOnTagClickListener;
    /**
     * Keyed by adapter position; a multi-mode deselect leaves a false entry, so size() counts
     * entries, not selected tags.
     */
    private final SparseBooleanArray mChecked = new SparseBooleanArray();

    /**
     * Any change or invalidation rebuilds every tag view from scratch.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaching the old observer stops its changes from rebuilding this layout; clearing
        // mChecked lets the new adapter's initial selections apply.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mChecked.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    /**
     * One of FLOW_TAG_CHECKED_NONE, FLOW_TAG_CHECKED_SINGLE and FLOW_TAG_CHECKED_MULTI.
     */
    public void setTagCheckedMode(int mode) {
        // Read at each click and reload; tags already selected keep their state when the mode
        // changes.
        mTagCheckMode = mode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    private void reloadData() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        // Adapter-chosen selections apply only while mChecked is empty: first load, after
        // setAdapter, or after a single-mode tap deselected the only tag; after a multi-mode
        // deselect leaves a false entry they no longer apply.
        boolean initial = mChecked.size() == 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so each reload creates fresh views; the click lambda
            // captures the index so it reports the adapter position.
            final View tag = mAdapter.getView(i, null, this);
            if (initial && mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)) {
                mChecked.put(i, true);
            }
            tag.setSelected(mChecked.get(i, false));
            // Copying the params into MarginLayoutParams keeps the casts in onMeasure and onLayout
            // valid.
            addView(tag, tag.getLayoutParams() != null ? generateLayoutParams(tag.getLayoutParams())
                    : generateDefaultLayoutParams());
            tag.setOnClickListener(v -> onTagClick(tag, position));
        }
    }

    private void onTagClick(View tag, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Tapping the selected tag clears every selection; tapping another clears all and
            // selects only it, e.g. with 1 selected, tap 3 gives {3}, tap 3 again gives none.
            boolean select = !mChecked.get(position, false);
            mChecked.clear();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            if (select) {
                mChecked.put(position, true);
                tag.setSelected(true);
            }
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // Multi mode toggles only the tapped position and leaves the others alone.
            boolean select = !mChecked.get(position, false);
            mChecked.put(position, select);
            tag.setSelected(select);
        }
        // The listener hears every click in every mode, after the selection has changed.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onItemClick(this, tag, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every tag fits on one line; otherwise a line may use the width
        // inside the padding.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent specs with no used space, so a tag is
            // not narrowed to fit what is left of its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth + w > maxLine && lineWidth > 0) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Closes the last line, which the loop never flushes.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY takes the given width; AT_MOST shrinks to the widest line plus padding but never
        // past the limit; UNSPECIFIED uses the content width.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Applies the same wrap test as onMeasure with the right edge inside the padding as the
        // limit, so lines break where measurement counted them when the final width matches the
        // measured one.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The tag sits inside its margins, while x advances by the full width including both
            // margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Existing margins are kept when the source is already MarginLayoutParams.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // When addView gets params that fail this check, ViewGroup converts them through
        // generateLayoutParams, so every child ends up with MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }
}
