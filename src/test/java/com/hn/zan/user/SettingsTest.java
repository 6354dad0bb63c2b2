/*
 * Opens settings from the user centre and walks its rows in turn, closing each opened screen so
 * that settings is current again before the next row. The message switches are checked across two
 * openings of their screen, the notice help by the URL its web view loads, the contact row by its
 * dial intent and the update row by its toast. Withdrawing privacy consent comes last, since it
 * leaves no screen open.
 */
package com.hn.zan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMessageSettingActivity;
import com.hn.zan.activity.HnSettingActivity;
import com.hn.zan.activity.HnWebActivity;
import com.hn.zan.activity.NoticeReceiveHelpActivity;
import com.hn.zan.home.Session;
import com.hn.zan.http.Http;
import com.hn.zan.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;

/** Settings: the bound phone, message switches kept, notice help, contact, update check, withdrawing consent. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void settingsShowKeepAndLeadOn() {
        Rec me = Session.newUser("设置用户");
        AppHost host = Session.host();
        HnMainActivity main = Session.login(host, me.s("phone"));
        main.findViewById(R.id.user).performClick();
        host.idle();
        main.findViewById(R.id.setting_layout).performClick();
        host.idle();
        HnSettingActivity settings = (HnSettingActivity) host.current();
        // The bound phone number is shown on the settings page.
        assertNotNull(Session.text(settings.getWindow().getDecorView(), me.s("phone")));

        // The message switches are kept when the page is opened again.
        settings.findViewById(R.id.message_layout).performClick();
        host.idle();
        SwitchCompat sound = host.current().findViewById(R.id.sound_view);
        assertTrue(sound.isChecked());
        // Sound turned off on the first opening must still be off on the second, while shake keeps
        // its default of on.
        sound.performClick();
        host.current().finish();
        host.idle();
        settings.findViewById(R.id.message_layout).performClick();
        host.idle();
        assertEquals(HnMessageSettingActivity.class, host.current().getClass());
        assertFalse(((SwitchCompat) host.current().findViewById(R.id.sound_view)).isChecked());
        assertTrue(((SwitchCompat) host.current().findViewById(R.id.shake_view)).isChecked());
        host.current().finish();
        host.idle();

        // Help for missing notices, per phone brand.
        settings.findViewById(R.id.no_notice).performClick();
        host.idle();
        assertEquals(NoticeReceiveHelpActivity.class, host.current().getClass());
        host.current().findViewById(R.id.huawei).performClick();
        host.idle();
        HnWebActivity web = (HnWebActivity) host.current();
        assertNotNull(Session.text(web.getWindow().getDecorView(), "华为"));
        // The help page URL carries the chosen brand as its model parameter.
        assertEquals(Http.BASE_URL + "/2/help/notice?model=huawei",
                shadowOf((WebView) web.mWebView.getView()).getLastLoadedUrl());
        web.finish();
        host.idle();
        host.current().finish();
        host.idle();

        settings.findViewById(R.id.contact_layout).performClick();
        // The dial intent is peeked right after the click and before idling; peeking leaves it in
        // the queue.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:00000000000", dial.getDataString());
        host.idle();

        settings.findViewById(R.id.update_layout).performClick();
        host.idle();
        // The update check answers that the app is already up to date.
        assertEquals("已经是最新版!", ShadowToast.getTextOfLatestToast());

        // Withdrawing the privacy consent clears it and closes the app.
        settings.findViewById(R.id.cancle_privacy_view).performClick();
        host.idle();
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(Session.text(confirm.getDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.cancle_privacy)));
        // Confirming sets the stored user-agreement flag to false.
        confirm.getDialog().findViewById(R.id.ok_button).performClick();
        host.idle();
        assertEquals(Boolean.FALSE, SharedPreferencesUtils.getObject("KEY_START_USER_AGREEMENT", Boolean.class));
        // After confirming, no activity is current, and the message names whatever is still open.
        assertNull(String.valueOf(host.current()), host.current());
    }
}
