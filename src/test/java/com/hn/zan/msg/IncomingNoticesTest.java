/*
 * Plays other users sending IM notices to the logged-in user, either through server calls or by
 * delivering messages straight into StandInIMServer, and checks where each notice ends up. Some
 * become pop-up activities over the main screen. The others become a system notification whose
 * text, channel, sound and tap target are checked by assertNotice.
 */
package com.hn.zan.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hn.zan.AppHost;
import com.hn.zan.activity.HnLoveChatActivity;
import com.hn.zan.activity.HnLovePhotoActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.base.DialogActivity;
import com.hn.zan.dialog.AgreeInviteDialog;
import com.hn.zan.dialog.PartnerDialog;
import com.tencent.imsdk.v2.StandInIMServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** IM notices from other users become pop-ups or notifications. */
@RunWith(RobolectricTestRunner.class)
public class IncomingNoticesTest {

    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        People.closeAll(host);
    }

    @Test
    public void anInvitationPopsUpAndIsAccepted() {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小月", "女");
        Rec bei = People.newUser("北辰星", "男");
        People.login(host, me);

        People.call(bei, "3/invitePartner", "id", me.s("id"));
        host.idle();
        Activity popup = host.current();
        assertTrue(String.valueOf(popup), popup instanceof PartnerDialog);
        List<String> texts = People.texts(popup.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("北辰星", "北辰星 邀请你成为TA的另一半", "拒绝", "接受")));
        People.withText(popup.getWindow().getDecorView(), "接受").performClick();
        host.idle();
        // Accepting sets the partners row from 北辰星 to me to status "2" and returns from the pop-up
        // to the main screen.
        People.until(host, () -> st.t("partners").find("a", bei.s("id"), "b", me.s("id")).s("status").equals("2"));
        assertTrue(host.current() instanceof HnMainActivity);

        // a second invitation, from someone else, can no longer be accepted
        Rec cheng = People.newUser("城东", "男");
        // A partners row from 城东 to me with status 1 is stored, and the matching notice is
        // delivered straight through the IM with its JSON payload.
        st.t("partners").insert(Rec.of("a", cheng.s("id"), "b", me.s("id"), "status", 1));
        StandInIMServer.deliverC2C(me.s("id"), cheng.s("id"), "城东", "", "城东 邀请你成为TA的另一半", "城东",
                "{\"type\":\"invitePartner\",\"nick\":\"城东\",\"from\":\"" + cheng.s("id") + "\",\"avatar\":\"\"}", null);
        host.idle();
        People.withText(host.current().getWindow().getDecorView(), "接受").performClick();
        host.idle();
        // The refusal comes as a toast and is polled for after the tap.
        People.until(host, () -> "已经有另一半了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Each kind of notice goes to its own pop-up or to a notification that opens the right screen. */
    @Test
    public void noticesAreRoutedByType() {
        Rec me = People.newUser("小星", "女");
        Rec dong = People.newUser("东风", "男");
        Rec xi = People.newUser("西风", "男");
        Rec nan = People.newUser("南风", "男");
        // Only 东风 has coins, 100 of them, for the gift he sends further down.
        me.put("coin", 0L);
        dong.put("coin", 100L);
        HnMainActivity main = People.login(host, me);

        // Invite and agree: the agreement reaches me as AgreeInviteDialog, which offers to send a
        // gift.
        People.call(me, "3/invitePartner", "id", dong.s("id"));
        People.call(dong, "3/agreeInvitation", "id", me.s("id"));
        host.idle();
        Activity agreed = host.current();
        assertTrue(String.valueOf(agreed), agreed instanceof AgreeInviteDialog);
        assertTrue(People.texts(agreed.getWindow().getDecorView()).contains("送礼物"));
        agreed.finish();
        host.idle();

        // Removal and refusal both use the plain DialogActivity and are told apart only by their
        // text.
        People.call(dong, "3/removePartner", "id", me.s("id"));
        host.idle();
        assertEquals(DialogActivity.class, host.current().getClass());
        assertTrue(People.texts(host.current().getWindow().getDecorView()).contains("东风 解除了和你的情侣关系"));
        host.current().finish();
        host.idle();

        People.call(me, "3/invitePartner", "id", xi.s("id"));
        People.call(xi, "3/refuseInvitation", "id", me.s("id"));
        host.idle();
        assertEquals(DialogActivity.class, host.current().getClass());
        assertTrue(People.texts(host.current().getWindow().getDecorView()).contains("拒绝了您的邀请"));
        host.current().finish();
        host.idle();

        // From here on each notice is a notification, and the helper reads the latest one and its
        // tap target.
        People.call(nan, "3/addFriend", "id", me.s("id"));
        host.idle();
        assertNotice("南风 请求添加你为好友", HnMainActivity.class);

        // Gift id 1 appears as 玫瑰 in the notice text.
        People.call(dong, "3/sendGift", "rid", me.s("id"), "gid", "1");
        host.idle();
        assertNotice("东风 送给你 玫瑰", HnLovePhotoActivity.class);

        People.call(xi, "3/chat", "id", me.s("id"), "message_type", "1", "msg", "晚安");
        host.idle();
        assertNotice("晚安", HnLoveChatActivity.class);

        StandInIMServer.deliverGroup(me.s("id"), "g-" + me.s("id"), "夜跑群", "", nan.s("id"), "南风", "今晚跑吗");
        host.idle();
        assertNotice("今晚跑吗", HnMainActivity.class);
        // The group notice leaves the main screen in place instead of covering it.
        assertTrue(host.current() == main);
    }

    /**
     * Every notice is read under the same tag and id, 8686, so each new one replaces the previous
     * one and the helper always sees the latest.
     */
    private static void assertNotice(String text, Class<?> opens) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = Shadows.shadowOf(manager).getNotification("notify", 8686);
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("zanid", n.getChannelId());
        // The sound URI must end in the app's raw resource named msg.
        assertTrue(String.valueOf(n.sound), String.valueOf(n.sound).endsWith("/raw/msg"));
        // The saved intent of the PendingIntent gives the activity that a tap would start.
        Intent intent = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
    }
}
