/*
 * Covers the login screen's ways in: phone and password, the guest look-around, and WeChat with a
 * phone bind. Also covers the refusals the login screen gives for bad input. The WeChat test sets
 * the third-party id as a system property, and the @After method clears it. Apart from the first
 * test, each test starts from Ui.launchAfterGuide.
 */
package com.hn.zan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hn.library.utils.PrefUtils;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnPhotoBindActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;

/** Log in with phone and password, as a guest, and through a third party, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * System properties are JVM-wide, so the WeChat id set in a test would otherwise carry into
     * later tests.
     */
    @After
    public void forgetTheUMengAccount() {
        System.clearProperty("stub.umeng.uid");
    }

    @Test
    public void phoneAndPasswordLogInToTheMainScreen() {
        // Marks the guide as seen, so the first launch goes straight to the login screen.
        PrefUtils.setBoolean("is_user_guide_showed", true);
        AppHost host = new AppHost();
        Activity login = host.launch();
        assertTrue(String.valueOf(login), login instanceof HnLoginActivity);

        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.log_phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.log_password_et)).setText("wrong-password");
        login.findViewById(R.id.bt_login).performClick();
        host.idle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.log_password_et)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMainActivity);
    }

    @Test
    public void aGuestLooksAroundOnTheMainScreen() {
        AppHost host = Ui.launchAfterGuide();
        // Looking around is refused until the user agreement is ticked.
        Ui.tap(host, R.id.tv_lookaround);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) host.current().findViewById(R.id.checkbox)).setChecked(true);
        Ui.tap(host, R.id.tv_lookaround);
        Ui.on(host, HnMainActivity.class);
        // The id the app saved under "user_hy" must belong to a guest record on the server.
        Rec guest = AppHost.server().store().user(Hawk.get("user_hy", ""));
        assertTrue(guest.b("guest"));

        // a guest has no account: the user tab offers the login
        Ui.tap(host, R.id.user);
        Ui.tap(host, R.id.tv_immediately_login);
        Ui.on(host, HnLoginActivity.class);
    }

    /** A new WeChat account is asked for a phone; one that another account holds is taken over after a warning. */
    @Test
    public void aWeChatAccountLogsInAndBindsAPhone() {
        String phone = Ui.freshPhone();
        Rec holder = Ui.account(phone, "secret1");
        // A fresh WeChat id, so the first WeChat login finds no account and asks for a phone.
        System.setProperty("stub.umeng.uid", "wx-" + Ui.freshPhone());
        AppHost host = Ui.launchAfterGuide();
        ((CheckBox) host.current().findViewById(R.id.checkbox)).setChecked(true);
        Ui.tap(host, R.id.weixin_view);

        Ui.on(host, HnPhotoBindActivity.class);
        Ui.type(host, R.id.photo_view, phone);
        Ui.tap(host, R.id.verify_view);
        Ui.type(host, R.id.code_view, Ui.smsCode(phone, "bind"));
        Ui.tap(host, R.id.bind_view);
        // The phone already belongs to the holder, so the bind asks for a confirmation first.
        Ui.confirm(host);

        Ui.on(host, HnMainActivity.class);
        Rec user = AppHost.server().store().user(Hawk.get("user_hy", ""));
        assertEquals("wechat", user.s("authtype"));
        // IM is signed in as the new account, so its chats are its own
        assertEquals(user.s("id"), V2TIMManager.getInstance().getLoginUser());
        // The phone has moved from the holder to the new WeChat account.
        assertEquals(phone, user.s("phone"));
        assertEquals("", holder.s("phone"));

        // the next time the account has its phone and goes straight in
        AppHost.server().store().closeSessions(user.s("id"));
        // The property still holds the same WeChat id, so with its sessions closed this login
        // finds the account, now with its phone, and goes to the main screen without the bind.
        host.launch();
        ((CheckBox) Ui.on(host, HnLoginActivity.class).findViewById(R.id.checkbox)).setChecked(true);
        Ui.tap(host, R.id.weixin_view);
        Ui.on(host, HnMainActivity.class);
        assertEquals(user.s("id"), Hawk.get("user_hy", ""));
    }

    /** What the login screen refuses before and after asking the server, each with its message. */
    @Test
    public void theLoginScreenRefusesWhatCannotLogIn() {
        AppHost host = Ui.launchAfterGuide();
        // Each case is phone, password and the toast expected; the last is a well-formed number
        // that has no account.
        String[][] cases = {
                {"", "123456", "请输入手机号"},
                {"1380000", "123456", "请输入正确的手机号"},
                {"13800000001", "", "请输入密码"},
                {"13999999999", "123456", "该账号不存在"},
        };
        for (String[] c : cases) {
            Ui.login(host, c[0], c[1]);
            // The phone is the failure message, so a failing case names itself; the empty phone
            // gives an empty one.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        ((CheckBox) host.current().findViewById(R.id.checkbox)).setChecked(false);
        // With the agreement unticked, a login is refused even with the fields left as the last
        // case filled them, and the screen stays on the login.
        Ui.tap(host, R.id.bt_login);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        Ui.on(host, HnLoginActivity.class);
    }
}
