/*
 * Exercises room moderation through Robolectric, with other users' requests sent by Phone beside
 * the app on screen. One test has the anchor make a guest admin, then mute and kick the guest
 * through the card's manage menu. It checks the room's server lists, the guest's refused requests
 * and the room's system lines. It then kicks a viewer on this device from the anchor's side, and
 * that viewer is put out and cannot enter again. Another test adds and cancels admins through "my
 * admins" and its search. A third checks which card actions an admin viewer sees. The helpers
 * manage and myAdmins hold the tap sequences the tests share.
 */
package com.hn.zan.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnAddControlActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.live.HnAnchorActivity;
import com.hn.zan.play.HnAudienceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Rec;

/** Room admins and moderation from a viewer's card, the kicked viewer put out, and "my admins". */
@RunWith(RobolectricTestRunner.class)
public class RoomAdminTest {

    private final Anchor a = new Anchor();

    @After
    public void closeTheApp() {
        a.close();
    }

    @Test
    public void anchorSetsAdminMutesAndKicksFromTheCard() {
        Rec anchor = Anchor.user("主播丑");
        Rec guest = Anchor.user("访客寅");
        Rec viewer = Anchor.user("观众卯");
        HnAnchorActivity room = a.goLive(anchor, "丑的房间");
        // The same record is read again after each action below, and the assertions rely on its
        // lists showing the server's later changes.
        Rec live = AppHost.server().store().t("rooms").find("uid", anchor.s("id"));
        Phone phone = new Phone(guest);
        // The guest enters from the other phone, and so becomes the viewer at place 0 that the
        // three manage calls tap.
        phone.enter(anchor);
        a.host.idle();

        manage(a, room, 0, "设为管理员");
        assertEquals("设为管理员 操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(guest.s("id")), live.list("admins"));
        manage(a, room, 0, "禁言");
        assertEquals("访客寅 已禁言!", ShadowToast.getTextOfLatestToast());
        assertTrue(live.list("muted").contains(guest.s("id")));
        // The server refuses the muted guest's message and puts the mute notice in the reply.
        assertTrue(phone.get("1/sendLaba", "rid", anchor.s("id"), "msg", "说话").contains("你已被禁言"));
        manage(a, room, 0, "踢出直播间");
        assertEquals("访客寅 已被踢!", ShadowToast.getTextOfLatestToast());
        assertTrue(live.list("kicked").contains(guest.s("id")));
        // The kicked guest's new enterroom request is refused with this reason.
        assertTrue(phone.get("1/enterroom", "rid", anchor.s("id")).contains("你已被踢出该房间"));
        a.host.idle();
        List<String> lines = Anchor.rows(room.findViewById(R.id.message_recycler_view));
        // Only the last three lines are compared, because the message list starts with earlier
        // lines.
        assertEquals(Arrays.asList("1 访客寅 被添加为管理员", "1 访客寅 被管理员/主播禁言", "1 访客寅 被管理员/主播踢出直播间"),
                lines.subList(lines.size() - 3, lines.size()));

        // The phone is handed to a viewer in the room; the anchor (on the anchor's phone) kicks the viewer out.
        HnAudienceActivity watch = a.enterRoom(a.switchTo(viewer), "丑的房间");
        // The kick is the anchor's own request from another phone, while this device shows the
        // viewer's room.
        new Phone(anchor).ok("1/addKick", "rid", anchor.s("id"), "uid", viewer.s("id"));
        a.host.idle();
        assertEquals("你已被 主播/管理员 踢出房间.", ShadowToast.getTextOfLatestToast());
        // Either state is accepted, since the activity may have been asked to finish without being
        // destroyed yet.
        assertTrue(watch.isFinishing() || watch.isDestroyed());
        HnMainActivity main = (HnMainActivity) a.host.current();
        a.click(main, R.id.home);
        try {
            // The refused entry is expected to surface as an AssertionError from enterRoom. The
            // toast then shows the server's reason after the app's own prefix.
            a.enterRoom(main, "丑的房间");
        } catch (AssertionError expected) {
            assertEquals("进入房间失败：你已被踢出该房间", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(a.host.current() instanceof HnMainActivity);
    }

    @Test
    public void myAdminsAreAddedBySearchAndCancelled() {
        Rec anchor = Anchor.user("主播辰");
        // The key carries the anchor's id, so the search matches only the two users made here.
        String key = "场控" + anchor.s("id");
        Anchor.user(key + "甲");
        Rec second = Anchor.user(key + "乙");
        // When myAdmins is given the main screen, it walks through the user tab and settings
        // first.
        Activity admins = myAdmins(a, a.login(anchor));
        // No admins yet, so the empty notice shows.
        assertEquals(View.VISIBLE, admins.findViewById(R.id.empty_layout).getVisibility());
        a.click(admins, R.id.button_view);
        Activity search = a.host.current();
        assertTrue(String.valueOf(search), search instanceof HnAddControlActivity);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        ((EditText) search.findViewById(R.id.search_input_view)).setText(key);
        a.await("search results", () -> Anchor.rows(found).size() == 2);
        assertEquals(Arrays.asList(key + "甲 1 设为管理员", key + "乙 1 设为管理员"), Anchor.rows(found));
        // The second result is the 乙 user, who becomes the room's only admin.
        found.getChildAt(1).findViewById(R.id.follow_view).performClick();
        a.host.idle();
        assertEquals("设为管理员 成功", ShadowToast.getTextOfLatestToast());
        assertEquals(key + "乙 1 取消管理员", Anchor.rows(found).get(1));
        assertEquals(Collections.singletonList(second.s("id")),
                AppHost.server().store().t("rooms").find("uid", anchor.s("id")).list("admins"));

        // Back to the settings, and "my admins" again.
        search.finish();
        admins.finish();
        a.host.idle();
        admins = myAdmins(a, a.host.current());
        assertEquals(View.GONE, admins.findViewById(R.id.empty_layout).getVisibility());
        RecyclerView list = admins.findViewById(R.id.recycler_view);
        assertEquals(Collections.singletonList(key + "乙 1 取消管理员"), Anchor.rows(list));
        // Cancelling from this list removes the row at once and also empties the server's admin
        // list.
        list.getChildAt(0).findViewById(R.id.admin_view).performClick();
        a.host.idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(AppHost.server().store().t("rooms").find("uid", anchor.s("id")).list("admins").isEmpty());
    }

    /**
     * Rules of the card by role, for a viewer made admin (by the anchor on the anchor's phone): no manage or report on
     * one's own card, no manage on the anchor's, manage without the admin role on another viewer's (whom the admin
     * may mute), and no manage once the anchor takes the role back.
     */
    @Test
    public void cardActionsFollowTheViewersRole() {
        Rec anchor = Anchor.user("主播巳");
        Rec admin = Anchor.user("场控午");
        Rec guest = Anchor.user("访客未");
        Phone anchorPhone = new Phone(anchor);
        // The live is started by request from the anchor's phone. This device joins it only as the
        // admin.
        anchorPhone.ok("1/startLive", "livetitle", "巳的房间", "liveclass", "1", "livelogo", "static/live/cover1.png");
        anchorPhone.ok("1/addAdmin", "rid", anchor.s("id"), "uid", admin.s("id"));
        new Phone(guest).enter(anchor);

        // The admin enters after the guest. As the checks below expect, the last child in the
        // viewer list is then the admin's own card and the first child is the guest's.
        HnAudienceActivity watch = a.enterRoom(a.login(admin), "巳的房间");
        RecyclerView viewers = watch.findViewById(R.id.room_star_online_recy);
        Anchor.rows(viewers);
        viewers.getChildAt(viewers.getChildCount() - 1).performClick();
        a.host.idle();
        View card = Anchor.popup();
        assertTrue(Anchor.texts(card).contains("场控午"));
        assertEquals(View.GONE, card.findViewById(R.id.manage).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.report).getVisibility());

        // The room header opens the anchor's card, where report shows but manage does not.
        a.click(watch, R.id.room_header_img);
        card = Anchor.popup();
        assertTrue(Anchor.texts(card).contains("主播巳"));
        assertEquals(View.GONE, card.findViewById(R.id.manage).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.report).getVisibility());

        Anchor.rows(viewers);
        viewers.getChildAt(0).performClick();
        a.host.idle();
        card = Anchor.popup();
        assertTrue(Anchor.texts(card).contains("访客未"));
        card.findViewById(R.id.manage).performClick();
        a.host.idle();
        View menu = Anchor.popup();
        // An admin's menu lacks the set-admin action but still offers mute.
        assertEquals(View.GONE, menu.findViewById(R.id.add_admin).getVisibility());
        menu.findViewById(R.id.gag).performClick();
        a.host.idle();
        assertEquals("访客未 已禁言!", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.server().store().t("rooms").find("uid", anchor.s("id")).list("muted").contains(guest.s("id")));

        // The role is taken back from the anchor's side, and the next card must then drop manage.
        anchorPhone.ok("1/cancelAdmin", "rid", anchor.s("id"), "uid", admin.s("id"));
        a.host.idle();
        Anchor.rows(viewers);
        viewers.getChildAt(0).performClick();
        a.host.idle();
        assertEquals(View.GONE, Anchor.popup().findViewById(R.id.manage).getVisibility());
    }

    /** Opens the user card of the viewer at this place in the room's viewer list, then its manage menu, and taps the action. */
    private static void manage(Anchor a, Activity room, int viewer, String action) {
        RecyclerView viewers = room.findViewById(R.id.room_star_online_recy);
        Anchor.rows(viewers);
        // The viewer argument is a child index among the laid-out rows, which is why the rows are
        // read just before.
        viewers.getChildAt(viewer).performClick();
        a.host.idle();
        View card = Anchor.popup();
        card.findViewById(R.id.manage).performClick();
        a.host.idle();
        View menu = Anchor.popup();
        // The action is found by its text. A missing or hidden button fails the test, with the
        // menu's texts in the message.
        View button = Anchor.find(menu, action);
        assertTrue(action + " in " + Anchor.texts(menu), button != null && button.getVisibility() == View.VISIBLE);
        button.performClick();
        a.host.idle();
    }

    /** "My admins" from the user tab's settings. */
    private static Activity myAdmins(Anchor a, Activity from) {
        // From the main screen the route goes through the user tab to settings. Any other activity
        // is taken to be the settings screen already.
        if (from instanceof HnMainActivity) {
            a.click(from, R.id.user);
            a.click(from, R.id.setting_layout);
            from = a.host.current();
        }
        a.click(from, R.id.my_control_layout);
        Activity admins = a.host.current();
        assertTrue(String.valueOf(admins), admins instanceof HnMyAnchorAdapterActivity);
        // The title text confirms that this is the "my admins" screen.
        assertTrue(Anchor.texts(admins.getWindow().getDecorView()).contains("我的管理员"));
        return admins;
    }
}
