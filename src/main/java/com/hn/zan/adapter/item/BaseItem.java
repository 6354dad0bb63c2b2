/*
 * Base for list row binders. A subclass is built with a Context, then bindView fills one row from
 * a bean of type T and returns the item itself, so calls can be chained. initItemData records the
 * last holder, view type, position and bean for subclass use.
 */
package com.hn.zan.adapter.item;

import android.content.Context;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.bean.bean.RadioBean;

/**
 * 子条目的基类，参数为数据的类型，含子条目的逻辑
 */

public abstract class BaseItem<T> {

    RBaseViewHolder holder;

    int viewType;

    int position;

    T bean;

    Context context;

    protected void initItemData(RBaseViewHolder holder, int viewType, int position,
                                T bean) {
        this.holder = holder;
        this.viewType = viewType;
        this.position = position;
        this.bean = bean;
    }

    protected BaseItem(Context context) {
        this.context = context;
    }

    public abstract BaseItem bindView(RBaseViewHolder holder, int viewType, int position,
                                      T bean);

    public OnItemClickedLisenter<RadioBean> onItemClickedLisenter;
    public interface OnItemClickedLisenter<T> {
        void onItemClicked(int position, T t, RBaseViewHolder holder);
    }

    /**
     * Takes a raw listener type and returns this, so it can be chained right after build(...).
     */
    public BaseItem setOnItemClickedLisenter(OnItemClickedLisenter onItemClickedLisenter) {
        this.onItemClickedLisenter = onItemClickedLisenter;
        return this;
    }
}
