/*
 * Listens for DownloadManager completion broadcasts from onCreate until onDestroy. When a
 * completed id equals DownloadAppUtils.sDownloadId, it clears that id, asks the system to open the
 * downloaded file as an APK and stops itself. onStartCommand does no work of its own and returns
 * START_NOT_STICKY, so the service is not recreated after the system kills it.
 */
package com.hn.zan.utils.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;

/**
 * Runs while a new version downloads (DownloadAppUtils): when the download completes it opens the
 * system installer on the APK, then stops.
 */
public class UpdateAppService extends Service {

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // A broadcast without an id, or one for any other download, leaves the service running
            // and waiting.
            if (id == -1 || id != DownloadAppUtils.sDownloadId) {
                return;
            }
            // The id is cleared before installing, so a later download can start even if no
            // installer opens.
            DownloadAppUtils.sDownloadId = -1;
            install(id);
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so that case is caught here.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void install(long id) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        Uri apk = manager.getUriForDownloadedFile(id);
        if (apk == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        // A Service is not an activity, so starting one needs NEW_TASK. The read grant lets the
        // installer open the content URI returned by DownloadManager.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installer
        }
    }
}
