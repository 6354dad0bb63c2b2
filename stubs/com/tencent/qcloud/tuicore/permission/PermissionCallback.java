// Stand-in for TUICore's PermissionCallback: onGranted when every permission is granted, onDenied
// otherwise.
package com.tencent.qcloud.tuicore.permission;

public abstract class PermissionCallback {
    public abstract void onGranted();

    public void onDenied() {
    }
}
