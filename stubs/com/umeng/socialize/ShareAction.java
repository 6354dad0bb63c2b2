// Stand-in for UMeng share's ShareAction. No platform client is reachable here, so share() reports
// the share as done: UMShareListener.onStart then onResult, posted on the main Looper. Without a
// platform it reports onError.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity mActivity;
    private final List<String> mTexts = new ArrayList<>();
    private final List<BaseMediaObject> mMedia = new ArrayList<>();
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        this.mActivity = activity;
    }

    public ShareAction withText(String text) {
        mTexts.add(text);
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia.add(media);
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.mListener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        // Text and media are only logged here, and the activity is never used; UMeng's ShareAction
        // hands them to the chosen platform's client.
        Log.i(TAG, "share to " + platform + " text=" + mTexts + " media=" + mMedia);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (platform == null) {
                    listener.onError(null, new IllegalStateException("no share platform set"));
                    return;
                }
                listener.onStart(platform);
                listener.onResult(platform);
            }
        });
    }
}
