/*
 * Resets a password through the forgotten-password screen, reached from the login screen with the
 * phone typed there. A password of three letters is refused before a six-letter one is accepted.
 * Then only the new password logs in.
 */
package com.hn.zan.account;

import static org.junit.Assert.assertEquals;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnForgetPwActivity;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password is reset by SMS; the new one logs in, the old one no longer. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Test
    public void aNewPasswordBySmsReplacesTheOldOne() {
        String phone = Ui.freshPhone();
        Ui.account(phone, "oldpass1");
        AppHost host = Ui.launchAfterGuide();
        HnLoginActivity login = Ui.on(host, HnLoginActivity.class);
        // The phone typed on the login screen must be carried into the forgotten-password screen's
        // phone field.
        Ui.type(host, R.id.log_phone_et, phone);
        Ui.tap(host, R.id.log_forget_password);

        HnForgetPwActivity forget = Ui.on(host, HnForgetPwActivity.class);
        assertEquals(phone, Ui.text(host, R.id.et_for_phone));
        Ui.tap(host, R.id.verify_view);
        Ui.type(host, R.id.et_verify_code, Ui.smsCode(phone, "find"));
        // "new" has three letters, under the six the refusal asks for.
        Ui.type(host, R.id.et_new_pw, "new");
        Ui.tap(host, R.id.bt_confirm_find);
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        Ui.type(host, R.id.et_new_pw, "newpass1");
        Ui.tap(host, R.id.bt_confirm_find);
        assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());
        // After the reset, the login screen has the new password already filled in.
        assertEquals("newpass1", Ui.text(host, R.id.log_password_et));

        // The old password must now be refused, and the new one reach the main screen.
        Ui.login(host, phone, "oldpass1");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        Ui.login(host, phone, "newpass1");
        Ui.on(host, HnMainActivity.class);
    }
}
