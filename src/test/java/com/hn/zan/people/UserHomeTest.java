/*
 * One long test through another user's home: the shown profile, then friend, partner, gifts, block
 * and report. Each action is a click plus a dialog confirmation, and its result is checked both in
 * the store and in the button labels.
 */
package com.hn.zan.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnReportActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.dialog.AgreeInviteDialog;
import com.hn.zan.msg.People;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** Another user's home: friend, partner, gifts, block and report. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    /**
     * A new host for each test, because JUnit creates a new instance per test method.
     */
    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        People.closeAll(host);
    }

    @Test
    public void friendPartnerGiftBlockAndReport() {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小桃", "女");
        // 15 coins pays for one gift costing 10 (checked as 5 left), and the 5 left cannot cover a
        // second.
        me.put("coin", 15L);
        Rec bei = People.newUser("北海", "男");
        bei.put("intro", "爱旅行");

        HnMainActivity main = People.login(host, me);
        HnUserHomeActivity.launcher(main, bei.s("id"));
        host.idle();
        HnUserHomeActivity home = (HnUserHomeActivity) host.current();
        List<String> shown = People.texts(home.getWindow().getDecorView());
        // Checks the whole window's texts: nick, id, intro, sex and both action buttons.
        assertTrue(shown.toString(), shown.containsAll(List.of("北海", bei.s("id"), "爱旅行", "男", "成为好友", "邀请成为另一半")));

        // friend request
        home.findViewById(R.id.be_friend_button).performClick();
        host.idle();
        People.clickInDialog(host, "确定");
        // state "0" marks a pending friend request.
        People.until(host, () -> st.t("friend_requests").find("from", me.s("id"), "to", bei.s("id"), "state", "0") != null);

        // partner: invite, the other side accepts, then remove
        home.findViewById(R.id.add_user_button).performClick();
        host.idle();
        People.clickInDialog(host, "确定");
        // A status 1 row marks the sent invitation, and the latest dialog confirms delivery.
        People.until(host, () -> st.t("partners").find("a", me.s("id"), "b", bei.s("id"), "status", 1) != null);
        assertTrue(People.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的邀请已送达, 等待对方同意!"));
        // bei accepts through the server. The app then shows AgreeInviteDialog, which is an
        // activity, so it is read from host.current() and finished.
        People.call(bei, "3/agreeInvitation", "id", me.s("id"));
        host.idle();
        Activity agreed = host.current();
        assertTrue(String.valueOf(agreed), agreed instanceof AgreeInviteDialog);
        agreed.finish();
        host.idle();
        // Once partnered the same button offers to end the relationship. Tapping it again sets the
        // row's status to "0".
        People.until(host, () -> label(home, R.id.add_user_button).equals("解除恋爱关系"));
        home.findViewById(R.id.add_user_button).performClick();
        host.idle();
        People.clickInDialog(host, "确定");
        People.until(host, () -> st.t("partners").find("a", me.s("id"), "b", bei.s("id")).s("status").equals("0"));

        // a gift paid in coins, then one the coins no longer cover
        home.findViewById(R.id.gift_view).performClick();
        host.idle();
        RecyclerView gifts = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        People.row(gifts, "巧克力").findViewById(R.id.checkbox).performClick();
        People.clickInDialog(host, "赠送");
        // The counter of gifts bei received rises to 1 after the first send.
        People.until(host, () -> label(home, R.id.receive_num_view).equals("1"));
        assertEquals(5, me.l("coin"));
        assertTrue(People.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("赠送成功"));
        ShadowDialog.getLatestDialog().dismiss();
        home.findViewById(R.id.gift_view).performClick();
        host.idle();
        People.row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "巧克力")
                .findViewById(R.id.checkbox).performClick();
        People.clickInDialog(host, "赠送");
        // The second send fails on balance, and the latest dialog shows the top-up prompt.
        assertTrue(People.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("抱歉, 余额不足! 赶紧去充值吧!"));
        ShadowDialog.getLatestDialog().dismiss();

        // block, then report with the user's own words
        home.findViewById(R.id.more_image_view).performClick();
        host.idle();
        People.clickInDialog(host, "拉黑");
        People.clickInDialog(host, "确定");
        People.until(host, () -> st.t("blacks").find("from", me.s("id"), "to", bei.s("id")) != null);
        // Blocking turns the friend button into 解除拉黑 and hides the partner button. The more menu
        // then no longer offers 拉黑, but still offers 举报.
        People.until(host, () -> label(home, R.id.be_friend_button).equals("解除拉黑"));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.add_user_button).getVisibility());
        home.findViewById(R.id.more_image_view).performClick();
        host.idle();
        assertFalse(People.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("拉黑"));
        People.clickInDialog(host, "举报");
        People.clickInDialog(host, "其他内容");
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnReportActivity);
    }

    private static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
