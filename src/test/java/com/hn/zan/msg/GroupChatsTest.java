/*
 * Puts group messages straight into StandInIMServer and checks that the app lists the logged-in
 * user's groups, both from the message tab and from contacts, and opens one in
 * TUIGroupChatActivity. The group lists are checked for order and unread count, and the chat
 * screen for its history and a line it sends.
 */
package com.hn.zan.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.GroupConversationActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.fragment.HnMsgFragment;
import com.hn.zan.fragment.HnUserFragment;
import com.tencent.imsdk.v2.StandInIMServer;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.Rec;

/** The user's group chats from the IM, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatsTest {

    /**
     * JUnit makes a new instance for each test, so the two tests do not share a host.
     */
    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        People.closeAll(host);
    }

    @Test
    public void listGroupsOpenOneAndSend() {
        Rec me = People.newUser("小群", "女");
        Rec bei = People.newUser("北北", "男");
        // The group ids carry my id, so they are distinct for each new user.
        String hiking = "hike-" + me.s("id");
        String books = "books-" + me.s("id");
        // This delivery goes to 北北's own account, so only the three deliveries to me can show in
        // my list.
        StandInIMServer.deliverGroup(bei.s("id"), hiking, "登山队", "", bei.s("id"), "北北", "周六爬山");
        StandInIMServer.deliverGroup(me.s("id"), hiking, "登山队", "", bei.s("id"), "北北", "周六爬山");
        StandInIMServer.deliverGroup(me.s("id"), hiking, "登山队", "", bei.s("id"), "北北", "八点出发");
        StandInIMServer.deliverGroup(me.s("id"), books, "读书会", "", bei.s("id"), "北北", "本月读三体");

        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.msg).performClick();
        host.idle();
        People.fragmentView(main, HnMsgFragment.class).findViewById(R.id.item_layout4)
                .findViewById(R.id.item_layout).performClick();
        host.idle();
        GroupConversationActivity groups = (GroupConversationActivity) host.current();
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        List<List<String>> rows = People.rows(list);
        // Three messages to me in two groups give two rows, with the group holding the latest
        // message first. Each row shows the group name and then its last message.
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList("读书会", "本月读三体"), rows.get(0).subList(0, 2));
        assertEquals(Arrays.asList("登山队", "八点出发"), rows.get(1).subList(0, 2));
        // Two messages reached me in 登山队, so its count reads 2.
        assertEquals("2", ((TextView) People.row(list, "登山队").findViewById(R.id.msg_count_view)).getText().toString());

        People.row(list, "登山队").performClick();
        host.idle();
        TUIGroupChatActivity chat = (TUIGroupChatActivity) host.current();
        ListView lines = (ListView) People.find(chat, ListView.class);
        // The chat opens with both earlier messages, and my sent line is added as the third,
        // prefixed with 我：.
        assertEquals(2, lines.getAdapter().getCount());
        ((EditText) People.find(chat, EditText.class)).setText("我也去");
        People.withText(chat.getWindow().getDecorView(), "发送").performClick();
        host.idle();
        assertEquals("我：我也去", lines.getAdapter().getItem(2));

    }

    @Test
    public void contactsOpenMyGroups() {
        Rec me = People.newUser("小团", "女");
        Rec bei = People.newUser("北团", "男");
        StandInIMServer.deliverGroup(me.s("id"), "run-" + me.s("id"), "跑步群", "", bei.s("id"), "北团", "明早六点");
        StandInIMServer.deliverGroup(me.s("id"), "cook-" + me.s("id"), "厨房群", "", bei.s("id"), "北团", "今天做面");

        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.user).performClick();
        host.idle();
        People.fragmentView(main, HnUserFragment.class).findViewById(R.id.my_friend_layout).performClick();
        host.idle();
        RecyclerView contacts = host.current().findViewById(R.id.rv_friend_list);
        // The contacts list is polled until it has at least four rows, and only then is the group
        // entry tapped.
        People.until(host, () -> contacts.getAdapter().getItemCount() >= 4);
        People.row(contacts, "我的群聊").performClick();
        host.idle();
        ListView groups = (ListView) People.find(host.current(), ListView.class);
        // The group delivered later is listed first: 厨房群, then 跑步群.
        assertEquals("厨房群", groups.getAdapter().getItem(0));
        assertEquals("跑步群", groups.getAdapter().getItem(1));
        // Position 1 is 跑步群, whose single message shows with the sender's nick as a prefix.
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        host.idle();
        assertTrue(host.current() instanceof TUIGroupChatActivity);
        assertEquals("北团：明早六点", ((ListView) People.find(host.current(), ListView.class)).getAdapter().getItem(0));
    }
}
