/*
 * Drives the home topic's detail screen through the UI and checks each action against both the
 * screen and the stub server's store. It seeds a topic and another user's comment straight into
 * the store, logs a new user in, and opens the topic from the home list. It then comments,
 * replies, deletes, likes and collects, in that order. After each click it calls PostsUi.settle
 * before reading the screen or the topic_comments, topic_praises and topic_favorites tables. The
 * say helper types into the one shared input and taps send, so whether a text becomes a comment or
 * a reply depends on which row was tapped last.
 */
package com.hn.zan.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnShopSpecialListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** The home topic's detail: like, collect, comment, reply, delete one's comment. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @Test
    public void likeCollectAndCommentOnTheHomeTopic() {
        Store st = AppHost.server().store();
        // The topic and the other user's comment go into the store before the app starts, so they
        // are there when the home list and the detail are requested; the title is the text that
        // row() looks up below.
        Rec topic = st.t("topics").insert(Rec.of("type", "旅行", "title", "今天聊聊旅行", "content", "说说你最想去的地方",
                "logo", "static/topic/1.png", "image", "static/topic/1b.png", "ctime", Store.now(), "tags", "旅行"));
        Rec other = PostsUi.newUser("阿北");
        // Comment content is stored Base64-encoded through PostsUi.b64, and the detail list must
        // show it decoded, as 我想去冰岛.
        st.t("topic_comments").insert(Rec.of("topicid", topic.s("id"), "uid", other.s("id"),
                "content", PostsUi.b64("我想去冰岛"), "ctime", Store.now()));
        Rec me = PostsUi.newUser("阿南");
        AppHost host = new AppHost();
        Activity main = PostsUi.login(host, me.s("phone"));

        RecyclerView home = main.findViewById(R.id.recycler_view);
        PostsUi.row(host, home, R.id.home_topic_item_content, "今天聊聊旅行")
                .findViewById(R.id.home_recycler_item_activity_root).performClick();
        PostsUi.settle(host);
        HnShopSpecialListActivity detail = PostsUi.on(host, HnShopSpecialListActivity.class);
        RecyclerView list = PostsUi.list(detail);
        // The first row holds the topic's own content, and the comments follow it.
        assertEquals(List.of("说说你最想去的地方", "我想去冰岛"), PostsUi.rows(list, R.id.user_content_view));

        // an empty comment is refused; then a comment, and a reply to the other user's comment (their Base64 holds a '+')
        detail.findViewById(R.id.topic_detail_tv_comments).performClick();
        // Sending while the input is still empty must only produce the failure toast.
        detail.findViewById(R.id.send_view).performClick();
        PostsUi.settle(host);
        assertEquals("操作失败!", ShadowToast.getTextOfLatestToast());
        say(host, detail, "手写的信最打动人");
        // Tapping the other user's row turns the shared input into a reply to that user, and its
        // hint changes to show this.
        PostsUi.row(host, list, R.id.user_content_view, "我想去冰岛").findViewById(R.id.ll_layout).performClick();
        assertEquals("回复阿北：", ((EditText) detail.findViewById(R.id.edit_view)).getHint().toString());
        say(host, detail, "记得寄明信片");
        // The new comment sits above the older one, while the reply shows inside the row it
        // answers rather than as a row of its own.
        assertEquals(List.of("说说你最想去的地方", "手写的信最打动人", "我想去冰岛"), PostsUi.rows(list, R.id.user_content_view));
        View answered = PostsUi.row(host, list, R.id.user_content_view, "我想去冰岛");
        assertEquals("阿南:", PostsUi.texts(answered, R.id.view_reply_tv_prefix).get(0));
        assertEquals(" 记得寄明信片", PostsUi.texts(answered, R.id.view_reply_tv_suffix).get(0));
        assertEquals("2", ((TextView) detail.findViewById(R.id.topic_detail_tv_comments)).getText().toString());

        // only my comment can be deleted
        assertEquals(View.GONE, answered.findViewById(R.id.user_delete_view).getVisibility());
        // Of the rows shown, only my own comment's row has a visible delete control, and deleting
        // asks for confirmation in a dialog first.
        PostsUi.row(host, list, R.id.user_content_view, "手写的信最打动人").findViewById(R.id.user_delete_view).performClick();
        PostsUi.settle(host);
        PostsUi.dialogOk(detail);
        PostsUi.settle(host);
        assertEquals(List.of("说说你最想去的地方", "我想去冰岛"), PostsUi.rows(list, R.id.user_content_view));
        // The store is checked as well: a lookup by this topic and my uid finds no comment left.
        assertNull(st.t("topic_comments").find("topicid", topic.s("id"), "uid", me.s("id")));

        // like and unlike, collect and uncollect; not liked yet, the like icon is not pressed
        TextView like = detail.findViewById(R.id.topic_detail_tv_like);
        // The like icon is identified by the drawable resource it was created from, which shows
        // the unpressed dianzan image.
        assertEquals(R.drawable.dianzan, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
        like.performClick();
        PostsUi.settle(host);
        // Each tap toggles the like: the counter goes from 0 to 1 and a praise row appears, then
        // the second tap takes both back.
        assertEquals("1", like.getText().toString());
        assertNotNull(st.t("topic_praises").find("topicid", topic.s("id"), "uid", me.s("id")));
        like.performClick();
        PostsUi.settle(host);
        assertEquals("0", like.getText().toString());
        assertNull(st.t("topic_praises").find("topicid", topic.s("id"), "uid", me.s("id")));
        View collect = detail.findViewById(R.id.topic_detail_tv_collection);
        collect.performClick();
        PostsUi.settle(host);
        // Collecting also toggles, and each direction has its own toast and its own effect on
        // topic_favorites.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(st.t("topic_favorites").find("topicid", topic.s("id"), "uid", me.s("id")));
        collect.performClick();
        PostsUi.settle(host);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertNull(st.t("topic_favorites").find("topicid", topic.s("id"), "uid", me.s("id")));
    }

    /**
     * Puts the text into edit_view, taps send and settles, so the list and the counters are
     * current when the caller asserts.
     */
    private static void say(AppHost host, Activity detail, String text) {
        ((EditText) detail.findViewById(R.id.edit_view)).setText(text);
        detail.findViewById(R.id.send_view).performClick();
        PostsUi.settle(host);
    }
}
