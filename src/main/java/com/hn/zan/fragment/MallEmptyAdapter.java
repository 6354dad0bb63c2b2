/*
 * Base for list adapters that can show one placeholder row in place of their items. While the
 * empty flag is set, it reports one item with the fixed shop placeholder layout and sends binding
 * to onBindViewWithEmpty; otherwise it defers to the base adapter and to the subclass hooks for
 * layouts and binding.
 */
package com.hn.zan.fragment;

import android.content.Context;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;

import java.util.List;

public abstract class MallEmptyAdapter<T> extends RBaseAdapter<T> {

    /**
     * Cleared when a non-empty list is reset or appended; set through setEmpty.
     */
    boolean isEmpty = false;

    public MallEmptyAdapter(Context mContext) {
        super(mContext);
    }

    public MallEmptyAdapter(Context mContext, List<T> mList) {
        super(mContext, mList);
    }

    @Override
    public final int getItemViewType(int i) {
        if(isEmpty){
            // view type reserved for the single "empty" placeholder item
            return -1000;
        }
        return getItemViewTypeSub(i);
    }

    @Override
    protected final int getItemLayoutId(int i) {
        if(isEmpty){
            return R.layout.item_shop_not_layout;
        }
        return getItemLayoutIdWithNotEmpty(i);
    }


    protected int getItemCountSub() {
        return super.getItemCount();
    }

    protected int getItemViewTypeSub(int i) {
        return super.getItemViewType(i);
    }

    public void setEmpty(boolean empty) {
         boolean isNotEmptyOld = isEmpty;
        isEmpty = empty;
        // Notifies only when the flag turns from false to true; a call that clears the flag does
        // not trigger a refresh by itself.
        if(isNotEmptyOld != empty && empty){
            notifyDataSetChanged();
        }
    }

    @Override
    public void resetData(List<T> mList) {
        // A null or empty list leaves the flag as it was; resetting with three items while empty
        // clears the flag, so the count comes from the base adapter instead of being 1.
        if(mList != null && mList.size() >0){
            isEmpty = false;
        }
        super.resetData(mList);
    }

    @Override
    public void appendData(List<T> mList) {
        if(mList != null && mList.size() >0){
            isEmpty = false;
        }
        super.appendData(mList);
    }

    @Override
    public final int getItemCount() {
        if(isEmpty){
            return 1;
        }
        return super.getItemCount();
    }

    @Override
    protected final void onBindView(RBaseViewHolder viewHolder, int position, T bean) {
        if(isEmpty){
            onBindViewWithEmpty(viewHolder,position,bean);
        }else{
            onBindViewWithNotEmpty(viewHolder,position,bean);
        }
    }

    protected abstract int getItemLayoutIdWithNotEmpty(int viewType) ;
    protected abstract void onBindViewWithEmpty(RBaseViewHolder viewHolder, int position, T bean) ;
    protected abstract void onBindViewWithNotEmpty(RBaseViewHolder viewHolder, int position, T bean) ;

}
