package com.hn.zan.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a caller-owned list: every row is inflated from one layout and filled by
 * setContent. The list is kept by reference, so callers change it and call notifyDataSetChanged.
 */
public abstract class HnBaseAdapter<T> extends BaseAdapter {

    protected final int mLayoutId;
    protected final List<T> mDatas;
    protected final Context mContext;
    private final LayoutInflater mInflater;

    public HnBaseAdapter(int resId, List<T> list, Context context) {
        mLayoutId = resId;
        mDatas = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract void setContent(HnViewHolder vh, T item);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas == null || position < 0 || position >= mDatas.size() ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HnViewHolder holder = HnViewHolder.getViewHolder(convertView, mLayoutId, mInflater, parent);
        setContent(holder, getItem(position));
        return holder.getConvertView();
    }
}
