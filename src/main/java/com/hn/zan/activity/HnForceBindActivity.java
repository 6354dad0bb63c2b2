/*
 * Lets a user bind the phone number carried in a JSON "user" extra. getInitData fills and locks
 * the phone field from that JSON, onVerify requests an SMS code for it, and onBind posts the
 * JSON's id, nick, forceBind, birthday, intro and openid fields with the phone and code to the
 * bind endpoint. A successful bind reloads the profile through UserControl.getProfile, logs into
 * TUILogin with the returned id, registers push, opens HnMainActivity and records the login state
 * in Hawk and PrefUtils. A failure after the bind succeeds hides the loading dialog and clears the
 * stored login flags.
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
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.L;
import com.hn.library.utils.PrefUtils;
import com.hn.zan.R;
import com.hn.zan.application.BaseApplication;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.config.HnAppManager;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.TencentImUserSig;
import com.hn.zan.widget.VerifyButton;
import com.orhanobut.hawk.Hawk;
import com.tencent.push.TIMAppService;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HnForceBindActivity extends HnBaseActivity {

    @BindView(R.id.photo_view)
    TextView mPhotoView;

    @BindView(R.id.code_view)
    TextView mCodeView;

    @BindView(R.id.verify_view)
    VerifyButton mVerifyButton;

    /**
     * Phone read from the "user" JSON in getInitData and saved through UserControl.savePhone once
     * login completes; it stays null if that JSON fails to parse.
     */
    String newPhone;

    @Override
    protected void initView() {
        setTitleString("强制绑定");
    }

    @OnClick(R.id.verify_view)
    public void onVerify(){
        // The code field is cleared before each request so a code from an earlier send is not
        // submitted alongside the new one.
        mCodeView.setText("");
        String phone = mPhotoView.getText().toString();
        // An invalid number only shakes the field; the countdown starts and the SMS is sent only
        // after Utils.isPhoto accepts it.
        if(!Utils.isPhoto(phone)){
            YoYo.with(Techniques.Bounce).duration(300).playOn(mPhotoView);
            return;
        }
        // The countdown starts before the request returns; hnErr calls endCountDown so the user
        // can retry at once after a failed send.
        mVerifyButton.run();
        // The "bind" argument separates this send from the "find" send used by the password reset
        // screen.
        Http.sendSms(phone, "bind", new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                T.show(HnForceBindActivity.this, "验证码已发送,请注意查收!");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                T.show(HnForceBindActivity.this, msg);
                mVerifyButton.endCountDown();
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_photo_layout;
    }

    @Override
    public void getInitData() {
        super.getInitData();
        try {
            String user = getIntent().getStringExtra("user");
            JSONObject json = new JSONObject(user);
            // optString returns an empty string when "phone" is absent, so the field is then shown
            // empty.
            newPhone = json.optString("phone");
            mPhotoView.setText(newPhone);
            // The field is disabled so the number stays the one from the JSON, though onBind still
            // reads it back from the field text.
            mPhotoView.setEnabled(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bind_view)
    public void onBind(){
        String s = mPhotoView.getText().toString();
        if(!Utils.isPhoto(s)){
            YoYo.with(Techniques.Bounce).duration(300).playOn(mPhotoView);
            return;
        }
        String code = mCodeView.getText().toString();
        if(TextUtils.isEmpty(code)){
            YoYo.with(Techniques.Bounce).duration(300).playOn(mCodeView);
            return;
        }
        // The same extra parsed in getInitData is parsed again here to build the request
        // parameters.
        String user = getIntent().getStringExtra("user");
        // Shown here and hidden only by hnErr, onLoginFailed or onLoginSuccess at the end of the
        // bind, profile and login chain.
        showLoadDialog();
        try {
            JSONObject json = new JSONObject(user);
            // Each parameter is a "key:value" string for P.build, and some request keys differ
            // from the JSON keys: the JSON "intro" is sent as mark and "openid" as unionid.
            Http.get(Http.METHOD_BIND_USER, P.build("zan_id:" + json.optString("id"),
                    "nick:"+json.optString("nick")
                    , "forceBind:"+ json.optString("forceBind")
                    , "phone:" + s
                    , "mcode:" + code
                    , "birthday:"+json.optString("birthday")
                    , "mark:"+json.optString("intro")
                    , "unionid:"+json.optString("openid")), new HnResponseHandler<BaseResponseModel>(HnForceBindActivity.this,BaseResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    // A successful bind does not finish the flow: the profile is fetched next, and
                    // the id it returns drives the login, which is where the dialog closes.
                    UserControl.getProfile(new UserControl.OnLoginListener() {
                        @Override
                        public void onSuccess(String hyId) {
                            // false marks a non-visitor login, so onLoginSuccess sets is_login to
                            // true.
                            logHuanxin(hyId,false);
                        }

                        @Override
                        public void onError(String error) {
                            onLoginFailed();
                            T.show(HnForceBindActivity.this, error);
                        }
                    },null);
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    hideLoadDialog();
                    T.show(HnForceBindActivity.this, msg);
                }
            });
        } catch (JSONException e) {
        }

    }


    /**
     * Opens this screen with startActivityForResult and request code 112; the user JSON travels as
     * the "user" string extra read by getInitData and onBind.
     */
    public static void launcher(Activity activity, String user){
        Intent intent = new Intent(activity,HnForceBindActivity.class);
        intent.putExtra("user",user);
        activity.startActivityForResult(intent,112);
    }

    /**
     * Logs into TUILogin with the profile id as the user id, using a signature computed locally by
     * TencentImUserSig.genUserSig from that same id.
     */
    private void logHuanxin(final String name, final boolean isVisitor){
        TUILogin.login(BaseApplication.getInstance(),
                0, // IM SDKAppID
                name,
                TencentImUserSig.genUserSig(name),
                new TUICallback() {
                    @Override
                    public void onSuccess() {
                        // Push registration happens only after the login call reports success.
                        TIMAppService.getInstance().registerPushManually();
                        onLoginSuccess(isVisitor);
                    }

                    @Override
                    public void onError( final int code, final String desc) {
                        // The error path moves to the UI thread with runOnUiThread before hiding
                        // the dialog and showing the toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onLoginFailed();
                                T.show(HnForceBindActivity.this, desc);
                            }
                        });
                    }
                });
    }

    /**
     * Resets the three stored login markers, Hawk "login", Hawk "user_hy" and PrefUtils
     * "is_login", so a failed login leaves the app marked as logged out.
     */
    private void onLoginFailed(){
        hideLoadDialog();
        Hawk.put("login", false);
        Hawk.put("user_hy", "");
        PrefUtils.setBoolean("is_login", false);

    }

    private void onLoginSuccess(boolean isVisitor){
        hideLoadDialog();
        L.i("登录成功");

        // HnMainActivity is opened and HnBindWeixinActivity is closed through HnAppManager before
        // the login state is written.
        openActivity(HnMainActivity.class);
        HnAppManager.getInstance().finishActivity(HnBindWeixinActivity.class);
        Hawk.put("login", true);
        Hawk.put("user_hy", UserControl.getUserId());
        // A visitor login keeps is_login false even though Hawk "login" is set to true; this
        // screen always passes false.
        if(isVisitor){
            PrefUtils.setBoolean("is_login", false);
        }else {
            PrefUtils.setBoolean("is_login", true);
        }
        UserControl.savePhone(newPhone);
    }

}
