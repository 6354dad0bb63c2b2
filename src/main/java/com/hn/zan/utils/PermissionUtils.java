/*
 * Requests Android runtime permissions through one of two helpers. EasyPermissions requests carry
 * a rationale dialog and report back to the Activity under a request code. The TUICore
 * PermissionRequester reports through a PermissionCallback and shows a title, description and
 * settings tip chosen by a type code. showDialog puts an agree/disagree prompt before the
 * EasyPermissions path, where disagreeing leads to a toast instead of a request. The constant
 * arrays group the permissions that callers pass in.
 */
package com.hn.zan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.hn.library.utils.HnUtil;
import com.hn.zan.R;
import com.tencent.qcloud.tuicore.permission.PermissionCallback;
import com.tencent.qcloud.tuicore.permission.PermissionRequester;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 动态权限处理工具类
 */
public class PermissionUtils {

    /**
     * Request code available to callers of the Activity overloads; it is distinct from the
     * REQUEST_CODE_ values below.
     */
    public static final int DEFALUT_REQUEST_CODE = 0x3;


    /**
     * Consecutive codes. Camera, location, record and storage also select the dialog texts in the
     * Context overload; REQUEST_CODE_VIDEO has no matching branch there and leaves all three texts
     * null.
     */
    public static final int REQUEST_CODE_CAMERA = 0x6e;

    public static final int REQUEST_CODE_VIDEO = 0x6f;

    public static final int REQUEST_CODE_LOCATION = 0x70;

    public static final int REQUEST_CODE_STORAGE = 0x71;

    public static final int REQUEST_CODE_RECORD = 0x72;


    public static final String[] PERMISSIONS_LOCATION = new String[]{
            ACCESS_COARSE_LOCATION,
            ACCESS_FINE_LOCATION
    };


    public static final String[] PERMISSIONS_RECORD = new String[]{RECORD_AUDIO};//MIC

    /**
     * Pairs camera with read storage, while PERMISSION_CAMERA_SDCARD below pairs camera with write
     * storage instead.
     */
    public static final String[] PERMISSION_CAMERA = new String[]{CAMERA, READ_EXTERNAL_STORAGE};//权限组 camera相机和sdcard存储

    public static final String PERMISSION_CAMERA_SDCARD_REASON //理由
            = "需要访问您的相机和存储权限，开启后用于拍照和图片上传";

    public static final String[] PERMISSION_SDCARD = new String[]{READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_CAMERA_SDCARD = new String[]{
            CAMERA,
            WRITE_EXTERNAL_STORAGE};


    /**
     * 动态权限申请 默认适配库
     */
    public static void requestPermission(Activity activity, int callbackCode, String[] permissions) {
        // Results come back through the activity's permission-result handling under callbackCode;
        // the rationale and button labels are fixed here.
        PermissionRequest request = new PermissionRequest.Builder(activity, callbackCode, permissions)
                .setRationale("如果没有请求的权限，这个应用程序可能无法正常工作。打开应用设置屏幕来修改应用权限。")
                .setPositiveButtonText("确定")
                .setNegativeButtonText("取消")
                .build();
        EasyPermissions.requestPermissions(request);
    }
    
    
    //动态权限申请
    public static void requestPermission(final Context mContext
            , final PermissionCallback callback
            , final int type
            , String... permissions) {
        // When the requester reports the permissions as already held, the callback's onGranted
        // runs at once and no dialog is built.
        PermissionRequester requester = PermissionRequester.newInstance(permissions);
        if (requester.has()) {
            callback.onGranted();
            return;
        }
        Resources resources = mContext.getResources();
        String title = null;
        String description = null;
        String settingTip = null;
        // Each branch loads three string resources, and the title resource is formatted with the
        // app name argument.
        if (type == REQUEST_CODE_CAMERA) {
            title = resources.getString(R.string.request_permission_camera_title, "倾心谷");
            description = resources.getString(R.string.request_permission_camera_reason);
            settingTip =  resources.getString(R.string.request_permission_camera_tip);
        } else if (type == REQUEST_CODE_LOCATION) {
            title = resources.getString(R.string.request_permission_location_title, "倾心谷");
            description = resources.getString(R.string.request_permission_location_reason);
            settingTip = resources.getString(R.string.request_permission_location_tip);
        } else if (type == REQUEST_CODE_RECORD) {
            title = resources.getString(R.string.request_permission_record_title, "倾心谷");
            description = resources.getString(R.string.request_permission_record_reason);
            settingTip = resources.getString(R.string.request_permission_record_tip);
        } else if (type == REQUEST_CODE_STORAGE) {
            title = resources.getString(R.string.request_permission_storage_title, "倾心谷");
            description = resources.getString(R.string.request_permission_storage_reason);
            settingTip = resources.getString(R.string.request_permission_storage_tip);
        } 
        // A second requester for the same permissions carries the texts, and the callback receives
        // the outcome.
        PermissionRequester.newInstance(permissions)
                .title(title)
                .description(description)
                .settingsTip(settingTip)
                .callback(callback)
                .request();
    }


    /**
     * 动态权限申请
     */
    public static void requestPermission(Activity activity, int callbackCode, String desc, String[] permissions) {
        // Same as the first Activity overload, but the caller supplies the rationale text.
        PermissionRequest request = new PermissionRequest.Builder(activity, callbackCode, permissions)
                .setRationale(desc)
                .setPositiveButtonText("确定")
                .setNegativeButtonText("取消")
                .build();
        EasyPermissions.requestPermissions(request);
    }

    /**
     * 显示申请权限的理由
     */
    public static void showDialog(final Activity mContext, String message
            , final int requestCode, final String[] permissions, String error) {
        // Final copy so the anonymous listener can capture the error text.
        final String errorStr = error;
        HnUtil.dialog(mContext, "同意",
                "不同意", R.color.lite_blue, R.color.color_999999, "温馨提示", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing runs the EasyPermissions request with the default rationale.
                requestPermission(mContext, requestCode, permissions);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing shows the caller's text as a long toast instead of requesting.
                showRefuseTip(mContext, errorStr);
            }
        }).show();
    }

    /**
     * 显示申请权限的理由
     */
    public static void showDialog(final Activity mContext, String message
            , final int requestCode, final String[] permissions) {
        HnUtil.dialog(mContext, "同意",
                "不同意", R.color.lite_blue, R.color.color_999999, "温馨提示", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(mContext, requestCode, permissions);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing here shows the fixed refusal message.
                showRefuseTip(mContext);
            }
        }).show();
    }

    /**
     * 显示拒绝请求权限的提示
     */
    public static void showRefuseTip(Context mContext) {
        // Fixed refusal text shown as a long toast; the overload below shows custom text instead.
        Toast.makeText(mContext, "不能拒绝！如果没有请求的权限，这个应用程序可能无法正常工作。打开应用设置屏幕来修改应用权限。", Toast.LENGTH_LONG).show();
    }
    public static void showRefuseTip(Context mContext,String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
    }
}
