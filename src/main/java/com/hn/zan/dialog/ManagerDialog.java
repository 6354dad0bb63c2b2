/*
 * Shows a bottom action menu with two modes chosen by setType. VIEW_TYPE_LOVE_PHOTO keeps the
 * upload, edit and cancel items and hides the three extra items. VIEW_TYPE_NEARBY wires all six
 * items and can relabel them from setTexts. initViewEvent reads the mode and texts once, so
 * setType and setTexts must be called before the view is built. Clicks route through onClick to
 * ManagerDialogClickedListener, except cancel, which only dismisses.
 */
package com.hn.zan.dialog;

import android.view.View;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.zan.R;

public class ManagerDialog extends RBaseDialogFragment implements View.OnClickListener {

    private ManagerDialogClickedListener managerDialogClickedListener;
    public static final String VIEW_TYPE_NEARBY = "VIEW_TYPE_NEARBY";
    public static final String VIEW_TYPE_LOVE_PHOTO = "VIEW_TYPE_LOVE_PHOTO";
    /**
     * The empty default matches neither mode, so no item gets a click listener and even cancel
     * does nothing when tapped.
     */
    private String mViewType = "";
    /**
     * Defaults to null, which keeps the layout's texts; replaced wholesale by setTexts.
     */
    String[] names = null;

    @Override
    protected void initViewEvent() {
        // A null mode would make this String switch throw, so setType must not be given null.
        switch (mViewType) {
            case VIEW_TYPE_LOVE_PHOTO:
                mViewHolder.tv(R.id.tv_upload_photos).setOnClickListener(this);
                mViewHolder.tv(R.id.tv_edit).setOnClickListener(this);
                mViewHolder.tv(R.id.tv_cancel).setOnClickListener(this);
                // This mode never reads names, so setTexts has no effect here.
                mViewHolder.tv(R.id.tv_first).setVisibility(View.GONE);
                mViewHolder.tv(R.id.tv_second).setVisibility(View.GONE);
                mViewHolder.tv(R.id.tv_three).setVisibility(View.GONE);
                break;
            case VIEW_TYPE_NEARBY:
                mViewHolder.tv(R.id.tv_upload_photos).setOnClickListener(this);
                mViewHolder.tv(R.id.tv_edit).setOnClickListener(this);
                mViewHolder.tv(R.id.tv_cancel).setOnClickListener(this);
                mViewHolder.tv(R.id.tv_first).setOnClickListener(this);
                mViewHolder.tv(R.id.tv_second).setOnClickListener(this);
                mViewHolder.tv(R.id.tv_three).setOnClickListener(this);
                if (names == null) {
                    break;
                }
                // Array positions map to items in a fixed order: 0 first, 1 second, 2 three, 3
                // upload, 4 edit, 5 cancel. Entries past index 5 are ignored, and a shorter array
                // leaves the remaining items as laid out; for example, a two-element array
                // relabels only the first two.
                for (int i = 0; i < names.length; i++) {
                    if (i == 0) {
                        mViewHolder.tv(R.id.tv_first).setText(names[i]);
                        mViewHolder.tv(R.id.tv_first).invalidate();
                    } else if (i == 1) {
                        mViewHolder.tv(R.id.tv_second).setText(names[i]);
                        mViewHolder.tv(R.id.tv_second).invalidate();
                    } else if (i == 2) {
                        mViewHolder.tv(R.id.tv_three).setText(names[i]);
                        mViewHolder.tv(R.id.tv_three).invalidate();
                    } else if (i == 3) {
                        mViewHolder.tv(R.id.tv_upload_photos).setText(names[i]);
                        mViewHolder.tv(R.id.tv_upload_photos).invalidate();
                    } else if (i == 4) {
                        mViewHolder.tv(R.id.tv_edit).setText(names[i]);
                        mViewHolder.tv(R.id.tv_edit).invalidate();
                    } else if (i == 5) {
                        mViewHolder.tv(R.id.tv_cancel).setText(names[i]);
                        mViewHolder.tv(R.id.tv_cancel).invalidate();
                    }
                }
                break;
            default:
                break;
        }

    }

    public void setType(String type) {
        mViewType = type;
    }

    /**
     * @param s 显示的内容
     */
    public void setTexts(String[] s) {
        names = s;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_manager;
    }

    @Override
    public void onClick(View v) {
        // Upload, edit and the three extra items notify the listener but leave the dialog open, so
        // the listener decides whether to dismiss. Without a listener these taps do nothing.
        switch (v.getId()) {
            case R.id.tv_upload_photos:
                if (managerDialogClickedListener != null) {
                    managerDialogClickedListener.onUpLoadPotosClicked();
                }
                break;
            case R.id.tv_edit:
                if (managerDialogClickedListener != null) {
                    managerDialogClickedListener.onEditClicked();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_first:
                if (managerDialogClickedListener != null) {
                    managerDialogClickedListener.onFirstClick();
                }
                break;
            case R.id.tv_second:
                if (managerDialogClickedListener != null) {
                    managerDialogClickedListener.onSecondClick();
                }
                break;
            case R.id.tv_three:
                if (managerDialogClickedListener != null) {
                    managerDialogClickedListener.onThreeClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Can be set after showing, since onClick reads the field on each tap.
     */
    public void setManagerDialogClickedListener(ManagerDialogClickedListener managerDialogClickedListener) {
        this.managerDialogClickedListener = managerDialogClickedListener;
    }

    public interface ManagerDialogClickedListener {
        void onUpLoadPotosClicked();

        void onEditClicked();

        void onCancelClicked();

        void onFirstClick();

        void onSecondClick();

        void onThreeClick();

    }
}
