package com.hn.zan.badgenumberlibrary;

import android.content.Context;
import android.os.Build;

/**
 * Sets the unread count on the app's launcher icon. On Xiaomi phones the count travels with the
 * notification instead (BadgeNumberManagerXiaoMi), so nothing is done here for them; other
 * launchers go through ShortcutBadger (BadgeNumberManagerSamsumg).
 */
public class BadgeNumberManager {

    private final Context mContext;

    private BadgeNumberManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    /**
     * Shows the count on the icon; 0 removes the badge.
     */
    public void setBadgeNumber(int number) {
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            BadgeNumberManagerSamsumg.setBadgeNumber(mContext, Math.max(0, number));
        } catch (RuntimeException e) {
            // the launcher offers no badge
        }
    }
}
