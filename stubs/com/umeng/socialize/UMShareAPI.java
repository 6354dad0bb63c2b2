// Stand-in for UMeng share's UMShareAPI (third-party sign-in). No platform client is reachable
// here, so doOauthVerify and getPlatformInfo answer, on the main Looper, with onStart then
// onComplete and one configured account. The account comes from system properties:
//   stub.umeng.uid   the account id, sent as uid, openid and unionid (default "stub-uid-0001")
//   stub.umeng.name  the nickname, sent as name and screen_name (default "Stub User")
//   stub.umeng.icon  the avatar URL, sent as iconurl and profile_image_url (default "")
// e.g. -Dstub.umeng.uid=wx-user-42 -Dstub.umeng.name=Alice
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * Platform clients would answer here; with none, there is nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> account = account();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, action, account);
            }
        });
    }

    private static Map<String, String> account() {
        String uid = System.getProperty("stub.umeng.uid", "stub-uid-0001");
        String name = System.getProperty("stub.umeng.name", "Stub User");
        String icon = System.getProperty("stub.umeng.icon", "");
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", uid);
        data.put("name", name);
        data.put("screen_name", name);
        data.put("iconurl", icon);
        data.put("profile_image_url", icon);
        return data;
    }
}
