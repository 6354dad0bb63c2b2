/*
 * Lists music in item_music_score rows, with single selection kept in each Music's current flag. A
 * row is orange when its music is current, or when it is row 0, no row has been clicked yet and no
 * music is current; otherwise it is black. Clicking a row clears every other flag, sets its own,
 * reports the choice to the listener and redraws the whole list.
 */
package com.hn.zan.adapter;

import android.content.Context;
import android.view.View;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.base.BaseAdapter;
import com.hn.zan.dialog.ALfChangeMusicDialog;
import com.hn.zan.record.scanmusic.Music;

import java.util.List;

public class MusicScoreAdapter extends BaseAdapter<Music> {
    private List<Music> musicList;
    private ALfChangeMusicDialog.MusicItemClickListener itemClickListener;

    /**
     * Stays -1 until the first click, which lets row 0 act as the default only before any choice.
     * Example: with three songs and none current, row 0 is orange; after row 2 is clicked,
     * defaultIndex is 2 and only row 2 is orange.
     */
    private int defaultIndex = -1;

    public MusicScoreAdapter(Context mContext, List<Music> mDatas, ALfChangeMusicDialog.MusicItemClickListener itemClickListener) {
        super(mContext, mDatas);
        this.mContext =  mContext;
        this.itemClickListener = itemClickListener;
        musicList = mDatas;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, final int position, final Music bean) {

        // 如果是已选中的或者默认选择则设置bg变色
        if (bean.isCurrent() || position == 0 && defaultIndex == -1 && !hasCurrent()) {
            holder.v(R.id.music_score_view).setBackgroundResource(R.drawable.bg_oringe_retangle);
        }
        else {
            holder.v(R.id.music_score_view).setBackgroundResource(R.drawable.bg_black_retangle);
        }
        holder.tv(R.id.music_score_name).setText(bean.getFileName());

        holder.v(R.id.music_score_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultIndex = position;
                for (int i = 0; i < musicList.size(); i++) {
                    if (i == position) {
                        musicList.get(i).setCurrent(true);
                    } else {
                        musicList.get(i).setCurrent(false);
                    }
                }
                itemClickListener.itemClick(position, bean);
                notifyDataSetChanged();
            }
        });
    }

    private boolean hasCurrent() {
        for (Music music : musicList) {
            if (music.isCurrent()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_music_score;
    }
}
