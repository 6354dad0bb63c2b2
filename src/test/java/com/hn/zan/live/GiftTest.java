/*
 * Drives the gift panel of a live room from a viewer's side. Each test gives the viewer a coin
 * balance, enters the hottest room, opens the panel and sends gifts. Each result is checked both
 * on screen and in the server store. The first test walks the balance from 8 down to too little.
 * It covers a send with no gift, a batched send the server refuses, an accepted heart, and a car
 * that leads to the recharge screen. The second test closes the panel during the send countdown
 * and expects exactly one charge.
 */
package com.hn.zan.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMyAccountActivity;
import com.hn.zan.play.HnAudienceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;

/** Send gifts to the anchor of a live room; too few coins lead to the recharge prompt. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @Test
    public void sendGiftsInARoomUntilTheCoinsRunOut() {
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        Rec anchor = LiveSteps.liveAnchor("主播" + tag, 31.0, 121.0);
        Rec me = LiveSteps.newUser("观众" + tag);
        // 8 coins pay for one heart (5) but not for two (10).
        me.put("coin", 8L);

        AppHost host = new AppHost();
        HnAudienceActivity room = LiveSteps.enterHotRoom(host, me.s("phone"));

        room.findViewById(R.id.ib_gift).performClick();
        host.idle();
        Dialog panel = LiveSteps.dialog();
        // The panel shows the balance with two decimals.
        assertEquals("8.00", ((TextView) panel.findViewById(R.id.tv_Recharge_num)).getText());
        List<GridView> pages = LiveSteps.all(panel.getWindow().getDecorView(), GridView.class);
        // Page 0 holds the heart, page 1 the sports car.
        assertEquals(2, pages.size());

        // Send with no gift chosen.
        panel.findViewById(R.id.bt_send).performClick();
        // Runs the click's work so its toast is the latest one.
        host.idle();
        assertEquals("请选择礼物后再赠送！", ShadowToast.getTextOfLatestToast());

        // Two hearts (5 coins each) in one rapid send: the server finds 8 coins too few.
        LiveSteps.tapCell(host, pages.get(0), 1);
        // tap, not performClick with host.idle, leaves the clock standing, so the countdown this
        // send starts is still running for the next tap.
        LiveSteps.tap(panel.findViewById(R.id.bt_send));
        // Tapping the countdown while it runs adds a second heart to the same send.
        LiveSteps.tap(panel.findViewById(R.id.fl_count_down));
        // Four seconds let the countdown end and the batched send reach the server, which refuses
        // 10 coins against 8.
        LiveSteps.wait(host, 4);
        Dialog prompt = LiveSteps.dialog();
        LiveSteps.text(prompt, "您的余额不足，充值后才可继续送礼，是否去充值？");
        LiveSteps.text(prompt, "取消").performClick();
        host.idle();
        // Cancelling the prompt leaves the stored balance at 8.
        assertEquals(8, LiveSteps.store().user(me.s("id")).l("coin"));

        // One heart goes through: the balance falls, the anchor earns it.
        panel.findViewById(R.id.bt_send).performClick();
        // The heart is still chosen, so this sends one heart once the countdown ends.
        LiveSteps.wait(host, 4);
        assertEquals("赠送成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("3.00", ((TextView) panel.findViewById(R.id.tv_Recharge_num)).getText());
        // 8 - 5 = 3 left; the anchor's dot rises by the same 5.
        assertEquals(3, LiveSteps.store().user(me.s("id")).l("coin"));
        assertEquals(5, LiveSteps.store().user(anchor.s("id")).l("dot"));
        // Only the accepted heart left a row; it must be a live gift to this anchor.
        Rec sent = LiveSteps.store().t("gifts_sent").find("from", me.s("id"));
        assertEquals("live", sent.s("type"));
        assertEquals(anchor.s("id"), sent.s("to"));

        // A sports car costs more than is left: the panel (opened again) offers to recharge.
        room.findViewById(R.id.ib_gift).performClick();
        host.idle();
        // A freshly opened panel is a new dialog and must show the lowered balance, 3.00.
        panel = LiveSteps.dialog();
        assertEquals("3.00", ((TextView) panel.findViewById(R.id.tv_Recharge_num)).getText());
        pages = LiveSteps.all(panel.getWindow().getDecorView(), GridView.class);
        // Cell 0 of the second page is the sports car, which costs more than 3.
        LiveSteps.tapCell(host, pages.get(1), 0);
        panel.findViewById(R.id.bt_send).performClick();
        host.idle();
        LiveSteps.text(LiveSteps.dialog(), "去充值").performClick();
        host.idle();
        // On failure the message names the screen that is current.
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMyAccountActivity);
    }

    @Test
    public void closingThePanelDuringTheCountdownSendsOnce() {
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        Rec anchor = LiveSteps.liveAnchor("主播" + tag, 31.0, 121.0);
        Rec me = LiveSteps.newUser("观众" + tag);
        // Room for several hearts, so a duplicate send would show in the balance.
        me.put("coin", 20L);

        AppHost host = new AppHost();
        HnAudienceActivity room = LiveSteps.enterHotRoom(host, me.s("phone"));

        // One heart, then the panel is closed before its countdown ends: sent and charged once.
        room.findViewById(R.id.ib_gift).performClick();
        host.idle();
        Dialog panel = LiveSteps.dialog();
        List<GridView> pages = LiveSteps.all(panel.getWindow().getDecorView(), GridView.class);
        LiveSteps.tapCell(host, pages.get(0), 1);
        // Starts the countdown without letting the clock run.
        LiveSteps.tap(panel.findViewById(R.id.bt_send));
        // Closing the panel while the countdown runs must neither drop the pending heart nor send
        // it twice.
        panel.dismiss();
        LiveSteps.wait(host, 4);
        // 20 - 5 = 15: charged exactly once.
        assertEquals(15, LiveSteps.store().user(me.s("id")).l("coin"));
        assertEquals(5, LiveSteps.store().user(anchor.s("id")).l("dot"));
        // Exactly one gift row from the viewer.
        assertEquals(1, LiveSteps.store().t("gifts_sent").count("from", me.s("id")));
    }
}
