package com.hn.commonlibrary.util;

import android.os.Build;

/**
 * Device description sent in request headers.
 */
public class DeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrandName() {
        return Build.BRAND;
    }
}
