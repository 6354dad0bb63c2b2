/*
 * Takes an invite code from the user and binds it to the account with the "3/bindInviteCode"
 * request. On success, the returned promote id is copied into the shared UserControl.mUserBean; on
 * error, a BindInviteEvent with the server message is posted on the bus. The screen closes in both
 * cases.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.view.HnEditText;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.model.UserInfoModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.BindInviteEvent;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.HnHttpUtils;

public class BindInviteActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageButton mIvBack;
    @BindView(R.id.title_view)
    TextView mTitleView;
    @BindView(R.id.title_bar_layout)
    RelativeLayout mTitleBarLayout;
    @BindView(R.id.et_invite_num)
    HnEditText mEtInviteNum;
    @BindView(R.id.tv_ensure)
    TextView mTvEnsure;

    public static void launcher(Activity activity) {
        Intent intent = new Intent(activity, BindInviteActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_invite;
    }

    /**
     * The back button only finishes, without sending anything.
     */
    @OnClick({R.id.iv_back})
    public void onInvite() {
        finish();
    }

    @Override
    public void getInitData() {
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_ensure})
    public void onEnuser() {
        // Surrounding spaces are trimmed, so an input of only spaces counts as empty, shows the
        // toast and sends no request.
        String inviteCode = mEtInviteNum.getText().toString().trim();
        if (TextUtils.isEmpty(inviteCode)) {
            T.show(this, "请输入邀请证码");
            return;
        }

        RequestParam params = RequestParam.builder(this);
        params.put("invite_code", inviteCode);

        HnHttpUtils.getRequest(this, "3/bindInviteCode", params, "bindInvite", new HnResponseHandler<UserInfoModel>(UserInfoModel.class) {
            @Override
            public void hnErr(int errCode, String errMsg) {
                // Only the error path posts an event; success updates the user bean silently.
                Bus.post(new BindInviteEvent(false, errMsg));
                finish();
            }

            @Override
            public void hnSuccess(String json) {
                // Reads the user bean from the response's d field and keeps only the promote id.
                UserInfoModel.UserInfoBean user = model.d;
                UserControl.mUserBean.setPromote_id(user.getPromote_id());

                finish();
            }
        });
    }
}
