/*
 * Shows a dialog listing album entries and forwards each choice to an AlbumAdapter listener.
 * showChooseAlbumDialog stores the listener and the list on a new instance before showing it, and
 * initView builds the adapter from those fields. resetData and appendData later push data into
 * that adapter, and they do nothing until initView has created it.
 */
package com.hn.zan.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.zan.R;
import com.hn.zan.adapter.AlbumAdapter;
import com.hn.zan.bean.bean.RadioSetBeanNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择专辑Dialog
 */

public class ALfChooseAlbumDialog extends RBaseDialogFragment {


    /**
     * title is used only as the fragment tag for show. The dialog is returned so callers can later
     * feed it resetData or appendData.
     */
    public static ALfChooseAlbumDialog showChooseAlbumDialog(String title, FragmentManager fragmentManager,
                                                             AlbumAdapter.OnAlbumChoosedListener onAlbumChoosedListener,
                                                             List<RadioSetBeanNew> radioAlbumBeanList) {
        ALfChooseAlbumDialog dialog = new ALfChooseAlbumDialog();
        dialog.setOnAlbumChoosedListener(onAlbumChoosedListener);
        dialog.setRadioAlbumBeanList(radioAlbumBeanList);
        dialog.show(fragmentManager, title);
        return dialog;
    }

    private String title = "专辑选择";
    AlbumAdapter.OnAlbumChoosedListener onAlbumChoosedListener;
    private List<RadioSetBeanNew> radioAlbumBeanList;
    private AlbumAdapter albumAdapter;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The adapter captures the listener held at this point, so calling
        // setOnAlbumChoosedListener after initView does not reach it.
        mViewHolder
                .reV(R.id.dialog_choosealbum_rv)
                .setAdapter(albumAdapter = new AlbumAdapter(mBaseActivity, onAlbumChoosedListener));
        // A null list leaves the adapter with no data.
        if (radioAlbumBeanList != null) {
            albumAdapter.resetData(radioAlbumBeanList);
        }


    }


    public void setOnAlbumChoosedListener(AlbumAdapter.OnAlbumChoosedListener onAlbumChoosedListener) {
        this.onAlbumChoosedListener = onAlbumChoosedListener;
    }

    public AlbumAdapter.OnAlbumChoosedListener getOnAlbumChoosedListener() {
        return onAlbumChoosedListener;
    }

    public List<RadioSetBeanNew> getRadioAlbumBeanList() {
        return radioAlbumBeanList;
    }

    public void setRadioAlbumBeanList(List<RadioSetBeanNew> radioAlbumBeanList) {
        this.radioAlbumBeanList = radioAlbumBeanList;
    }

    /**
     * Works on the caller's list in place. A null list becomes a new empty one, and an empty list
     * gets one new RadioSetBeanNew. If the first entry then has a non-empty id, a new
     * RadioSetBeanNew is inserted before it. For example, a single entry with id "7" becomes [new
     * entry, that entry].
     */
    public void resetData(List<RadioSetBeanNew> radioAlbumBean) {

        if (radioAlbumBean == null) radioAlbumBean = new ArrayList<>();
        if (radioAlbumBean.size() == 0) {
            radioAlbumBean.add(new RadioSetBeanNew());
        }
        if (!TextUtils.isEmpty(radioAlbumBean.get(0).getId())) {
            radioAlbumBean.add(0, new RadioSetBeanNew());
        }
        // Before initView the adapter is null and the normalised list is dropped, not stored.
        if (albumAdapter != null) {
            albumAdapter.resetData(radioAlbumBean);
        }

    }

    public void appendData(List<RadioSetBeanNew> radioAlbumBean) {

        // Appends as given, without the leading-entry normalisation that resetData applies.
        if (albumAdapter != null) {
            albumAdapter.appendData(radioAlbumBean);
        }

    }


    @Override
    protected int getContentView() {
        return R.layout.dialog_choosealbum;
    }
}
