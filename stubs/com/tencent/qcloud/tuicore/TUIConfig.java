// Stand-in for TUICore's TUIConfig: the application context the TUIKit stand-ins use, which is the
// running Application (found through android.app.ActivityThread), else the context TUILogin.login
// was given.
package com.tencent.qcloud.tuicore;

import android.content.Context;

public class TUIConfig {

    private static Context sAppContext;

    public static synchronized Context getAppContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return sAppContext;
    }

    public static synchronized void setAppContext(Context context) {
        sAppContext = context != null ? context.getApplicationContext() : null;
    }
}
