/*
 * Drives an anchor's own replay list end to end against the stub server's store: replays are
 * seeded with spaced start times, and the list opened from the user centre must show them newest
 * first. Opening a row, its ranking and its confirmed close must land back on the same list
 * screen. Two deletions are then checked against both the toast and the store, the second after
 * the record was already removed server-side. Every step runs a click and then host.idle(), so
 * queued work finishes before anything is read.
 */
package com.hn.zan.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import stubserver.Store;

/** An anchor's own replays from the user centre: the list, opening one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MyReplaysTest {

    @Test
    public void listOpenAndDeleteMyReplays() {
        // Base-36 form of a number below 100000 (for example 12345 becomes "9ix"), appended to
        // names so records from different runs in a shared store don't collide.
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        Rec me = LiveSteps.newUser("主播" + tag).with("isanchor", true);
        // Seconds ago are 7200, 3600 and 60, so the expected list order is third, newer, older.
        Rec older = LiveSteps.replay(me, "第一场" + tag, Store.secs() - 7200);
        Rec newer = LiveSteps.replay(me, "第二场" + tag, Store.secs() - 3600);
        Rec third = LiveSteps.replay(me, "第三场" + tag, Store.secs() - 60);
        // Another anchor's replay, newer than all three, which must not appear in this user's list
        // of exactly three titles.
        LiveSteps.replay(LiveSteps.newUser("别人" + tag).with("isanchor", true), "别人的" + tag, Store.secs());

        AppHost host = new AppHost();
        HnMainActivity main = LiveSteps.login(host, me.s("phone"));
        main.findViewById(R.id.user).performClick();
        host.idle();
        main.findViewById(R.id.live_layout).performClick();
        host.idle();
        HnMyAnchorAdapterActivity mine = (HnMyAnchorAdapterActivity) host.current();
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // Row 0 is the newest replay, which is the one the next step opens.
        assertEquals(List.of(third.s("livetitle"), newer.s("livetitle"), older.s("livetitle")),
                LiveSteps.column(list, R.id.tv_title));

        // Open the newest, and its ranking; back in the list, the replays are still there.
        LiveSteps.row(list, 0).findViewById(R.id.enter_room).performClick();
        host.idle();
        BackActivity back = (BackActivity) host.current();
        assertEquals(me.s("nick"), ((TextView) back.findViewById(R.id.room_star_name)).getText());
        back.findViewById(R.id.coin).performClick();
        host.idle();
        // No gifts were sent for this replay, so its ranking screen shows only the empty tip.
        assertEquals("暂时木有贡献榜!", ((TextView) host.current().findViewById(R.id.empty_tip_view)).getText());
        host.current().onBackPressed();
        host.idle();
        back.findViewById(R.id.close_back).performClick();
        host.idle();
        // Closing a replay asks for confirmation first; pressing ok on that dialog returns to the
        // list.
        LiveSteps.dialog().findViewById(R.id.ok_button).performClick();
        host.idle();
        assertEquals(mine, host.current());
        // The list still has all three rows after the round trip, so the delete indexes below
        // point at known replays.
        assertEquals(3, LiveSteps.column(list, R.id.tv_title).size());

        // Delete the second one.
        LiveSteps.row(list, 1).findViewById(R.id.iv_delete).performClick();
        host.idle();
        Dialog ask = LiveSteps.dialog();
        LiveSteps.text(ask, "确定删除这条回放吗？");
        ask.findViewById(R.id.ok_button).performClick();
        host.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deletion reaches the store, not only the adapter.
        assertNull(LiveSteps.store().t("playbacks").get(newer.s("id")));
        // The remaining rows keep their order, so row 1 is now "older".
        assertEquals(List.of(third.s("livetitle"), older.s("livetitle")), LiveSteps.column(list, R.id.tv_title));

        // One already deleted elsewhere: the server says so.
        LiveSteps.store().t("playbacks").removeAll("id", older.s("id"));
        LiveSteps.row(list, 1).findViewById(R.id.iv_delete).performClick();
        host.idle();
        LiveSteps.dialog().findViewById(R.id.ok_button).performClick();
        host.idle();
        assertEquals("回放不存在", ShadowToast.getTextOfLatestToast());
        // The failed delete must not touch the other replay.
        assertTrue(LiveSteps.store().t("playbacks").get(third.s("id")) != null);
    }
}
