// Stand-in for TUICore's PermissionRequester: has() checks the permissions against the app;
// request() answers onGranted at once when they are all granted, else starts PermissionActivity
// (declare it in the app's manifest), which shows title and description, asks the system, and
// answers onGranted or onDenied (offering the app settings with settingsTip when a permission is
// denied for good).
package com.tencent.qcloud.tuicore.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tuicore.TUIConfig;

public class PermissionRequester {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_DESCRIPTION = "description";
    static final String EXTRA_SETTINGS_TIP = "settingsTip";

    /** The callback of the request that PermissionActivity is handling. */
    static PermissionCallback sPendingCallback;

    private final String[] mPermissions;
    private String mTitle;
    private String mDescription;
    private String mSettingsTip;
    private PermissionCallback mCallback;

    private PermissionRequester(String... permissions) {
        mPermissions = permissions != null ? permissions : new String[0];
    }

    public static PermissionRequester newInstance(String... permissions) {
        return new PermissionRequester(permissions);
    }

    public PermissionRequester title(String title) {
        mTitle = title;
        return this;
    }

    public PermissionRequester description(String description) {
        mDescription = description;
        return this;
    }

    public PermissionRequester settingsTip(String settingsTip) {
        mSettingsTip = settingsTip;
        return this;
    }

    public PermissionRequester callback(PermissionCallback callback) {
        mCallback = callback;
        return this;
    }

    public boolean has() {
        Context context = TUIConfig.getAppContext();
        if (context == null) {
            return false;
        }
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request() {
        if (has()) {
            if (mCallback != null) {
                mCallback.onGranted();
            }
            return;
        }
        Context context = TUIConfig.getAppContext();
        if (context == null) {
            if (mCallback != null) {
                mCallback.onDenied();
            }
            return;
        }
        sPendingCallback = mCallback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, mPermissions);
        intent.putExtra(EXTRA_TITLE, mTitle);
        intent.putExtra(EXTRA_DESCRIPTION, mDescription);
        intent.putExtra(EXTRA_SETTINGS_TIP, mSettingsTip);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
