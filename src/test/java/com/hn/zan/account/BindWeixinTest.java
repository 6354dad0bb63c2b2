/*
 * Checks that a QQ login whose account has no WeChat leads to binding one. The WeChat account is
 * already held by another account, so the app asks to force the bind; a wrong SMS code is refused
 * and the right one moves the WeChat id over.
 */
package com.hn.zan.account;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnBindWeixinActivity;
import com.hn.zan.activity.HnForceBindActivity;
import com.hn.zan.activity.HnMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;

/** A QQ login of an account without WeChat binds one; a WeChat account that another holds is taken over. */
@RunWith(RobolectricTestRunner.class)
public class BindWeixinTest {

    /**
     * System properties are JVM-wide, so the one set here would otherwise carry into later tests.
     */
    @After
    public void forgetTheUMengAccount() {
        System.clearProperty("stub.umeng.uid");
    }

    @Test
    public void aQqAccountBindsAWeChatAccountThatAnotherHolds() {
        String phone = Ui.freshPhone();
        String qq = "qq-" + phone;
        String wechat = "wx-" + phone;
        // The account to log in has a QQ id and no WeChat; the holder already has the WeChat id
        // the bind will ask for.
        Rec account = Ui.account(phone, "secret1").with("auth_qq", qq).with("authtype", "qq");
        Rec holder = Ui.account(Ui.freshPhone(), "secret1").with("auth_wechat", wechat).with("unionid", wechat);
        AppHost host = Ui.launchAfterGuide();
        ((CheckBox) host.current().findViewById(R.id.checkbox)).setChecked(true);
        System.setProperty("stub.umeng.uid", qq);
        Ui.tap(host, R.id.qq_view);

        Ui.on(host, HnBindWeixinActivity.class);
        // The property is switched from the QQ id to the WeChat id between the two third-party
        // steps.
        System.setProperty("stub.umeng.uid", wechat);
        Ui.tap(host, R.id.bt_bind_weixin);
        Ui.confirm(host);

        Ui.on(host, HnForceBindActivity.class);
        // The force-bind screen shows the phone of the account that is logging in.
        assertEquals(phone, Ui.text(host, R.id.photo_view));
        Ui.tap(host, R.id.verify_view);
        Ui.type(host, R.id.code_view, "0000");
        Ui.tap(host, R.id.bind_view);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        Ui.type(host, R.id.code_view, Ui.smsCode(phone, "bind"));
        Ui.tap(host, R.id.bind_view);

        Ui.on(host, HnMainActivity.class);
        // The WeChat union id has moved: the account has it, and the holder is left with an empty
        // one.
        assertEquals(wechat, account.s("unionid"));
        assertEquals("", holder.s("unionid"));
    }
}
