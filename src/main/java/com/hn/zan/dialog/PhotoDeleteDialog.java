/*
 * Shows a two-item delete confirmation: delete forwards to OnDeleteClickedListener and cancel
 * dismisses.
 */
package com.hn.zan.dialog;

import android.view.View;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.zan.R;

public class PhotoDeleteDialog extends RBaseDialogFragment implements View.OnClickListener {
    private OnDeleteClickedListener onDeleteClickedListener;

    @Override
    protected void initViewEvent() {
        mViewHolder.tv(R.id.tv_delete).setOnClickListener(this);
        mViewHolder.tv(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_photo_delete;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Delete does not dismiss, so the listener must close the dialog if needed. With no
            // listener set, the tap does nothing.
            case R.id.tv_delete:
                if (onDeleteClickedListener != null) {
                    onDeleteClickedListener.onDeleteClicked();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Read on each tap, so it may be set before or after showing.
     */
    public void setOnDeleteClickedListener(OnDeleteClickedListener onDeleteClickedListener) {
        this.onDeleteClickedListener = onDeleteClickedListener;
    }

    public interface OnDeleteClickedListener {
        void onDeleteClicked();
    }
}
