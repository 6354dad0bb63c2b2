/*
 * Shows a non-cancelable update dialog whose text comes from the fragment arguments. OK dismisses
 * it, then either opens the app's market page in the store app checked by isMobile_spExist, if
 * installed, or opens the update URL with ACTION_VIEW. Cancel only dismisses. A separate path,
 * preDownLoad, checks storage permission on Android M and above. It either calls download, which
 * starts UpdateAppService and hands the URL and version to DownloadAppUtils, or requests the
 * permission, with the result handled in onRequestPermissionsResult.
 */
package com.hn.zan.widget;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.hn.zan.R;
import com.hn.zan.utils.update.DownloadAppUtils;
import com.hn.zan.utils.update.UpdateAppService;

import java.util.List;

public class ApkUpdateDialog extends DialogFragment {
    /**
     * These argument keys are read through getArguments, so the caller must set them on the
     * fragment before it is shown.
     */
    public static final String APK_UPDATE_URL = "apk_update_url";
    public static final String APK_UPDATE_VERSION = "apk_update_version";
    public static final String APK_UPDATE_CONTENT = "apk_update_content";
    /**
     * Matches the permission request in preDownLoad to its result in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODE = 1001;
    public static boolean showNotification = true;

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating. At density 2.0,
     * 360 dp gives 720.5, which becomes 720.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
        final AlertDialog alertDialog = builder.create();
        // With cancel disabled, back and outside taps do nothing, so the dialog closes only
        // through its two buttons.
        alertDialog.setCancelable(false);
        // The dialog is shown before its content is set because AlertDialog installs its own
        // content view when first shown. Setting content earlier would be replaced.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        int width = dip2px(getActivity(), 360);
        int height = dip2px(getActivity(), 400);
        // 360 by 400 dp, converted to pixels for this device's density.
        window.setLayout(width, height);
        window.setContentView(R.layout.apk_update_dialog);
        window.setGravity(Gravity.END);
        Button update_cancel = window.findViewById(R.id.update_cancel);
        Button update_ok = window.findViewById(R.id.update_ok);
        TextView update_content = window.findViewById(R.id.update_content);

        // getArguments must be non-null here, or building the dialog fails.
        update_content.setText(getArguments().getString(APK_UPDATE_CONTENT));
        update_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (ApkUpdateDialog.this.isMobile_spExist()) {
                    Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        // Pins the market intent to one activity of the store package. If that
                        // activity is missing, the exception is only printed and nothing is
                        // opened.
                        intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                } else {
                    // Without the store app, the update URL from the arguments is handed to
                    // whichever app handles ACTION_VIEW.
                    Uri url = Uri.parse(getArguments().getString(ApkUpdateDialog.APK_UPDATE_URL));
                    Intent intent = new Intent(Intent.ACTION_VIEW, url);
                    startActivity(intent);
                }
            }
        });
        update_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        return alertDialog;
    }

    /**
     * Walks every package the manager returns and matches the store package name ignoring case. It
     * stops at the first hit.
     */
    public boolean isMobile_spExist() {
        PackageManager manager = getContext().getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.tencent.android.qqdownloader"))
                return true;
        }
        return false;
    }

    private void preDownLoad() {
        // Below Android M, storage permission is granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            download();
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
            }
        }
    }

    /**
     * The service is started before the download is handed to DownloadAppUtils with the URL and
     * version arguments.
     */
    private void download() {
        Intent intent = new Intent(getContext(), UpdateAppService.class);
        getContext().startService(intent);
        DownloadAppUtils.download(getContext(), getArguments().getString(APK_UPDATE_URL), getArguments().getString(APK_UPDATE_VERSION));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this fragment's request code is handled. A grant starts the download, and a denial
        // shows a long toast pointing to the settings page.
        if (requestCode == PERMISSION_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                Toast.makeText(getContext(), "请前往设置页面打开权限", Toast.LENGTH_LONG).show();
            }
        }
    }
}
