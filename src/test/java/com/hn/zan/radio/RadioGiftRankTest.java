/*
 * Sends two radio gifts through Server.call as two other users, then follows the newest
 * notification to the receiver's gift list. On that list it checks the rows, the end-of-paging
 * toast, and that a row opens the sender's home page. The radio home's own gift ranking is then
 * opened to check its four period buttons. Posted notifications are read from Robolectric's shadow
 * NotificationManager.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfGiftListActivity;
import com.hn.zan.activity.AlfRadioGiftRankActivity;
import com.hn.zan.activity.HnUserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio gifts: listeners send an anchor gifts on the radio; the notification opens the anchor's gift list, a row
 * opens the sender's page; the radio home's gift ranking opens with its periods.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioGiftRankTest {

    @Test
    public void giftsReceivedOnTheRadio() throws Exception {
        // Media sources report 800 ms with no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(800, 0));
        AppHost host = new AppHost();
        Steps.login(host, "13800000005");

        // Two listeners send gifts on the radio.
        Server.call("10003", "1/sendGift", "uid", "10005", "gid", "2", "num", "2", "gift_type", "radio", "live_id", "1");
        Server.call("10004", "1/sendGift", "uid", "10005", "gid", "1", "num", "1", "gift_type", "radio", "live_id", "2");
        // Idled so the notifications are posted.
        host.idle();

        // The notification of the last one opens the gift list.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(nm).getAllNotifications();
        assertTrue(shown.size() > 0);
        // The last notification posted belongs to the last gift.
        Notification gift = shown.get(shown.size() - 1);
        assertEquals("收到礼物", Shadows.shadowOf(gift).getContentTitle().toString());
        // The shadow PendingIntent keeps the intent it would fire; starting it through the host
        // stands in for a tap.
        Intent open = Shadows.shadowOf(gift.contentIntent).getSavedIntent();
        host.start(open);
        AlfRadioGiftRankActivity rank = (AlfRadioGiftRankActivity) host.current();
        RecyclerView list = Steps.lists(rank.getWindow().getDecorView()).get(0);
        List<String> rows = new ArrayList<>();
        for (View row : Steps.rows(list)) {
            rows.add(((TextView) row.findViewById(R.id.tv_nick)).getText() + " " + ((TextView) row.findViewById(R.id.tv_num)).getText());
        }
        // Each row is "nick num", and the row order is asserted.
        assertEquals(List.of("木子 X1", "晴天 X2"), rows);
        ((HnSwipeRefreshLayout.OnRefreshListener) rank).onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
        host.idle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        Steps.clickRow(host, list, "晴天");
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnUserHomeActivity);
        // The sender's home page receives id 10003 in its extras.
        assertTrue(host.current().getIntent().getExtras().toString(), host.current().getIntent().getExtras().toString().contains("10003"));
        // Both screens are finished so the next click starts from the screen underneath.
        host.current().finish();
        host.idle();
        rank.finish();
        host.idle();

        // The radio home's gift ranking: day, week, month and overall.
        Steps.click(host, "爱之声");
        Steps.click(host, "礼物榜");
        AlfGiftListActivity ranking = (AlfGiftListActivity) host.current();
        // Each of the four period buttons must exist and be visible.
        for (int period : new int[]{R.id.rb_day, R.id.rb_week, R.id.rb_month, R.id.rb_total}) {
            assertNotNull(ranking.findViewById(period));
            assertEquals(View.VISIBLE, ranking.findViewById(period).getVisibility());
        }
    }
}
