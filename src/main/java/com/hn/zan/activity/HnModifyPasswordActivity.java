/*
 * Lets the user request an SMS code for a phone number and then change the password using that
 * number, the code and a new password. onVerify validates the number, starts the button's
 * countdown and sends the SMS request, and it ends the countdown if the request fails. onModify
 * checks the fields in order and sends the change only when all of them pass, closing the screen
 * on success.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.util.Utils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.widget.VerifyButton;

public class HnModifyPasswordActivity extends HnBaseActivity {

  private static final String KEY_PHONE = "key_phone";

  @BindView(R.id.photo_view)
  TextView mPhotoView;
  @BindView(R.id.code_view)
  TextView mCodeView;
  @BindView(R.id.password_view)
  TextView mPasswordView;
  @BindView(R.id.modify_view)
  TextView mModifyView;
  @BindView(R.id.verify_view)
  VerifyButton mVerifyView;

  private String mPhone;

  /**
   * Starts this screen with the phone number stored under KEY_PHONE, which initView reads into
   * mPhone.
   */
  public static void launcher(Activity activity, String phone) {
    Intent intent = new Intent(activity, HnModifyPasswordActivity.class);
    intent.putExtra(KEY_PHONE, phone);
    activity.startActivity(intent);
  }

  @Override
  protected void initView() {
    setTitleString("修改密码");
    mPhone = getIntent().getStringExtra(KEY_PHONE);
  }

  @OnClick(R.id.verify_view)
  public void onVerify() {
    // The code field is emptied even when the number check below fails.
    mCodeView.setText("");
    String photo = mPhotoView.getText().toString();
    if (!Utils.isPhoto(photo)) {
      YoYo.with(Techniques.Bounce).duration(300).playOn(mPhotoView);
      return;
    }

    // The countdown starts before the request is sent, and only the error callback ends it early.
    mVerifyView.run();
    // The number and the "modify" argument are passed to Http.sendSms, and the response body is
    // not read on success.
    Http.sendSms(photo, "modify", new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
      @Override
      public void hnSuccess(String responseString) {
        T.show(HnModifyPasswordActivity.this, "验证码已发送,请注意查收!");
      }

      @Override
      public void hnErr(int errCode, String errMsg) {
        T.show(HnModifyPasswordActivity.this, errMsg);
        mVerifyView.endCountDown();
      }
    });
  }

  /**
   * Checks run in order: phone, then code, then password. The first failure animates that field
   * and returns without sending a request.
   */
  @OnClick(R.id.modify_view)
  public void onModify() {
    String photo = mPhotoView.getText().toString();
    if (!Utils.isPhoto(photo)) {
      YoYo.with(Techniques.Bounce).duration(300).playOn(mPhotoView);
      return;
    }
    String code = mCodeView.getText().toString();
    if (TextUtils.isEmpty(code)) {
      YoYo.with(Techniques.Bounce).duration(300).playOn(mCodeView);
      return;
    }
    String password = mPasswordView.getText().toString();
    if (!Http.isPassword(password)) {
      YoYo.with(Techniques.Bounce).duration(300).playOn(mPasswordView);
      mPasswordView.requestFocus();
      T.show(this, "密码至少6位");
      return;
    }

    UserControl.modifyPwd(photo, code, password, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
      @Override
      public void hnSuccess(String responseString) {
        T.show(HnModifyPasswordActivity.this, "密码修改成功!");
        // onBackPressed closes this screen after a successful change.
        onBackPressed();
      }

      @Override
      public void hnErr(int errCode, String errMsg) {
        T.show(HnModifyPasswordActivity.this, errMsg);
      }
    });
  }

  @Override
  protected int getContentLayout() {
    return R.layout.activity_modify_password_layout;
  }
}
