// Stand-in for UMeng share's UMAuthListener. action is UMShareAPI's ACTION_AUTHORIZE (0) for
// doOauthVerify and ACTION_GET_PROFILE (2) for getPlatformInfo.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
