/*
 * Robolectric tests that seed follows, gifts and blacklist rows through the stub server, then
 * drive the user centre by clicks and check both the rows shown and the store rows left behind.
 * Each test logs in, opens the user tab, and enters a list screen. The open helper asserts that
 * the following, followers and contribution entries all land on the same activity type,
 * HnMyAnchorAdapterActivity. Lists load asynchronously, so every check waits with People.until on
 * a condition instead of a fixed delay.
 */
package com.hn.zan.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.fragment.HnUserFragment;
import com.hn.zan.msg.People;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Rec;
import stubserver.Store;

/** Following, followers and fans' contribution; the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    /**
     * JUnit 4 builds a new instance for each test method, so each test drives its own AppHost.
     */
    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        // Runs after every test, pass or fail, so screens left open do not carry into the next
        // test.
        People.closeAll(host);
    }

    @Test
    public void followingFollowersAndContribution() {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小鹿", "女");
        Rec bei = People.newUser("粉丝北", "男");
        Rec cheng = People.newUser("粉丝城", "男");
        Rec dong = People.newUser("主播东", "女");
        Rec xi = People.newUser("主播西", "女");
        People.call(bei, "1/addFollow", "uid", me.s("id"));
        People.call(cheng, "1/addFollow", "uid", me.s("id"));
        People.call(me, "1/addFollow", "uid", bei.s("id"));
        People.call(me, "1/addFollow", "uid", dong.s("id"));
        People.call(me, "1/addFollow", "uid", xi.s("id"));
        // Gifts are inserted straight into the store, so no coins are spent. cheng's 100 beats
        // bei's 30, which sets the contribution order checked at the end.
        st.t("gifts_sent").insert(Rec.of("from", bei.s("id"), "to", me.s("id"), "coin", 30, "live_id", "x"));
        st.t("gifts_sent").insert(Rec.of("from", cheng.s("id"), "to", me.s("id"), "coin", 100, "live_id", "x"));

        HnMainActivity main = People.login(host, me);
        // The user tab must be shown and idled before its fragment's view can be looked up.
        main.findViewById(R.id.user).performClick();
        host.idle();
        View centre = People.fragmentView(main, HnUserFragment.class);

        // following: unfollow one
        Activity following = open(host, centre, R.id.follow_layout);
        RecyclerView list = following.findViewById(R.id.recycler_view);
        People.until(host, () -> list.getAdapter().getItemCount() == 3);
        // In the following list the row's follow_view unfollows. The row count dropping to 2 and
        // the store row vanishing both confirm it.
        People.row(list, "主播西").findViewById(R.id.follow_view).performClick();
        People.until(host, () -> list.getAdapter().getItemCount() == 2);
        assertNull(People.row(list, "主播西"));
        assertNull(st.t("follows").find("from", me.s("id"), "to", xi.s("id")));
        // Finish and idle before the next entry, so the newly opened list is the screen
        // host.current() returns.
        following.finish();
        host.idle();

        // followers: the one I follow back shows 取消关注, the other one can be followed
        Activity followers = open(host, centre, R.id.follower_layout);
        RecyclerView fans = followers.findViewById(R.id.recycler_view);
        People.until(host, () -> fans.getAdapter().getItemCount() == 2);
        // bei is followed back, so the button offers to unfollow. cheng is not followed, so it
        // offers to follow.
        assertEquals("取消关注", label(People.row(fans, "粉丝北")));
        assertEquals("+关注", label(People.row(fans, "粉丝城")));
        People.row(fans, "粉丝城").findViewById(R.id.follow_view).performClick();
        // The label flips only after the follow call returns, hence the wait; the store check then
        // confirms the new row.
        People.until(host, () -> "取消关注".equals(label(People.row(fans, "粉丝城"))));
        assertTrue(st.t("follows").find("from", me.s("id"), "to", cheng.s("id")) != null);
        followers.finish();
        host.idle();

        // contribution: the fan who gave most first, with the first medal
        Activity rank = open(host, centre, R.id.follower_list_layout);
        RecyclerView ranked = rank.findViewById(R.id.recycler_view);
        People.until(host, () -> ranked.getAdapter().getItemCount() == 2);
        // Ordered by coins given: cheng (100) first, bei (30) second. Only the first row's
        // image_view is checked for the medal.
        assertTrue(People.rows(ranked).get(0).contains("粉丝城"));
        assertTrue(People.rows(ranked).get(1).contains("粉丝北"));
        assertEquals(View.VISIBLE, ranked.getChildAt(0).findViewById(R.id.image_view).getVisibility());
    }

    @Test
    public void blacklistRemovesUsers() {
        Rec me = People.newUser("小黑", "女");
        Rec bei = People.newUser("黑北", "男");
        Rec cheng = People.newUser("黑城", "男");
        // Both users are blacklisted through the server, so the list opens with two rows.
        People.call(me, "3/blackFriend", "id", bei.s("id"));
        People.call(me, "3/blackFriend", "id", cheng.s("id"));

        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.user).performClick();
        host.idle();
        // The blacklist is reached through settings, and the screen is read from host.current()
        // after each idle.
        People.fragmentView(main, HnUserFragment.class).findViewById(R.id.setting_layout).performClick();
        host.idle();
        host.current().findViewById(R.id.black_list_layout).performClick();
        host.idle();
        Activity blacklist = host.current();
        assertTrue(blacklist instanceof HnMyAnchorAdapterActivity);
        RecyclerView list = blacklist.findViewById(R.id.recycler_view);
        People.until(host, () -> list.getAdapter().getItemCount() == 2);
        // Each tap on black_list_view removes one entry. The count and the store row are checked
        // after the first removal.
        People.row(list, "黑北").findViewById(R.id.black_list_view).performClick();
        People.until(host, () -> list.getAdapter().getItemCount() == 1);
        assertNull(AppHost.server().store().t("blacks").find("from", me.s("id"), "to", bei.s("id")));
        People.row(list, "黑城").findViewById(R.id.black_list_view).performClick();
        People.until(host, () -> list.getAdapter().getItemCount() == 0);
        // At zero rows the list is swapped for the empty layout and its tip text.
        assertEquals(View.VISIBLE, blacklist.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("黑名单为空!", ((TextView) blacklist.findViewById(R.id.empty_tip_view)).getText().toString());
    }

    /**
     * The assertion message is the current activity's string, so a failure shows which screen
     * opened instead.
     */
    private static Activity open(AppHost host, View centre, int entry) {
        centre.findViewById(entry).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMyAnchorAdapterActivity);
        return host.current();
    }

    /**
     * The text of a row's follow button, used to tell a follow state from an unfollow state.
     */
    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.follow_view)).getText().toString();
    }
}
