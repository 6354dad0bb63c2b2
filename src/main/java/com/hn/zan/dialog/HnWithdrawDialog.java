/*
 * Lets the user pick a withdrawal method. cash_type decides which of the zhifubao, weixin and bank
 * rows are shown, and tapping a row checks its radio button. The ok button maps the checked button
 * to a code for IWithdrawListener and then dismisses. The visibility code and the reported code
 * use different numbers. withdraw shows a new instance at once and returns it, so listeners are
 * chained onto the returned dialog. Dismissal by any route is forwarded to the optional
 * OnDismissListener.
 */
package com.hn.zan.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.zan.R;

/**
 * 提现弹框
 */
public class HnWithdrawDialog extends RBaseDialogFragment {
    /**
     * Visibility code read in initView: 0 shows only zhifubao, 1 hides bank, 2 hides weixin, and 4
     * shows only weixin, pre-checked. 3 or any other value matches no case and shows all three.
     */
    private int cash_type = 3;
    DialogInterface.OnDismissListener mOnDismissListener;
    IWithdrawListener mWithdrawLister;

    public int getCash_type() {
        return cash_type;
    }

    public HnWithdrawDialog setCash_type(int cash_type) {
        this.cash_type = cash_type;
        return this;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        final RadioButton zfb = (RadioButton) mViewHolder.v(R.id.zhifubao_button);
        final RadioButton wx = (RadioButton) mViewHolder.v(R.id.weixin_button);
        final RadioButton bank = (RadioButton) mViewHolder.v(R.id.bank_button);


        // Example: with setCash_type(2) the weixin button and row are hidden, leaving zhifubao and
        // bank to pick from.
        switch (getCash_type()) {
            case 0:
                wx.setVisibility(View.GONE);
                mViewHolder.v(R.id.weixin_layout).setVisibility(View.GONE);

                bank.setVisibility(View.GONE);
                mViewHolder.v(R.id.bank_layout).setVisibility(View.GONE);
                break;
            case 1:
                bank.setVisibility(View.GONE);
                mViewHolder.v(R.id.bank_layout).setVisibility(View.GONE);
                break;
            case 2:
                mViewHolder.v(R.id.weixin_button).setVisibility(View.GONE);
                mViewHolder.v(R.id.weixin_layout).setVisibility(View.GONE);
                break;
            case 4:
                wx.setChecked(true);
                zfb.setVisibility(View.GONE);
                mViewHolder.v(R.id.zhifubao_layout).setVisibility(View.GONE);
                bank.setVisibility(View.GONE);
                mViewHolder.v(R.id.bank_layout).setVisibility(View.GONE);
                break;
        }


        mViewHolder.v(R.id.weixin_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                wx.setChecked(true);
            }
        });
        mViewHolder.v(R.id.zhifubao_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                zfb.setChecked(true);
            }
        });
        mViewHolder.v(R.id.bank_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                bank.setChecked(true);
            }
        });
        mViewHolder.v(R.id.ok_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mWithdrawLister != null) {
                    // 0: Alipay, 2: WeChat, 1: bank card
                    int cash_type = 0;
                    // Buttons are tested in the order zhifubao, weixin, bank, so the first checked
                    // one wins; with none checked the code stays 0, the same as zhifubao.
                    if (zfb.isChecked()) {
                        cash_type = 0;
                    } else if (wx.isChecked()) {
                        cash_type = 2;
                    } else if (bank.isChecked()) {
                        cash_type = 1;
                    }
                    mWithdrawLister.onWithDraw(cash_type);
                }
                // Runs whether or not a listener is set, so ok always closes the dialog.
                dismiss();
            }
        });
    }

    /**
     * Shows a new dialog with the default cash_type of 3 and returns it so the caller can attach
     * listeners.
     */
    public static HnWithdrawDialog withdraw(FragmentManager manager, String tag) {
        HnWithdrawDialog dialog = new HnWithdrawDialog();
        dialog.show(manager, tag);
        return dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public HnWithdrawDialog setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public HnWithdrawDialog setWithdrawListener(final IWithdrawListener withdrawListener) {
        mWithdrawLister = withdrawListener;
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_withdraw_layout;
    }

    @Override
    protected int getGravity() {
        // The window is centered and only as wide as its content.
        return Gravity.CENTER;
    }

    @Override
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface IWithdrawListener {
        void onWithDraw(int cash_type);
    }
}
