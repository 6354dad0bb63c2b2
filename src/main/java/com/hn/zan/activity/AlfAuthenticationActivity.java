/*
 * Lets a user begin anchor verification as either a person or a group, and opens the anchor
 * agreement page. A button click records the chosen kind in type, then checks camera, audio and
 * storage permissions. If all are granted, it goes on to AlfPersonalAuthenticationActivity with 0
 * for person or 1 for group. Otherwise it requests them, and the result callback continues or
 * shows a toast. A FinishEvent handler closes this screen when such an event is delivered.
 */
package com.hn.zan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.PermissionChecker;

import butterknife.OnClick;

import com.hn.library.utils.HnToast;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.http.Http;

import de.greenrobot.event.Subscribe;

public class AlfAuthenticationActivity extends HnBaseActivity {
    /**
     * Empty marker event whose delivery to onFinishEvent closes this activity.
     */
    public static class FinishEvent {
    }

    /**
     * -1 means no kind is pending; it is set just before the permission check so the permission
     * callback still knows which button was pressed.
     */
    int type = -1;//0 个人认证 ，1 集团认证

    @Subscribe
    public void onFinishEvent(FinishEvent event) {
        // Skips finish when the activity is already closing, so a repeated event has no effect.
        if (!isFinishing())
            finish();
    }

    @Override
    protected void initView() {
        super.initView();
        changeTitle();
        setTitleString("主播认证");
    }

    /**
     * The four permissions are checked together and requested together under request code 3.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @OnClick({R.id.activity_authentication_bt_person, R.id.activity_authentication_bt_comply, R.id.activity_authentication_tv_anchor_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_authentication_bt_comply:
                type = 1;
                // When permissions are missing, nothing opens now; the flow continues in
                // onRequestPermissionsResult.
                if (permissionCheck()) {
                    toAuthenticaition();
                }
                break;
            case R.id.activity_authentication_bt_person:
                type = 0;
                if (permissionCheck()) {
                    toAuthenticaition();
                }
                break;
            case R.id.activity_authentication_tv_anchor_agreement:
                // Opens the agreement in the web screen at Http.BASE followed by the path
                // "anchoragreement".
                HnWebActivity.launcher(this, "主播协议", Http.BASE + "anchoragreement");
                break;
        }
    }

    private boolean permissionCheck() {
        boolean isHaspermission = true;
        for (String s : permissionManifest) {
            if (PermissionChecker.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED)
                isHaspermission = isHaspermission & false;
        }
        //开启权限检查
        if (!isHaspermission) {
            int sdkInt = Build.VERSION.SDK_INT;
            // requestPermissions exists only from API 23 (M), so the call is limited to those
            // versions.
            if (sdkInt >= Build.VERSION_CODES.M) {
                requestPermissions(permissionManifest, 3);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            // An empty result array, as when the request is cancelled, counts as not granted. For
            // example, results [granted, denied, granted, granted] also give false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults)
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                toAuthenticaition();
            } else {
                HnToast.showToastShort("获取权限失败,请在权限管理中打开");
            }

            type = -1;
        }
    }

    private void toAuthenticaition() {
        // Only 0 selects the person form; any other value opens the form with 1.
        if (type == 0) {
            AlfPersonalAuthenticationActivity.laucher(this, 0);
        } else {
            AlfPersonalAuthenticationActivity.laucher(this, 1);
        }
        // Clears the pending kind so a later callback cannot reuse the old choice.
        type = -1;
    }

    public static void launcher(Context context) {
        Intent intent = new Intent(context, AlfAuthenticationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_authentication;
    }
}
