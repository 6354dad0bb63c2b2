/*
 * Seeds two live anchors and a replay, then logs a viewer in and checks the live tab's lists. The
 * anchors sit at known places, with viewer counts and start times set above every existing room.
 * Hot, new, nearby, replay and followed each have a known order. An anchor stopped after the list
 * loaded is refused on entry and dropped by a refresh. Search then finds both anchors, and
 * following and unfollowing there must reach the store, the row's label and the followed tab.
 * tab() looks up a pager page's list and is shared with LiveSteps.enterHotRoom.
 */
package com.hn.zan.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnSearchLiveActivity;
import com.hn.zan.fragment.HnLiveListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;

/** The live tab's five lists, refreshing them, and searching anchors to follow or unfollow. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    /**
     * Pager positions of the live tab's pages, passed to tab().
     */
    static final int HOT = 0, NEW = 1, FOLLOW = 2, NEAR = 3, REPLAY = 4;

    /** The list of one tab of the live tab (0 hot, 1 new, 2 followed, 3 nearby, 4 replays). */
    static RecyclerView tab(HnMainActivity main, int position) {
        // Scans the main screen's fragments for the live list fragment, whose child manager holds
        // the pager's pages.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HnLiveListFragment) {
                // A pager page is tagged "android:switcher:<pager id>:<position>"; a page the
                // pager has not created yet is not found this way.
                Fragment page = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
                // The first RecyclerView under the page, depth first.
                return LiveSteps.find(page.getView(), RecyclerView.class);
            }
        }
        // No live list fragment is attached, so the live tab was never opened.
        throw new AssertionError("the live tab is not shown");
    }

    @Test
    public void browseTheListsThenSearchAndFollowAnchors() throws Exception {
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        // These baselines let the new rooms outrank every room other tests left in the shared
        // store.
        long top = LiveSteps.hottest();
        long now = LiveSteps.latest();
        // Near has the most viewers (top + 2000) but starts earlier (now + 1000), so it leads the
        // hot list and is second in the new list.
        Rec near = LiveSteps.liveAnchor("近" + tag, top + 2000, now + 1000, 10.0, 10.0);
        // Far has fewer viewers but starts later, which reverses the order of near and far between
        // hot and new.
        Rec far = LiveSteps.liveAnchor("远" + tag, top + 1000, now + 2000, 40.0, 100.0);
        // At now + 3000 this replay is newer than any other, so it is the first replay row.
        LiveSteps.replay(near, "回放" + tag, now + 3000);
        Rec me = LiveSteps.newUser("观众" + tag);
        // Follows near directly in the store, so the followed tab lists near alone.
        LiveSteps.store().t("follows").insert(Rec.of("from", me.s("id"), "to", near.s("id")));
        // Along latitude 10, 0.01° of longitude is about 111.32 × cos 10° × 0.01 ≈ 1.096 km from
        // near; the nearby row must show this as 1.1km.
        LiveSteps.deviceAt(10.0, 10.01);

        AppHost host = new AppHost();
        HnMainActivity main = LiveSteps.login(host, me.s("phone"));
        main.findViewById(R.id.live).performClick();
        host.idle();

        List<String> hot = LiveSteps.column(tab(main, HOT), R.id.user_name_view);
        assertEquals(near.s("nick"), hot.get(0));
        assertEquals(far.s("nick"), hot.get(1));
        // The viewer count shows as plain digits.
        assertEquals(String.valueOf(top + 2000), ((TextView) LiveSteps.row(tab(main, HOT), 0).findViewById(R.id.live_count_view)).getText());
        List<String> newest = LiveSteps.column(tab(main, NEW), R.id.user_name_view);
        assertEquals(far.s("nick"), newest.get(0));
        assertEquals(near.s("nick"), newest.get(1));
        List<String> nearby = LiveSteps.column(tab(main, NEAR), R.id.user_name_view);
        assertEquals(near.s("nick"), nearby.get(0));
        assertEquals("1.1km", ((TextView) LiveSteps.row(tab(main, NEAR), 0).findViewById(R.id.live_address_view)).getText());
        // Far is on the nearby list too, just further down.
        assertTrue(nearby.indexOf(far.s("nick")) > 0);
        View replay = LiveSteps.row(tab(main, REPLAY), 0);
        assertEquals("回放" + tag, ((TextView) replay.findViewById(R.id.tv_title)).getText());
        assertEquals("回放", ((TextView) replay.findViewById(R.id.state_tip_view)).getText());
        assertEquals(List.of(near.s("nick")), LiveSteps.column(tab(main, FOLLOW), R.id.user_name_view));

        // The far anchor stops while the list still shows the room: entering is refused, a refresh drops it.
        LiveSteps.store().t("rooms").get(far.s("id")).put("living", false);
        // Row 1 of the hot list is still far, loaded while it was live.
        LiveSteps.row(tab(main, HOT), 1).findViewById(R.id.enter_room).performClick();
        host.idle();
        assertEquals("进入房间失败：主播暂未开播", ShadowToast.getTextOfLatestToast());
        // A refresh drops rooms that are no longer live.
        LiveSteps.pullDown(host, tab(main, HOT));
        assertFalse(LiveSteps.column(tab(main, HOT), R.id.user_name_view).contains(far.s("nick")));
        // Far is set live again before the search, which must list both anchors.
        LiveSteps.store().t("rooms").get(far.s("id")).put("living", true);
        main.findViewById(R.id.tv_complete).performClick();
        host.idle();
        HnSearchLiveActivity search = (HnSearchLiveActivity) host.current();
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // Types the tag shared by both nicks and runs the app until at least two rows show.
        LiveSteps.type(host, (EditText) search.findViewById(R.id.search_input_view), tag,
                () -> LiveSteps.column(found, R.id.user_name_view).size() >= 2);
        List<String> names = LiveSteps.column(found, R.id.user_name_view);
        assertTrue(names.toString(), names.contains(near.s("nick")) && names.contains(far.s("nick")));
        // Unfollow the near anchor, follow the far one.
        int nearRow = names.indexOf(near.s("nick"));
        TextView unfollow = LiveSteps.row(found, nearRow).findViewById(R.id.follow_view);
        assertEquals("取消关注", unfollow.getText());
        unfollow.performClick();
        host.idle();
        // Unfollowing removes the stored follow.
        assertTrue(LiveSteps.store().t("follows").find("from", me.s("id"), "to", near.s("id")) == null);
        // The same row's label flips back to follow.
        assertEquals("+关注", ((TextView) LiveSteps.row(found, nearRow).findViewById(R.id.follow_view)).getText());
        int farRow = names.indexOf(far.s("nick"));
        TextView follow = LiveSteps.row(found, farRow).findViewById(R.id.follow_view);
        assertEquals("+关注", follow.getText());
        follow.performClick();
        host.idle();
        assertTrue(LiveSteps.store().t("follows").find("from", me.s("id"), "to", far.s("id")) != null);
        assertEquals("取消关注", ((TextView) LiveSteps.row(found, farRow).findViewById(R.id.follow_view)).getText());
        search.findViewById(R.id.back_image_view).performClick();
        host.idle();
        // Back returns to the same main screen instance.
        assertEquals(main, host.current());
        // Back on main, the followed tab has swapped near for far.
        assertEquals(List.of(far.s("nick")), LiveSteps.column(tab(main, FOLLOW), R.id.user_name_view));
    }
}
