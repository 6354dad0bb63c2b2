/*
 * Exercises the one-to-one chat screen against AppHost.server(). Each test creates new users in
 * the store, logs one of them in on the host, drives the chat UI, and plays the other side with
 * People.call requests. Results are checked both in the message RecyclerView and in store tables
 * such as chats, friends, partners and blacks. People.until polls the host for conditions that are
 * reached later, and closeScreens finishes whatever each test left open.
 */
package com.hn.zan.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoveChatActivity;
import com.hn.zan.activity.HnLovechatGiftActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.fragment.HnMsgFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** One-to-one chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        People.closeAll(host);
    }

    @Test
    public void textGiftAndDeleteReadByTheOtherSide() {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小溪", "女");
        // The user has 30 coins before the gift; the drop to 20 below gives the gift a price of
        // 10.
        me.put("coin", 30L);
        Rec bei = People.newUser("北山", "男");
        // This is sent before login, so the message list already holds a dialog with 北山 when it
        // opens.
        People.call(bei, "3/chat", "id", me.s("id"), "message_type", "1", "msg", "在吗");

        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.msg).performClick();
        host.idle();
        RecyclerView list = People.fragmentView(main, HnMsgFragment.class).findViewById(R.id.recycler_view);
        People.row(list, "北山").performClick();
        host.idle();
        HnLoveChatActivity chat = (HnLoveChatActivity) host.current();
        assertEquals("北山", ((android.widget.TextView) chat.findViewById(R.id.title_view)).getText().toString());
        RecyclerView msgs = chat.findViewById(R.id.recycler_view);
        // The chat holds one message, the greeting sent above.
        People.until(host, () -> msgs.getAdapter().getItemCount() == 1);
        assertTrue(People.rows(msgs).get(0).contains("在吗"));

        // a word of the sensitive list is refused; a plain text goes out and comes back from the other side
        EditText input = chat.findViewById(R.id.input_view);
        input.setText("一起去赌博");
        chat.findViewById(R.id.send_view).performClick();
        host.idle();
        // The toast is polled for, so the refusal may arrive after the first idle.
        People.until(host, () -> "内容包含敏感字".equals(ShadowToast.getTextOfLatestToast()));
        input.setText("我在[微笑]");
        chat.findViewById(R.id.send_view).performClick();
        host.idle();
        People.call(bei, "3/chat", "id", me.s("id"), "message_type", "1", "msg", "吃饭了吗");
        host.idle();
        List<List<String>> rows = People.rows(msgs);
        // The refused text adds no row, so the three rows are the greeting, my text and the reply.
        assertEquals(3, rows.size());
        assertTrue(rows.get(2).contains("吃饭了吗"));
        // The dialog started by 北山 is stored with him as a and me as b. Reading its detail as him
        // shows that my text reached the server.
        String dialog = st.t("dialogs").find("a", bei.s("id"), "b", me.s("id")).s("id");
        String seen = People.call(bei, "1/getPrimsgDetail", "dialogid", dialog, "page", "1");
        assertTrue(seen, seen.contains("我在[微笑]"));

        // a gift from the more panel, paid in coins
        chat.findViewById(R.id.add_view).performClick();
        host.idle();
        People.row(chat.findViewById(R.id.add_recycler_view), "送礼").performClick();
        host.idle();
        HnLovechatGiftActivity gifts = (HnLovechatGiftActivity) host.current();
        RecyclerView giftList = gifts.findViewById(R.id.recycler_view);
        assertEquals(3, People.rows(giftList).size());
        assertTrue(People.texts(People.row(giftList, "玫瑰")).contains("1"));
        People.row(giftList, "巧克力").findViewById(R.id.checkbox).performClick();
        gifts.findViewById(R.id.tv_send).performClick();
        host.idle();
        assertTrue(host.current() instanceof HnLoveChatActivity);
        // Choosing the chocolate takes 10 of the 30 coins and returns to the chat, where the gift
        // shows as the fourth row.
        assertEquals(20, me.l("coin"));
        assertTrue(People.rows(msgs).get(3).contains("X1个巧克力"));

        // delete my text from its long-press menu
        People.row(msgs, "我在[微笑]").findViewById(R.id.msg_content_view).performLongClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        People.withText(menu.getContentView(), "删除").performClick();
        host.idle();
        // Deleting removes the row from the list and its chats row from the store.
        assertNull(People.row(msgs, "我在[微笑]"));
        assertNull(st.t("chats").find("content", "我在[微笑]"));
    }

    /** Photos and videos go to OSS first and are sent as their keys; a voice clip under a second is refused. */
    @Test
    public void photoVideoAndVoice() throws Exception {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小舟", "女");
        Rec bei = People.newUser("北岛", "男");

        // These permissions are granted before login for the photo, video and voice steps below.
        People.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HnMainActivity main = People.login(host, me);
        // Here the chat is reached from the other user's home page rather than from the message
        // list.
        HnUserHomeActivity.launcher(main, bei.s("id"));
        host.idle();
        host.current().findViewById(R.id.chat_view).performClick();
        host.idle();
        HnLoveChatActivity chat = (HnLoveChatActivity) host.current();
        RecyclerView msgs = chat.findViewById(R.id.recycler_view);

        chat.findViewById(R.id.add_view).performClick();
        host.idle();
        People.row(chat.findViewById(R.id.add_recycler_view), "照片").performClick();
        host.idle();
        People.pick(host, chat, People.pngFile(chat, "photo.png"));
        People.until(host, () -> st.t("chats").find("sender", me.s("id"), "message_type", "2") != null);
        String key = st.t("chats").find("sender", me.s("id"), "message_type", "2").s("content");
        // Only the key is sent. It starts with my id and a slash, and the store holds an uploaded
        // file whose name ends with it.
        assertTrue(key, key.startsWith(me.s("id") + "/"));
        assertTrue(st.files.keySet().toString(), st.files.keySet().stream().anyMatch(k -> k.endsWith(key)));
        // The row asks OSS for the photo at its own size: 120dp wide, 160dp high.
        People.rows(msgs);
        // The controller's string form carries the requested URI, which is how the resize
        // parameters are checked.
        String shown = String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) msgs.findViewById(R.id.msg_image_view)).getController());
        assertTrue(shown, shown.contains(key + "?x-oss-process=image/resize,m_fixed,h_160,w_120"));

        People.row(chat.findViewById(R.id.add_recycler_view), "视频").performClick();
        host.idle();
        People.pick(host, chat, People.pngFile(chat, "clip.mp4"));
        People.until(host, () -> st.t("chats").find("sender", me.s("id"), "message_type", "6") != null);
        String video = st.t("chats").find("sender", me.s("id"), "message_type", "6").s("content");
        assertTrue(st.files.keySet().stream().anyMatch(k -> k.endsWith(video)));

        // Switches the input to voice, which makes the hold-to-talk view visible.
        chat.findViewById(R.id.ib_voice_no).performClick();
        host.idle();
        View talk = chat.findViewById(R.id.tv_touch_to_speak);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // A 200 ms hold is under the one-second minimum and sends nothing; the 1700 ms hold that
        // follows is sent as message type 3.
        People.hold(talk, 200);
        host.idle();
        assertEquals("录音时间不能小于1秒", ShadowToast.getTextOfLatestToast());
        People.hold(talk, 1700);
        People.until(host, () -> st.t("chats").find("sender", me.s("id"), "message_type", "3") != null);
        List<List<String>> rows = People.rows(msgs);
        // The photo, the video and the voice clip make the three rows.
        assertEquals(3, rows.size());
        // its length in whole seconds of the press (the wall clock's, so a slow machine may show more)
        assertTrue(rows.toString(), rows.get(2).stream().anyMatch(t -> t.matches("\\d\\d''") && !t.equals("00''")));
    }

    /** The more menu offers what fits the relation (partner, friend, blacklist) and each action changes it. */
    @Test
    public void moreMenuFollowsTheRelation() {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小荷", "女");
        Rec bei = People.newUser("北岸", "男");
        // Friendship is stored in both directions. The partner row from 北岸 to me has status 2, the
        // value that the accepted invitation in IncomingNoticesTest reaches.
        st.t("friends").insert(Rec.of("a", me.s("id"), "b", bei.s("id")));
        st.t("friends").insert(Rec.of("a", bei.s("id"), "b", me.s("id")));
        st.t("partners").insert(Rec.of("a", bei.s("id"), "b", me.s("id"), "status", 2, "start", Store.date("yyyy-MM-dd")));

        HnMainActivity main = People.login(host, me);
        HnUserHomeActivity.launcher(main, bei.s("id"));
        host.idle();
        host.current().findViewById(R.id.chat_view).performClick();
        host.idle();
        HnLoveChatActivity chat = (HnLoveChatActivity) host.current();

        // Index 1 of the menu holds the action that depends on the relation. While the two are
        // both friends and partners, removing the friend is offered first and the partner second.
        assertEquals("解除好友", menu(host, chat).get(1));
        People.clickInDialog(host, "解除好友");
        People.clickInDialog(host, "确定");
        People.until(host, () -> st.t("friends").all("a", me.s("id"), "b", bei.s("id")).isEmpty());

        assertEquals("解除蜜爱关系", menu(host, chat).get(1));
        People.clickInDialog(host, "解除蜜爱关系");
        People.clickInDialog(host, "确定");
        // Ending the partnership sets the status to "0" rather than deleting the row.
        People.until(host, () -> st.t("partners").find("a", bei.s("id"), "b", me.s("id")).s("status").equals("0"));

        // With neither relation left, the slot offers adding a friend. Blacklisting then replaces
        // it with removing the block, and the block entry itself disappears from the menu.
        assertEquals("加为好友", menu(host, chat).get(1));
        People.clickInDialog(host, "拉黑");
        People.clickInDialog(host, "确定");
        People.until(host, () -> Api.blacked(me, bei));
        List<String> blocked = menu(host, chat);
        assertEquals("解除拉黑", blocked.get(1));
        assertTrue(!blocked.contains("拉黑"));
        People.clickInDialog(host, "解除拉黑");
        People.clickInDialog(host, "确定");
        People.until(host, () -> !Api.blacked(me, bei));

        menu(host, chat);
        People.clickInDialog(host, "加为好友");
        People.clickInDialog(host, "确定");
        People.until(host, () -> st.t("friend_requests").find("from", me.s("id"), "to", bei.s("id"), "state", "0") != null);

        menu(host, chat);
        People.clickInDialog(host, "举报");
        // Picking a reason sends the report with that reason as its word. The toast comes at once,
        // while the stored row is polled for.
        People.clickInDialog(host, "广告欺诈");
        assertEquals("举报成功!", ShadowToast.getTextOfLatestToast());
        People.until(host, () -> st.t("reports").find("from", me.s("id"), "uid", bei.s("id"), "word", "广告欺诈") != null);
    }

    /**
     * Opens the more menu and returns every text in the newest dialog's window. Callers read index
     * 1 and then tap entries of that same dialog through People.clickInDialog.
     */
    private static List<String> menu(AppHost host, HnLoveChatActivity chat) {
        chat.findViewById(R.id.more_image_view).performClick();
        host.idle();
        return People.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Server state read by the test. */
    static final class Api {
        /**
         * True while a blacks row from one user to the other exists; the direction of the row
         * matters.
         */
        static boolean blacked(Rec from, Rec to) {
            return AppHost.server().store().t("blacks").find("from", from.s("id"), "to", to.s("id")) != null;
        }
    }
}
