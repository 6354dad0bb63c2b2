/*
 * Walks the app lock through its settings switch, the PIN screen and the lock screen at launch.
 * Each test logs a new account in, so the lock and session start empty.
 * theLockPinIsSetUnlocksAndIsSwitchedOff sets a PIN, checks a wrong and a right PIN at the next
 * launch, then switches the lock off. aForgottenLockPinLeadsToTheLogin first backs out of the PIN
 * screen, then sets a PIN and takes the forgotten-PIN way, which ends the session.
 */
package com.hn.zan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnEnterPasswordActivity;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnSetPasswordActivity;
import com.hn.zan.activity.HnSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app lock is set twice in the settings, locks the next start, and is switched off or forgotten. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Test
    public void theLockPinIsSetUnlocksAndIsSwitchedOff() {
        AppHost host = loggedIn();
        HnSettingActivity settings = setPin(host, "1234");
        assertTrue(((SwitchCompat) settings.findViewById(R.id.password_view)).isChecked());

        // A second launch puts the launcher activity on top of the stack, as the home screen
        // would; with the lock on, the PIN screen must come up first.
        host.launch();
        Ui.on(host, HnEnterPasswordActivity.class);
        // A wrong PIN leaves the lock screen up and shows its tip; the right one then lets the
        // main screen through.
        enter(host, "1111");
        assertEquals("密码错误,请重试!", Ui.text(host, R.id.pw_tip_view));
        enter(host, "1234");
        Ui.on(host, HnMainActivity.class);

        Ui.settings(host);
        // Switching the lock off asks for no PIN: the switch is unchecked at once, and the next
        // launch goes straight to the main screen.
        Ui.tap(host, R.id.password_view);
        assertFalse(((SwitchCompat) host.current().findViewById(R.id.password_view)).isChecked());
        host.launch();
        Ui.on(host, HnMainActivity.class);
    }

    @Test
    public void aForgottenLockPinLeadsToTheLogin() {
        AppHost host = loggedIn();
        // leaving the PIN screen without a PIN leaves the lock off
        HnSettingActivity settings = Ui.settings(host);
        Ui.tap(host, R.id.password_view);
        HnSetPasswordActivity left = Ui.on(host, HnSetPasswordActivity.class);
        // Backing out of the PIN screen with nothing typed; idle lets the host finish it and
        // resume the settings below, whose switch must be off again.
        left.onBackPressed();
        host.idle();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.password_view)).isChecked());

        // The settings screen is still on top here, so setPin reuses it instead of opening
        // another.
        setPin(host, "2580");
        host.launch();
        Ui.on(host, HnEnterPasswordActivity.class);
        Ui.tap(host, R.id.forget_password_view);
        Ui.confirm(host);

        Ui.on(host, HnLoginActivity.class);
        host.launch();
        Ui.on(host, HnLoginActivity.class);
    }

    private static AppHost loggedIn() {
        String phone = Ui.freshPhone();
        Ui.account(phone, "secret1");
        AppHost host = Ui.launchAfterGuide();
        Ui.login(host, phone, "secret1");
        return host;
    }

    /** Switches the lock on in the settings and types the PIN twice, the first time with a slip. */
    private static HnSettingActivity setPin(AppHost host, String pin) {
        // Reuses the settings screen when it is already on top, so a second call does not stack
        // another one.
        HnSettingActivity settings = host.current() instanceof HnSettingActivity
                ? (HnSettingActivity) host.current() : Ui.settings(host);
        Ui.tap(host, R.id.password_view);
        HnSetPasswordActivity set = Ui.on(host, HnSetPasswordActivity.class);
        EditText edit = set.findViewById(R.id.edit_view);
        edit.setText(pin);
        assertEquals("请再次输入密码", Ui.text(host, R.id.tip_view));
        // After the mismatch, the PIN is typed once as a new first entry and once as its
        // confirmation; each setText alone drives the screen, with no tap.
        edit.setText("0000");
        assertEquals("两次密码不一致.", ShadowToast.getTextOfLatestToast());
        edit.setText(pin);
        edit.setText(pin);
        // Lets the PIN be saved and the PIN screen finish, so the settings screen is back on top
        // when it is returned.
        host.idle();
        assertEquals("设置成功.", ShadowToast.getTextOfLatestToast());
        return Ui.on(host, HnSettingActivity.class);
    }

    /** Taps the PIN's digits on the lock screen's keypad. */
    private static void enter(AppHost host, String pin) {
        RecyclerView keypad = host.current().findViewById(R.id.recycler_view);
        for (char c : pin.toCharArray()) {
            int digit = c - '0';
            // Keys 1 to 9 sit at positions 0 to 8 and key 0 at position 10: "2580" taps positions
            // 1, 4, 7 and 10.
            View key = keypad.getLayoutManager().findViewByPosition(digit == 0 ? 10 : digit - 1);
            key.findViewById(R.id.item_layout).performClick();
            host.idle();
        }
    }
}
