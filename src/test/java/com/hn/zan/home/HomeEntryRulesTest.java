/*
 * Checks the love chat entry on the home grid for a user who has a partner: a partner pairing and
 * two unread messages are seeded in the store, and after login the entry's badge must show 2.
 * Tapping the entry must then open the love chat with the partner's nick shown.
 */
package com.hn.zan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoveChatActivity;
import com.hn.zan.activity.HnMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Rec;
import stubserver.Store;

/** Rules of the partner-only entries: with a partner the love chat opens, and its badge counts the unread. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntryRulesTest {

    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void partnerEntriesOpenForLoversWithTheUnreadBadge() {
        Rec me = Session.newUser("阿甲");
        Rec partner = Session.newUser("阿乙");
        Store store = AppHost.server().store();
        // The store is shared and may be used by server threads, so the seeding holds its lock.
        synchronized (store) {
            store.t("partners").insert(Rec.of("a", partner.s("id"), "b", me.s("id"), "status", 2, "ctime", Store.now()));
            for (String text : new String[]{"在吗", "晚上一起吃饭"}) {
                // Each of the two messages is sent by the partner to me and marked unread, which
                // is where the badge's expected count of 2 comes from.
                store.t("chats").insert(Rec.of("sender", partner.s("id"), "receiver", me.s("id"), "content", text,
                        "message_type", "1", "create_time", String.valueOf(Store.secs()), "read", false));
            }
        }
        AppHost host = Session.host();
        HnMainActivity main = Session.login(host, me.s("phone"));
        RecyclerView list = main.findViewById(R.id.recycler_view);

        // Row 1 of the home list is the entry grid; item climbs from the found label to the grid
        // cell that handles the click.
        View chat = Session.item(Session.text(HomeFeedTest.row(host, list, 1), "蜜爱聊天"));
        TextView badge = chat.findViewById(R.id.msg_noread_view);
        assertTrue(badge.isShown());
        assertEquals("2", badge.getText().toString());

        chat.performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnLoveChatActivity);
        // The dump of every shown text is the failure message, so a miss shows what the screen
        // held.
        assertTrue(Session.dump(host.current().getWindow().getDecorView()),
                Session.text(host.current().getWindow().getDecorView(), "阿乙") != null);
    }
}
