/*
 * Centered dialog for choosing between two payment options for an order. pay builds the dialog,
 * stores the order number in the arguments and shows it. initView restores the previous choice
 * from Hawk key "key_last_pay". When OK is clicked it reports whether zhifubao is checked to the
 * IPayListener, saves that choice back under the same key and dismisses. The listeners are set
 * through chainable setters on the returned instance, and onDismiss forwards to the optional
 * dismiss listener.
 */
package com.hn.zan.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.zan.R;
import com.orhanobut.hawk.Hawk;

public class HnPayDialog extends RBaseDialogFragment {
    /**
     * Argument key for the order number; pay also uses the order number itself as the fragment
     * tag.
     */
    public static final String KEY_SN = "key_sn";
    private String mOrderSn;

    /**
     * The pay listener is read only when OK is clicked, so one set on the returned dialog after
     * show still takes effect.
     */
    public static HnPayDialog pay(FragmentManager fragmentManager, String orderSn) {
        HnPayDialog payDialog = new HnPayDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SN, orderSn);
        payDialog.setArguments(bundle);
        payDialog.show(fragmentManager, orderSn);
        return payDialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        final RadioButton zhifubao = (RadioButton) mViewHolder.v(R.id.zhifubao_button);
        final RadioButton weixin = (RadioButton) mViewHolder.v(R.id.weixin_button);

        // Stored true, or nothing stored yet (the default is true), preselects zhifubao; false
        // preselects weixin.
        if (Hawk.get("key_last_pay", true)) {
            zhifubao.setChecked(true);
            weixin.setChecked(false);
        } else {
            zhifubao.setChecked(false);
            weixin.setChecked(true);
        }

        // Tapping a row checks its radio button; their RadioGroup unchecks the other one.
        mViewHolder.v(R.id.weixin_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixin.setChecked(true);
            }
        });

        mViewHolder.v(R.id.zhifubao_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubao.setChecked(true);
            }
        });

        mViewHolder.v(R.id.ok_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the choice is still saved and the dialog still closes.
                if (mPayListener != null) {
                    mPayListener.onPay(zhifubao.isChecked());
                }
                // Saved so the next dialog opens with the same option checked.
                Hawk.put("key_last_pay", zhifubao.isChecked());
                dismiss();
            }
        });
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Reads the order number that pay put into the arguments.
        mOrderSn = arguments.getString(KEY_SN);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pay_layout;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWindowWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after the base class has handled the dismissal; null means no one is notified.
        if (null != mOnDismissListener) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    DialogInterface.OnDismissListener mOnDismissListener;

    public HnPayDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    IPayListener mPayListener;

    public HnPayDialog setPayListener(IPayListener payListener) {
        mPayListener = payListener;
        return this;
    }

    public interface IPayListener {
        /**
         * isAlipay is true exactly when the zhifubao button was checked at the OK click.
         */
        void onPay(boolean isAlipay);
    }
}
