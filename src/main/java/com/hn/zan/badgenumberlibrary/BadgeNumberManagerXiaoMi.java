/*
 * Sets a MIUI badge count by reading the notification's extraNotification field through reflection
 * and calling setMessageCount(int) on it.
 */
package com.hn.zan.badgenumberlibrary;

import android.app.Notification;

import java.lang.reflect.Method;

/**
 * 文件描述：小米桌面角标适配
 */
public class BadgeNumberManagerXiaoMi {

    /**
     * 设置角标数量
     *
     * @param notification 消息类型
     * @param number       角标数量
     */
    public static void setBadgeNumber(Notification notification, int number) {

        // If the field or method is missing, access is refused or extraNotification is null, the
        // exception is caught and printed, and the badge stays unset.
        try {
            Object miuiNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
            Method method = miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(miuiNotification, number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
