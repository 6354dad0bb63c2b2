/*
 * Binds one row of a music list. It shows the file name, hides the indicator only on the first
 * row, and sends clicks on the add button and on the whole row to one OnAddClickedListener with
 * that row's Music bean.
 */
package com.hn.zan.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.record.scanmusic.Music;

public class MusicItem extends BaseItem<Music> {

    protected MusicItem(Context context) {
        super(context);
    }

    public static MusicItem build (Context context) {
        return new MusicItem(context);
    }

    private OnAddClickedListener onAddClickedListener;

    @Override
    public MusicItem bindView(RBaseViewHolder holder, int viewType, int position,
                              final Music bean) {
        // Position 0 is the only row whose indicator is gone. Every other row sets it visible
        // again, which matters when a recycled holder arrives from position 0.
        if (position == 0) {
            holder.v(R.id.indicator).setVisibility(View.GONE);
        } else {
            holder.v(R.id.indicator).setVisibility(View.VISIBLE);
        }
        ((TextView)holder.v(R.id.music_name)).setText(bean.getFileName());
        holder.v(R.id.add_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, so a listener set after
                // bindView still gets clicks; with none set, the click does nothing.
                if (onAddClickedListener != null) {
                    onAddClickedListener.onAddClicked(bean);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClickedListener != null) {
                    onAddClickedListener.onAddClicked(bean);
                }
            }
        });
        return this;
    }

    public interface OnAddClickedListener {
        void onAddClicked(Music bean);
    }

    public MusicItem setOnAddClickedListener(OnAddClickedListener onAddClickedListener) {
        this.onAddClickedListener = onAddClickedListener;
        return this;
    }
}
