/*
 * Checks adding friends from the contacts screen. Two users send requests before login; one is
 * accepted and one ignored on the requests screen. The test checks both answers in the server's
 * store and waits for the accepted friend to appear in contacts. It then searches by nick, with an
 * empty field, an unknown nick and a shared prefix, and opens a found user's home.
 */
package com.hn.zan.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfAddFriendsActivity;
import com.hn.zan.activity.AlfApplyFriendListActivity;
import com.hn.zan.activity.AlfFriendListActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.fragment.HnUserFragment;
import com.hn.zan.msg.People;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** Find people to add, and answer friend requests. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        People.closeAll(host);
    }

    @Test
    public void searchPeopleAndAnswerRequests() {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小枫", "女");
        // The nicks are built from the user's id, so the search below matches only the two users
        // made here, whatever earlier tests left in the store.
        String tag = "枫" + me.s("id");
        People.newUser(tag + "甲", "男");
        Rec yi = People.newUser(tag + "乙", "男");
        Rec qiu = People.newUser("秋山", "男");
        Rec dong = People.newUser("冬雪", "女");
        // qiu asks first and dong second; the requests screen is expected to list dong first.
        People.call(qiu, "3/addFriend", "id", me.s("id"));
        People.call(dong, "3/addFriend", "id", me.s("id"));

        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.user).performClick();
        host.idle();
        People.fragmentView(main, HnUserFragment.class).findViewById(R.id.my_friend_layout).performClick();
        host.idle();
        AlfFriendListActivity contacts = (AlfFriendListActivity) host.current();
        RecyclerView friends = contacts.findViewById(R.id.rv_friend_list);
        // At least four items means the fixed rows and the request row have loaded.
        People.until(host, () -> friends.getAdapter().getItemCount() >= 4);

        // requests: accept one, ignore the other
        People.row(friends, "好友申请").performClick();
        host.idle();
        AlfApplyFriendListActivity requests = (AlfApplyFriendListActivity) host.current();
        RecyclerView asking = requests.findViewById(R.id.recycler_view);
        People.until(host, () -> asking.getAdapter().getItemCount() == 2);
        // Each request row shows the nick and the ignore and accept buttons.
        assertEquals(List.of(List.of("冬雪", "忽略", "接受"), List.of("秋山", "忽略", "接受")), People.rows(asking));
        People.row(asking, "秋山").findViewById(R.id.ll_accept_wrapper).performClick();
        host.idle();
        People.row(asking, "冬雪").findViewById(R.id.ll_ignore_wrapper).performClick();
        host.idle();
        // Both requests leave the list once answered, one by accept and one by ignore.
        assertEquals(0, People.rows(asking).size());
        // Accepting creates the friendship in the store.
        assertTrue(st.t("friends").find("a", me.s("id"), "b", qiu.s("id")) != null);
        // Ignoring keeps the request on the server with state "2" instead of adding a friend.
        assertEquals("2", st.t("friend_requests").find("from", dong.s("id"), "to", me.s("id")).s("state"));
        requests.finish();
        host.idle();
        // Back on contacts, qiu appears once the list reloads, so the test polls for it.
        People.until(host, () -> People.row(friends, "秋山") != null);

        // find people by nick; an empty search is refused
        People.row(friends, "添加好友").performClick();
        host.idle();
        AlfAddFriendsActivity find = (AlfAddFriendsActivity) host.current();
        // With the search field empty, a toast asks for a search condition.
        People.withText(find.getWindow().getDecorView(), "搜索").performClick();
        assertEquals("请输入搜索条件！", ShadowToast.getTextOfLatestToast());
        ((EditText) find.findViewById(R.id.add_friend_edit_search)).setText("无此人" + me.s("id"));
        People.withText(find.getWindow().getDecorView(), "搜索").performClick();
        host.idle();
        // A nick nobody has shows the empty view.
        assertEquals(View.VISIBLE, find.findViewById(R.id.rv_empty_view).getVisibility());
        ((EditText) find.findViewById(R.id.add_friend_edit_search)).setText(tag);
        People.withText(find.getWindow().getDecorView(), "搜索").performClick();
        host.idle();
        RecyclerView found = find.findViewById(R.id.add_friend_rv_search);
        // Both tagged users match, expected as 甲 before 乙.
        assertEquals(List.of(List.of(tag + "甲"), List.of(tag + "乙")), People.rows(found));
        People.row(found, tag + "乙").performClick();
        host.idle();
        // A found user's row opens that user's home, which shows the nick.
        assertTrue(host.current() instanceof HnUserHomeActivity);
        assertTrue(People.texts(host.current().getWindow().getDecorView()).contains(yi.s("nick")));
    }
}
