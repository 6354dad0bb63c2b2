/*
 * Runs the app's startup: after a one-second splash animation, or as soon as a sticky AppInitEvent
 * arrives, launcher decides between the guide screen, the login screen and a full session restore.
 * Restoring a session chains several steps in order: fetch the profile, report the public IP,
 * device and MAC to 1/loginLog, load the sensitive-word list, and log in to Tencent IM. Only then
 * is the main or password screen opened. Most network failures along the way still advance to the
 * next step. The static check runnable shows a slow-network toast until enterMain or onLoginFailed
 * removes it from the main handler.
 */
package com.hn.zan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.hn.commonlibrary.util.AnimUtil;
import com.hn.commonlibrary.util.T;
import com.hn.library.HnApplication;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.OnRequestErrCallBack;
import com.hn.library.http.RequestParam;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.HnUtil;
import com.hn.library.utils.PrefUtils;
import com.hn.zan.R;
import com.hn.zan.application.AppInit;
import com.hn.zan.application.AppInitEvent;
import com.hn.zan.application.BaseApplication;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.model.RoomModel;
import com.hn.zan.config.HnAppManager;
import com.hn.zan.control.UserControl;
import com.hn.zan.global.Constant;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.play.HnAudienceActivity;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.SensitiveWordsUtils;
import com.hn.zan.utils.TencentImUserSig;
import com.orhanobut.hawk.Hawk;
import com.tencent.push.TIMAppService;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen; the static helpers take the activity to finish as a parameter, so the whole
 * launch chain can run from static callbacks.
 */
public class HnSplashActivity extends BaseActivity {

    /**
     * Root view that runs the colour animation and holds the delayed start runnable, so onEvent
     * can cancel that runnable through it.
     */
    RelativeLayout mRootLayout;

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        enableLayoutFullScreen();

        mRootLayout = (RelativeLayout) findViewById(R.id.splash_rl_root);
        // Fades the background from white to the main colour during the one-second wait before
        // start runs.
        AnimUtil.startArgb(mRootLayout, Color.WHITE, getResources().getColor(R.color.main_color));
        // If an AppInitEvent arrives first, onEvent removes this callback, so launcher runs only
        // once for this activity.
        mRootLayout.postDelayed(start, 1000);
    }

    /**
     * Deferred entry into launcher, posted on mRootLayout so it can be cancelled.
     */
    Runnable start = new Runnable() {
        @Override
        public void run() {
            launcher(HnSplashActivity.this);
        }
    };

    /**
     * Chooses the first screen: no guide shown yet goes to HnGuideActivity; guide shown but not
     * logged in goes to login; guide shown and logged in restores the session through checkUser.
     * In the first two cases the splash activity is finished at once.
     */
    public static void launcher(BaseActivity activity) {
        // The guide flag lives in PrefUtils and the login flag in Hawk, and both default to false
        // when absent.
        boolean isUserGuideShowed = PrefUtils.getBoolean("is_user_guide_showed", false);
        boolean isLogined = Hawk.get("login", false);
        if (isUserGuideShowed) {
            if (isLogined) {
                checkUser(activity);
            } else {
                HnLoginActivity.launcher(activity);
                HnAppManager.getInstance().finishActivity(activity);
            }
        } else {
            activity.openActivity(HnGuideActivity.class);
            HnAppManager.getInstance().finishActivity(activity);
        }
    }

    /**
     * Starts the asynchronous session restore; the activity is finished later by enterMain or
     * onLoginFailed, not here.
     */
    public static void checkUser(final BaseActivity activity) {
        // A stored user id is required; without one the user is sent to login even though the Hawk
        // login flag was true.
        String token = Hawk.get("user_hy");
        if (TextUtils.isEmpty(token)) {
            HnLoginActivity.launcher(activity);
            HnAppManager.getInstance().finishActivity(activity);
            return;
        }

        AppInit.initPrivacyPolicy();
        // The first slow-network toast appears 3 s after this point unless the chain reaches
        // enterMain or onLoginFailed first.
        HnApplication.getMainHandler().postDelayed(check, 3000);


        // Only a profile failure aborts to the login screen; every later network step falls
        // through to loginHx on error.
        UserControl.getProfile(new UserControl.OnLoginListener() {
            @Override
            public void onSuccess(final String user_hy) {
                // Asks a public service for the client's public IP before writing the login log.
                Http.get(Constant.publicIp, P.build(),
                        new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                            @Override
                            public void hnSuccess(String responseJson) {
                                System.out.println(responseJson);

                                String s = null;
                                try {
                                    String ipStr = responseJson.substring(responseJson.indexOf("{"), responseJson.indexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(ipStr);
                                    s = jsonObject.getString("cip");
                                    String deviceName = LoginUtil.getDeviceName();
                                    // An empty cip value falls back to the device's local IP
                                    // address.
                                    String localIpAddress = TextUtils.isEmpty(s) ? LoginUtil.getLocalIpAddress() : s;
                                    String newMac = LoginUtil.getNewMac();

                                    // Parameters are passed as "key:value" strings, and uid
                                    // carries the id returned by the profile call.
                                    Http.get("1/loginLog", P.build(
                                            "ip:" + localIpAddress,
                                            "mac:" + newMac,
                                            "device_model:" + deviceName,
                                            "uid:" + user_hy),
                                            new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                                                @Override
                                                public void hnSuccess(String responseJson) {
                                                    // The login-log result is not checked; success and
                                                    // error both continue the chain the same way.
                                                    loginHx(user_hy, activity);
                                                }

                                                @Override
                                                public void hnErr(int code, String responseError) {
                                                    loginHx(user_hy, activity);
                                                }
                                            });
                                } catch (Exception e) {
                                    loginHx(user_hy, activity);
                                }
                            }

                            @Override
                            public void hnErr(int code, String responseError) {
                                System.out.println(responseError);

                                loginHx(user_hy, activity);
                            }
                        });
            }

            @Override
            public void onError(String errorMsg) {
                onLoginFailed(activity);
            }
        }, null);
    }

    /**
     * Loads the server keyword list for SensitiveWordsUtils before the IM login; on any parse or
     * HTTP error the local list is used, so realLoginHx is reached on every path.
     */
    static void loginHx(String user_hy, final BaseActivity activity) {
        Http.get("1/getKeywords", P.build(),
                new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String responseJson) {

                        try {
                            JSONObject jsonObject = new JSONObject(responseJson);
                            JSONArray jsonArray = jsonObject.getJSONArray("d");
                            Type type = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            // The "d" array of strings is converted through Gson into an
                            // ArrayList<String>.
                            ArrayList<String> sensitiveWords = HnUtil.gson.fromJson(jsonArray.toString(), type);
                            SensitiveWordsUtils.init(sensitiveWords);

                            realLoginHx(user_hy, activity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            //关键字获取错误 就获取本地的关键字
                            SensitiveWordsUtils.init();
                            realLoginHx(user_hy, activity);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String responseError) {
                        System.out.println(responseError);

                        //关键字获取错误 就获取本地的关键字
                        SensitiveWordsUtils.init();
                        // HTTP failure takes the same local-keyword fallback as a parse failure.
                        realLoginHx(user_hy, activity);
                    }
                });
    }

    /**
     * Logs in to Tencent IM with a user signature generated locally for user_hy; the result
     * decides between the main screen and the login screen.
     */
    static void realLoginHx(final String user_hy, final BaseActivity activity) {
        // Tencent IM SDKAppID
        TUILogin.login(BaseApplication.getInstance(), 0, user_hy, TencentImUserSig.genUserSig(user_hy), new TUICallback() {
            @Override
            public void onSuccess() {
                // Push registration happens only after the IM login has succeeded.
                TIMAppService.getInstance().registerPushManually();

                enterMain(activity);
            }

            @Override
            public void onError(int code, String error) {

                // IM login failure discards the restored session and shows the login screen.
                onLoginFailed(activity);
            }
        });
    }

    /**
     * Final step of a successful restore: stops the slow-network toast and finishes the splash
     * activity whatever screen it opens.
     */
    static void enterMain(final BaseActivity activity) {
        //remove check
        HnApplication.getMainHandler().removeCallbacks(check);

        // A stored lock-screen password diverts to HnEnterPasswordActivity instead of the main
        // screen.
        String s = Hawk.get("锁屏密码", "");
        if (TextUtils.isEmpty(s)) {
            // When isOpenLive is set, no main activity is opened here and the splash is only
            // finished.
            if (!isOpenLive) {
                activity.openActivity(HnMainActivity.class);
            }
        } else {
            HnEnterPasswordActivity.launcher(activity);
        }
        HnAppManager.getInstance().finishActivity(activity);
    }

    /**
     * Multiplier for the toast interval; it grows by one on each run.
     */
    static int count = 2;

    /**
     * Repeats with increasing gaps: the first run comes 3 s after checkUser, then after 6 s (count
     * 2), then 9 s, 12 s and so on, until the runnable is removed.
     */
    static Runnable check = new Runnable() {
        @Override
        public void run() {
            T.show(AppInit.app, "您的网络有点慢, 请耐心等待...");
            HnApplication.getMainHandler().postDelayed(this, count++ * 3000);
        }
    };


    /**
     * Static flag read by enterMain; while true, a successful restore does not open
     * HnMainActivity.
     */
    public static boolean isOpenLive = false;

    private void openLive() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        if (uri != null) {
            String host = uri.getHost();
            String rid = uri.getQueryParameter("roomId");
            if (scheme.equals("alf") && host.equals("deeplink.example")) {
                Log.e("", rid);

                isOpenLive = true;
                enterRoom(rid);
            }
        }
    }

    /**
     * Sticky delivery means the event is received even if it was posted before this subscriber
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, sticky = true)
    public void onEvent(AppInitEvent event) {
        // Removing the sticky event keeps it from being delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(event);
        if (null != mRootLayout) {
            // Cancels the one-second start so launcher is not run a second time.
            mRootLayout.removeCallbacks(start);
        }
        launcher(this);
    }

    private String TAG = "HnSplashActivity";

    /**
     * Asks the server to join room rid and, on success, opens HnAudienceActivity with the returned
     * room data; the progress dialog is hidden on every outcome.
     */
    public void enterRoom(String rid) {
        Dialog.show(getApplication());
        final RequestParam param = RequestParam.builder(getApplication());
        param.put("rid", rid);
        // The OnRequestErrCallBack methods are empty, so error feedback comes only from hnErr
        // below.
        HnHttpUtils.getRequest(getApplication(), "1/enterroom", param, TAG,
                new HnResponseHandler<RoomModel>(new OnRequestErrCallBack() {
                    @Override

                    public void loginErr(int code, String responseError) {

                    }

                    @Override
                    public void costErr(int code, String responseError) {

                    }
                }, RoomModel.class) {
                    @Override
                    public void hnErr(int code, String responseError) {
                        Dialog.hide();
                        HnToast.showToastShort("进入房间失败：" + responseError);
                    }

                    @Override
                    public void hnSuccess(String responseJson) {

                        // A successful reply without room data only closes the dialog.
                        if (model.getD() == null) {
                            Dialog.hide();
                            return;
                        }
                        String rtm_room = model.getD().getNotify();
                        HnLogUtils.d(TAG, "请求进入直播房间结果：" + responseJson);
                        HnLogUtils.d(TAG, "获取主播拉流地址是：" + model.getD().getLive());
                        HnLogUtils.d(TAG, "用户获取聊天室地址是：" + rtm_room);
                        Intent intent1 = new Intent(getApplication(), HnAudienceActivity.class);
                        intent1.putExtra("roomInfo", model.getD());
                        // The activity is started from the application context, so
                        // FLAG_ACTIVITY_NEW_TASK is required; the screen is also kept out of the
                        // recents list.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplication().startActivity(intent1);
                        Dialog.hide();

                    }
                });
    }


    /**
     * Shared failure exit: stops the slow-network toast, then replaces the splash with the login
     * screen.
     */
    public static void onLoginFailed(final BaseActivity activity) {
        HnApplication.getMainHandler().removeCallbacks(check);

        HnLoginActivity.launcher(activity);
        HnAppManager.getInstance().finishActivity(activity);
    }


    private void goToMainActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isUserGuideShowed = PrefUtils.getBoolean("is_user_guide_showed", false);
                if (isUserGuideShowed) {
                    openActivity(HnMainActivity.class);
                } else {
                    openActivity(HnGuideActivity.class);
                }
                finish();
            }
        }, 1000);
        AnimUtil.startArgb(mRootLayout, Color.WHITE, getResources().getColor(R.color.main_color));
    }
}
