/*
 * Drives one live from start to stop through the screens: a second account enters the room and
 * sends a gift, the anchor first cancels the exit dialog and then confirms it, and the test checks
 * the server store's records against the summary screen before returning home.
 */
package com.hn.zan.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.StopLiveActivity;
import com.hn.zan.live.HnAnchorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Rec;

/** Stop the live from the room and see its audience and coins, then go home. */
@RunWith(RobolectricTestRunner.class)
public class StopLiveTest {

    private final Anchor a = new Anchor();

    /**
     * JUnit runs this after the test even when an assertion failed, so the close call is not
     * skipped.
     */
    @After
    public void closeTheApp() {
        a.close();
    }

    @Test
    public void stopShowsTheLivesAudienceAndCoins() {
        Rec me = Anchor.user("主播戊");
        Rec viewer = Anchor.user("观众己");
        // The viewer starts with 100 coins so that the gift below can be paid for.
        viewer.put("coin", 100L);
        HnAnchorActivity room = a.goLive(me, "戊的直播");
        Phone phone = new Phone(viewer);
        String liveId = phone.enter(me);
        phone.sendGift(me, liveId, "2", 3);
        // Lets the app take in the entry and the gift before the exit is tried.
        a.host.idle();

        // Asked to confirm; cancelling keeps the live going.
        a.click(room, R.id.room_star_exit);
        assertTrue(Anchor.texts(a.dialog().getDialog().getWindow().getDecorView()).contains("确认退出直播间吗?"));
        a.clickDialogText("取消");
        assertTrue(a.host.current() instanceof HnAnchorActivity);
        // The anchor's room record is fetched once here and read again after stopping, so the
        // later check relies on the store changing this same record in place.
        Rec live = AppHost.server().store().t("rooms").find("uid", me.s("id"));
        assertTrue(live.b("living"));

        a.click(room, R.id.room_star_exit);
        a.clickDialogText("确定");
        Activity summary = a.host.current();
        assertTrue(String.valueOf(summary), summary instanceof StopLiveActivity);
        assertFalse(live.b("living"));
        Rec record = AppHost.server().store().t("lives").get(liveId);
        // The summary's audience count must match the viewers count the server recorded for this
        // live.
        assertEquals(String.valueOf(record.l("viewers")), ((TextView) summary.findViewById(R.id.audience_num)).getText().toString());
        assertTrue(record.l("viewers") >= 1);
        assertEquals("15.0", ((TextView) summary.findViewById(R.id.get_coin_num)).getText().toString());
        // Stopping must leave exactly one playback record for this live.
        assertEquals(1, AppHost.server().store().t("playbacks").count("live_id", liveId));

        a.click(summary, R.id.to_homepage);
        assertTrue(String.valueOf(a.host.current()), a.host.current() instanceof HnMainActivity);
    }
}
