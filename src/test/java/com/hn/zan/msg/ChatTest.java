package com.hn.zan.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoveChatActivity;
import com.hn.zan.activity.HnLovechatGiftActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.fragment.HnMsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** G3: one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void textGiftAndDeleteReadByTheOtherSide() {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小溪", "女");
        me.put("coin", 30L);
        Rec bei = People.newUser("北山", "男");
        People.call(bei, "3/chat", "id", me.s("id"), "message_type", "1", "msg", "在吗");

        AppHost host = new AppHost();
        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.msg).performClick();
        host.idle();
        RecyclerView list = People.fragmentView(main, HnMsgFragment.class).findViewById(R.id.recycler_view);
        People.row(list, "北山").performClick();
        host.idle();
        HnLoveChatActivity chat = (HnLoveChatActivity) host.current();
        assertEquals("北山", ((android.widget.TextView) chat.findViewById(R.id.title_view)).getText().toString());
        RecyclerView msgs = chat.findViewById(R.id.recycler_view);
        People.until(host, () -> msgs.getAdapter().getItemCount() == 1);
        assertTrue(People.rows(msgs).get(0).contains("在吗"));

        // a word of the sensitive list is refused; a plain text goes out and comes back from the other side
        EditText input = chat.findViewById(R.id.input_view);
        input.setText("一起去赌博");
        chat.findViewById(R.id.send_view).performClick();
        host.idle();
        assertEquals("内容包含敏感字", ShadowToast.getTextOfLatestToast());
        input.setText("我在[微笑]");
        chat.findViewById(R.id.send_view).performClick();
        host.idle();
        People.call(bei, "3/chat", "id", me.s("id"), "message_type", "1", "msg", "吃饭了吗");
        host.idle();
        List<List<String>> rows = People.rows(msgs);
        assertEquals(3, rows.size());
        assertTrue(rows.get(2).contains("吃饭了吗"));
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
        assertEquals(20, me.l("coin"));
        assertTrue(People.rows(msgs).get(3).contains("X1个巧克力"));

        // delete my text from its long-press menu
        People.row(msgs, "我在[微笑]").findViewById(R.id.msg_content_view).performLongClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        People.withText(menu.getContentView(), "删除").performClick();
        host.idle();
        assertNull(People.row(msgs, "我在[微笑]"));
        assertNull(st.t("chats").find("content", "我在[微笑]"));
    }
}
