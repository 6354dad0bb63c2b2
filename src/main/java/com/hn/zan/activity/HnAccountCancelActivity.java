/*
 * Lets the user close their account. A tap on the cancel button shows a progress dialog and calls
 * UserControl.cancelAccount. On success it shows a toast and goes to the login screen; on failure
 * it shows the server message. A second link opens the privacy policy page in HnWebActivity.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;

/**
 * Describe:注销账户页面
 */
public class HnAccountCancelActivity extends HnBaseActivity {
    @BindView(R.id.bt_cancel_account)
    TextView mCancelAccount;

    public static void launcher(Activity activity) {
        Intent intent = new Intent(activity, HnAccountCancelActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitleString("");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_account_canel;
    }

    @OnClick({R.id.bt_cancel_account})
    public void onClick(View v) {
        // The dialog is hidden in both hnSuccess and hnErr, so each finished request clears it.
        Dialog.show(this);
        UserControl.cancelAccount(new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                Dialog.hide();
                T.show(HnAccountCancelActivity.this, "注销成功!");
                HnLoginActivity.login(HnAccountCancelActivity.this);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Dialog.hide();
                // The server's message is appended to the failure text so the user sees the
                // reason.
                T.show(HnAccountCancelActivity.this, "账户注销失败:" + msg);
            }
        });
    }

    @OnClick({R.id.cancel_account_privacy})
    public void onPrivacyClick(View view) {
        HnWebActivity.launcher(this, "账户注册协议", Http.PRIVACY_POLICY);
    }
}
