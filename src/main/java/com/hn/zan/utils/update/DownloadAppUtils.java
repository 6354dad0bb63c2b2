/*
 * Queues an APK download with the system DownloadManager into the app's external Downloads folder
 * and keeps its id in sDownloadId. A second call while that download is pending, running or paused
 * only shows a toast. UpdateAppService matches the completion broadcast against the same id and
 * resets it. When enqueueing fails, the id goes back to -1 and a failure toast is shown.
 */
package com.hn.zan.utils.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.hn.zan.widget.ApkUpdateDialog;

/**
 * Downloads a new version of the app with the system's DownloadManager (shown in the notification
 * bar). UpdateAppService waits for it to finish and opens the installer.
 */
public class DownloadAppUtils {

    /**
     * Id of the running download, -1 when there is none.
     */
    static volatile long sDownloadId = -1;

    private DownloadAppUtils() {
    }

    /**
     * Starts downloading the APK at the address as "zan_&lt;version&gt;.apk"; does nothing while a
     * download is already running.
     */
    public static void download(Context context, String url, String version) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        // The -1 check skips the query when nothing was started. A stored id whose download
        // already succeeded or failed lets a new download begin.
        if (sDownloadId != -1 && isRunning(manager, sDownloadId)) {
            Toast.makeText(context, "正在下载新版本...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every character other than letters, digits, dot, underscore and hyphen becomes "_". For
        // example, version "1.2 beta" gives "zan_1.2_beta.apk", and a null or empty version gives
        // "zan_update.apk".
        String fileName = "zan_" + (TextUtils.isEmpty(version) ? "update" : version.replaceAll("[^0-9A-Za-z._-]", "_")) + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("下载新版本");
        request.setDescription(fileName);
        request.setMimeType("application/vnd.android.package-archive");
        // Whether the system shows a download notification follows the static showNotification
        // flag of ApkUpdateDialog.
        request.setNotificationVisibility(ApkUpdateDialog.showNotification
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        try {
            // The id is stored before the success toast, so a completion broadcast arriving
            // afterwards can already be matched by UpdateAppService.
            sDownloadId = manager.enqueue(request);
            Toast.makeText(context, "开始下载新版本", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            sDownloadId = -1;
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isRunning(DownloadManager manager, long id) {
        android.database.Cursor cursor = null;
        try {
            // Pending, running and paused count as running. A successful or failed status, no
            // matching row, or any query error count as not running, and the cursor is closed in
            // every case.
            cursor = manager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                        || status == DownloadManager.STATUS_PAUSED;
            }
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
