/*
 * Sets the launcher icon badge count on Samsung launchers by passing the number straight to
 * ShortcutBadger.applyCount.
 */
package com.hn.zan.badgenumberlibrary;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 文件描述：三星桌面角标适配
 */
public class BadgeNumberManagerSamsumg {

    /**
     * 设置角标数量
     *
     * @param number  角标数量
     */
    public static void setBadgeNumber(Context context, int number) {
        ShortcutBadger.applyCount(context, number);
    }
}
