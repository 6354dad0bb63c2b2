/*
 * Resets a forgotten password using an SMS code. launcher passes a phone number in the "key_phone"
 * extra, and getInitData puts it in the phone field with the cursor at its end. onVerifyClick
 * checks the number against a mobile-number pattern and sends a "find" SMS while VerifyButton
 * counts down. onConfirmClick validates the phone, code and new password before calling
 * UserControl.forgetPwd; on success it returns the new password to the caller in the "pw" extra
 * with RESULT_OK and closes the screen.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.util.Utils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.L;
import com.hn.library.view.HnEditText;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.widget.HnSendVerifyCodeButton;
import com.hn.zan.widget.VerifyButton;

public class HnForgetPwActivity extends BaseActivity implements HnSendVerifyCodeButton.OnVerifyClickListener{


    /**
     * Started for a result with request code 11111; on success the caller receives the new
     * password.
     */
    public static void launcher(Activity activity, String phone){
        Intent intent = new Intent(activity,HnForgetPwActivity.class);
        intent.putExtra(KEY_PHONE,phone);
        activity.startActivityForResult(intent, 11111);
    }

    private static final String KEY_PHONE = "key_phone";

    @BindView(R.id.iv_back_img)
    ImageView mIvBackImg;
    @BindView(R.id.et_for_phone)
    HnEditText mEtForPhone;
    @BindView(R.id.et_verify_code)
    HnEditText mEtVerifyCode;
    @BindView(R.id.bt_send_verify)
    HnSendVerifyCodeButton mBtSendVerify;
    @BindView(R.id.et_new_pw)
    HnEditText mEtNewPw;
    @BindView(R.id.bt_confirm_find)
    TextView mBtConfirmFind;
    @BindView(R.id.verify_view)
    VerifyButton mVerifyButton;

    String mPhone;


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mBtSendVerify.setOnVerifyClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void getInitData() {
        mPhone = getIntent().getStringExtra(KEY_PHONE);
        mEtForPhone.setText(mPhone);
        // Places the cursor after the prefilled number; this calls mPhone.length(), so the extra
        // must be present.
        mEtForPhone.setSelection(mPhone.length());
    }

    @Override
    public void onVerify() {

    }

    @OnClick(R.id.verify_view)
    public void onVerifyClick(){
        mEtVerifyCode.setText("");
        String phone = mEtForPhone.getText().toString();
        // The pattern needs exactly 11 digits, a leading 1 and a second digit from 1 to 9:
        // "12345678901" passes, while "10345678901" and the 10-digit "1234567890" fail.
        if(TextUtils.isEmpty(phone) || !phone.matches("^1[1-9]\\d{9}$")){
            YoYo.with(Techniques.Bounce).duration(300).playOn(mEtForPhone);
            return;
        }
        // The countdown starts first; hnErr calls endCountDown so a failed send can be retried
        // without waiting.
        mVerifyButton.run();
        Http.sendSms(phone, "find", new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                T.show(HnForgetPwActivity.this, "验证码已发送,请注意查收!");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                L.i(msg);
                T.show(HnForgetPwActivity.this, msg);
                mVerifyButton.endCountDown();
            }
        });

    }

    @OnClick(R.id.iv_back_img)
    public void onClick(View view){
        onBackPressed();
    }

    @OnClick(R.id.bt_confirm_find)
    public void onConfirmClick(View view){
        String phone = mEtForPhone.getText().toString();
        // The three inputs are checked in order, and the first invalid one is shaken and stops the
        // request.
        if(!Utils.isPhoto(phone)){
            YoYo.with(Techniques.Bounce).duration(300).playOn(mEtForPhone);
            return;
        }
        final String code = mEtVerifyCode.getText().toString();
        if(TextUtils.isEmpty(code)){
            YoYo.with(Techniques.Bounce).duration(300).playOn(mEtVerifyCode);
            return;
        }
        final String pw = mEtNewPw.getText().toString();
        // Http.isPassword decides validity; on rejection the field is shaken, focused, and a toast
        // states a 6-character minimum.
        if(!Http.isPassword(pw)){
            YoYo.with(Techniques.Bounce).duration(300).playOn(mEtNewPw);
            mEtNewPw.requestFocus();
            T.show(this, "密码至少6位");
            return;
        }
        UserControl.forgetPwd(phone, code, pw, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                T.show(HnForgetPwActivity.this, "密码修改成功!");
                // The new password is added to the launching Intent, which is returned as the
                // result data so the caller can read the "pw" extra.
                setResult(RESULT_OK,getIntent().putExtra("pw", pw));
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                T.show(HnForgetPwActivity.this, msg);
            }
        });
    }
}
