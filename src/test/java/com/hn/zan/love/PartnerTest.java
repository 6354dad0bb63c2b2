package com.hn.zan.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.dialog.PartnerDialog;
import com.hn.zan.msg.People;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;

/** Invite two users as partner; one accepts, the other's late accept is refused and she refuses; then remove. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

    @Test
    public void inviteAcceptRefuseAndRemove() {
        LoveApp app = new LoveApp();
        Rec a = LoveApp.newUser("阿强");
        Rec b = LoveApp.newUser("阿珍");
        Rec c = LoveApp.newUser("阿美");

        app.login(a);
        for (Rec to : new Rec[]{b, c}) {
            app.openHome(to);
            assertEquals("邀请成为另一半", button(app).getText().toString());
            app.click(R.id.add_user_button);
            assertTrue(app.dialogText(), app.dialogText().contains("确定添加 " + to.s("nick") + " 为您的另一半?"));
            app.dialogOk();
            assertTrue(app.dialogText(), app.dialogText().contains("您的邀请已送达, 等待对方同意!"));
            app.back();
        }
        app.openHome(b);
        assertEquals("已发送邀请", button(app).getText().toString());
        assertFalse(button(app).isEnabled());
        app.back();
        app.logout();

        // b accepts in her system messages
        app.systemMessages(app.login(b));
        View invite = app.row(R.id.recycler_view, a.s("nick") + " 邀请你成为TA的另一半");
        assertNotNull(invite);
        invite.findViewById(R.id.agree_view).performClick();
        app.host.idle();
        assertEquals(View.GONE, app.row(R.id.recycler_view, a.s("nick")).findViewById(R.id.control_layout).getVisibility());
        app.back();
        app.logout();

        // c's accept comes too late and is refused with the server's word; she refuses instead
        app.systemMessages(app.login(c));
        app.row(R.id.recycler_view, a.s("nick")).findViewById(R.id.agree_view).performClick();
        app.host.idle();
        assertEquals("已经有另一半了", ShadowToast.getTextOfLatestToast());
        app.row(R.id.recycler_view, a.s("nick")).findViewById(R.id.refuse_view).performClick();
        app.host.idle();
        assertEquals(View.GONE, app.row(R.id.recycler_view, a.s("nick")).findViewById(R.id.control_layout).getVisibility());
        app.back();
        app.logout();

        // a sees b's answer and removes her
        app.login(a);
        app.openHome(c);
        assertEquals(View.INVISIBLE, button(app).getVisibility());
        app.back();
        app.openHome(b);
        assertEquals("解除恋爱关系", button(app).getText().toString());
        app.click(R.id.add_user_button);
        assertTrue(app.dialogText(), app.dialogText().contains("解除\n恋爱关系?"));
        app.dialogOk();
        assertEquals("邀请成为另一半", button(app).getText().toString());
        app.back();
        app.openHome(c);
        assertEquals("邀请成为另一半", button(app).getText().toString());
        app.back();
        app.logout();

        // b sees she was removed
        HnMainActivity main = app.login(b);
        app.openHome(a);
        assertEquals("邀请成为另一半", button(app).getText().toString());
        synchronized (AppHost.server().store()) {
            assertEquals(null, partnerOf(b));
        }
        app.back();

        // a invites b again from his phone while her couple space shows; she accepts in the pop-up, and when it
        // closes the couple space shows their days, without logging in again
        RecyclerView list = app.honeyLove(main);
        People.call(a, "3/invitePartner", "id", b.s("id"));
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof PartnerDialog);
        LoveApp.find(app.current().getWindow().getDecorView(), "接受").performClick();
        // the accept reaches the server while the pop-up closes, as over a phone's network
        long end = System.currentTimeMillis() + 15_000;
        while (!accepted(b) && System.currentTimeMillis() < end) {
            Thread.onSpinWait();
        }
        app.host.idle();
        assertEquals(main, app.current());
        LoveApp.rows(list);
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_love_days)).getText().toString());
    }

    private static TextView button(LoveApp app) {
        return app.current().findViewById(R.id.add_user_button);
    }

    private static boolean accepted(Rec user) {
        synchronized (AppHost.server().store()) {
            return partnerOf(user) != null;
        }
    }

    private static String partnerOf(Rec user) {
        for (Rec p : AppHost.server().store().t("partners").rows) {
            if (p.s("status").equals("2") && (p.s("a").equals(user.s("id")) || p.s("b").equals(user.s("id")))) {
                return p.s("id");
            }
        }
        return null;
    }
}
