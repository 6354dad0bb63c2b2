/*
 * A registration screen that collects a phone number, an SMS code, a password and an optional
 * invite code, then registers the account with the server. Tapping the verify view checks the
 * phone format, starts the countdown on the verify button and asks the server to send a code.
 * Tapping register checks the inputs in a fixed order and may ask the user to confirm skipping the
 * invite code. It then posts the credentials with the password MD5-hashed. On success it stores
 * the phone and password locally and finishes with RESULT_OK for the activity that launched it.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hn.commonlibrary.util.MD5;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.L;
import com.hn.library.view.HnEditText;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.config.HnAppManager;
import com.hn.zan.control.UserControl;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.widget.HnSendVerifyCodeButton;
import com.hn.zan.widget.VerifyButton;
import com.orhanobut.hawk.Hawk;

/**
 * Field references are filled in by HnRegisterActivity_ViewBinding, and clicks reach onClick,
 * onVerifyClick, onPrivacyView and onProtocolView through the listeners it attaches.
 */
public class HnRegisterActivity extends BaseActivity implements HnSendVerifyCodeButton.OnVerifyClickListener {

    @BindView(R.id.iv_back_img)
    ImageView mIvBackImg;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_reg_phone)
    HnEditText mEtRegPhone;
    @BindView(R.id.et_verify_code)
    HnEditText mEtVerifyCode;
    @BindView(R.id.bt_send_verify)
    HnSendVerifyCodeButton mBtSendVerify;
    @BindView(R.id.et_reg_pw)
    HnEditText mEtRegPw;
    @BindView(R.id.bt_register)
    TextView mBtRegister;
    @BindView(R.id.verify_view)
    VerifyButton mVerifyButton;
    @BindView(R.id.request_code_view)
    TextView mRequestCodeView;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    /**
     * Created on the first register attempt with an empty invite code and reused after that, so
     * its title and content are set only once.
     */
    private HnCommonDialogFragment mCommonDialogFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void getInitData() {


    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

    }

    /**
     * Started for a result with request code 111. The caller receives RESULT_OK only after a
     * successful registration, because toRegist sets it just before finishing.
     */
    public static void launcher(Activity activity) {
        Intent intent = new Intent(activity, HnRegisterActivity.class);
        activity.startActivityForResult(intent, 111);
    }


    @OnClick(R.id.privacy_view)
    public void onPrivacyView() {
        HnWebActivity.launcher(this, "隐私政策", Http.PRIVACY_URL);
    }

    //用户协议点击事件
    @OnClick(R.id.protocol_view)
    public void onProtocolView() {
        HnWebActivity.launcher(this, "用户协议", Http.PROTOCOL_URL);
    }

    /**
     * One handler serves three views; the binding passes the clicked view, so the case is chosen
     * by view id.
     */
    @OnClick({R.id.iv_back_img, R.id.bt_send_verify, R.id.bt_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_img:
                HnAppManager.getInstance().finishActivity(HnRegisterActivity.class);
                break;
            case R.id.bt_send_verify:
                onVerify();
                break;
            case R.id.bt_register:
                onRegister();
                break;
        }
    }

    @Override
    public void onVerify() {


    }

    /**
     * The code field is cleared before validation and again after the countdown starts, so a code
     * from an earlier request is never left in the field.
     */
    @OnClick(R.id.verify_view)
    public void onVerifyClick() {
        //短信验证
        mEtVerifyCode.setText("");
        String phone = mEtRegPhone.getText().toString();

        // The phone must be exactly 11 digits starting with 1, for example "1" followed by ten
        // digits. A 10-digit or 12-digit input fails, the phone field bounces and no request is
        // sent.
        if (TextUtils.isEmpty(phone) || !phone.matches("^1[0-9]\\d{9}$")) {
            YoYo.with(Techniques.Bounce).duration(300)
                    .playOn(mEtRegPhone);
            return;
        }
        // The countdown starts before the network call returns, so repeated taps are blocked while
        // the request is in flight. hnErr stops the countdown so the user can request again at
        // once.
        mVerifyButton.run();//运行
        mEtVerifyCode.setText("");

        Http.sendSms(phone, "register", new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                T.show(HnRegisterActivity.this, "验证码已发送,请注意查收!");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                L.i(msg);
                T.show(HnRegisterActivity.this, msg);
                mVerifyButton.endCountDown();
            }
        });
    }

    private final void register() {

    }

    /**
     * Checks run in this order, and the first failure bounces its field and returns: agreement
     * checkbox, then phone, then password, then a non-empty code. A missing invite code does not
     * block registration; it only asks the user to confirm first.
     */
    private void onRegister() {
        if (!mCheckBox.isChecked()) {
            YoYo.with(Techniques.Bounce).duration(300)
                    .playOn(mCheckBox);
            T.show(this, "请同意用户协议");
            return;
        }
        //注册
        final String phomeStr = mEtRegPhone.getText().toString().trim();

        final String regCodeStr = mEtVerifyCode.getText().toString().trim();

        final String regPasswordStr = mEtRegPw.getText().toString().trim();


        // Http.isPhone and Http.isPassword decide validity here; only the on-screen messages
        // suggest what they require.
        if (!Http.isPhone(phomeStr)) {
            YoYo.with(Techniques.Bounce).duration(300)
                    .playOn(mEtRegPhone);
            mEtRegPhone.requestFocus();
            return;
        }
        if (!Http.isPassword(regPasswordStr)) {
            YoYo.with(Techniques.Bounce).duration(300)
                    .playOn(mEtRegPw);
            mEtRegPw.requestFocus();
            T.show(this, "密码至少6位");
            return;
        }

        if (TextUtils.isEmpty(regCodeStr)) {
            YoYo.with(Techniques.Bounce).duration(300)
                    .playOn(mEtVerifyCode);

            mEtVerifyCode.requestFocus();
            return;
        }
        // The invite code view is read again inside toRegist, so an empty value is sent as an
        // empty invitecode if the user confirms.
        if (TextUtils.isEmpty(mRequestCodeView.getText().toString())) {
            if (mCommonDialogFragment == null) {
                mCommonDialogFragment = new HnCommonDialogFragment();
                mCommonDialogFragment.setTitle("确认跳过吗？").setContent("您还没有填写邀请码，跳过后会错过很多精彩");
            }
            // The OK listener is replaced on every attempt so that it captures the phone, code and
            // password from this attempt, not from an earlier one.
            mCommonDialogFragment.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toRegist(phomeStr, regCodeStr, regPasswordStr);

                }
            });
            mCommonDialogFragment.show(getSupportFragmentManager(), "dialog");

            return;
        }

        toRegist(phomeStr, regCodeStr, regPasswordStr);

    }

    /**
     * Shows the loading dialog and sends the register request. Both callbacks hide the dialog, so
     * it is closed on success and on error.
     */
    private void toRegist(final String phomeStr, String regCodeStr, final String regPasswordStr) {
        showLoadDialog();
        // Only the hash goes over the network as authsecret. The plain password is kept only for
        // the local save on success.
        final String md5Password = MD5.toMD5(regPasswordStr);

        // P.build takes "key:value" strings; the phone is sent as authtoken and the type is fixed
        // to phone.
        Http.get(Http.METHOD_REGISTER, P.build("authtoken:" + phomeStr,
                "authsecret:" + md5Password,
                "authtype:phone",
                "authcode:" + regCodeStr,//验证码
                "invitecode:" + mRequestCodeView.getText().toString()), new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                hideLoadDialog();
                HnLogUtils.d("--123hnSuccess---" + response);
                //注册成功
                T.show(HnRegisterActivity.this, "注册成功");
                L.i("注册成功");
                //将用户的手机号以及密码保持到本地
                //将用户名保存到偏好设置里面
                UserControl.savePhone(phomeStr);
                //保存密码
                Hawk.put("user_pw", regPasswordStr);

                // setResult must come before finish so the launcher's onActivityResult sees
                // RESULT_OK.
                HnRegisterActivity.this.setResult(RESULT_OK);
                HnRegisterActivity.this.finish();

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Errors only show the server message; the screen stays open with the input
                // intact, so the user can retry.
                hideLoadDialog();
                HnToast.showToastShort(msg);

            }
        });
    }
}
