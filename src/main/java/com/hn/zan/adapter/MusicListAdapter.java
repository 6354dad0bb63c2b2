/*
 * Shows scanned Music entries in item_music rows, building a MusicItem for each row and passing it
 * the add listener stored by setOnAddClickedListener, which is null if that setter was never
 * called.
 */
package com.hn.zan.adapter;

import android.content.Context;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.adapter.item.MusicItem;
import com.hn.zan.record.scanmusic.Music;

public class MusicListAdapter extends RBaseAdapter<Music> {

    MusicItem.OnAddClickedListener onAddClickedListener;

    public MusicListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int position, Music bean) {
        MusicItem item = MusicItem.build(mContext).bindView(holder, holder.getViewType(), position, bean);
        // The listener is read at bind time, so a listener set later reaches only rows bound
        // afterwards.
        item.setOnAddClickedListener(onAddClickedListener == null ? null : onAddClickedListener);
    }

    public void setOnAddClickedListener(MusicItem.OnAddClickedListener onAddClickedListener) {
        this.onAddClickedListener = onAddClickedListener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_music;
    }
}
