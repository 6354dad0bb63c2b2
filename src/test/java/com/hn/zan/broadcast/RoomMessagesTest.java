package com.hn.zan.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.live.HnAnchorActivity;
import com.hn.zan.play.HnAudienceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;

/**
 * The room's messages reach the anchor's screen (a viewer on another phone comes in, follows, sends gifts and a
 * danmaku, leaves; the anchor's own line) and a viewer's screen (this phone handed to a viewer: follow, others'
 * arrival and gifts), a viewer reports another from the user card, and the viewer chats and sends danmaku.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMessagesTest {

    private final Anchor a = new Anchor();

    @After
    public void closeTheApp() {
        a.close();
    }

    @Test
    public void roomMessagesReachTheAnchorAndTheViewers() {
        Rec anchor = Anchor.user("主播壬");
        Rec guest = Anchor.user("访客癸");
        Rec viewer = Anchor.user("观众子");
        guest.put("coin", 1000L);
        HnAnchorActivity room = a.goLive(anchor, "壬的房间");
        RecyclerView messages = room.findViewById(R.id.message_recycler_view);

        Phone phone = new Phone(guest);
        String liveId = phone.enter(anchor);
        phone.ok("1/addFollow", "uid", anchor.s("id"));
        a.host.idle();
        Rec live = AppHost.server().store().t("rooms").find("uid", anchor.s("id"));
        RecyclerView members = room.findViewById(R.id.room_star_online_recy);
        assertEquals(1, members.getAdapter().getItemCount());
        assertEquals(live.l("onlines") + "人", text(room, R.id.room_star_online));

        phone.sendGift(anchor, liveId, "2", 3);
        Anchor.deliver();
        assertTrue(Anchor.texts(room.findViewById(R.id.giftLl)), Anchor.texts(room.findViewById(R.id.giftLl)).contains("访客癸|送出 爱心|x3|"));
        assertEquals("15", text(room, R.id.coin));
        phone.sendGift(anchor, liveId, "6", 1);
        Anchor.deliver();
        assertEquals("访客癸 送出了 飞机", text(room.findViewById(R.id.ani_view), R.id.send_info));
        // A danmaku flies across one of the two lanes (and is gone when it has crossed).
        StringBuilder flown = lanes(room);
        phone.ok("1/sendLaba", "rid", anchor.s("id"), "msg", "主播唱得好");
        Anchor.deliver();
        assertTrue(flown.toString(), flown.toString().contains("主播唱得好"));
        a.host.idle();
        List<String> lines = Anchor.rows(messages);
        assertEquals(lines.toString(), "欢迎来到直播间，请文明发言", lines.get(0));
        assertEquals("1 访客癸 进入直播间", lines.get(1));
        assertEquals("1 访客癸 关注了主播", lines.get(2));
        assertEquals("1 访客癸 给主播送了3个 爱心", lines.get(3));

        // The anchor says something: the line comes back through the room's messages.
        say(room, "欢迎大家");
        a.await("the anchor's line", () -> Anchor.rows(messages).contains("1 主播壬 欢迎大家"));

        phone.leave(anchor);
        a.host.idle();
        assertEquals(0, members.getAdapter().getItemCount());
        assertEquals(live.l("onlines") + "人", text(room, R.id.room_star_online));

        // The phone is handed to a viewer, who enters the same room from the live tab.
        HnAudienceActivity watch = a.enterRoom(a.switchTo(viewer), "壬的房间");
        RecyclerView lines2 = watch.findViewById(R.id.message_recycler_view);
        a.click(watch, R.id.room_star_focus);
        assertEquals("关注成功.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, watch.findViewById(R.id.room_star_focus).getVisibility());
        phone.enter(anchor);
        phone.sendGift(anchor, liveId, "1", 2);
        Anchor.deliver();
        assertTrue(Anchor.texts(watch.findViewById(R.id.giftLl)).contains("访客癸|送出 玫瑰|x2|"));
        a.host.idle();
        List<String> seen = Anchor.rows(lines2);
        assertEquals(seen.toString(), "1 观众子 关注了主播", seen.get(1));
        assertEquals("1 访客癸 进入直播间", seen.get(2));
        assertEquals("1 访客癸 给主播送了2个 玫瑰", seen.get(3));

        // The viewer's own card has nothing to report; the guest's card reports with a fixed reason.
        RecyclerView viewers = watch.findViewById(R.id.room_star_online_recy);
        Anchor.rows(viewers);
        assertEquals(2, viewers.getChildCount());
        viewers.getChildAt(0).performClick();
        a.host.idle();
        View card = Anchor.popup();
        assertTrue(Anchor.texts(card).contains("观众子"));
        assertEquals(View.GONE, card.findViewById(R.id.report).getVisibility());
        lines2.getChildAt(2).findViewById(R.id.nick_view).performClick();
        a.host.idle();
        card = Anchor.popup();
        assertTrue(Anchor.texts(card).contains("访客癸"));
        assertFalse(card.findViewById(R.id.manage).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.report).performClick();
        a.host.idle();
        a.clickDialogText("骚扰谩骂");
        assertEquals("举报成功!", ShadowToast.getTextOfLatestToast());
        a.host.idle();
        Rec report = AppHost.server().store().t("reports").find("from", viewer.s("id"), "uid", guest.s("id"));
        assertEquals("骚扰谩骂", report.s("word"));

        // The viewer chats: a public line, then danmaku, each costing what the room says.
        say(watch, "主播好");
        a.await("the viewer's line", () -> Anchor.rows(lines2).contains("1 观众子 主播好"));
        StringBuilder flew = lanes(watch);
        a.click(watch, R.id.message_talk_tb);
        say(watch, "飞一个");
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        viewer.put("coin", 15L);
        say(watch, "飞一个");
        a.await("the viewer's danmaku", () -> flew.toString().contains("飞一个"));
        assertEquals(5L, viewer.l("coin"));
    }

    @Test
    public void bigGiftsPlayOneAfterAnother() {
        Rec anchor = Anchor.user("主播丑");
        Rec guest = Anchor.user("访客寅");
        guest.put("coin", 1000L);
        HnAnchorActivity room = a.goLive(anchor, "丑的房间");
        Phone phone = new Phone(guest);
        String liveId = phone.enter(anchor);
        ViewGroup effects = room.findViewById(R.id.ani_view);
        StringBuilder shown = new StringBuilder();
        effects.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.append(Anchor.texts(child));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Two planes at once: the second plays when the first has ended, and nothing stays once both have.
        phone.sendGift(anchor, liveId, "6", 1);
        phone.sendGift(anchor, liveId, "6", 1);
        Anchor.deliver();
        a.await("the second plane", () -> shown.toString().equals("访客寅 送出了 飞机|访客寅 送出了 飞机|"));
        a.await("the effects to end", () -> effects.getChildCount() == 0);
    }

    /** Types a line in the room's input and taps send, as the message button opens it. */
    private void say(Activity room, String line) {
        a.click(room, R.id.message_icon);
        ((EditText) room.findViewById(R.id.message_input_et)).setText(line);
        a.click(room, R.id.message_send_tv);
    }

    /** Collects the texts of what flies across the room's two danmaku lanes from now on. */
    private static StringBuilder lanes(Activity room) {
        StringBuilder flown = new StringBuilder();
        for (int lane : new int[]{R.id.danA, R.id.danB}) {
            ((ViewGroup) room.findViewById(lane)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    flown.append(Anchor.texts(child));
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
        }
        return flown;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
