package com.hn.zan.base;

import android.content.Context;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * RecyclerView adapter with a selection mode. Outside the mode rows bind normally; inside it the
 * rows can be ticked, and the ticked positions are kept in a sorted set. Leaving the mode clears
 * the selection. The listener hears about mode changes and every tick.
 */
public abstract class HnBaseSelectorAdapter<T> extends RBaseAdapter<T> {

    public interface OnSelectorModeChangeListener {
        void onSelectorModeChanged(boolean isSelectorMode);

        void onSelectorItem(Set<Integer> selectorSet, boolean isSelectorMode, int position);
    }

    private boolean mSelectorMode = false;
    private final Set<Integer> mSelectorSet = new TreeSet<>();
    private OnSelectorModeChangeListener mModeChangeListener;

    public HnBaseSelectorAdapter(Context context, List<T> datas) {
        super(context, datas == null ? new ArrayList<T>() : datas);
    }

    protected abstract int getItemLayoutIdMode(boolean selectorMode, int viewType);

    protected abstract void onBindViewMode(RBaseViewHolder holder, int position, T bean, boolean selectorMode);

    public void setModeChangeListener(OnSelectorModeChangeListener listener) {
        mModeChangeListener = listener;
    }

    public boolean isSelectorMode() {
        return mSelectorMode;
    }

    /**
     * Switches the selection mode on or off.
     */
    public void setSelectorMode() {
        setSelectorMode(!mSelectorMode);
    }

    public void setSelectorMode(boolean selectorMode) {
        if (!selectorMode) {
            mSelectorSet.clear();
        }
        boolean changed = mSelectorMode != selectorMode;
        mSelectorMode = selectorMode;
        notifyDataSetChanged();
        if (changed && mModeChangeListener != null) {
            mModeChangeListener.onSelectorModeChanged(selectorMode);
        }
    }

    public boolean isItemSelector(int position) {
        return mSelectorSet.contains(position);
    }

    /**
     * Ticks or unticks the row at position.
     */
    public void selectorItem(boolean selected, int position) {
        if (selected) {
            mSelectorSet.add(position);
        } else {
            mSelectorSet.remove(position);
        }
        if (mModeChangeListener != null) {
            mModeChangeListener.onSelectorItem(mSelectorSet, mSelectorMode, position);
        }
    }

    public Set<Integer> getSelectorIntegerSet() {
        return mSelectorSet;
    }

    /**
     * New rows make the old positions meaningless, so the selection is cleared.
     */
    @Override
    public void resetData(List<T> datas) {
        mSelectorSet.clear();
        super.resetData(datas);
    }

    @Override
    public int getItemViewType(int position) {
        // The mode is part of the view type, so rows of the other mode are not reused.
        return mSelectorMode ? 1 : 0;
    }

    @Override
    protected final int getItemLayoutId(int viewType) {
        return getItemLayoutIdMode(viewType == 1, viewType);
    }

    @Override
    protected final void onBindView(RBaseViewHolder holder, int position, T bean) {
        onBindViewMode(holder, position, bean, mSelectorMode);
    }
}
