/*
 * Seeds four users, two of whom point at the main user through promote_id, then checks the invite
 * screens against the stub store. The share screen shows the user's code and builds the share link
 * from the store's base address, and the invited list shows both seeded users. Binding refuses an
 * empty code and an unknown one before a real code sets promote_id. The bind result is read back
 * from the store, and then from the list of who invited me.
 */
package com.hn.zan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.BindInviteActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.activity.HnShareActivity;
import com.hn.zan.home.Session;
import com.hn.zan.viewmode.ShareViewMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;
import stubserver.Store;

/** Invitations: my code and its share link, the people I invited, binding my inviter (a wrong code refused). */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void inviteCodeSharesListsInvitedAndBindsTheInviter() {
        Rec inviter = Session.newUser("老朋友");
        Rec me = Session.newUser("邀请达人");
        Rec first = Session.newUser("小甲");
        Rec second = Session.newUser("小乙");
        Store store = AppHost.server().store();
        // Both invitees point at me, so my invited list should hold exactly two rows.
        synchronized (store) {
            first.put("promote_id", me.s("id"));
            second.put("promote_id", me.s("id"));
        }
        AppHost host = Session.host();
        HnMainActivity main = Session.login(host, me.s("phone"));
        main.findViewById(R.id.user).performClick();
        host.idle();

        main.findViewById(R.id.my_code_layout).performClick();
        host.idle();
        HnShareActivity share = (HnShareActivity) host.current();
        View page = share.getWindow().getDecorView();
        assertNotNull(Session.text(page, me.s("invitecode")));
        share.findViewById(R.id.share_button_view).performClick();
        host.idle();
        // The share link is read from ShareViewMode's static url and is made of the base address,
        // page/invite and my code.
        assertEquals(store.base + "page/invite?code=" + me.s("invitecode"), ShareViewMode.url);
        assertNotNull(share.getSupportFragmentManager().findFragmentByTag("share"));

        // The people I invited.
        share.findViewById(R.id.invite_view).performClick();
        host.idle();
        RecyclerView invited = host.current().findViewById(R.id.recycler_view);
        assertEquals(2, invited.getAdapter().getItemCount());
        // Row order is not fixed, so both row dumps are joined and searched for each name.
        String names = Session.dump(Session.row(host, invited, 0)) + Session.dump(Session.row(host, invited, 1));
        assertTrue(names, names.contains("小甲") && names.contains("小乙"));
        host.current().finish();
        host.idle();

        // A wrong code is refused with the server's word; the right one binds my inviter.
        share.findViewById(R.id.bt_bind_share).performClick();
        host.idle();
        BindInviteActivity bind = (BindInviteActivity) host.current();
        // Confirming with an empty field gives the enter-a-code toast without leaving the screen.
        bind.findViewById(R.id.tv_ensure).performClick();
        host.idle();
        assertEquals("请输入邀请证码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_invite_num)).setText("NOSUCHCODE");
        bind.findViewById(R.id.tv_ensure).performClick();
        host.idle();
        // An unknown code gets the server's does-not-exist message and the bind screen closes,
        // leaving the share screen current, so the bind screen must be opened again.
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(share, host.current());
        share.findViewById(R.id.bt_bind_share).performClick();
        host.idle();
        bind = (BindInviteActivity) host.current();
        ((EditText) bind.findViewById(R.id.et_invite_num)).setText(inviter.s("invitecode"));
        bind.findViewById(R.id.tv_ensure).performClick();
        host.idle();
        // The right code puts the inviter's id into my promote_id in the store.
        assertEquals(inviter.s("id"), store.user(me.s("id")).s("promote_id"));
        share.finish();
        host.idle();

        // Who invited me.
        main.findViewById(R.id.yq_me_layout).performClick();
        host.idle();
        HnMyAnchorAdapterActivity invitedMe = (HnMyAnchorAdapterActivity) host.current();
        RecyclerView list = invitedMe.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // The list of who invited me now holds just the bound inviter.
        assertNotNull(Session.text(Session.row(host, list, 0), "老朋友"));
    }
}
