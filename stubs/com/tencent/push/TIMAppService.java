// Stand-in for the Tencent push helper module's TIMAppService. There is no push channel here:
// registerPushManually only records the request. isConnected() is true while a user is signed in
// to the in-memory IM (com.tencent.imsdk.v2.V2TIMManager); isForeground() follows the app's
// activities (started and not stopped), asking ActivityManager until the first activity event.
package com.tencent.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUIConfig;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * getInstance builds a new service whenever TUIConfig's app context differs from the one held.
 * Only an Application context gets the start and stop tracking, so with any other context
 * isForeground keeps asking ActivityManager for this process's importance. The started set
 * compares activities by identity rather than equals, so each started instance counts once until
 * it stops.
 */
public class TIMAppService {

    private static final String TAG = "TIMAppService";
    private static TIMAppService sInstance;

    private final Context mAppContext;
    private final Set<Activity> mStarted = Collections.newSetFromMap(new IdentityHashMap<Activity, Boolean>());
    private boolean mSawActivityEvent;
    private boolean mPushRegistered;

    private TIMAppService(Context context) {
        mAppContext = context;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    synchronized (TIMAppService.this) {
                        mSawActivityEvent = true;
                        mStarted.add(activity);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    synchronized (TIMAppService.this) {
                        mSawActivityEvent = true;
                        mStarted.remove(activity);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /** One per running Application (a new one after the app, or a Robolectric test, restarts). */
    public static synchronized TIMAppService getInstance() {
        Context context = TUIConfig.getAppContext();
        if (sInstance == null || sInstance.mAppContext != context) {
            sInstance = new TIMAppService(context);
        }
        return sInstance;
    }

    public synchronized void registerPushManually() {
        mPushRegistered = true;
        Log.i(TAG, "push registration requested; no push channel is available");
    }

    public boolean isConnected() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    public boolean isForeground() {
        synchronized (this) {
            if (mSawActivityEvent) {
                return !mStarted.isEmpty();
            }
        }
        if (mAppContext == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
