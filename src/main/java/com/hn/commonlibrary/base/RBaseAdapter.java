package com.hn.commonlibrary.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses give the item layout per view type (or build
 * the item view in createContentView) and bind each row in onBindView. The data list is never
 * null: a null list given to the constructor or resetData means an empty one.
 */
public abstract class RBaseAdapter<T> extends RecyclerView.Adapter<RBaseViewHolder> {

    protected Context mContext;
    protected List<T> mAllDatas;

    public RBaseAdapter(Context context) {
        this(context, null);
    }

    public RBaseAdapter(Context context, List<T> datas) {
        mContext = context;
        mAllDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * Layout resource of the rows of this view type; used when createContentView returns null.
     */
    protected abstract int getItemLayoutId(int viewType);

    /**
     * Binds one row. bean is null when position lies beyond the data (a placeholder row).
     */
    protected abstract void onBindView(RBaseViewHolder holder, int position, T bean);

    /**
     * Builds the row view in code; null (the default) inflates getItemLayoutId(viewType).
     */
    protected View createContentView(ViewGroup parent, int viewType) {
        return null;
    }

    @NonNull
    @Override
    public RBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = createContentView(parent, viewType);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        }
        return new RBaseViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RBaseViewHolder holder, int position) {
        T bean = position >= 0 && position < mAllDatas.size() ? mAllDatas.get(position) : null;
        onBindView(holder, position, bean);
    }

    @Override
    public int getItemCount() {
        return mAllDatas.size();
    }

    public List<T> getAllDatas() {
        return mAllDatas;
    }

    /**
     * Replaces all rows. Given the adapter's own list (a screen that refilled the list the adapter was built on),
     * the rows are only redrawn.
     */
    public void resetData(List<T> datas) {
        if (datas != mAllDatas) {
            mAllDatas.clear();
            if (datas != null) {
                mAllDatas.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the current ones.
     */
    public void appendData(List<T> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        int start = mAllDatas.size();
        mAllDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    /**
     * Same as appendData.
     */
    public void addData(List<T> datas) {
        appendData(datas);
    }

    public void addLastItem(T bean) {
        mAllDatas.add(bean);
        notifyItemInserted(mAllDatas.size() - 1);
    }

    /**
     * Removes the row at position; an index outside the data does nothing.
     */
    public void deleteItem(int position) {
        if (position < 0 || position >= mAllDatas.size()) {
            return;
        }
        mAllDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mAllDatas.size() - position);
    }

    /**
     * Removes the first row equal to bean.
     */
    public void deleteItem(T bean) {
        deleteItem(mAllDatas.indexOf(bean));
    }
}
