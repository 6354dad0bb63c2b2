/*
 * Runs an anchor's whole broadcast against the stub server. Anchor.goLive logs in and opens the
 * anchor room, and the pusher's info lines under the AlivcMediaRecorder tag show what reached the
 * pusher. A Phone plays a second user who enters the room and sends gifts. The room record in the
 * stub store is read while timers run. The After method closes every screen, so nothing stays
 * subscribed for the next test.
 */
package com.hn.zan.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.live.HnAnchorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;

/** The broadcast: pushing, heartbeat and robots, viewers and their card, the gift list, beauty and camera. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    /**
     * JUnit builds a new test instance per method, so each test gets its own Anchor and AppHost.
     */
    private final Anchor a = new Anchor();

    @After
    public void closeTheApp() {
        a.close();
    }

    @Test
    public void anchorRoomRunsTheBroadcast() {
        Rec me = Anchor.user("主播丙");
        Rec viewer = Anchor.user("观众丁");
        // Gives the viewer coins for the gifts sent later.
        viewer.put("coin", 100L);
        // Seconds since the epoch, the unit the room's heartbeat is compared in.
        long started = System.currentTimeMillis() / 1000;
        HnAnchorActivity room = a.goLive(me, "丙的直播");
        Rec live = AppHost.server().store().t("rooms").find("uid", me.s("id"));

        // The camera's surface comes up: the pusher pushes to the address 1/genLive gave.
        SurfaceView camera = room.findViewById(R.id.camera_surface);
        // Robolectric creates no real surface, so each registered callback is told by hand that it
        // exists. After that, the push address with the room's stream key should appear in the
        // log.
        for (android.view.SurfaceHolder.Callback c : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(camera.getHolder());
        }
        a.host.idle();
        assertTrue(pusherLog(), pusherLog().contains("pushing to rtmp://127.0.0.1/live/" + me.s("id") + "?key=" + live.s("stream_key")));

        // Heartbeat and robot viewers run on their timers.
        long deadline = System.currentTimeMillis() + 8_000;
        // Waits at most 8 s for at least six robot viewers and a heartbeat no older than the test
        // start; each idle lets the timers fire.
        while ((live.l("robots") < 6 || live.l("heartbeat") < started) && System.currentTimeMillis() < deadline) {
            a.host.idle();
        }
        assertTrue(live.toString(), live.l("heartbeat") >= started);
        assertTrue(live.toString(), live.l("robots") >= 6);

        // A viewer comes in and sends two kinds of gifts; the viewer shows in the list, the gifts in the gift list.
        Phone phone = new Phone(viewer);
        String liveId = phone.enter(me);
        phone.sendGift(me, liveId, "1", 2);
        phone.sendGift(me, liveId, "2", 3);
        a.host.idle();
        RecyclerView viewers = room.findViewById(R.id.room_star_online_recy);
        // One viewer entered, so the online list has one row, and the count label shows the room's
        // onlines followed by 人.
        assertEquals(1, viewers.getAdapter().getItemCount());
        assertEquals(live.l("onlines") + "人", ((TextView) room.findViewById(R.id.room_star_online)).getText().toString());

        a.click(room, R.id.iv_gift_list);
        View sheet = a.dialog().getDialog().getWindow().getDecorView();
        assertTrue(Anchor.texts(sheet).startsWith("收到的礼物|"));
        // The later gift, sent three times, is listed above the first one, sent twice.
        assertEquals(java.util.Arrays.asList("观众丁 1 3", "观众丁 1 2"), rows((ListView) sheet.findViewById(R.id.private_listview)));
        a.dialog().dismiss();
        a.host.idle();

        // The viewer's card, from the viewers list.
        Anchor.rows(viewers);
        // Anchor.rows has just laid out the list, so its first row exists as a child and can be
        // clicked.
        viewers.getChildAt(0).performClick();
        a.host.idle();
        String card = Anchor.texts(Anchor.popup());
        assertTrue(card, card.contains("观众丁|") && card.contains("|蜜爱号:" + viewer.s("id") + "|"));

        // Beauty on and off, and the camera switch, reach the pusher.
        ShadowLog.clear();
        a.click(room, R.id.ib_meiyan);
        assertEquals("美颜打开", ShadowToast.getTextOfLatestToast());
        a.click(room, R.id.ib_meiyan);
        assertEquals("美颜关闭", ShadowToast.getTextOfLatestToast());
        a.click(room, R.id.ib_switch);
        // Each beauty toggle and the camera switch leave one info line: flags 1, then flags 0,
        // then the back camera. The log was cleared before them, so only these three remain.
        assertEquals("flags 1|flags 0|camera back|", pusherLog());
    }

    @Test
    public void theCameraSwitchReachesThePusherAfterItsViewIsMadeAgain() {
        HnAnchorActivity room = a.goLive(Anchor.user("主播庚"), "庚的直播");
        Fragment camera = room.getSupportFragmentManager().findFragmentById(R.id.live_frame);
        // Detaching and reattaching with commitNow rebuilds the fragment's view at once. The
        // switch must then still reach the pusher.
        room.getSupportFragmentManager().beginTransaction().detach(camera).commitNow();
        room.getSupportFragmentManager().beginTransaction().attach(camera).commitNow();
        a.host.idle();

        ShadowLog.clear();
        a.click(room, R.id.ib_switch);
        assertTrue(pusherLog(), pusherLog().contains("camera "));
    }

    /**
     * Joins only INFO entries, each followed by "|", so a test can compare the exact sequence.
     */
    private static String pusherLog() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AlivcMediaRecorder")) {
            if (item.type == android.util.Log.INFO) {
                sb.append(item.msg).append('|');
            }
        }
        return sb.toString();
    }

    private static List<String> rows(ListView list) {
        // An exact size lets the ListView create its row views without a window, so they can be
        // read as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(Anchor.texts(list.getChildAt(i)).replace('|', ' ').trim());
        }
        return out;
    }
}
