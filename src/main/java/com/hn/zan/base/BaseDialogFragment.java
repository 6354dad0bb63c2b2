/*
 * Base dialog fragment that keeps the host activity from onCreate and reuses one HnDialog for both
 * dialog helpers. Each helper does nothing while the activity is missing or finishing, or isShow
 * is false. The first call builds the dialog through HnUtil. Later calls dismiss it if it is
 * showing, replace its title and description, add the listener and show it again.
 */
package com.hn.zan.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hn.library.utils.HnUtil;
import com.hn.library.view.HnDialog;

/**
 * 基类Dialog Fragment<br/>
 */

public class BaseDialogFragment extends AppCompatDialogFragment {

    private FragmentActivity mActivity;

    //Dialog
    private HnDialog dialog;

    /**
     * 是否显示Dialog，false不显示
     */
    private boolean isShow = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here, so a dialog helper called before onCreate finds null and returns without
        // showing anything.
        mActivity = this.getActivity();
    }

    /**
     * 提示框
     */
    protected void dialog(String key, String value, View.OnClickListener listener) {
        if (mActivity == null || mActivity.isFinishing())
            return;
        if (!isShow)
            return;
        if (dialog == null) {
            dialog = HnUtil.dialog(mActivity, key, value, listener);
        } else {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog.setTitle(key);
            dialog.setDescription(value);
            dialog.addListener(listener);
        }
        dialog.show();
    }

    /**
     * 提示框
     */
    protected void dialog(String ok, String cancel, int okColor, int cancelColor, String key, String value, View.OnClickListener listener) {
        // Same guards as the two-text overload. A call rejected here creates and updates nothing.
        if (mActivity == null || mActivity.isFinishing())
            return;
        if (!isShow)
            return;
        if (dialog == null) {
            // Button labels and colors are applied only when the dialog is first built. Later
            // calls change just the title, description and listener.
            dialog = HnUtil.dialog(mActivity, ok, cancel, okColor, cancelColor, key, value, listener);
        } else {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog.setTitle(key);
            dialog.setDescription(value);
            dialog.addListener(listener);
        }
        dialog.show();
    }

}
