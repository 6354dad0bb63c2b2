package com.hn.zan.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hn.library.utils.PrefUtils;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnSettingActivity;


import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** What a user does on the screens of the account tests: tap, type, read an SMS, confirm a dialog. */
final class Ui {

    private static long nextPhone = 13900000000L + (System.nanoTime() / 1000) % 90000000L;

    private Ui() {
    }

    /** A phone number no account has used yet. */
    static synchronized String freshPhone() {
        return String.valueOf(nextPhone++);
    }

    /** The app after its first run (guide seen), opened from the launcher. */
    static AppHost launchAfterGuide() {
        PrefUtils.setBoolean("is_user_guide_showed", true);
        AppHost host = new AppHost();
        host.launch();
        return host;
    }

    static <T extends Activity> T on(AppHost host, Class<T> type) {
        Activity current = host.current();
        assertTrue("shown: " + current, type.isInstance(current));
        return type.cast(current);
    }

    static void tap(AppHost host, int id) {
        View view = host.current().findViewById(id);
        assertNotNull("no view " + host.current().getResources().getResourceEntryName(id), view);
        view.performClick();
        host.idle();
    }

    /** Types into a field; only an enabled text field takes typing. */
    static void type(AppHost host, int id, String text) {
        View view = host.current().findViewById(id);
        assertTrue(view + " takes no typing", view instanceof EditText && view.isEnabled());
        ((EditText) view).setText(text);
    }

    static String text(AppHost host, int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /** The texts shown in a view and its children, joined. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Logs in on the login screen with phone and password, the agreement ticked. */
    static void login(AppHost host, String phone, String password) {
        on(host, HnLoginActivity.class);
        ((CheckBox) host.current().findViewById(R.id.checkbox)).setChecked(true);
        type(host, R.id.log_phone_et, phone);
        type(host, R.id.log_password_et, password);
        tap(host, R.id.bt_login);
    }

    /** From the main screen: the user tab, then its settings button. */
    static HnSettingActivity settings(AppHost host) {
        on(host, HnMainActivity.class);
        tap(host, R.id.user);
        tap(host, R.id.setting_layout);
        return on(host, HnSettingActivity.class);
    }

    /** The code of the last SMS of this type sent to phone. */
    static String smsCode(String phone, String type) {
        List<Store.Sms> outbox = AppHost.server().outbox();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Store.Sms sms = outbox.get(i);
            if (sms.phone.equals(phone) && sms.type.equals(type)) {
                return sms.code;
            }
        }
        throw new AssertionError("no " + type + " SMS to " + phone);
    }

    /** A new account in the server's state, as one registered earlier would be. */
    static Rec account(String phone, String password) {
        return AppHost.server().store().createUser(phone, Store.md5(password), "");
    }

    /** The dialog fragment shown on the current screen. */
    static Dialog dialog(AppHost host) {
        for (Fragment fragment : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError("no dialog on " + host.current());
    }

    /** Taps OK in the app's common dialog. */
    static void confirm(AppHost host) {
        dialog(host).findViewById(R.id.ok_button).performClick();
        host.idle();
    }
}
