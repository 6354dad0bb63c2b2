/*
 * Checks the messages tab of the main screen for a logged-in user and for a guest. The first test
 * has other users send chats, a friend request and group messages before logging in. It then reads
 * the system row, the group row and the conversation list through People's helpers, and deletes
 * one conversation by long-press. The second test enters without an account and follows the tab's
 * login prompt.
 */
package com.hn.zan.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.utils.PrefUtils;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.fragment.HnMsgFragment;
import com.tencent.imsdk.v2.StandInIMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.Rec;

/** The messages tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        // Finishes up to 30 open screens so that no activity from this test keeps receiving events
        // during the next one.
        People.closeAll(host);
    }

    @Test
    public void conversationsSystemAndGroupRowsAndDelete() {
        Rec me = People.newUser("小安", "女");
        Rec bei = People.newUser("阿北", "男");
        Rec cheng = People.newUser("阿城", "男");
        // The chats go through the server as other users, so they reach the app as incoming
        // messages; cheng writes after bei, which sets the list order checked below.
        People.call(bei, "3/chat", "id", me.s("id"), "message_type", "1", "msg", "你好呀");
        People.call(cheng, "3/chat", "id", me.s("id"), "message_type", "1", "msg", "晚上见");
        People.call(bei, "3/addFriend", "id", me.s("id"));
        // the request came on 17 December of last year
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // Backdates the friend-request message so that the system row shows a date from an earlier
        // year, rendered as lastYear/12/17 from the stored lastYear-12-17 09:30:00.
        AppHost.server().store().t("msgs").find("tid", me.s("id"), "msg_type", "addFriend")
                .put("ctime", lastYear + "-12-17 09:30:00");
        // Two messages to the same group id, so the group row counts 2 unread and previews the
        // later text.
        StandInIMServer.deliverGroup(me.s("id"), "g-" + me.s("id"), "周末约饭群", "", bei.s("id"), "阿北", "几点集合");
        StandInIMServer.deliverGroup(me.s("id"), "g-" + me.s("id"), "周末约饭群", "", cheng.s("id"), "阿城", "七点");

        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.msg).performClick();
        host.idle();

        View tab = People.fragmentView(main, HnMsgFragment.class);
        View system = tab.findViewById(R.id.item_layout3);
        // Only the first two texts are compared, because People.texts collects every visible
        // TextView in the row.
        assertEquals(Arrays.asList("系统消息", "阿北 请求添加你为好友"), People.texts(system).subList(0, 2));
        assertEquals("1", ((TextView) system.findViewById(R.id.msg_count_view)).getText().toString());
        assertEquals(lastYear + "/12/17", ((TextView) system.findViewById(R.id.msg_time_view)).getText().toString());
        View group = tab.findViewById(R.id.item_layout4);
        assertEquals(Arrays.asList("周末约饭群", "七点"), People.texts(group).subList(0, 2));
        assertEquals("2", ((TextView) group.findViewById(R.id.msg_count_view)).getText().toString());

        RecyclerView list = tab.findViewById(R.id.recycler_view);
        List<List<String>> rows = People.rows(list);
        assertEquals(2, rows.size());
        // The conversation with the later message, cheng's, comes first.
        assertEquals(Arrays.asList("阿城", "晚上见"), rows.get(0).subList(0, 2));
        assertEquals(Arrays.asList("阿北", "你好呀"), rows.get(1).subList(0, 2));

        People.row(list, "阿北").performLongClick();
        host.idle();
        People.clickInDialog(host, "删除");
        assertEquals(1, People.rows(list).size());
        assertNull(People.row(list, "阿北"));
        // Deleting in the app also removes bei's chats from the server's chats table.
        assertTrue(AppHost.server().store().t("chats").where(c -> c.s("sender").equals(bei.s("id"))).isEmpty());
    }

    @Test
    public void aGuestIsOfferedTheLogin() {
        PrefUtils.setBoolean("is_user_guide_showed", true);
        // The guide flag and the checkbox are set as in People.login, but tv_lookaround reaches
        // the main screen without an account.
        Activity login = host.launch();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.tv_lookaround).performClick();
        host.idle();
        HnMainActivity main = (HnMainActivity) host.current();
        main.findViewById(R.id.msg).performClick();
        host.idle();
        View tab = People.fragmentView(main, HnMsgFragment.class);
        // For a guest the logged-in content is hidden, and the login prompt leads to
        // HnLoginActivity.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_logined_container).getVisibility());
        tab.findViewById(R.id.tv_immediately_login).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnLoginActivity);
    }
}
