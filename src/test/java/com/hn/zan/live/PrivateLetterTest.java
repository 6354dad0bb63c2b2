/*
 * Exercises private letters between a viewer in a live room and the anchor. The viewer's side goes
 * through the app's dialogs, while the anchor's side is plain server calls made with the anchor's
 * record. The first test sends from the anchor's card, answers as the anchor, and then reads the
 * conversation from the room's letters button. The second seeds 21 letters and checks that the
 * first page holds 20, and that a pull-down prepends the older one.
 */
package com.hn.zan.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.msg.People;
import com.hn.zan.play.HnAudienceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Base64;

import stubserver.Rec;

/** A viewer writes to the anchor from the anchor's card, the anchor answers, the viewer reads it in the letters. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest {

    @Test
    public void writeToTheAnchorAndReadTheAnswer() {
        // Base-36 suffix of a number below 100000 that keeps this run's user names apart from
        // others in the shared store.
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        Rec anchor = LiveSteps.liveAnchor("主播" + tag, 31.0, 121.0);
        Rec me = LiveSteps.newUser("观众" + tag);

        AppHost host = new AppHost();
        HnAudienceActivity room = LiveSteps.enterHotRoom(host, me.s("phone"));

        // The anchor's card: write a letter.
        room.findViewById(R.id.room_header_img).performClick();
        host.idle();
        // The anchor's card opens as a popup, and its letter button opens the chat dialog
        // addressed to the anchor.
        LiveSteps.popup().findViewById(R.id.followed_sixin).performClick();
        host.idle();
        Dialog chat = LiveSteps.dialog();
        assertEquals(anchor.s("nick"), ((TextView) chat.findViewById(R.id.private_chat_nick)).getText());
        // Sending with an empty input is refused with a toast and does not post anything.
        chat.findViewById(R.id.private_chat_send).performClick();
        host.idle();
        assertEquals("请输入私信内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.private_chat_input)).setText("主播你好");
        chat.findViewById(R.id.private_chat_send).performClick();
        host.idle();
        // The sent text shows in the viewer's own bubble straight after sending.
        assertEquals("主播你好", ((TextView) chat.findViewById(R.id.owner_content)).getText().toString());

        // The anchor, on another phone, finds it among the letters and answers.
        String letters = LiveSteps.call(anchor, "1/getPrimsgList");
        assertTrue(letters, letters.contains("\"last_content\":\"主播你好\""));
        // The endpoint takes the message Base64-encoded over its UTF-8 bytes, and a reply
        // containing "c":1 counts as success.
        String answer = LiveSteps.call(anchor, "1/sendPrimsg", "uid", me.s("id"),
                "msg", Base64.getEncoder().encodeToString("欢迎来玩".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        assertTrue(answer, answer.contains("\"c\":1"));
        // The chat dialog is closed so that the next LiveSteps.dialog() finds the letters list
        // instead.
        chat.findViewById(R.id.private_chat_close).performClick();
        host.idle();

        // The viewer's letters: the conversation with the anchor, its last word the answer; opening it reads both.
        room.findViewById(R.id.ib_sixin).performClick();
        host.idle();
        Dialog list = LiveSteps.dialog();
        ListView conversations = list.findViewById(R.id.private_listview);
        // Exactly one conversation, the one with the anchor, and its latest text is the anchor's
        // answer, not the viewer's letter.
        assertEquals(1, conversations.getAdapter().getCount());
        android.view.View row = conversations.getAdapter().getView(0, null, conversations);
        assertEquals(anchor.s("nick"), ((TextView) row.findViewById(R.id.tv_friend_nick)).getText());
        assertEquals("欢迎来玩", ((TextView) row.findViewById(R.id.tv_friend_latest)).getText());
        // Clicking the built row opens the thread dialog for that conversation.
        conversations.performItemClick(row, 0, 0);
        host.idle();
        Dialog thread = LiveSteps.dialog();
        assertEquals(anchor.s("nick"), ((TextView) thread.findViewById(R.id.private_chat_nick)).getText());
        ListView messages = thread.findViewById(R.id.private_chat_listview);
        // Both letters are listed, the viewer's first and the anchor's second, each in its own
        // bubble view.
        assertEquals(2, messages.getAdapter().getCount());
        TextView mine = messages.getAdapter().getView(0, null, messages).findViewById(R.id.owner_content);
        TextView theirs = messages.getAdapter().getView(1, null, messages).findViewById(R.id.user_content);
        assertEquals("主播你好", mine.getText().toString());
        assertEquals("欢迎来玩", theirs.getText().toString());
        // Opening the thread marks the received answer read in the store.
        assertTrue(LiveSteps.store().t("chats").find("receiver", me.s("id"), "content", "欢迎来玩").b("read"));
    }

    @Test
    public void pullingDownPutsOlderLettersAbove() throws Exception {
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        Rec anchor = LiveSteps.liveAnchor("主播" + tag, 31.0, 121.0);
        Rec me = LiveSteps.newUser("观众" + tag);
        // 21 letters from the anchor, numbered 1 to 21 in sending order, one more than the 20 that
        // the first page is expected to hold.
        for (int i = 1; i <= 21; i++) {
            LiveSteps.call(anchor, "1/sendPrimsg", "uid", me.s("id"),
                    "msg", Base64.getEncoder().encodeToString(("第" + i + "条").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }

        AppHost host = new AppHost();
        HnAudienceActivity room = LiveSteps.enterHotRoom(host, me.s("phone"));
        room.findViewById(R.id.ib_sixin).performClick();
        host.idle();
        ListView conversations = LiveSteps.dialog().findViewById(R.id.private_listview);
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        host.idle();
        Dialog thread = LiveSteps.dialog();
        ListView messages = thread.findViewById(R.id.private_chat_listview);
        // Only the newest 20 are shown at first, so letter 1 is still on the server only.
        assertEquals(20, messages.getAdapter().getCount());

        // Pulling down loads the older page; its letter goes above the newer ones.
        SwipeRefreshLayout swipe = LiveSteps.all(thread.getWindow().getDecorView(), SwipeRefreshLayout.class).get(0);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, which simulates the pull without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Loading is asynchronous, so the test waits until the one older letter has been added.
        People.until(host, () -> messages.getAdapter().getCount() == 21);
        // The older page goes above, putting letter 1 at index 0 and letter 21 at the bottom
        // (index 20).
        assertEquals("第1条", ((TextView) messages.getAdapter().getView(0, null, messages).findViewById(R.id.user_content)).getText().toString());
        assertEquals("第21条", ((TextView) messages.getAdapter().getView(20, null, messages).findViewById(R.id.user_content)).getText().toString());
        // The refresh spinner is stopped once the page has loaded.
        assertFalse(swipe.isRefreshing());
    }
}
