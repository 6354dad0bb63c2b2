/*
 * Shows the dialog_change_music layout and wires only the cancel button, which dismisses the
 * dialog. setChangeMusicDialogListener keeps the given listener in a field.
 */
package com.hn.zan.dialog;

import android.view.View;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.zan.R;

/**
 * 更换配乐、删除配乐dialog
 */

public class ALfChangeMusicDialog2 extends RBaseDialogFragment {
    AlfChangeMusicDialogListener changeMusicDialogLister;


    @Override
    protected void initViewEvent() {
        mViewHolder.v(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing is the only action this class attaches to a view.
                dismiss();
            }
        });


    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_change_music;
    }



    /**
     * 更换配乐、删除配乐dialog接口
     */
    public interface AlfChangeMusicDialogListener{
        void changeMusic();
        void removeMusic();

    }
    public void setChangeMusicDialogListener(AlfChangeMusicDialogListener listener){
        changeMusicDialogLister = listener;
    }



}
