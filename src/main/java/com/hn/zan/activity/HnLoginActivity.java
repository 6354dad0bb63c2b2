/*
 * Signs a user in by phone and password, as a guest, or through a QQ, Weibo or WeChat
 * authorisation, then runs one shared completion chain. Each entry first passes checkAgreement.
 * Every path that reaches finishLogin then fetches the profile, then loadKeywords, then imLogin,
 * and only at the end does onLoginSuccess write the Hawk and PrefUtils login flags and open the
 * main screen. A failure past the server login hides the load dialog and resets those same flags
 * through onLoginFailed, while a third-party login may leave the chain for a bind screen. The
 * static login method tears a session down and restarts at this screen.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hn.commonlibrary.util.MD5;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.L;
import com.hn.library.utils.PrefUtils;
import com.hn.library.view.HnEditText;
import com.hn.zan.R;
import com.hn.zan.application.AppInit;
import com.hn.zan.application.BaseApplication;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.model.LookArroundModel;
import com.hn.zan.config.HnAppManager;
import com.hn.zan.control.MessageControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.global.Constant;
import com.hn.zan.http.Http;
import com.hn.zan.http.HttpSwitch;
import com.hn.zan.http.P;
import com.hn.zan.utils.PrivacyUtils;
import com.hn.zan.utils.SensitiveWordsUtils;
import com.hn.zan.utils.SharedPreferencesUtils;
import com.hn.zan.utils.TencentImUserSig;
import com.orhanobut.hawk.Hawk;
import com.tencent.push.TIMAppService;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Login screen: phone and password (1/login), a guest entry (1/getGuestId), QQ, Weibo and WeChat
 * through UMeng, and links to register and to the forgotten-password screen. Every way in needs
 * the agreement box ticked. A login then follows the same path as a restored session: profile,
 * keyword list, IM sign-in, and the saved login state, before the main screen opens.
 */
public class HnLoginActivity extends BaseActivity {

    private static final String TAG = "HnLoginActivity";
    /**
     * HnRegisterActivity and HnForgetPwActivity start themselves for these results.
     */
    private static final int REQUEST_REGISTER = 111;
    /**
     * When this request returns RESULT_OK with an intent, its "pw" extra is put into the password
     * field by onActivityResult.
     */
    private static final int REQUEST_FORGET = 11111;

    ImageView mIvBackImg;
    TextView mTvTitle;
    TextView mTvRegister;
    /**
     * Phone field, prefilled from UserControl.getLastPhone both in onCreateNew and after a
     * registration result.
     */
    HnEditText mLogPhoneEt;
    EditText mLogPasswordEt;
    TextView mTvLogin;
    TextView mLogForgetPassword;
    TextView mTvLookAround;
    View mRootLayout;
    View mLogoView;
    View mBottomLayout;
    View mContentLayout;
    /**
     * Agreement box whose checked state gates every login entry through checkAgreement; it starts
     * checked only if consent was stored earlier.
     */
    CheckBox mCheckBox;

    /**
     * Set in getInitData and null before it, which is why onActivityResult checks it; startAuth
     * relies on it being set.
     */
    private UMShareAPI mUMShareAPI;

    public static void launcher(Context context) {
        Intent intent = new Intent(context, HnLoginActivity.class);
        // A non-Activity context such as a service or the application has no task to join, so
        // Android requires FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Ends the session on this device (after logout or account cancellation) and opens the login
     * screen as the only screen left.
     */
    public static void login(Context context) {
        // Resets the same three flags that onLoginSuccess sets, before the user bean is dropped.
        clearLoginState();
        UserControl.mUserBean = null;
        MessageControl.deleteMessage();
        // Every open screen belonged to the ended session.
        HnAppManager.getInstance().exit();
        Intent intent = new Intent(context, HnLoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the task, so pressing back on the login screen
        // leaves the app instead of returning to an old screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Inverse of onLoginSuccess: Hawk "login" becomes false, "user_hy" is emptied and PrefUtils
     * "is_login" becomes false; used both for logout and for a login chain that failed part way.
     */
    private static void clearLoginState() {
        Hawk.put("login", false);
        Hawk.put("user_hy", "");
        PrefUtils.setBoolean("is_login", false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mTvTitle.setText("登录");
        String lastPhone = UserControl.getLastPhone();
        if (!TextUtils.isEmpty(lastPhone)) {
            mLogPhoneEt.setText(lastPhone);
            // Puts the cursor after the prefilled number; for example, an 11-digit phone puts it
            // at index 11.
            mLogPhoneEt.setSelection(lastPhone.length());
        }
        mCheckBox.setChecked(PrivacyUtils.hasUserAgreedToPrivacyPolicy());
    }

    @Override
    public void getInitData() {
        mUMShareAPI = UMShareAPI.get(this);
    }

    /**
     * Dispatches on the view id; ids not listed here do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_img:
                onBackPressed();
                break;
            case R.id.tv_register:
                HnRegisterActivity.launcher(this);
                break;
            case R.id.bt_login:
                onPhoneLogin();
                break;
            case R.id.log_forget_password:
                // Passes the typed phone, which may be empty, so the reset screen can start with
                // it.
                HnForgetPwActivity.launcher(this, mLogPhoneEt.getText().toString().trim());
                break;
            case R.id.tv_lookaround:
                onLookAround();
                break;
            default:
                break;
        }
    }

    public void onPrivacyView() {
        HnWebActivity.launcher(this, "隐私政策", Http.PRIVACY_URL);
    }

    public void onProtocolView() {
        HnWebActivity.launcher(this, "用户协议", Http.PROTOCOL_URL);
    }

    public void onQqAuth() {
        startAuth(SHARE_MEDIA.QQ);
    }

    public void onWeiboAuth() {
        startAuth(SHARE_MEDIA.SINA);
    }

    public void onWeixinAuth() {
        startAuth(SHARE_MEDIA.WEIXIN);
    }

    /**
     * Long press on the hidden view opens the server switch menu.
     */
    public boolean onHttpView(View view) {
        // Returning true marks the long press as handled.
        HttpSwitch.show(this, view);
        return true;
    }

    /**
     * The agreement must be ticked before any login. Ticking it records the consent and starts
     * what waits for it.
     */
    private boolean checkAgreement() {
        if (!mCheckBox.isChecked()) {
            YoYo.with(Techniques.Bounce).duration(300).playOn(mCheckBox);
            T.show(this, "请同意用户协议");
            return false;
        }
        // Consent is stored only here, when the user actually tries to enter with the box ticked;
        // AppInit.initPrivacyPolicy runs again on each later attempt as well.
        SharedPreferencesUtils.setObject(Constant.KEY_START_USER_AGREEMENT, true);
        AppInit.initPrivacyPolicy();
        return true;
    }

    /**
     * Checks run in order: empty phone, phone format via Http.isPhone, empty password, then the
     * agreement. The first failure shakes its field and stops, so only one message shows.
     */
    private void onPhoneLogin() {
        final String phone = mLogPhoneEt.getText().toString().trim();
        // The password is trimmed, so leading or trailing spaces the user typed are not part of
        // the hash.
        String password = mLogPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            YoYo.with(Techniques.Bounce).duration(300).playOn(mLogPhoneEt);
            mLogPhoneEt.requestFocus();
            T.show(this, "请输入手机号");
            return;
        }
        if (!Http.isPhone(phone)) {
            YoYo.with(Techniques.Bounce).duration(300).playOn(mLogPhoneEt);
            mLogPhoneEt.requestFocus();
            T.show(this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            YoYo.with(Techniques.Bounce).duration(300).playOn(mLogPasswordEt);
            mLogPasswordEt.requestFocus();
            T.show(this, "请输入密码");
            return;
        }
        if (!checkAgreement()) {
            return;
        }
        // The dialog stays up through the whole finishLogin chain; only hnErr here, onLoginSuccess
        // or onLoginFailed hide it.
        showLoadDialog();
        // Sends the phone as authtoken and the MD5 of the password as authsecret with authtype
        // phone; thirdLogin uses the same endpoint with other authtype values.
        Http.get(Http.METHOD_LOGIN, P.build("authtoken:" + phone,
                "authsecret:" + MD5.toMD5(password),
                "authtype:phone"),
                new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        L.i(TAG, "手机号登录成功");
                        // The typed phone is carried along so onLoginSuccess can save it as the
                        // last phone.
                        finishLogin(false, phone);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        hideLoadDialog();
                        T.show(HnLoginActivity.this, TextUtils.isEmpty(msg) ? "登录失败" : msg);
                    }
                });
    }

    /**
     * Guest entry: only the agreement is checked, and the response body of the guest call is not
     * read here before finishLogin loads the profile as for any login.
     */
    private void onLookAround() {
        if (!checkAgreement()) {
            return;
        }
        showLoadDialog();
        Http.get(Http.GET_GUEST_ID, P.build(), new HnResponseHandler<LookArroundModel>(LookArroundModel.class) {
            @Override
            public void hnSuccess(String response) {
                // isGuest true makes onLoginSuccess store is_login false, and the empty phone
                // leaves the saved last phone unchanged.
                finishLogin(true, "");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                hideLoadDialog();
                T.show(HnLoginActivity.this, TextUtils.isEmpty(msg) ? "进入失败" : msg);
            }
        });
    }

    /**
     * Works in two UMeng steps: doOauthVerify authorises, then getPlatformInfo inside its
     * onComplete fetches the profile map handed to thirdLogin. No load dialog is shown during
     * these steps, and errors or cancellations only show a toast.
     */
    private void startAuth(final SHARE_MEDIA media) {
        if (!checkAgreement()) {
            return;
        }
        T.show(this, "请稍等, 正在前往授权...");
        mUMShareAPI.doOauthVerify(this, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> map) {
                // The authorisation only grants access; the account data comes with the platform info.
                mUMShareAPI.getPlatformInfo(HnLoginActivity.this, media, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> info) {
                        // Uses the media of the outer call, not the callback's shareMedia.
                        thirdLogin(media, info);
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                        T.show(HnLoginActivity.this, "获取用户信息失败!");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia, int action) {
                        T.show(HnLoginActivity.this, "授权取消!");
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                T.show(HnLoginActivity.this, "授权失败!");
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int action) {
                T.show(HnLoginActivity.this, "授权取消!");
            }
        });
    }

    /**
     * Logs in with the platform account: WeChat by its unionid, QQ and Weibo by their uid.
     */
    private void thirdLogin(final SHARE_MEDIA media, Map<String, String> info) {
        // A null map ends the attempt here, because value() below needs a non-null map.
        if (info == null) {
            T.show(this, "获取用户信息失败!");
            return;
        }
        // Missing keys become empty strings through value(), so the checks below treat absent and
        // empty the same way.
        final String unionid = value(info, "unionid");
        final String openid = value(info, "openid");
        String uid = value(info, "uid");
        String nick = value(info, "screen_name");
        // Nickname and avatar each take the first non-empty of two keys; both may still end up
        // empty and are sent anyway.
        if (TextUtils.isEmpty(nick)) {
            nick = value(info, "name");
        }
        String avatar = value(info, "profile_image_url");
        if (TextUtils.isEmpty(avatar)) {
            avatar = value(info, "iconurl");
        }
        final String authType;
        final String authToken;
        // WeChat prefers unionid over uid, QQ prefers uid over openid, and Weibo uses uid alone;
        // for example, a QQ map with an empty uid and a set openid sends the openid.
        if (media == SHARE_MEDIA.WEIXIN) {
            authType = "wechat";
            authToken = TextUtils.isEmpty(unionid) ? uid : unionid;
            // The unionid is stored even when it is empty, replacing any earlier value.
            Hawk.put(Constant.OPEN_ID, unionid);
        } else if (media == SHARE_MEDIA.QQ) {
            authType = "qq";
            authToken = TextUtils.isEmpty(uid) ? openid : uid;
        } else {
            authType = "sina";
            authToken = uid;
        }
        // Without an identifier, no request is sent.
        if (TextUtils.isEmpty(authToken)) {
            T.show(this, "获取用户信息失败!");
            return;
        }
        showLoadDialog();
        Http.get(Http.METHOD_LOGIN, P.build("authtoken:" + authToken, "authtype:" + authType,
                "nick:" + nick, "avatar:" + avatar),
                new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // user stays null if the body is not JSON or has no object under d;
                        // onThirdLoginSuccess then completes the login without binding checks.
                        JSONObject user = null;
                        try {
                            user = new JSONObject(response).optJSONObject("d");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // openid and unionid come from the platform map, not from the server
                        // reply.
                        onThirdLoginSuccess(media, user, openid, unionid);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        hideLoadDialog();
                        T.show(HnLoginActivity.this, TextUtils.isEmpty(msg) ? "登录失败" : msg);
                    }
                });
    }

    /**
     * A QQ or Weibo account without a WeChat binding first binds WeChat; an account without a
     * phone first binds one. Those screens finish the login themselves.
     */
    private void onThirdLoginSuccess(SHARE_MEDIA media, JSONObject user, String openid, String unionid) {
        // Without a user object neither binding check can run, so the login completes without a
        // saved phone.
        if (user == null) {
            finishLogin(false, "");
            return;
        }
        String phone = user.optString("phone");
        // This unionid is the server's record, not the platform's, and WeChat logins skip the
        // check; the WeChat binding is tested before the phone binding.
        if (media != SHARE_MEDIA.WEIXIN && TextUtils.isEmpty(user.optString("unionid"))) {
            hideLoadDialog();
            // The dialog is hidden because the chain stops here; the bind screen receives the
            // server user as a JSON string.
            HnBindWeixinActivity.launcher(this, user.toString());
        } else if (TextUtils.isEmpty(phone)) {
            hideLoadDialog();
            HnPhotoBindActivity.launcher(this, 1, openid, user.optString("id"), unionid);
        } else {
            // The phone from the server record, not a typed one, becomes the saved last phone.
            finishLogin(false, phone);
        }
    }

    /**
     * The server session exists now: load the profile, the keyword list and sign in to IM, then
     * save the login state and open the main screen.
     */
    private void finishLogin(final boolean isGuest, final String phone) {
        UserControl.getProfile(new UserControl.OnLoginListener() {
            @Override
            public void onSuccess(String userId) {
                // The userId reported by the profile load is the identity used later for the IM
                // sign-in.
                loadKeywords(userId, isGuest, phone);
            }

            @Override
            public void onError(String err) {
                onLoginFailed(err);
            }
        }, null);
    }

    /**
     * Whether the list loads or not, the IM sign-in follows, so a keyword failure never blocks the
     * login.
     */
    private void loadKeywords(final String userId, final boolean isGuest, final String phone) {
        Http.get("1/getKeywords", P.build(), new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                try {
                    // Expects d to be an array; a missing or non-array d throws and falls back to
                    // the local list below.
                    JSONArray array = new JSONObject(response).getJSONArray("d");
                    ArrayList<String> words = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        words.add(array.optString(i));
                    }
                    SensitiveWordsUtils.init(words);
                } catch (Exception e) {
                    // Without the server list the local one is used.
                    SensitiveWordsUtils.init();
                }
                imLogin(userId, isGuest, phone);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                SensitiveWordsUtils.init();
                imLogin(userId, isGuest, phone);
            }
        });
    }

    /**
     * Signs in to Tencent IM using a user signature that TencentImUserSig generates on the device
     * from the userId.
     */
    private void imLogin(String userId, final boolean isGuest, final String phone) {
        TUILogin.login(BaseApplication.getInstance(), Constant.TENCENT_IM_SDK_APPID, userId,
                TencentImUserSig.genUserSig(userId), new TUICallback() {
                    @Override
                    public void onSuccess() {
                        // Push registration happens only after the IM sign-in succeeds.
                        TIMAppService.getInstance().registerPushManually();
                        // Posted to the UI thread because the next step hides the dialog, shows
                        // toasts and starts an activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onLoginSuccess(isGuest, phone);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, final String desc) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onLoginFailed(desc);
                            }
                        });
                    }
                });
    }

    /**
     * Runs last in the chain, so the flags are written only after the profile, the keywords and
     * the IM sign-in have all finished.
     */
    private void onLoginSuccess(boolean isGuest, String phone) {
        hideLoadDialog();
        Hawk.put("login", true);
        // user_hy holds the id from the profile that was just loaded.
        Hawk.put("user_hy", UserControl.getUserId());
        // Guests are signed in but count as not logged in for the screens that need an account.
        PrefUtils.setBoolean("is_login", !isGuest);
        // The phone is empty for guests and for third-party logins without a server user, so the
        // saved last phone stays as it was.
        if (!TextUtils.isEmpty(phone)) {
            UserControl.savePhone(phone);
        }
        // This screen is not finished here; HnMainActivity finishes it in its onCreateNew.
        openActivity(HnMainActivity.class);
    }

    /**
     * Can also run after the server login succeeded, which is why the flags are reset here.
     */
    private void onLoginFailed(String msg) {
        hideLoadDialog();
        clearLoginState();
        T.show(this, TextUtils.isEmpty(msg) ? "登录失败" : msg);
    }

    /**
     * Null-safe lookup: an absent key gives an empty string, as for a QQ map without a unionid.
     */
    private static String value(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mUMShareAPI != null) {
            // UMeng receives every result, whatever its code, before the register and forget cases
            // are filtered below.
            mUMShareAPI.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_REGISTER) {
            // A new account: fill in what was registered, ready to log in.
            String phone = UserControl.getLastPhone();
            mLogPhoneEt.setText(phone);
            mLogPhoneEt.setSelection(phone.length());
            // The password comes from Hawk's stored KEY_USER_PW, with an empty default.
            mLogPasswordEt.setText(Hawk.get(Constant.KEY_USER_PW, ""));
        } else if (requestCode == REQUEST_FORGET && data != null) {
            String password = data.getStringExtra("pw");
            // Only a non-null "pw" extra replaces the field; otherwise the typed password stays.
            if (password != null) {
                mLogPasswordEt.setText(password);
            }
        }
    }
}
