/*
 * Creates an account through the QQ login path, followed by a WeChat bind screen, and this account
 * shows no bound phone. It then binds a first phone by SMS in the settings and replaces it with a
 * second one. The stub.umeng.uid system property sets the uid used for each social step, and the
 * After method clears it so later tests don't inherit it. The settings label is checked after each
 * step, and the server record at the end.
 */
package com.hn.zan.account;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnBindWeixinActivity;
import com.hn.zan.activity.HnPhotoBindActivity;
import com.hn.zan.activity.HnPhotoChangeBindActivity;
import com.hn.zan.activity.HnSettingActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;

/** An account without a phone binds one in the settings, then changes it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {

    @After
    public void forgetTheUMengAccount() {
        System.clearProperty("stub.umeng.uid");
    }

    @Test
    public void aPhoneIsBoundThenChanged() {
        String first = Ui.freshPhone();
        String second = Ui.freshPhone();
        AppHost host = Ui.launchAfterGuide();
        ((CheckBox) host.current().findViewById(R.id.checkbox)).setChecked(true);
        System.setProperty("stub.umeng.uid", "qq-" + first);
        Ui.tap(host, R.id.qq_view);
        Ui.on(host, HnBindWeixinActivity.class);
        System.setProperty("stub.umeng.uid", "wx-" + first);
        Ui.tap(host, R.id.bt_bind_weixin);
        // The value the app saved under the Hawk key "user_hy" looks up the server record whose
        // phone is checked at the end.
        Rec user = AppHost.server().store().user(Hawk.get("user_hy", ""));

        Ui.settings(host);
        assertEquals("未绑定", Ui.text(host, R.id.bind_view));
        Ui.tap(host, R.id.photo_bind_layout);
        Ui.on(host, HnPhotoBindActivity.class);
        Ui.type(host, R.id.photo_view, first);
        Ui.tap(host, R.id.verify_view);
        // A code that was not sent must be refused with the wrong-code toast before the real one
        // is typed.
        Ui.type(host, R.id.code_view, "0000");
        Ui.tap(host, R.id.bind_view);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        Ui.type(host, R.id.code_view, Ui.smsCode(first, "bind"));
        Ui.tap(host, R.id.bind_view);
        Ui.on(host, HnSettingActivity.class);
        assertEquals(first, Ui.text(host, R.id.bind_view));

        Ui.tap(host, R.id.photo_bind_layout);
        Ui.on(host, HnPhotoChangeBindActivity.class);
        Ui.type(host, R.id.photo_view, second);
        Ui.tap(host, R.id.verify_view);
        // Changing the phone uses its own SMS type, "change_bind", apart from the "bind" code used
        // for the first phone.
        Ui.type(host, R.id.code_view, Ui.smsCode(second, "change_bind"));
        Ui.tap(host, R.id.bind_view);
        assertEquals("更换绑定成功!", ShadowToast.getTextOfLatestToast());
        Ui.on(host, HnSettingActivity.class);
        assertEquals(second, Ui.text(host, R.id.bind_view));
        // The server record itself now carries the second phone, not only the settings label.
        assertEquals(second, user.s("phone"));
    }
}
