/*
 * Binds a WeChat account to an existing user passed in as JSON, then logs that user in. The bind
 * button starts a Umeng OAuth check. On completion it fetches the platform profile and passes its
 * unionid to startLogin. startLogin asks Constant.publicIp for the client IP, and realLogin then
 * sends the bind request with user, device and network details. On success UserControl.getProfile
 * runs, and the name it returns is used for the Tencent IM login before the main screen opens. If
 * the server reports that another account holds this WeChat account, a dialog offers a forced bind
 * on HnForceBindActivity. Login markers in Hawk and PrefUtils are set on success and cleared on
 * failure.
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

import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.L;
import com.hn.library.utils.PrefUtils;
import com.hn.zan.R;
import com.hn.zan.application.BaseApplication;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.config.HnAppManager;
import com.hn.zan.control.UserControl;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.global.Constant;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.TencentImUserSig;
import com.orhanobut.hawk.Hawk;
import com.tencent.push.TIMAppService;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HnBindWeixinActivity extends BaseActivity implements UMAuthListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.bt_bind_weixin)
    TextView mBtnBindWeixin;
    /**
     * Set in getInitData; onBindWeixin and onComplete use it and would fail while it is still
     * null.
     */
    private UMShareAPI mUMShareAPI;

    @BindView(R.id.iv_back_img)
    ImageView mIvBackImg;
    /**
     * Created on the first bind conflict and shown again on later ones.
     */
    private HnCommonDialogFragment mCommonDialogFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_weixin;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
    }

    /**
     * The user extra must be a JSON object string, because startLogin and onLoginSuccess parse it;
     * 111 is the request code the calling activity receives back.
     */
    public static void launcher(Activity activity, String user) {
        Intent intent = new Intent(activity, HnBindWeixinActivity.class);
        intent.putExtra("user", user);
        activity.startActivityForResult(intent, 111);
    }

    @Override
    public void getInitData() {
        mUMShareAPI = UMShareAPI.get(this);
    }

    @OnClick({R.id.iv_back_img, R.id.bt_bind_weixin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_img:
                HnAppManager.getInstance().finishActivity(HnBindWeixinActivity.class);
                break;
            case R.id.bt_bind_weixin:
                onBindWeixin();
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        L.w("onComplete: " + share_media + " " + i);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Only keys are logged; values may hold OAuth tokens
            L.i("Key:" + entry.getKey());
        }
        if (share_media == SHARE_MEDIA.WEIXIN) {
            mUMShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // unionid is the account key: it is stored in Hawk as open_id, passed to
                    // startLogin as authToken, posted as unionid and, on conflict, set as openid;
                    // if the map lacks it, null is passed on.
                    String unionid = map.get("unionid");
                    Hawk.put("open_id", unionid);
                    startLogin(unionid
                            , ""
                            , "wechat"
                            , map.get("screen_name")
                            , map.get("profile_image_url")
                            , "");

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        L.w("onError: " + share_media + " " + i);
        T.show(this, "授权失败!");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        L.w("onCancel: " + share_media + " " + i);
        T.show(this, "授权取消!");
    }

    private void onBindWeixin() {
        SHARE_MEDIA type = SHARE_MEDIA.WEIXIN;
        T.show(this, "请稍等, 前往 微信 登录中...");
        mUMShareAPI.doOauthVerify(this, type, this);
    }

    /**
     * Reads the user JSON before any request; if it does not parse, the JSONException is caught
     * and no request is sent.
     */
    private void startLogin(final String authToken, String authSecret, final String loginFrom, final String userNickName, String photoUrl, String yaoqingren) {
        try {
            String user = getIntent().getStringExtra("user");
            final JSONObject object = new JSONObject(user);
            // The bind request goes out on every outcome here, because each path calls realLogin,
            // with an empty IP whenever the lookup or parsing fails.
            Http.get(Constant.publicIp, P.build()
                    , new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String cip) {
                            System.out.println(cip);
                            String realIp = "";
                            try {
                                // Keeps the span from the first "{" to the first "}", so a reply
                                // wrapped as a script assignment still yields a parsable object
                                // with a cip field; with no braces, substring throws and the
                                // generic catch falls back to an empty IP.
                                String cipResult = cip.substring(cip.indexOf("{"), cip.indexOf("}") + 1);
                                JSONObject realIp_json = new JSONObject(cipResult);
                                realIp = realIp_json.getString("cip");
                                realLogin(object, authToken, realIp);
                            } catch (JSONException e) {
                                realLogin(object, authToken, "");
                            } catch (Exception e) {
                                realLogin(object, authToken, "");
                            }
                        }

                        @Override
                        public void hnErr(int code, String msg) {
                            System.out.println(msg);
                            realLogin(object, authToken, "");
                        }
                    });

        } catch (JSONException e) {
        }
    }

    private void realLogin(final JSONObject object, String authToken, String realIp) {
        String deviceModel = LoginUtil.getDeviceName();
        // An empty realIp means the public lookup failed, so the device's local address is sent
        // instead.
        String ip = TextUtils.isEmpty(realIp) ? LoginUtil.getLocalIpAddress() : realIp;
        String mac = LoginUtil.getNewMac();
        // Profile fields come from the user JSON through optString, so a missing key is sent as an
        // empty string; the WeChat unionid goes in the unionid field.
        Http.get(Http.METHOD_BIND_USER, P.build("zan_id:" + object.optString("id")
                        , "nick:" + object.optString("nick")
                        , "ip:" + ip
                        , "mac:" + mac
                        , "device_model:" + deviceModel
                        , "birthday:" + object.optString("birthday")
                        , "mark:" + object.optString("intro")
                        , "unionid:" + authToken)
                , new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String message) {
                        //绑定成功直接去登录
                        UserControl.getProfile(new UserControl.OnLoginListener() {
                            @Override
                            public void onSuccess(String hx_usename) {
                                logHuanxin(hx_usename, false);
                            }

                            @Override
                            public void onError(String msg) {
                                T.show(HnBindWeixinActivity.this, msg);
                                onLoginFailed();
                            }
                        }, null);
                    }

                    @Override
                    public void hnErr(int code, String msg) {
                        hideLoadDialog();
                        // The message bind_user_by_other selects the forced-bind dialog; any other
                        // error text is shown as a toast.
                        if ("bind_user_by_other".equals(msg)) {
                            bindFail(object, authToken);
                        } else {
                            T.show(HnBindWeixinActivity.this, msg);
                        }

                    }
                });
    }

    /**
     * Resets the login flags in Hawk and PrefUtils so the app treats the user as logged out.
     */
    private void onLoginFailed() {
        hideLoadDialog();
        Hawk.put("login", false);
        Hawk.put("user_hy", "");
        PrefUtils.setBoolean("is_login", false);
    }

    private void bindFail(JSONObject object, String authToken) {

        try {
            // Changes the same user JSON in place, adding openid and forceBind set to "1", before
            // the OK button passes it to HnForceBindActivity.
            object.put("openid", authToken);
            object.put("forceBind", "1");
            if (mCommonDialogFragment == null) {
                mCommonDialogFragment = new HnCommonDialogFragment();
                mCommonDialogFragment.setTitle("温馨提示")
                        .setContent("该微信号已经登陆过APP，如果继续绑定该微信号，那么此微信以前登陆过的账号将自动作废，如需保留请绑定其他微信号!")
                        .setOkListener(v -> {
                            HnForceBindActivity.launcher(HnBindWeixinActivity.this, object.toString());
                            mCommonDialogFragment.dismiss();
                        });
            }
            mCommonDialogFragment.show(getSupportFragmentManager(), "dialog");
        } catch (JSONException e) {
        }
    }

    private void loginDyjx(String userId) {
        Http.get(Http.METHOD_LOGIN_DYJX, P.build("zan_id:" + userId)
                , new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String message) {
                        try {
                            JSONObject object = new JSONObject(message);
                            String error = object.optString("m");
                            if ("".equals(error)) {
                                JSONObject m = object.optJSONObject("d");
                                if (m.optInt("status") == 200) {
                                    m = m.optJSONObject("data");
                                    String token = m.optString("token");
                                    String expires_time = m.optString("expires_time");
                                    LoginUtil.saveDyjxCookie(HnBindWeixinActivity.this, token, expires_time);
                                }
                            }
                        } catch (JSONException e) {
                        }

                    }

                    @Override
                    public void hnErr(int code, String msg) {
                    }
                });
    }

    private void logHuanxin(String usernaeme, final boolean isGuest) {
        // Logs in to Tencent IM under the given name with a signature generated for it; on
        // success, push registration runs before onLoginSuccess, and on failure the login flags
        // are cleared and the error is shown.
        TUILogin.login(BaseApplication.getInstance(), 1600022848, usernaeme, TencentImUserSig.genUserSig(usernaeme), new TUICallback() {
            @Override
            public void onSuccess() {
                TIMAppService.getInstance().registerPushManually();

                onLoginSuccess(isGuest);
            }

            @Override
            public void onError(int i, String s) {
                onLoginFailed();
                T.show(HnBindWeixinActivity.this, s);
            }
        });
    }

    /**
     * Opens the main screen and finishes this one, then records the login; logHuanxin is called
     * here only with false, so is_login ends up true.
     */
    private void onLoginSuccess(boolean isGuest) {
        hideLoadDialog();
        L.i("登录成功");
        openActivity(HnMainActivity.class);
        HnAppManager.getInstance().finishActivity(HnBindWeixinActivity.class);
        Hawk.put("login", true);
        Hawk.put("user_hy", UserControl.getUserId());
        if (isGuest) {
            PrefUtils.setBoolean("is_login", false);
        } else {
            PrefUtils.setBoolean("is_login", true);
        }

        // The phone comes from the user extra; if parsing fails, the stack trace is printed and an
        // empty phone is saved.
        String phone = "";
        try {
            String user = getIntent().getStringExtra("user");
            JSONObject object = new JSONObject(user);
            phone = object.optString("phone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserControl.savePhone(phone);
    }
}
