/*
 * Logs in a stubbed account and opens the password screen from the settings, then requests an SMS
 * code. It checks that a too-short password is refused before a valid one is accepted, and that
 * the new password is stored on the server.
 */
package com.hn.zan.account;

import static org.junit.Assert.assertEquals;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnModifyPasswordActivity;
import com.hn.zan.activity.HnSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;
import stubserver.Store;

/** A logged-in user with a bound phone changes the password by SMS in the settings. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

    @Test
    public void thePasswordIsChangedBySms() {
        String phone = Ui.freshPhone();
        Rec user = Ui.account(phone, "oldpass1");
        AppHost host = Ui.launchAfterGuide();
        Ui.login(host, phone, "oldpass1");
        Ui.settings(host);
        Ui.tap(host, R.id.modify_password_layout);

        Ui.on(host, HnModifyPasswordActivity.class);
        Ui.type(host, R.id.photo_view, phone);
        Ui.tap(host, R.id.verify_view);
        // Ui.smsCode reads the newest "modify" SMS the stub server recorded for this phone, so the
        // verify tap has to come first.
        Ui.type(host, R.id.code_view, Ui.smsCode(phone, "modify"));
        Ui.type(host, R.id.password_view, "short");
        Ui.tap(host, R.id.modify_view);
        // "short" has five characters, one under the six the toast names as the minimum.
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        Ui.type(host, R.id.password_view, "newpass1");
        Ui.tap(host, R.id.modify_view);
        assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());
        Ui.on(host, HnSettingActivity.class);
        // The server keeps the MD5 of the password, so the record read after the change is
        // compared with Store.md5 of the new one.
        assertEquals(Store.md5("newpass1"), user.s("password"));
    }
}
