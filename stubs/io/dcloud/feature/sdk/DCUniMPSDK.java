// Stand-in for DCloud uniMP SDK's DCUniMPSDK. There is no mini-program runtime here: initialize
// answers onInitFinished(true) on the main Looper, and openUniMP reports the open in the log (tag
// "DCUniMPSDK", "openUniMP <appId> extraData=<json>") instead of starting a runtime. No
// mini-program runs, so the event callback is kept but never called.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class DCUniMPSDK {

    private static final String TAG = "DCUniMPSDK";
    private static DCUniMPSDK sInstance;

    /** The Application that initialized the SDK; a restarted app must initialize again. */
    private volatile Object mInitializedApp;
    private IOnUniMPEventCallBack mEventCallBack;

    public static synchronized DCUniMPSDK getInstance() {
        if (sInstance == null) {
            sInstance = new DCUniMPSDK();
        }
        return sInstance;
    }

    public boolean isInitialize() {
        return mInitializedApp != null && mInitializedApp == currentApplication();
    }

    public void initialize(Context context, DCSDKInitConfig config, final IDCUniMPPreInitCallback callback) {
        final Object app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mInitializedApp = app;
                if (callback != null) {
                    callback.onInitFinished(true);
                }
            }
        });
    }

    /**
     * @throws Exception when the SDK is not initialized or appId is empty
     */
    public void openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        if (!isInitialize()) {
            throw new IllegalStateException("DCUniMPSDK is not initialized");
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId is empty");
        }
        String extra = configuration != null && configuration.extraData != null
                ? configuration.extraData.toString() : "{}";
        Log.i(TAG, "openUniMP " + appId + " extraData=" + extra);
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        mEventCallBack = callBack;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
