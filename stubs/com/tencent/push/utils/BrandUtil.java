// Stand-in for the Tencent push helper module's BrandUtil: the phone maker, from Build.BRAND and
// Build.MANUFACTURER.
package com.tencent.push.utils;

import android.os.Build;

import java.util.Locale;

public class BrandUtil {

    public static boolean isBrandHuawei() {
        return is("huawei");
    }

    public static boolean isBrandHonor() {
        return is("honor");
    }

    public static boolean isBrandOppo() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    public static boolean isBrandMeizu() {
        return is("meizu");
    }

    public static boolean isBrandXiaoMi() {
        return is("xiaomi") || is("redmi") || is("blackshark");
    }

    private static boolean is(String brand) {
        return brand.equals(lower(Build.BRAND)) || brand.equals(lower(Build.MANUFACTURER));
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
