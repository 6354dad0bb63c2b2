/*
 * Cancels a logged-in account from the settings, then tries to log in with the same phone and
 * password. The server record must be marked deleted, and the login refused with the
 * account-missing message.
 */
package com.hn.zan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnAccountCancelActivity;
import com.hn.zan.activity.HnLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;

/** A cancelled account is logged out and can no longer log in. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest {

    @Test
    public void aCancelledAccountCanNoLongerLogIn() {
        String phone = Ui.freshPhone();
        Rec user = Ui.account(phone, "secret1");
        AppHost host = Ui.launchAfterGuide();
        Ui.login(host, phone, "secret1");
        Ui.settings(host);
        Ui.tap(host, R.id.cancel_account);
        Ui.on(host, HnAccountCancelActivity.class);
        // The toast and the return to the login screen show the cancel took effect in the app; the
        // deleted flag on the record shows it did on the server.
        Ui.tap(host, R.id.bt_cancel_account);

        assertEquals("注销成功!", ShadowToast.getTextOfLatestToast());
        Ui.on(host, HnLoginActivity.class);
        assertTrue(user.b("deleted"));
        // The password is unchanged, so only the cancel can make the login fail.
        Ui.login(host, phone, "secret1");
        assertEquals("该账号不存在", ShadowToast.getTextOfLatestToast());
        Ui.on(host, HnLoginActivity.class);
    }
}
