package com.hn.zan.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.library.utils.PrefUtils;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;


import stubserver.Rec;
import stubserver.Store;

import java.util.ArrayList;
import java.util.List;

/** Test help for the home and user areas: log in from the program's start, find views by text. */
public final class Session {

    private Session() {
    }

    private static int counter;
    private static AppHost last;

    /** The host of a test; closeAll() at the test's end closes what it left open. */
    public static AppHost host() {
        last = new AppHost();
        return last;
    }

    /**
     * Closes every screen the test left open, so that none stays subscribed to the app's event bus (a static
     * shared by all tests of the run) and takes the next test's answers.
     */
    public static void closeAll() {
        if (last == null) {
            return;
        }
        AppHost host = last;
        last = null;
        for (int i = 0; i < 50 && host.current() != null; i++) {
            host.current().finish();
            host.idle();
        }
    }

    /** A new account on the server (password 123456) with a phone number no other test uses. */
    public static Rec newUser(String nick) {
        Store store = AppHost.server().store();
        synchronized (store) {
            String phone;
            do {
                phone = String.format("139%08d", (System.currentTimeMillis() / 10 + ++counter) % 100000000L);
            } while (store.userByPhone(phone) != null);
            return store.createUser(phone, Store.md5("123456"), nick);
        }
    }

    /** Starts the app, logs in with the phone (password 123456) and returns the main screen. */
    public static HnMainActivity login(AppHost host, String phone) {
        PrefUtils.setBoolean("is_user_guide_showed", true);
        Activity login = host.launch();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.log_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.log_password_et)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMainActivity);
        return (HnMainActivity) host.current();
    }

    /** The shown text views under root whose text equals text. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    /** The first shown text view under root with that text, or null. */
    public static TextView text(View root, String text) {
        List<TextView> l = texts(root, text);
        return l.isEmpty() ? null : l.get(0);
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), text, out);
            }
        }
    }

    /** Lets the app run until the condition holds (work on background threads included), at most 20 s. */
    public static void await(AppHost host, java.util.function.BooleanSupplier condition, String what)
            throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("waited in vain for " + what);
            }
            host.idle();
            Thread.sleep(50);
        }
    }

    /**
     * Waits until the picture store holds a picture of the user (uploads run on the OSS client's own threads,
     * outside the main looper), then lets the app take the answer.
     */
    public static String awaitUpload(AppHost host, String uid, int before) throws InterruptedException {
        Store store = AppHost.server().store();
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            synchronized (store) {
                java.util.List<String> mine = new java.util.ArrayList<>();
                for (String key : store.files.keySet()) {
                    if (key.startsWith(uid + "/")) {
                        mine.add(key);
                    }
                }
                if (mine.size() > before) {
                    host.idle();
                    return mine.get(mine.size() - 1);
                }
            }
            host.idle();
            Thread.sleep(50);
        }
        throw new AssertionError("no upload of " + uid);
    }

    /** The row at that position of a list, scrolled into view. */
    public static View row(AppHost host, androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.idle();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        org.junit.Assert.assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The list row (the child of a RecyclerView) that holds the view. */
    public static View item(View view) {
        View v = view;
        while (v.getParent() instanceof View && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** All shown texts under root, for messages. */
    public static String dump(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, sb);
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), sb);
            }
        }
    }
}
