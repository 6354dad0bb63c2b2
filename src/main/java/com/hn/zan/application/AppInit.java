package com.hn.zan.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.hn.commonlibrary.util.ClipBoardUtil;
import com.hn.zan.control.MessageControl;
import com.hn.zan.gift.GiftManage;
import com.hn.zan.live.LiveRoomClient;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.PrivacyUtils;
import com.lqr.emoji.LQREmotionKit;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * App-wide start-up state: the application context, the image bucket address, and the parts that
 * must run once per process (gift icons, emoji kit, the IM message listener). When init is done it
 * posts a sticky AppInitEvent for the splash screen.
 */
public class AppInit {

    /**
     * The application context; set by BaseApplication.onCreate before any screen starts.
     */
    public static Context app;

    /**
     * Base address of the image bucket. Relative image paths from the server are appended to it.
     */
    public static String ossUri = OssUtil.endpointImg;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The screen the user last brought to the front; IM messages are handled against it.
     */
    private static WeakReference<Activity> sTopActivity;

    /**
     * Messages received since a screen of the app was last resumed; shown as the badge count of
     * the notifications MessageControl raises.
     */
    private static int sReceivedCount;

    private static boolean sPrivacyInitDone;

    static void init(Application application) {
        app = application;
        GiftManage.init(application);
        LQREmotionKit.init(application);
        application.registerActivityLifecycleCallbacks(new TopActivityTracker());
        LiveRoomClient.init(application);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(final V2TIMMessage msg) {
                // MessageControl touches screens and notifications, so it runs on the main thread.
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchMessage(msg);
                    }
                });
            }
        });
        // Posted after onCreate returns, so the splash screen (registered by then, or later as a
        // sticky event) receives it.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().postSticky(new AppInitEvent());
            }
        });
    }

    /**
     * Starts what may only run after the user agreed to the privacy policy. Does nothing while the
     * agreement is missing or withdrawn, and runs once per process.
     */
    public static void initPrivacyPolicy() {
        if (sPrivacyInitDone || !PrivacyUtils.hasUserAgreedToPrivacyPolicy()) {
            return;
        }
        sPrivacyInitDone = true;
        // Fetches the upload credentials once, so the first image upload does not wait for them.
        OssUtil.firstSaveToken();
    }

    private static void dispatchMessage(V2TIMMessage message) {
        // A live room's messages go to the room screens, not to notifications.
        if (message != null && LiveRoomClient.handle(message)) {
            return;
        }
        Activity activity = sTopActivity == null ? null : sTopActivity.get();
        // With no screen left there is nothing to show the message on; IM keeps it for later.
        if (activity == null || message == null) {
            return;
        }
        sReceivedCount++;
        MessageControl.handler(activity, message, sReceivedCount);
    }

    private static class TopActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (sTopActivity == null || sTopActivity.get() == null) {
                sTopActivity = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sTopActivity = new WeakReference<>(activity);
            sReceivedCount = 0;
            // A product share code copied elsewhere is offered when a screen comes to the front.
            ClipBoardUtil.checkShopCode(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (sTopActivity != null && sTopActivity.get() == activity) {
                sTopActivity = null;
            }
        }
    }
}
