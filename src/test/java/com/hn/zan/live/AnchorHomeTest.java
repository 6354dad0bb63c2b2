/*
 * Seeds an anchor with two replays, an account the anchor follows, a gift from a fan, and a viewer
 * with a replay of their own. It then logs in as the viewer and opens anchor home pages from the
 * replay tab. It checks that following oneself is refused and that following the anchor works. It
 * also checks the three user lists, the chat, replay playback, blocking and reporting, each
 * against the store or the toast it leaves.
 */
package com.hn.zan.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnAnchorUserHomeActivity;
import com.hn.zan.activity.HnLoveChatActivity;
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

/** An anchor's home page from the replay tab: follow, the follow lists, contribution, chat, replays, block, report. */
@RunWith(RobolectricTestRunner.class)
public class AnchorHomeTest {

    /**
     * Reads the text of the TextView with that id on the given screen.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anAnchorsHomePage() {
        // A short base-36 tag keeps names unique across tests that share one store. For example,
        // 12345 gives "9ix".
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        Rec anchor = LiveSteps.newUser("主播" + tag).with("isanchor", true).with("intro", "唱歌" + tag);
        LiveSteps.replay(anchor, "旧回放" + tag, Store.secs() - 3600);
        // The replay times are set so that the replay tab lists the anchor's new replay in row 0
        // and the viewer's own replay in row 1, the order the steps below rely on.
        LiveSteps.replay(anchor, "新回放" + tag, LiveSteps.latest() + 2000);
        Rec idol = LiveSteps.newUser("偶像" + tag);
        Rec fan = LiveSteps.newUser("粉丝" + tag);
        LiveSteps.store().t("follows").insert(Rec.of("from", anchor.s("id"), "to", idol.s("id")));
        LiveSteps.store().t("gifts_sent").insert(Rec.of("from", fan.s("id"), "to", anchor.s("id"), "gid", "1", "num", 3,
                "coin", 3, "type", "live", "live_id", "0", "rid", anchor.s("id"), "ctime", Store.now()));
        // The viewer is an anchor too, so their own replay appears in the replay tab.
        Rec me = LiveSteps.newUser("观众" + tag).with("isanchor", true);
        LiveSteps.replay(me, "我的回放" + tag, LiveSteps.latest() - 1000);

        AppHost host = new AppHost();
        HnMainActivity main = LiveSteps.login(host, me.s("phone"));
        main.findViewById(R.id.live).performClick();
        host.idle();
        RecyclerView replays = LiveListTest.tab(main, LiveListTest.REPLAY);

        // My own page first: following myself is refused.
        LiveSteps.row(replays, 1).findViewById(R.id.user_layout).performClick();
        host.idle();
        HnAnchorUserHomeActivity home = (HnAnchorUserHomeActivity) host.current();
        assertEquals(me.s("nick"), text(home, R.id.user_name_view));
        home.findViewById(R.id.follow_view).performClick();
        host.idle();
        assertEquals("请不要关注自己", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.back_image_view).performClick();
        host.idle();

        LiveSteps.row(replays, 0).findViewById(R.id.user_layout).performClick();
        host.idle();
        home = (HnAnchorUserHomeActivity) host.current();
        assertEquals(anchor.s("nick"), text(home, R.id.user_name_view));
        assertEquals(anchor.s("id"), text(home, R.id.user_id_view));
        assertEquals("唱歌" + tag, text(home, R.id.user_intro_view));
        assertEquals("关注", text(home, R.id.follow_view));
        RecyclerView lives = home.findViewById(R.id.recycler_view);
        // The anchor's home page lists both of the anchor's replays, old and new.
        assertEquals(2, lives.getAdapter().getItemCount());

        home.findViewById(R.id.follow_view).performClick();
        host.idle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", text(home, R.id.follow_view));
        assertTrue(LiveSteps.store().t("follows").find("from", me.s("id"), "to", anchor.s("id")) != null);

        // Whom the anchor follows, who follows the anchor, who gave the anchor gifts.
        assertEquals("1", text(home, R.id.followers));
        home.findViewById(R.id.followers_layout).performClick();
        host.idle();
        assertEquals(List.of(idol.s("nick")), LiveSteps.column(host.current().findViewById(R.id.recycler_view), R.id.user_name_view));
        host.current().onBackPressed();
        host.idle();
        // The followings view counts who follows the anchor, which after the follow above is the
        // viewer alone.
        assertEquals("1", text(home, R.id.followings));
        home.findViewById(R.id.followings_layout).performClick();
        host.idle();
        assertEquals(List.of(me.s("nick")), LiveSteps.column(host.current().findViewById(R.id.recycler_view), R.id.user_name_view));
        host.current().onBackPressed();
        host.idle();
        home.findViewById(R.id.follower_list_layout).performClick();
        host.idle();
        // The gift list shows the fan from the seeded gift record.
        assertTrue(host.current() instanceof HnMyAnchorAdapterActivity);
        assertEquals(List.of(fan.s("nick")), LiveSteps.column(host.current().findViewById(R.id.recycler_view), R.id.user_name_view));
        host.current().onBackPressed();
        host.idle();

        home.findViewById(R.id.chat_view).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnLoveChatActivity);
        host.current().finish();
        host.idle();

        // Tapping the anchor's first replay row opens playback in BackActivity.
        LiveSteps.row(lives, 0).findViewById(R.id.click_view).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof BackActivity);
        host.current().finish();
        host.idle();

        // Block, then report.
        home.findViewById(R.id.more_image_view).performClick();
        host.idle();
        // Blocking takes two taps, one on the block option and one to confirm, and it must leave a
        // record in the blacks collection.
        LiveSteps.dialog().findViewById(R.id.defriend_view).performClick();
        host.idle();
        LiveSteps.dialog().findViewById(R.id.ok_button).performClick();
        host.idle();
        assertEquals("拉黑成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(LiveSteps.store().t("blacks").find("from", me.s("id"), "to", anchor.s("id")) != null);
        home.findViewById(R.id.more_image_view).performClick();
        host.idle();
        LiveSteps.dialog().findViewById(R.id.report_view).performClick();
        host.idle();
        // The first report reason is stored as the report's word.
        LiveSteps.dialog().findViewById(R.id.item1).performClick();
        host.idle();
        assertEquals("举报成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("广告欺诈", LiveSteps.store().t("reports").find("from", me.s("id"), "uid", anchor.s("id")).s("word"));
    }
}
