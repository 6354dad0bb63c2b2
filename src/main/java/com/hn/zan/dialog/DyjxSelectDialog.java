/*
 * Offers three choices in a dialog: save image, share and cancel. Save and share pass the click to
 * the listener set through setOnDyjxSelectClickedListener and do not close the dialog; cancel only
 * dismisses it. The click handlers are attached in initViewEvent, and the listener must be set
 * before save or share is tapped.
 */
package com.hn.zan.dialog;

import android.view.View;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.zan.R;

/**
 * 保存图片 / 分享 选择Dialog
 */
public class DyjxSelectDialog extends RBaseDialogFragment implements View.OnClickListener{

    /**
     * Set only through the setter; it is not restored from the arguments.
     */
    private OnDyjxSelectClickedListener onDyjxSelectClickedListener;



    @Override
    protected void initViewEvent() {
        mViewHolder.tv(R.id.tv_save_img).setOnClickListener(this);
        mViewHolder.tv(R.id.tv_share).setOnClickListener(this);
        mViewHolder.tv(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_img:
                onDyjxSelectClickedListener.onSaveClicked();
                break;
            case R.id.tv_share:
                onDyjxSelectClickedListener.onShareClicked();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnDyjxSelectClickedListener{
        void onSaveClicked();
        void onShareClicked();
    }

    public void setOnDyjxSelectClickedListener(OnDyjxSelectClickedListener onDyjxSelectClickedListener) {
        this.onDyjxSelectClickedListener = onDyjxSelectClickedListener;
    }


    @Override
    protected int getContentView() {
        return R.layout.dialog_dyjx_select;
    }
}
