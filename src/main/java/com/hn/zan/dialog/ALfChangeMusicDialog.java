/*
 * Shows a dialog listing the Music entries passed in its arguments bundle and hands that list back
 * through a listener when the add-score button is tapped. onCreate reads the list from the
 * arguments. initView builds a MusicScoreAdapter with the item click listener held at that moment.
 * initViewEvent attaches that adapter and the two button handlers, so it relies on initView having
 * assigned mRecyclerView and scoreAdapter first. Both listeners therefore have to be set before
 * the view is built.
 */
package com.hn.zan.dialog;

import android.os.Bundle;
import android.view.View;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.activity.AlfAddBackgroundMusicActivity;
import com.hn.zan.adapter.MusicScoreAdapter;
import com.hn.zan.record.scanmusic.Music;

import java.util.ArrayList;

/**
 * 更换配乐、删除配乐dialog
 */

public class ALfChangeMusicDialog extends RBaseDialogFragment {
    private ArrayList<Music> musicList ;
    private MusicScoreAdapter scoreAdapter;
    RRecyclerView mRecyclerView;
    AlfChangeMusicDialogListener changeMusicDialogLister;
    MusicItemClickListener itemClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must have been set, and the value under ADDBACKMUSIC_MUSIC must be an
        // ArrayList of Music for this cast to succeed.
        musicList = (ArrayList<Music>) getArguments().getSerializable(AlfAddBackgroundMusicActivity.ADDBACKMUSIC_MUSIC);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mRecyclerView = (RRecyclerView) mViewHolder.v(R.id.recycler_view);
        // Java passes the current reference, so a listener set through setMusicItemClickListener
        // after this line never reaches the adapter.
        scoreAdapter = new MusicScoreAdapter(getContext(),musicList,itemClickListener);
    }

    @Override
    protected void initViewEvent() {

        mRecyclerView.setAdapter(scoreAdapter);

        mViewHolder.v(R.id.tv_add_music_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changeMusicDialogLister!=null){
                    // The listener gets the same list object that was read from the arguments. The
                    // dialog closes whether or not a listener is set.
                    changeMusicDialogLister.updateMusicList(musicList);
                }
                dismiss();
            }
        });

        mViewHolder.v(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_change_music;
    }

    /**
     * 配乐更改接口
     */
    public interface AlfChangeMusicDialogListener{
        void changeMusic();
        void removeMusic();
        /**
         * Called with the current list when the add-score button is tapped.
         */
        void updateMusicList(ArrayList<Music> musicList);
    }
    public void setChangeMusicDialogListener(AlfChangeMusicDialogListener listener){
        changeMusicDialogLister = listener;
    }


    public interface  MusicItemClickListener{
        void itemClick(int position, Music music);
    }
    public void setMusicItemClickListener(MusicItemClickListener listener){
        itemClickListener = listener;
    }
}
