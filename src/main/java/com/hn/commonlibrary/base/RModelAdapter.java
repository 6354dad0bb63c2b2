package com.hn.commonlibrary.base;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hn.commonlibrary.viewgroup.RRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter with two modes: model 1 is the normal mode; any other model is a selection mode in
 * which rows can be ticked. Rows are bound by onBindCommonView and then by onBindNormalView or
 * onBindModelView. Switching back to model 1 clears the selection.
 */
public abstract class RModelAdapter<T> extends RBaseAdapter<T> {

    private static final int MODEL_NORMAL = 1;

    public interface OnModelChangeListener {
        void onModelChange(int currentModel, int newModel);

        void onSelectorChange(List<Integer> selectorList);
    }

    private int mModel = MODEL_NORMAL;
    private final List<Integer> mSelectorList = new ArrayList<>();
    private final List<OnModelChangeListener> mListeners = new ArrayList<>();

    public RModelAdapter(Context context) {
        super(context);
    }

    public RModelAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    protected abstract void onBindCommonView(RBaseViewHolder holder, int position, T bean);

    protected abstract void onBindNormalView(RBaseViewHolder holder, int position, T bean);

    protected abstract void onBindModelView(int model, boolean isSelector, RBaseViewHolder holder, int position, T bean);

    @Override
    protected void onBindView(RBaseViewHolder holder, int position, T bean) {
        onBindCommonView(holder, position, bean);
        if (mModel == MODEL_NORMAL) {
            onBindNormalView(holder, position, bean);
        } else {
            onBindModelView(mModel, mSelectorList.contains(position), holder, position, bean);
        }
    }

    public int getModel() {
        return mModel;
    }

    public void setModel(int model) {
        int old = mModel;
        mModel = model;
        if (model == MODEL_NORMAL && !mSelectorList.isEmpty()) {
            mSelectorList.clear();
            notifySelectorChange();
        }
        if (old != model) {
            for (OnModelChangeListener l : new ArrayList<>(mListeners)) {
                l.onModelChange(old, model);
            }
        }
        notifyDataSetChanged();
    }

    public void addOnModelChangeListener(OnModelChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnModelChangeListener(OnModelChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The selected positions in ascending order (a copy).
     */
    public List<Integer> getAllSelectorList() {
        List<Integer> list = new ArrayList<>(mSelectorList);
        Collections.sort(list);
        return list;
    }

    /**
     * Toggles the selection of position and shows it on the row's check box.
     */
    public void setSelectorPosition(int position, CheckBox checkBox) {
        boolean selected;
        if (mSelectorList.contains(position)) {
            mSelectorList.remove(Integer.valueOf(position));
            selected = false;
        } else {
            mSelectorList.add(position);
            selected = true;
        }
        if (checkBox != null) {
            checkBox.setChecked(selected);
        }
        notifySelectorChange();
    }

    /**
     * Selects every row, or clears the selection when every row is already selected, and updates
     * the check boxes (id checkBoxId) of the rows on screen.
     */
    public void setSelectorAll(RRecyclerView recyclerView, int checkBoxId) {
        boolean all = mSelectorList.size() == getItemCount() && getItemCount() > 0;
        mSelectorList.clear();
        if (!all) {
            for (int i = 0; i < getItemCount(); i++) {
                mSelectorList.add(i);
            }
        }
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                View box = child.findViewById(checkBoxId);
                if (box instanceof CompoundButton) {
                    ((CompoundButton) box).setChecked(!all);
                }
            }
        }
        notifySelectorChange();
    }

    private void notifySelectorChange() {
        List<Integer> list = getAllSelectorList();
        for (OnModelChangeListener l : new ArrayList<>(mListeners)) {
            l.onSelectorChange(list);
        }
    }
}
