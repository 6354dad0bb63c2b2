/*
 * Returns real device identifiers only after the user has accepted the privacy agreement, and
 * fixed placeholders otherwise.
 */
package com.hn.zan.utils;

public class PrivacyUtils {

    public static boolean hasUserAgreedToPrivacyPolicy() {
        // A value that was never stored reads as null and counts as not agreed.
        Boolean isAgreed = SharedPreferencesUtils.getObject("KEY_START_USER_AGREEMENT", Boolean.class);
        return isAgreed != null && isAgreed;
    }

    public static String getComplianceDeviceId(String realDeviceId) {
        return hasUserAgreedToPrivacyPolicy() ?
                realDeviceId : "default_device_id";
    }

    public static String getComplianceMacAddress(String realMac) {
        return hasUserAgreedToPrivacyPolicy() ?
                realMac : "02:00:00:00:00:00";
    }
}
