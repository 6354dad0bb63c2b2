/*
 * Plays a seeded one-minute replay from the replay tab and acts on it from the playback screen. It
 * checks play, pause and seek timing, then a follow and a gift that lands in the store tagged with
 * the replay's live id. It then checks that the replay's ranking lists the giver, that share
 * reports success, and that the close button confirms before returning to the main screen.
 */
package com.hn.zan.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.back.BackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;

/** Watch a replay from the replay tab: play, pause, seek, follow, a gift, the ranking, share, leave. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    /**
     * Reads a TextView's text as a String, so it can be compared with the mm:ss strings and names
     * below.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void watchAReplayAndActOnIt() {
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        Rec anchor = LiveSteps.newUser("主播" + tag).with("isanchor", true);
        // The replay's time is set after LiveSteps.latest(), and the test then opens row 0 of the
        // replay tab and expects this anchor's name there.
        Rec replay = LiveSteps.replay(anchor, "回放" + tag, LiveSteps.latest() + 1000);
        // Registers the replay's URL as 60000 ms of media, which the screen shows as the total
        // "01:00".
        LiveSteps.playable(AppHost.server().baseUrl() + replay.s("url"), 60_000);
        Rec me = LiveSteps.newUser("观众" + tag);
        // Gives the viewer coins to pay for the gift sent later.
        me.put("coin", 20L);

        AppHost host = new AppHost();
        HnMainActivity main = LiveSteps.login(host, me.s("phone"));
        main.findViewById(R.id.live).performClick();
        host.idle();
        LiveSteps.row(LiveListTest.tab(main, LiveListTest.REPLAY), 0).findViewById(R.id.enter_room).performClick();
        host.idle();
        BackActivity back = (BackActivity) host.current();
        LiveSteps.shown(host, back);
        assertEquals(anchor.s("nick"), text(back, R.id.room_star_name));

        // It plays: a minute long, the time runs.
        LiveSteps.wait(host, 3);
        assertEquals("01:00", text(back, R.id.total_duration));
        String playing = text(back, R.id.current_duration);
        // After three seconds of play the position has moved past zero.
        assertNotEquals("00:00", playing);
        // Pause: the time stands.
        back.findViewById(R.id.play_or_pause).performClick();
        // The position is read after pausing and must stay the same across the next three seconds.
        String paused = text(back, R.id.current_duration);
        LiveSteps.wait(host, 3);
        assertEquals(paused, text(back, R.id.current_duration));
        // Seek to the middle and play on from there.
        LiveSteps.seek(host, back.findViewById(R.id.progress), 0.5f);
        back.findViewById(R.id.play_or_pause).performClick();
        LiveSteps.wait(host, 2);
        int at = ((SeekBar) back.findViewById(R.id.progress)).getProgress();
        assertTrue(String.valueOf(at), at >= 30_000 && at < 40_000);

        back.findViewById(R.id.room_star_focus).performClick();
        host.idle();
        assertEquals("关注成功.", ShadowToast.getTextOfLatestToast());
        // A follow record from viewer to anchor now exists in the store.
        assertTrue(LiveSteps.store().t("follows").find("from", me.s("id"), "to", anchor.s("id")) != null);

        // A rose for the replay's anchor; the replay's ranking then shows the viewer.
        back.findViewById(R.id.ib_gift).performClick();
        host.idle();
        Dialog panel = LiveSteps.dialog(back);
        // Taps the first cell of the first grid in the gift panel, then sends it; the four-second
        // wait lets the send finish before the toast is read.
        LiveSteps.tapCell(host, LiveSteps.all(panel.getWindow().getDecorView(), GridView.class).get(0), 0);
        panel.findViewById(R.id.bt_send).performClick();
        LiveSteps.wait(host, 4);
        assertEquals("赠送成功!", ShadowToast.getTextOfLatestToast());
        Rec sent = LiveSteps.store().t("gifts_sent").find("from", me.s("id"));
        // A gift sent from a replay is stored with type "back" and the replay's live_id.
        assertEquals("back", sent.s("type"));
        assertEquals(replay.s("live_id"), sent.s("live_id"));
        panel.dismiss();
        host.idle();
        back.findViewById(R.id.coin).performClick();
        host.idle();
        HnMyAnchorAdapterActivity rank = (HnMyAnchorAdapterActivity) host.current();
        // The viewer is the only name in the replay's ranking, since this is the only gift in it.
        assertEquals(List.of(me.s("nick")), LiveSteps.column(rank.findViewById(R.id.recycler_view), R.id.user_name_view));
        rank.onBackPressed();
        host.idle();

        back.findViewById(R.id.ib_share).performClick();
        host.idle();
        // Picks the WeChat target in the share dialog, which reports success through a toast.
        LiveSteps.dialog(back).findViewById(R.id.weixin_view).performClick();
        host.idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Leaving asks first; cancelling stays, confirming goes back to the lists.
        back.findViewById(R.id.close_back).performClick();
        host.idle();
        Dialog ask = LiveSteps.dialog(back);
        LiveSteps.text(ask, "确认退出吗?");
        // Cancel leaves the playback screen current.
        ask.findViewById(R.id.cancel_button).performClick();
        host.idle();
        assertEquals(back, host.current());
        back.findViewById(R.id.close_back).performClick();
        host.idle();
        LiveSteps.dialog(back).findViewById(R.id.ok_button).performClick();
        host.idle();
        // Confirming the exit returns to the main screen the replay was opened from.
        assertEquals(main, host.current());
    }
}
