/*
 * Reports whether the ro.build.display.id system property contains "flyme", ignoring case, by
 * reading it through reflection.
 */
package com.hn.zan.record.scanmusic;

import android.text.TextUtils;

public class SystemUtils {

    /**
     * 是否是flyme系统，通过系统属性 ro.build.display.id 判断
     * @return
     */
    public static boolean isFlyme() {
        boolean result = false;
        try {
            // SystemProperties is not public SDK, so it is reached by reflection; any failure is
            // caught and gives false.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            String displayId = (String) systemProperties.getDeclaredMethod("get", String.class)
                    .invoke(systemProperties, "ro.build.display.id");
            if (!TextUtils.isEmpty(displayId) && displayId.toLowerCase().contains("flyme")) {
                result = true;
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

}
