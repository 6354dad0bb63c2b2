// Stand-in for TUICore's PermissionActivity, started by PermissionRequester.request(): shows the
// request's title and description, asks the system for the permissions and answers the pending
// PermissionCallback. When a permission is denied for good and a settings tip was given, it offers
// the app's settings page first.
package com.tencent.qcloud.tuicore.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionActivity extends Activity {

    private static final int REQUEST_CODE = 0x5449;

    private String mSettingsTip;
    private boolean mAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String[] permissions = intent.getStringArrayExtra(PermissionRequester.EXTRA_PERMISSIONS);
        String title = intent.getStringExtra(PermissionRequester.EXTRA_TITLE);
        String description = intent.getStringExtra(PermissionRequester.EXTRA_DESCRIPTION);
        mSettingsTip = intent.getStringExtra(PermissionRequester.EXTRA_SETTINGS_TIP);

        LinearLayout banner = new LinearLayout(this);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setGravity(Gravity.TOP);
        banner.setPadding(40, 60, 40, 40);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(this);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(17);
            banner.addView(titleView);
        }
        if (!TextUtils.isEmpty(description)) {
            TextView descriptionView = new TextView(this);
            descriptionView.setText(description);
            descriptionView.setTextColor(Color.DKGRAY);
            banner.addView(descriptionView);
        }
        setContentView(banner);

        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < 23) {
            answer(true);
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        boolean granted = grantResults.length > 0;
        boolean deniedForGood = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    deniedForGood = true;
                }
            }
        }
        if (!granted && deniedForGood && !TextUtils.isEmpty(mSettingsTip)) {
            showSettingsTip();
            return;
        }
        answer(granted);
    }

    private void showSettingsTip() {
        new AlertDialog.Builder(this)
                .setMessage(mSettingsTip)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settings);
                        answer(false);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void answer(boolean granted) {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        PermissionCallback callback = PermissionRequester.sPendingCallback;
        PermissionRequester.sPendingCallback = null;
        finish();
        if (callback != null) {
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
