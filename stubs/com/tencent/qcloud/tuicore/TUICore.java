// Stand-in for TUICore's TUICore.startActivity: like TUIKit's router, finds the activity of this
// app whose simple class name is activityName (among the activities in the app's manifest) and
// starts it with param as extras. When the app has no such activity it logs an error and does
// nothing.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class TUICore {

    private static final String TAG = "TUICore";

    public static void startActivity(String activityName, Bundle param) {
        Context context = TUIConfig.getAppContext();
        if (context == null) {
            Log.e(TAG, "startActivity " + activityName + ": no application context");
            return;
        }
        String className = findActivity(context, activityName);
        if (className == null) {
            Log.e(TAG, "startActivity: no activity named " + activityName + " in " + context.getPackageName());
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (param != null) {
            intent.putExtras(param);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String findActivity(Context context, String activityName) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return null;
            }
            for (ActivityInfo activity : info.activities) {
                String name = activity.name;
                if (name.equals(activityName) || name.endsWith("." + activityName)) {
                    return name;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
