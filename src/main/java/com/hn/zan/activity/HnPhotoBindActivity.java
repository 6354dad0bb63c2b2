/*
 * Binds a phone number to the account. The user asks for an SMS code with purpose "bind", then
 * submits the number and the code. The "source" int extra set by launcher picks the route. With
 * source 1, UserControl.newBindMobile is sent with the openid, zanid and uniqueid extras, then the
 * profile is fetched, the user signs in to Tencent IM through logHuanxin, and the screen ends in
 * onLoginSuccess or onLoginFailed. Any other source calls UserControl.bindMobile, refreshes the
 * profile and goes back. A "phone_login_app" error opens a confirm dialog whose OK repeats the
 * bind with bindApp "1".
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
import com.hn.library.utils.L;
import com.hn.library.utils.PrefUtils;
import com.hn.zan.R;
import com.hn.zan.application.BaseApplication;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.config.HnAppManager;
import com.hn.zan.control.UserControl;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.global.Constant;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.TencentImUserSig;
import com.hn.zan.widget.VerifyButton;
import com.orhanobut.hawk.Hawk;
import com.tencent.push.TIMAppService;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import org.json.JSONObject;

public class HnPhotoBindActivity extends HnBaseActivity {

    @BindView(R.id.photo_view)
    TextView mPhotoView;
    @BindView(R.id.code_view)
    TextView mCodeView;
    @BindView(R.id.verify_view)
    VerifyButton mVerifyButton;

    /**
     * Created on the first "phone_login_app" error and reused afterwards, so the OK listener built
     * that first time stays in use.
     */
    private HnCommonDialogFragment mCommonDialogFragment;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_photo_layout;
    }

    @Override
    protected void initView() {
        setTitleString("手机绑定");
    }

    @OnClick(R.id.verify_view)
    public void onVerify() {
        // Clearing the code on each request means the user must type the newly sent code.
        mCodeView.setText("");
        String photo = mPhotoView.getText().toString();
        // A number that fails Utils.isPhoto only shakes the field for 300 ms; no SMS is requested
        // and the button does not start.
        if (!Utils.isPhoto(photo)) {
            YoYo.with(Techniques.Bounce).duration(300).playOn(mPhotoView);
            return;
        }
        // run() starts before the request; endCountDown in hnErr undoes it so the user can ask
        // again after a failed send.
        mVerifyButton.run();
        Http.sendSms(photo, "bind", new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String result) {
                T.show(HnPhotoBindActivity.this, "验证码已发送,请注意查收!");
            }

            @Override
            public void hnErr(int errorCode, String errorMsg) {
                T.show(HnPhotoBindActivity.this, errorMsg);
                mVerifyButton.endCountDown();
            }
        });
    }

    @OnClick(R.id.bind_view)
    public void onBind() {
        // The first try always passes "0"; only the confirm dialog in hnErr repeats the bind with
        // "1".
        bindPhone("0");
    }

    /**
     * bindApp is passed through to the server as given. Both fields are read again on each call,
     * so a retry from the dialog uses whatever is typed at that moment.
     */
    private void bindPhone(String bindApp) {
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
        // The progress dialog appears only after both checks pass, and every callback below hides
        // it first.
        Dialog.show(this);
        // A missing "source" extra reads as 0, so only an intent carrying source 1 takes the
        // newBindMobile path.
        if (getIntent().getIntExtra("source", 0) == 1) {
            final String zanid = getIntent().getStringExtra("zanid");
            UserControl.newBindMobile(photo,
                    code, bindApp,
                    getIntent().getStringExtra("openid"),
                    zanid, getIntent().getStringExtra("uniqueid"), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String result) {
                            Dialog.hide();
                            T.show(HnPhotoBindActivity.this, "绑定成功!");
                            // The id returned by the profile call becomes the IM user id; if the
                            // call fails, the stored login state is reset.
                            UserControl.getProfile(new UserControl.OnLoginListener() {
                                @Override
                                public void onSuccess(String id) {
                                    // login is false here, so onLoginSuccess will set is_login to
                                    // true.
                                    logHuanxin(id, false);
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    T.show(HnPhotoBindActivity.this, errorMsg);
                                    onLoginFailed();
                                }
                            }, null);
                        }

                        @Override
                        public void hnErr(int errorCode, String errorMsg) {
                            Dialog.hide();
                            // Only this exact message opens the confirm dialog; any other error is
                            // shown as a toast.
                            if ("phone_login_app".equals(errorMsg)) {
                                if (mCommonDialogFragment == null) {
                                    mCommonDialogFragment = new HnCommonDialogFragment();
                                    mCommonDialogFragment.setTitle("温馨提示")
                                            .setContent("该手机号码已经登陆过APP，如果继续绑定该手机号码，那么此手机号码以前登陆过的账号将自动作废，如需保留请绑定其他手机号码!")
                                            .setOkListener(v -> {
                                                bindPhone("1");
                                                mCommonDialogFragment.dismiss();
                                            });
                                }
                                // Shown on every such error, reusing the one fragment under the
                                // tag "dialog".
                                mCommonDialogFragment.show(getSupportFragmentManager(), "dialog");
                            } else {
                                T.show(HnPhotoBindActivity.this, errorMsg);
                            }
                        }
                    });
        } else {
            UserControl.bindMobile(photo, code, bindApp, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                @Override
                public void hnSuccess(String result) {
                    Dialog.hide();
                    T.show(HnPhotoBindActivity.this, "绑定成功!");
                    // This path only reloads the profile and returns; it does no IM login and
                    // changes no stored login flags.
                    UserControl.getProfile();
                    onBackPressed();
                }

                @Override
                public void hnErr(int errorCode, String errorMsg) {
                    Dialog.hide();
                    T.show(HnPhotoBindActivity.this, errorMsg);
                }
            });
        }

    }

    /**
     * uniquieid is stored under the key "uniqueid", which is the key bindPhone reads.
     */
    public static void launcher(Activity context, int source, String openid, String zanid, String uniquieid) {
        Intent intent = new Intent(context, HnPhotoBindActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("zanid", zanid);
        intent.putExtra("uniqueid", uniquieid);
        intent.putExtra("openid", openid);
        context.startActivity(intent);
    }

    /**
     * Signs the bound account in to IM, as the other login paths do, then records the login.
     */
    private void logHuanxin(String id, final boolean login) {
        // The user sig is computed from the id by TencentImUserSig before the login call.
        TUILogin.login(BaseApplication.getInstance(), Constant.TENCENT_IM_SDK_APPID, id,
                TencentImUserSig.genUserSig(id), new TUICallback() {
                    @Override
                    public void onSuccess() {
                        // Push registration runs only after the IM login succeeds.
                        TIMAppService.getInstance().registerPushManually();
                        onLoginSuccess(login);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        onLoginFailed();
                        T.show(HnPhotoBindActivity.this, desc);
                    }
                });
    }

    /**
     * Sets the Hawk "login" flag to false, empties "user_hy" and clears is_login, the reverse of
     * onLoginSuccess.
     */
    private void onLoginFailed() {
        hideLoadDialog();
        Hawk.put("login", false);
        Hawk.put("user_hy", "");
        PrefUtils.setBoolean("is_login", false);
    }

    private void onLoginSuccess(boolean login) {
        hideLoadDialog();
        L.i("登录成功");
        String phone = mPhotoView.getText().toString();
        // Opens the main screen and asks HnAppManager to finish HnBindWeixinActivity before saving
        // the login flags.
        openActivity(HnMainActivity.class);
        HnAppManager.getInstance().finishActivity(HnBindWeixinActivity.class);
        Hawk.put("login", true);
        Hawk.put("user_hy", UserControl.getUserId());
        // A true login leaves is_login false; the only caller passes false, so is_login becomes
        // true.
        if (login) {
            PrefUtils.setBoolean("is_login", false);
        } else {
            PrefUtils.setBoolean("is_login", true);
        }
        // phone stays the bound number when the "user" extra is absent or not valid JSON. The
        // exception is only printed, and savePhone still runs.
        try {
            String user = getIntent().getStringExtra("user");
            JSONObject userObj = new JSONObject(user);
            phone = userObj.optString("phone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserControl.savePhone(phone);
    }
}
