/*
 * Checks a live room's fans contribution ranking from a viewer's side. A new anchor is seeded as
 * the hottest live room, so the viewer logs in and enters it. Opening the ranking first shows its
 * empty state. Two earlier gifts are then inserted straight into the server store, and the viewer
 * sends one gift through the gift panel. Reopening the ranking must list the three givers by what
 * their gifts cost.
 */
package com.hn.zan.live;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.play.HnAudienceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** A room's fans contribution ranking, empty at first, then ordered by what each fan's gifts cost. */
@RunWith(RobolectricTestRunner.class)
public class FansRankTest {

    @Test
    public void theRankingOrdersFansByTheirGifts() {
        // A short suffix that keeps this run's nicks apart from other runs; any value below 100000
        // takes at most four base-36 digits.
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        // This overload starts the room at one more than the hottest and latest so far, so it is
        // row 0 of the hot list, which enterHotRoom enters.
        Rec anchor = LiveSteps.liveAnchor("主播" + tag, 31.0, 121.0);
        // The room row is keyed by the anchor's id; the inserted gifts carry its live_id.
        String liveId = LiveSteps.store().t("rooms").get(anchor.s("id")).s("live_id");
        Rec big = LiveSteps.newUser("大粉" + tag);
        Rec small = LiveSteps.newUser("小粉" + tag);
        Rec me = LiveSteps.newUser("观众" + tag);
        // Enough coins for the lollipop (10), so the viewer's own send goes through.
        me.put("coin", 100L);

        AppHost host = new AppHost();
        HnAudienceActivity room = LiveSteps.enterHotRoom(host, me.s("phone"));

        room.findViewById(R.id.vcoin_con).performClick();
        host.idle();
        HnMyAnchorAdapterActivity rank = (HnMyAnchorAdapterActivity) host.current();
        assertEquals(View.VISIBLE, rank.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("暂时木有贡献榜!", ((TextView) rank.findViewById(R.id.empty_tip_view)).getText());
        // Returns to the room, so the later clicks act on the room's views.
        rank.onBackPressed();
        host.idle();

        // Two fans gave before (30 and 5 coins); the viewer gives a lollipop (10).
        LiveSteps.store().t("gifts_sent").insert(Rec.of("from", big.s("id"), "to", anchor.s("id"), "gid", "2", "num", 6,
                "coin", 30, "type", "live", "live_id", liveId, "rid", anchor.s("id"), "ctime", Store.now()));
        LiveSteps.store().t("gifts_sent").insert(Rec.of("from", small.s("id"), "to", anchor.s("id"), "gid", "2", "num", 1,
                "coin", 5, "type", "live", "live_id", liveId, "rid", anchor.s("id"), "ctime", Store.now()));
        room.findViewById(R.id.ib_gift).performClick();
        host.idle();
        android.app.Dialog panel = LiveSteps.dialog();
        // Cell 2 of the first grid page is taken to be the lollipop.
        LiveSteps.tapCell(host, LiveSteps.all(panel.getWindow().getDecorView(), GridView.class).get(0), 2);
        panel.findViewById(R.id.bt_send).performClick();
        // Lets timers run so the send reaches the server before the panel is closed.
        LiveSteps.wait(host, 4);
        panel.dismiss();
        host.idle();

        room.findViewById(R.id.vcoin_con).performClick();
        host.idle();
        // The ranking is a new screen here, so it reads the three gifts afresh.
        rank = (HnMyAnchorAdapterActivity) host.current();
        RecyclerView list = rank.findViewById(R.id.recycler_view);
        List<String> fans = LiveSteps.column(list, R.id.user_name_view);
        // Coins given are 30, 10 and 5, so big comes first, then the viewer, then small.
        assertEquals(List.of(big.s("nick"), me.s("nick"), small.s("nick")), fans);
        assertEquals(View.GONE, rank.findViewById(R.id.empty_layout).getVisibility());
        View first = LiveSteps.row(list, 0);
        // In the top row the place is shown as an image, with the number text hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.image_view).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.num_view).getVisibility());
    }
}
