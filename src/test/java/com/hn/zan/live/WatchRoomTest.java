/*
 * Covers a viewer in a live room entered from the hot list. The first test checks what the room
 * shows and stores on entry, that back asks before leaving, and that following works. It also
 * checks that an anchor-exit message posted on the default EventBus ends the live with a dialog
 * leading back to the main screen. The other two check that leaving still reaches the main screen
 * after the activity is recreated by turning the device, and after the stream fragment is detached
 * and attached again.
 */
package com.hn.zan.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.eventbus.AudienceLeaveEvent;
import com.hn.zan.live.LiveMessage;
import com.hn.zan.play.HnAudienceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stubserver.Rec;

/** Enter a live room from the hot list, watch its stream, and leave when the anchor stops. */
@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {

    @Test
    public void watchARoomUntilTheAnchorStops() {
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        Rec anchor = LiveSteps.liveAnchor("主播" + tag, 31.0, 121.0);
        // The anchor's dot count, which the room shows in its coin view as "1234".
        anchor.put("dot", 1234L);
        Rec me = LiveSteps.newUser("观众" + tag);

        AppHost host = new AppHost();
        HnMainActivity main = LiveSteps.login(host, me.s("phone"));
        main.findViewById(R.id.live).performClick();
        host.idle();
        LiveSteps.row(LiveListTest.tab(main, LiveListTest.HOT), 0).findViewById(R.id.enter_room).performClick();
        host.idle();

        HnAudienceActivity room = (HnAudienceActivity) host.current();
        // The room's video surfaces are reported as created before the test reads the screen or
        // the player log.
        LiveSteps.surfacesCreated(host, room);
        assertEquals(anchor.s("nick"), ((TextView) room.findViewById(R.id.room_star_name)).getText());
        assertEquals(anchor.s("id"), ((TextView) room.findViewById(R.id.roomid)).getText());
        assertEquals("1234", ((TextView) room.findViewById(R.id.coin)).getText());
        // Entering adds the viewer's id to the room's viewers list in the store.
        assertTrue(LiveSteps.store().t("rooms").get(anchor.s("id")).list("viewers").contains(me.s("id")));
        String stream = AppHost.server().baseUrl() + "static/live/" + anchor.s("id") + ".mp4";
        // The player logs "prepareAndPlay" with the stream URL built from the server base and the
        // anchor's id.
        assertTrue(ShadowLog.getLogsForTag("AliVcMediaPlayer").stream().anyMatch(l -> l.msg.contains("prepareAndPlay " + stream)));

        // Back by mistake: the room asks first, and cancelling keeps the stream on.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.idle();
        Dialog ask = LiveSteps.dialog();
        LiveSteps.text(ask, "确认退出直播间吗?");
        ask.findViewById(R.id.cancel_button).performClick();
        host.idle();
        assertEquals(room, host.current());

        room.findViewById(R.id.room_star_focus).performClick();
        host.idle();
        assertEquals("关注成功.", ShadowToast.getTextOfLatestToast());
        assertTrue(LiveSteps.store().t("follows").find("from", me.s("id"), "to", anchor.s("id")) != null);

        // The anchor leaves the room (the room's message channel says so): the live is over.
        LiveMessage exit = new LiveMessage();
        exit.type = "onMemberExited";
        exit.exitUserId = anchor.s("id");
        EventBus.getDefault().post(exit);
        host.idle();
        Dialog over = LiveSteps.dialog();
        LiveSteps.text(over, "直播已结束!");
        over.findViewById(R.id.ok_button).performClick();
        host.idle();
        assertEquals(main, host.current());
    }

    @Test
    public void leaveByTheExitButtonAfterTheDeviceTurns() {
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        LiveSteps.liveAnchor("主播" + tag, 31.0, 121.0);
        Rec me = LiveSteps.newUser("观众" + tag);

        AppHost host = new AppHost();
        HnAudienceActivity room = LiveSteps.enterHotRoom(host, me.s("phone"));
        room.findViewById(R.id.room_star_exit).performClick();
        host.idle();
        // The exit dialog opened before turning must be shown again on the recreated activity, and
        // its ok button used there.
        HnAudienceActivity turned = (HnAudienceActivity) host.turn();
        LiveSteps.dialog(turned).findViewById(R.id.px_dialog_ok).performClick();
        host.idle();
        // The current activity is passed as the message so a failure shows which screen is open.
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMainActivity);
    }

    @Test
    public void leaveAfterTheStreamViewIsMadeAgain() {
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        LiveSteps.liveAnchor("主播" + tag, 31.0, 121.0);
        Rec me = LiveSteps.newUser("观众" + tag);

        AppHost host = new AppHost();
        HnAudienceActivity room = LiveSteps.enterHotRoom(host, me.s("phone"));
        Fragment stream = room.getSupportFragmentManager().findFragmentById(R.id.live_frame);
        // Detaching and attaching with commitNow runs both at once, tearing down and rebuilding
        // the stream fragment's view before the leave event is posted.
        room.getSupportFragmentManager().beginTransaction().detach(stream).commitNow();
        room.getSupportFragmentManager().beginTransaction().attach(stream).commitNow();
        host.idle();
        // An AudienceLeaveEvent alone, with no dialog, takes the viewer back to the main screen.
        EventBus.getDefault().post(new AudienceLeaveEvent());
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMainActivity);
    }
}
