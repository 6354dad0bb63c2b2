/*
 * Drives a post's detail screen through the app's own UI against the stub server, checking both
 * what the list shows and what the server's tables hold. An author seeds a post with two images
 * and one comment. A second user logs in, opens that post from the feed, then comments, replies,
 * deletes a comment, likes, collects and opens the photos. Finally that user deletes their own
 * post from the title-bar menu. All steps share one host, one feed screen and one store, so their
 * order matters, and each tap is followed by PostsUi.settle so server answers arrive before the
 * asserts.
 */
package com.hn.zan.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnFindActivity;
import com.hn.zan.activity.HnPhotoPagerActivity;
import com.hn.zan.activity.HnStateDetailSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** A post's detail: comment, reply, delete one's comment, like, collect, photos, delete one's post. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Test
    public void commentLikeCollectAndDelete() {
        // The server's shared store; the test reads its tables to prove that a tap really changed
        // server state.
        Store st = AppHost.server().store();
        Rec author = PostsUi.newUser("阿远");
        Rec post = PostsUi.seedPost(author, "海边日落", "风很大", "static/dyn/1.png", "static/dyn/2.png");
        // Seeded straight into the store with Base64 content, the same form the app sends; this is
        // the comment the second user replies to later.
        st.t("dyn_comments").insert(Rec.of("did", post.s("id"), "userid", author.s("id"),
                "content", PostsUi.b64("欢迎评论"), "ctime", Store.now()));
        Rec me = PostsUi.newUser("阿近");
        // The second user gets a post of their own, so the last step has a post they are allowed
        // to delete.
        Rec mine = PostsUi.seedPost(me, "我的草稿", "不想要了");
        AppHost host = new AppHost();
        // Logging in as the second user, not the author, decides which delete buttons show: only
        // items by this user get them.
        HnFindActivity find = PostsUi.openFeed(host, PostsUi.login(host, me.s("phone")));

        PostsUi.row(host, PostsUi.list(find), R.id.find_type_title, "海边日落").findViewById(R.id.item_layout).performClick();
        PostsUi.settle(host);
        HnStateDetailSubActivity detail = PostsUi.on(host, HnStateDetailSubActivity.class);
        RecyclerView list = PostsUi.list(detail);
        // Row 0 of the detail list is the post's own text; comments follow it.
        assertEquals("风很大", PostsUi.rows(list, R.id.user_content_view).get(0));

        // an empty comment is refused; then a comment, and a reply to the author's comment
        detail.findViewById(R.id.state_detail_tv_comments).performClick();
        // Tapping the comment counter shows the input bar.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.control_layout).getVisibility());
        // Sending with an empty input only shows a toast, and nothing is added.
        detail.findViewById(R.id.send_view).performClick();
        PostsUi.settle(host);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        say(host, detail, "写得真好");
        // Tapping a comment's layout turns the next send into a reply to that comment's author,
        // which the hint shows.
        PostsUi.row(host, list, R.id.user_content_view, "欢迎评论").findViewById(R.id.ll_layout).performClick();
        assertEquals("回复阿远：", ((EditText) detail.findViewById(R.id.edit_view)).getHint().toString());
        say(host, detail, "谢谢邀请");
        List<String> texts = PostsUi.rows(list, R.id.user_content_view);
        // The new comment sits above the author's older one, and the reply adds no row of its own:
        // rows() only collects user_content_view texts.
        assertEquals(List.of("风很大", "写得真好", "欢迎评论"), texts);
        View answered = PostsUi.row(host, list, R.id.user_content_view, "欢迎评论");
        // The reply is drawn inside the answered comment as a prefix with the replier's name and a
        // suffix with a leading space.
        assertEquals("阿近:", PostsUi.texts(answered, R.id.view_reply_tv_prefix).get(0));
        assertEquals(" 谢谢邀请", PostsUi.texts(answered, R.id.view_reply_tv_suffix).get(0));
        // The counter reads 2 here: two top-level comments and one reply.
        assertEquals("2", ((TextView) detail.findViewById(R.id.state_detail_tv_comments)).getText().toString());

        // only my comment can be deleted
        assertEquals(View.GONE, answered.findViewById(R.id.user_delete_view).getVisibility());
        // The second user's own comment is the one with a visible delete button; deleting it asks
        // for confirmation in the common dialog.
        View myComment = PostsUi.row(host, list, R.id.user_content_view, "写得真好");
        myComment.findViewById(R.id.user_delete_view).performClick();
        PostsUi.settle(host);
        PostsUi.dialogOk(detail);
        PostsUi.settle(host);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("风很大", "欢迎评论"), PostsUi.rows(list, R.id.user_content_view));
        // No comment by the second user remains on this post in the server's table.
        assertNull(st.t("dyn_comments").find("did", post.s("id"), "userid", me.s("id")));

        // like and unlike, collect and uncollect
        TextView like = detail.findViewById(R.id.state_detail_tv_like);
        // Each tap toggles the like: the counter goes 0 → 1 → 0, and the praise record is added
        // and then removed.
        like.performClick();
        PostsUi.settle(host);
        assertEquals("1", like.getText().toString());
        assertNotNull(st.t("dyn_praises").find("did", post.s("id"), "uid", me.s("id")));
        like.performClick();
        PostsUi.settle(host);
        assertEquals("0", like.getText().toString());
        assertNull(st.t("dyn_praises").find("did", post.s("id"), "uid", me.s("id")));
        // Collect toggles the same way, with a different toast for adding and for removing.
        View collect = detail.findViewById(R.id.state_detail_tv_collection);
        collect.performClick();
        PostsUi.settle(host);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(st.t("dyn_favorites").find("did", post.s("id"), "uid", me.s("id")));
        collect.performClick();
        PostsUi.settle(host);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertNull(st.t("dyn_favorites").find("did", post.s("id"), "uid", me.s("id")));

        // the photos open in the viewer
        RecyclerView grid = PostsUi.row(host, list, R.id.user_content_view, "风很大").findViewById(R.id.grid_view);
        // One grid cell for each seeded image path, two here.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping the second photo opens the photo pager.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        PostsUi.settle(host);
        Activity photos = PostsUi.on(host, HnPhotoPagerActivity.class);
        // Backing out of the viewer and then the detail screen returns to the same feed screen
        // that the last step reuses.
        photos.onBackPressed();
        PostsUi.settle(host);
        detail.onBackPressed();
        PostsUi.settle(host);

        // my own post: the menu deletes it, and it leaves the feed
        PostsUi.row(host, PostsUi.list(find), R.id.find_type_title, "我的草稿").findViewById(R.id.item_layout).performClick();
        PostsUi.settle(host);
        HnStateDetailSubActivity own = PostsUi.on(host, HnStateDetailSubActivity.class);
        // The view at the right of the title bar opens a pop-up menu on one's own post.
        PostsUi.titleBarRight(own).performClick();
        PostsUi.popupItem(host, "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deleting, the detail screen closes and the feed is current again.
        assertEquals(find, host.current());
        assertNull(st.t("dynamics").get(mine.s("id")));
        // The feed no longer lists the deleted post.
        assertTrue(!PostsUi.rows(PostsUi.list(find), R.id.find_type_title).contains("我的草稿"));
    }

    /**
     * Whatever target the input holds is used: the post itself, or the comment tapped last for a
     * reply.
     */
    private static void say(AppHost host, Activity detail, String text) {
        ((EditText) detail.findViewById(R.id.edit_view)).setText(text);
        detail.findViewById(R.id.send_view).performClick();
        PostsUi.settle(host);
    }
}
