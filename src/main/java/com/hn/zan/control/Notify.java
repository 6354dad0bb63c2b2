/*
 * Posts the app's notifications for general messages and for live broadcasts, and returns the
 * Notification it posted. On Android O and later both public methods register channel "zanid" with
 * the bundled raw/msg sound, vibration and badges, then fill a NotificationCompat builder with
 * title, text, ticker, large icon, accent colour, auto-cancel and an optional click PendingIntent.
 * show also prunes channels that have no active notifications, plays the default ringtone, sets an
 * unread badge count and always posts under tag "notify" with id 8686. showLive skips those extras
 * and posts under the caller's notifyId.
 */
package com.hn.zan.control;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.hn.zan.R;
import com.hn.zan.badgenumberlibrary.BadgeNumberManager;
import com.hn.zan.badgenumberlibrary.BadgeNumberManagerXiaoMi;

import java.util.List;

public class Notify {

    /**
     * Because the tag "notify" and id 8686 are fixed, each call replaces the notification left by
     * the previous call instead of stacking a new one. unReadNum becomes the launcher badge count.
     */
    public static Notification show(Context context, int notifyId, String title, String text, String ticker, int idIcon, Intent intent, int unReadNum) {

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // This builder has no channel, which is only valid below O; on O and later it is replaced
        // by a builder bound to channelId.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/msg");

        // Notification channels exist only from API 26. Re-creating an existing channel id does
        // not change the sound or importance it was first created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "zanid";
            //删除之前的通知
            deleteNoNumberNotification(manager, "1");

            NotificationChannel mChannel = new NotificationChannel(channelId, "zan", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/msg"), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            manager.createNotificationChannel(mChannel);
            // Plays the system default notification tone on top of the channel's own sound, and
            // only on O and later.
            playNotificationRing(context);

            builder = new NotificationCompat.Builder(context, channelId);

        }

        // Priority only matters below O; from O onward the channel's IMPORTANCE_HIGH decides how
        // the notification is shown.
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.set_password)//必须设置小图标
                .setColor(Color.parseColor("#FD596B"))
                .setTicker(ticker)
                .setLargeIcon(BitmapFactory.decodeResource(context
                        .getResources(), idIcon))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());

        if (intent != null) {
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the
            // same code and an equal intent, so only the newest click target stays valid.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();
        // The legacy sound field is what devices below O play; on O and later the channel sound is
        // used.
        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/msg");
        // Both comparisons test the same manufacturer name. On any other device the count goes to
        // BadgeNumberManager; on a matching one it is attached to the notification object, which
        // is why this step sits after build() and before notify().
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") && !Build.MANUFACTURER.equalsIgnoreCase("Xiaomi"))
            BadgeNumberManager.from(context).setBadgeNumber(unReadNum);
        else
            BadgeNumberManagerXiaoMi.setBadgeNumber(notification, unReadNum);

        manager.notify("notify", 8686, notification);  //绑定Notification，发送通知请求
        return notification;
    }

    private static void playNotificationRing(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone rt = RingtoneManager.getRingtone(context, uri);
        rt.play();
    }

    /**
     * Does nothing while the app has fewer than five channels. Past that, it deletes every channel
     * except channelId that has zero active notifications. A channel whose count comes back as -1
     * is kept.
     */
    private static void deleteNoNumberNotification(NotificationManager mNotificationManager, String channelId) {
        List<NotificationChannel> channels = mNotificationManager.getNotificationChannels();
        if (channels == null || channels.size() < 5) return;
        for (NotificationChannel channel : channels) {
            if (channel.getId() == null) continue;
            if (!channel.getId().equals(channelId)) {
                int nums = getNotificationNumbers(mNotificationManager, channel.getId());
                if (nums == 0)
                    mNotificationManager.deleteNotificationChannel(channel.getId());
            }
        }
    }

    /**
     * Counts the app's active notifications whose channel id equals channelId. For example, three
     * active notifications with two on "zanid" give 2. It returns -1 for a null manager or an
     * empty id.
     */
    private static int getNotificationNumbers(NotificationManager mNotificationManager, String channelId) {
        if (mNotificationManager == null || TextUtils.isEmpty(channelId)) return -1;
        int num = 0;
        final StatusBarNotification[] activeNotifications = mNotificationManager.getActiveNotifications();
        for (StatusBarNotification ps : activeNotifications) {
            final Notification notification = ps.getNotification();
            if (notification == null) continue;
            if (channelId.equals(notification.getChannelId())) num++;
        }
        return num;

    }

    /**
     * 直播通知
     *
     * @param title     标题
     * @param text      内容
     * @param ticker    短信息
     * @param idIcon    图标id
     * @param intent    点击后要推到的Activity
     */
    public static Notification showLive(Context context, int notifyId, String title, String text, String ticker, int idIcon, Intent intent) {

        // Registers the same channel as show, but without pruning and without the extra ringtone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("zanid", "zan", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/msg"), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            ((NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
        }

        // The channel id is passed even below O, where the builder ignores it.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "zanid")
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.set_password)//必须设置小图标
                .setColor(Color.parseColor("#FD596B"))
                .setTicker(ticker)
                .setLargeIcon(BitmapFactory.decodeResource(context
                        .getResources(), idIcon))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());

        if (intent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
        }

        Notification notification = mBuilder.build();
        // Uses the numeric resource id form of the android.resource URI, while show uses the
        // resource name; both refer to raw/msg.
        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.msg);
        ((NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE)).notify("notify", notifyId, notification);
        // Posted under the caller's notifyId, so live notifications with different ids show side
        // by side.
        return notification;
    }
}
