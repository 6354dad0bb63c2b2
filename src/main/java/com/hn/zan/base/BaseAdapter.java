/*
 * Recycler adapter base over RBaseAdapter's mAllDatas list, adding lookup by position and a clear
 * that notifies the removal of every item.
 */
package com.hn.zan.base;

import android.content.Context;

import com.hn.commonlibrary.base.RBaseAdapter;

import java.util.List;

public abstract class BaseAdapter<T> extends RBaseAdapter<T> {

    public BaseAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
    }

    public T getData(int positon) {
        return mAllDatas.get(positon);
    }


    public void cleanData(){
        // The removal range is read from the list size, so it must be notified before clear()
        // empties the list.
        notifyItemRangeRemoved(0, mAllDatas.size());
        mAllDatas.clear();
    }
}
