/*
 * Drives a logged-in user through the settings screen's quit control. It then checks that the stub
 * server dropped the user's session and that the login screen shows both right away and after a
 * fresh launch.
 */
package com.hn.zan.account;

import static org.junit.Assert.assertFalse;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Rec;

/** Logging out in the settings ends the session; the next start shows the login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void loggingOutEndsTheSession() {
        String phone = Ui.freshPhone();
        Rec user = Ui.account(phone, "secret1");
        AppHost host = Ui.launchAfterGuide();
        Ui.login(host, phone, "secret1");
        Ui.settings(host);
        Ui.tap(host, R.id.quit_view);

        Ui.on(host, HnLoginActivity.class);
        // Checks the server side: no session entry may still map to this user's id.
        assertFalse(AppHost.server().store().sessions.containsValue(user.s("id")));
        // A second launch must land on login again, so the logged-out state lasts beyond the
        // screens that were open.
        host.launch();
        Ui.on(host, HnLoginActivity.class);
    }
}
