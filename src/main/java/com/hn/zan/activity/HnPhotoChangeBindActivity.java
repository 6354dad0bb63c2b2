/*
 * Changes the phone number bound to the account. The user asks for an SMS code with purpose
 * "change_bind", then submits the number and the code to UserControl.changeBind. Both steps check
 * the number with Utils.isPhoto and shake the field when it fails; submit also shakes an empty
 * code field. On success the profile is reloaded and the screen goes back; on failure the server
 * message is shown and the user stays on the screen.
 */
package com.hn.zan.activity;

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
import com.hn.zan.utils.Dialog;
import com.hn.zan.widget.VerifyButton;

public class HnPhotoChangeBindActivity extends HnBaseActivity {

    @BindView(R.id.photo_view)
    TextView mPhotoView;
    @BindView(R.id.code_view)
    TextView mCodeView;
    @BindView(R.id.verify_view)
    VerifyButton mVerifyButton;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_change_photo_layout;
    }

    @Override
    protected void initView() {
        setTitleString("更换绑定");
    }

    @OnClick(R.id.verify_view)
    public void onVerify() {
        // Clearing the code on each request means the user must type the newly sent code.
        mCodeView.setText("");
        String photo = mPhotoView.getText().toString();
        if (!Utils.isPhoto(photo)) {
            YoYo.with(Techniques.Bounce).duration(300).playOn(mPhotoView);
            return;
        }
        // run() starts before the request; endCountDown in hnErr lets the user ask again after a
        // failed send.
        mVerifyButton.run();
        Http.sendSms(photo, "change_bind", new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String result) {
                T.show(HnPhotoChangeBindActivity.this, "验证码已发送,请注意查收!");
            }

            @Override
            public void hnErr(int errorCode, String errorMsg) {
                T.show(HnPhotoChangeBindActivity.this, errorMsg);
                mVerifyButton.endCountDown();
            }
        });
    }

    @OnClick(R.id.bind_view)
    public void onBind() {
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
        // The progress dialog appears only once both inputs pass, and both callbacks hide it
        // first.
        Dialog.show(this);
        UserControl.changeBind(photo, code, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String result) {
                Dialog.hide();
                T.show(HnPhotoChangeBindActivity.this, "更换绑定成功!");
                // Success here does no IM login and saves no login flags; it only reloads the
                // profile and goes back.
                UserControl.getProfile();
                onBackPressed();
            }

            @Override
            public void hnErr(int errorCode, String errorMsg) {
                Dialog.hide();
                T.show(HnPhotoChangeBindActivity.this, errorMsg);
            }
        });
    }
}
