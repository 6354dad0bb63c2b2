package com.hn.zan.msg;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.GroupConversationActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.fragment.HnMsgFragment;
import com.tencent.imsdk.v2.StandInIMServer;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.Rec;

/** G4: the user's group chats from the IM, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatsTest {

    @Test
    public void listGroupsOpenOneAndSend() {
        Rec me = People.newUser("小群", "女");
        Rec bei = People.newUser("北北", "男");
        String hiking = "hike-" + me.s("id");
        String books = "books-" + me.s("id");
        StandInIMServer.deliverGroup(bei.s("id"), hiking, "登山队", "", bei.s("id"), "北北", "周六爬山");
        StandInIMServer.deliverGroup(me.s("id"), hiking, "登山队", "", bei.s("id"), "北北", "周六爬山");
        StandInIMServer.deliverGroup(me.s("id"), hiking, "登山队", "", bei.s("id"), "北北", "八点出发");
        StandInIMServer.deliverGroup(me.s("id"), books, "读书会", "", bei.s("id"), "北北", "本月读三体");

        AppHost host = new AppHost();
        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.msg).performClick();
        host.idle();
        People.fragmentView(main, HnMsgFragment.class).findViewById(R.id.item_layout4)
                .findViewById(R.id.item_layout).performClick();
        host.idle();
        GroupConversationActivity groups = (GroupConversationActivity) host.current();
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        List<List<String>> rows = People.rows(list);
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList("读书会", "本月读三体"), rows.get(0).subList(0, 2));
        assertEquals(Arrays.asList("登山队", "八点出发"), rows.get(1).subList(0, 2));
        assertEquals("2", ((TextView) People.row(list, "登山队").findViewById(R.id.msg_count_view)).getText().toString());

        People.row(list, "登山队").performClick();
        host.idle();
        TUIGroupChatActivity chat = (TUIGroupChatActivity) host.current();
        ListView lines = (ListView) People.find(chat, ListView.class);
        assertEquals(2, lines.getAdapter().getCount());
        ((EditText) People.find(chat, EditText.class)).setText("我也去");
        People.withText(chat.getWindow().getDecorView(), "发送").performClick();
        host.idle();
        assertEquals("我：我也去", lines.getAdapter().getItem(2));

    }
}
