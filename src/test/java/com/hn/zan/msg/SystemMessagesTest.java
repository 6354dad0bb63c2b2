/*
 * Checks the system-messages screen. The first test answers two partner invitations, one accepted
 * and one refused by the server and then declined, and checks each answer in the server's store.
 * It then deletes a row by long-press and opens the contacts screen from a friend request. The
 * second test seeds one message of each kind, with different states. It checks that a row's click
 * opens its target only while the row is unanswered.
 */
package com.hn.zan.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfFriendListActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMsgSystemActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.fragment.HnMsgFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** System messages, partner invitations answered there, routed rows, delete. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        People.closeAll(host);
    }

    @Test
    public void answerInvitationsOpenAndDeleteMessages() {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小雪", "女");
        Rec bei = People.newUser("北辰", "男");
        Rec cheng = People.newUser("城南", "男");
        Rec dong = People.newUser("东篱", "男");
        // Two partner invitations and one friend request arrive before login; dong's request is
        // expected as row 0 and cheng's invitation as row 1.
        People.call(bei, "3/invitePartner", "id", me.s("id"));
        People.call(cheng, "3/invitePartner", "id", me.s("id"));
        People.call(dong, "3/addFriend", "id", me.s("id"));

        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.msg).performClick();
        host.idle();
        // item_layout3 is the system row of the messages tab; clicking its inner item_layout opens
        // HnMsgSystemActivity.
        People.fragmentView(main, HnMsgFragment.class).findViewById(R.id.item_layout3).findViewById(R.id.item_layout).performClick();
        host.idle();
        HnMsgSystemActivity screen = (HnMsgSystemActivity) host.current();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<List<String>> rows = People.rows(list);
        assertEquals(3, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("东篱 请求添加你为好友"));
        assertTrue(rows.toString(), rows.get(1).containsAll(List.of("城南 邀请你成为TA的另一半", "同意", "拒绝")));

        People.row(list, "北辰 邀请你成为TA的另一半").findViewById(R.id.agree_view).performClick();
        host.idle();
        // Agreeing sets bei's partner record to status "2" on the server, and the row then no
        // longer shows its agree button.
        assertEquals("2", st.t("partners").find("a", bei.s("id")).s("status"));
        assertFalse(People.texts(People.row(list, "北辰 邀请你成为TA的另一半")).contains("同意"));

        // already partnered: the second invitation is refused by the server, and the app says so
        People.row(list, "城南 邀请你成为TA的另一半").findViewById(R.id.agree_view).performClick();
        // bei's invitation is already accepted, so the server turns this one down.
        host.idle();
        // The refusal arrives asynchronously, so the test polls for the toast for up to 15 seconds
        // rather than reading it once.
        People.until(host, () -> "已经有另一半了".equals(ShadowToast.getTextOfLatestToast()));
        People.row(list, "城南 邀请你成为TA的另一半").findViewById(R.id.refuse_view).performClick();
        host.idle();
        // Refusing marks cheng's invitation with status "3".
        assertEquals("3", st.t("partners").find("a", cheng.s("id")).s("status"));

        People.row(list, "城南 邀请你成为TA的另一半").performLongClick();
        host.idle();
        People.clickInDialog(host, "删除");
        assertNull(People.row(list, "城南 邀请你成为TA的另一半"));
        // Deleting one of the three rows leaves two.
        assertEquals(2, People.rows(list).size());

        // A friend-request row leads to the contacts screen.
        People.row(list, "东篱 请求添加你为好友").performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof AlfFriendListActivity);
    }

    /** A row opens what its type names, and only while it is unanswered (state 0). */
    @Test
    public void rowsAreRoutedByType() {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小路", "女");
        Rec nan = People.newUser("南来", "男");
        // A post of the user's own, so that nan's comment produces a comment message tied to it.
        st.t("dynamics").insert(Rec.of("user_id", me.s("id"), "title", "", "desc", "", "img_url", new java.util.ArrayList<>(),
                "video_url", new java.util.ArrayList<>(), "add_time", Store.now()));
        // The id of the post just inserted, read as the table's last row.
        String post = st.t("dynamics").rows.get(st.t("dynamics").rows.size() - 1).s("id");
        People.call(nan, "3/addSocialDynamicComment", "dynamicid", post, "content", "写得好");
        People.call(nan, "3/invitePartner", "id", me.s("id"));
        // An unanswered anniversary message with state "0", put straight into the store.
        st.t("msgs").insert(Rec.of("fid", nan.s("id"), "tid", me.s("id"), "sid", "", "title", "纪念日", "msg", "南来 添加了纪念日",
                "msg_type", "addDay", "state", "0", "read", false, "ctime", Store.now(), "category", "system"));
        // An answered, already-read comment message with state "1", which should open nothing.
        st.t("msgs").insert(Rec.of("fid", nan.s("id"), "tid", me.s("id"), "sid", post, "title", "旧评论", "msg", "已读过的评论",
                "msg_type", "addSocialDynamicComment", "state", "1", "read", true, "ctime", Store.now(), "category", "system"));

        HnMainActivity main = People.login(host, me);
        // Opens the system screen directly instead of going through the messages tab.
        HnMsgSystemActivity.launcher(main, true);
        host.idle();
        HnMsgSystemActivity screen = (HnMsgSystemActivity) host.current();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Four rows are expected: nan's new comment, the invitation, the anniversary message and
        // the old comment.
        People.until(host, () -> list.getAdapter().getItemCount() == 4);

        People.row(list, "已读过的评论").performClick();
        host.idle();
        // The answered row opens nothing, so the system screen stays current.
        assertTrue(host.current() == screen);
        People.row(list, "南来 邀请你成为TA的另一半").performClick();
        host.idle();
        // An invitation row opens the home of the user who sent it.
        assertEquals(HnUserHomeActivity.class, host.current().getClass());
        assertTrue(People.texts(host.current().getWindow().getDecorView()).contains("南来"));
        host.current().finish();
        host.idle();
        People.row(list, "南来 添加了纪念日").performClick();
        host.idle();
        // An anniversary row closes the system screen instead of opening another one.
        assertTrue(screen.isFinishing() || screen.isDestroyed());
    }
}
