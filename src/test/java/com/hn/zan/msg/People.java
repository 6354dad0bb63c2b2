package com.hn.zan.msg;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.utils.PrefUtils;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/**
 * Test help for the messages and people areas: fresh accounts on the server stand-in, the login through the app's
 * login screen, requests made by another user (the other side of a chat, a friend request, an invitation), and
 * looking up what a screen shows.
 */
public final class People {

    private static int sCount;

    private People() {
    }

    /** A fresh account (password 123456) with a unique phone number. */
    public static synchronized Rec newUser(String nick, String sex) {
        Store st = AppHost.server().store();
        String phone = String.format("1361060%04d", ++sCount);
        Rec u = st.createUser(phone, Store.md5("123456"), nick);
        u.put("sex", sex);
        return u;
    }

    /** Launches the app and logs in with the account's phone and password; the main screen is shown. */
    public static HnMainActivity login(AppHost host, Rec user) {
        PrefUtils.setBoolean("is_user_guide_showed", true);
        Activity login = host.launch();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.log_phone_et)).setText(user.s("phone"));
        ((EditText) login.findViewById(R.id.log_password_et)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMainActivity);
        return (HnMainActivity) host.current();
    }

    /**
     * Calls the server as the given user (another person using the app elsewhere) and returns the answer's text.
     * kv are parameter names and values.
     */
    public static String call(Rec as, String path, String... kv) {
        String token = AppHost.server().store().openSession(as.s("id"));
        try {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                q.append(q.length() == 0 ? "" : "&").append(kv[i]).append('=')
                        .append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "app/" + path
                    + "?" + q).openConnection();
            c.setRequestProperty("Cookie", "PHPSESSID=" + token);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                String body = out.toString(StandardCharsets.UTF_8);
                assertTrue(path + ": " + body, body.contains("\"c\":1"));
                return body;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the app until the condition holds (answers from the server can take a while on a busy machine); fails when
     * it does not come true.
     */
    public static void until(AppHost host, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        host.idle();
        while (!condition.getAsBoolean()) {
            assertTrue("the screen never got there", System.currentTimeMillis() < end);
            host.idle();
        }
    }

    // ---- what the screen shows

    /** The view of the activity's shown fragment of that class. */
    public static View fragmentView(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    /** Every shown TextView text under root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of each row a list shows (laid out first). */
    public static List<List<String>> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    /** The row of a list that shows text, or null. */
    public static View row(RecyclerView list, String text) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks the item of the dialog shown last whose text is text. */
    public static void clickInDialog(AppHost host, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View item = withText(dialog.getWindow().getDecorView(), text);
        assertTrue(text + " in " + texts(dialog.getWindow().getDecorView()), item != null);
        item.performClick();
        host.idle();
    }

    /** A small picture file in the app's cache, as a photo on the phone. */
    public static String pngFile(Activity activity, String name) throws java.io.IOException {
        java.io.File file = new java.io.File(activity.getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF5C8A);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Answers the media picker the screen opened with the given files, as the user would by choosing
     * them there.
     */
    public static void pick(AppHost host, Activity screen, String... paths) {
        Activity picker = host.current();
        assertTrue(String.valueOf(picker), picker instanceof com.dmcbig.mediapicker.PickerActivity);
        ArrayList<com.dmcbig.mediapicker.entity.Media> chosen = new ArrayList<>();
        for (String path : paths) {
            chosen.add(new com.dmcbig.mediapicker.entity.Media(path, new java.io.File(path).getName(), 0, 1,
                    new java.io.File(path).length(), 0));
        }
        android.content.Intent data = new android.content.Intent();
        data.putParcelableArrayListExtra("select_result", chosen);
        picker.finish();
        host.idle();
        org.robolectric.Shadows.shadowOf(screen).receiveResult(picker.getIntent(), 19901026, data);
        host.idle();
    }

    /** The user allows these permissions when the app asks. */
    public static void allow(String... permissions) {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Presses the view, holds it for the given real time, and lets go. */
    public static void hold(View view, long millis) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + millis, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The first shown view of that class on the screen. */
    public static View find(Activity activity, Class<? extends View> type) {
        View found = find(activity.getWindow().getDecorView(), type);
        assertTrue(type.getSimpleName() + " on " + activity, found != null);
        return found;
    }

    private static View find(View v, Class<? extends View> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the view out at the given size in pixels. */
    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The texts of the rows a list shows now (without laying it out again). */
    public static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.getBottom() > 0 && child.getTop() < list.getHeight()) {
                out.addAll(texts(child));
            }
        }
        return out;
    }

    /**
     * Closes every screen the test left open, as the user leaving the app would, so that nothing of this test's app
     * (screens still listening for events, a chat marked as shown) lives on into the next test of the same run.
     */
    public static void closeAll(AppHost host) {
        for (int i = 0; i < 30 && host.current() != null; i++) {
            host.current().finish();
            host.idle();
        }
    }
}
