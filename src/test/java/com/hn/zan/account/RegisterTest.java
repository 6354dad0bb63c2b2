/*
 * Registers a new phone through the register screen. On the way it checks that a five-character
 * password and an unknown invite code are each refused. It then confirms the final dialog and logs
 * in from the login screen. The login activity taken before registering is used again afterwards
 * to tick its agreement box.
 */
package com.hn.zan.account;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register with a phone and an SMS code (invite code optional), then log in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void aNewAccountRegistersAndLogsIn() {
        String phone = Ui.freshPhone();
        AppHost host = Ui.launchAfterGuide();
        HnLoginActivity login = Ui.on(host, HnLoginActivity.class);
        Ui.tap(host, R.id.tv_register);

        HnRegisterActivity register = Ui.on(host, HnRegisterActivity.class);
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        Ui.type(host, R.id.et_reg_phone, phone);
        Ui.tap(host, R.id.verify_view);
        Ui.type(host, R.id.et_verify_code, Ui.smsCode(phone, "register"));
        // "12345" is one character short of the six the toast asks for.
        Ui.type(host, R.id.et_reg_pw, "12345");
        Ui.tap(host, R.id.bt_register);
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        Ui.type(host, R.id.et_reg_pw, "secret1");
        Ui.type(host, R.id.request_code_view, "NO-SUCH-CODE");
        Ui.tap(host, R.id.bt_register);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        // With the invite field emptied, registration goes ahead, since the code is optional.
        Ui.type(host, R.id.request_code_view, "");
        Ui.tap(host, R.id.bt_register);
        // Registration waits on a dialog; Ui.confirm taps its OK button.
        Ui.confirm(host);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        Ui.on(host, HnLoginActivity.class);
        // The login screen comes back with the new phone filled in. Only the agreement is ticked
        // before logging in, so the fields stay as the screen left them.
        assertEquals(phone, Ui.text(host, R.id.log_phone_et));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        Ui.tap(host, R.id.bt_login);
        Ui.on(host, HnMainActivity.class);
        // The server now holds a user under this phone.
        assertEquals(phone, AppHost.server().store().userByPhone(phone).s("phone"));
    }
}
