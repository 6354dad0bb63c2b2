/*
 * Checks the posts feed's paging and refresh, then one user's post list reached from the user
 * centre. One user seeds 21 posts. The first page shows 20 of them newest first, pulling up loads
 * the rest, and pulling down after a new post is seeded puts it on top. Through the user centre, a
 * post is collected and liked. Reopening that list shows the like coming back from the server, and
 * a post removed from the store behind the app's back then fails to collect.
 */
package com.hn.zan.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnFindActivity;
import com.hn.zan.activity.HnStateDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;

/** The posts feed and one user's posts. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Test
    public void browseTheFeedAndAUsersPosts() {
        Rec me = PostsUi.newUser("小周");
        // With 20 per page, 21 posts leave exactly one for page two: page one is 第21条 down to 第2条.
        for (int i = 1; i <= 21; i++) {
            PostsUi.seedPost(me, "第" + i + "条", "内容" + i);
        }
        AppHost host = new AppHost();
        Activity main = PostsUi.login(host, me.s("phone"));

        // home: 最新Love → more opens the feed, newest first, 20 a page
        HnFindActivity find = PostsUi.openFeed(host, main);
        RecyclerView feed = PostsUi.list(find);
        List<String> titles = PostsUi.rows(feed, R.id.find_type_title);
        assertEquals(20, titles.size());
        assertEquals("第21条", titles.get(0));
        assertEquals("第2条", titles.get(19));

        // pull up: the next page joins the list
        PostsUi.pull(host, feed, -300);
        titles = PostsUi.rows(feed, R.id.find_type_title);
        // Index 20 is the first row of the second page.
        assertEquals("第1条", titles.get(20));
        // The second page also carries a post this test did not seed, so the feed lists more than
        // this user's 21 posts; the list text is the failure message.
        assertTrue(titles.toString(), titles.contains("周末去海边"));

        // pull down: a post published meanwhile shows on top
        PostsUi.seedPost(me, "新来的", "刚发的");
        // A pull down from the top refreshes page one, so the post seeded just before is at index
        // 0.
        PostsUi.pull(host, feed, 600);
        assertEquals("新来的", PostsUi.rows(feed, R.id.find_type_title).get(0));

        // my posts from the user centre: collect, like
        find.onBackPressed();
        PostsUi.settle(host);
        // The user tab, then the user's post list screen.
        main.findViewById(R.id.user).performClick();
        PostsUi.settle(host);
        main.findViewById(R.id.user_state_layout).performClick();
        PostsUi.settle(host);
        HnStateDetailActivity mine = PostsUi.on(host, HnStateDetailActivity.class);
        RecyclerView list = PostsUi.list(mine);
        View row = PostsUi.row(host, list, R.id.find_type_title, "新来的");
        row.findViewById(R.id.assess_collec_view).performClick();
        PostsUi.settle(host);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Titles are stored in Base64, so the lookup has to encode the title it searches for.
        Rec post = AppHost.server().store().t("dynamics").find("user_id", me.s("id"), "title", PostsUi.b64("新来的"));
        assertNotNull(AppHost.server().store().t("dyn_favorites").find("did", post.s("id"), "uid", me.s("id")));

        TextView like = row.findViewById(R.id.assess_assist_view);
        // A fresh post starts with no likes.
        assertEquals("0", like.getText().toString());
        like.performClick();
        PostsUi.settle(host);
        assertEquals("1", like.getText().toString());
        assertNotNull(AppHost.server().store().t("dyn_praises").find("did", post.s("id"), "uid", me.s("id")));
        // the server kept the like: the list opened again shows it
        mine.onBackPressed();
        PostsUi.settle(host);
        main.findViewById(R.id.user_state_layout).performClick();
        PostsUi.settle(host);
        mine = PostsUi.on(host, HnStateDetailActivity.class);
        list = PostsUi.list(mine);
        row = PostsUi.row(host, list, R.id.find_type_title, "新来的");
        assertEquals("1", ((TextView) row.findViewById(R.id.assess_assist_view)).getText().toString());

        // a post deleted meanwhile can't be collected
        Rec gone = AppHost.server().store().t("dynamics").find("user_id", me.s("id"), "title", PostsUi.b64("第21条"));
        AppHost.server().store().t("dynamics").rows.remove(gone);
        PostsUi.row(host, list, R.id.find_type_title, "第21条").findViewById(R.id.assess_collec_view).performClick();
        PostsUi.settle(host);
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
    }
}
