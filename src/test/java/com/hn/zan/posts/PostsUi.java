package com.hn.zan.posts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/**
 * Test help for the posts area: logs in from the start, seeds a test's own accounts and posts on the server, finds
 * views in the shown screen, and plays the user's finger and the picker's answer.
 */
final class PostsUi {

    private PostsUi() {
    }

    /** Starts the app and logs in with a phone and the password 123456; returns the main screen. */
    static Activity login(AppHost host, String phone) {
        PrefUtils.setBoolean("is_user_guide_showed", true);
        Activity login = host.launch();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.log_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.log_password_et)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        settle(host);
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMainActivity);
        return host.current();
    }

    private static int sPhones;

    /**
     * Runs the app until it is quiet and none of its requests is on its way (the app's HTTP client has no request
     * running): AppHost.idle alone returns after 400 ms without a task, before a slow answer has come.
     */
    static void settle(AppHost host) {
        host.idle();
        for (int i = 0; i < 100 && httpBusy(); i++) {
            host.idle();
        }
    }

    private static boolean httpBusy() {
        try {
            java.lang.reflect.Field f = com.hn.zan.http.HnHttpUtils.class.getDeclaredField("client");
            f.setAccessible(true);
            java.util.concurrent.ExecutorService pool =
                    ((com.loopj.android.http.AsyncHttpClient) f.get(null)).getThreadPool();
            return pool instanceof java.util.concurrent.ThreadPoolExecutor
                    && ((java.util.concurrent.ThreadPoolExecutor) pool).getActiveCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the app until the condition holds (at most about 30 s), as a user waits for a screen to change. */
    static void await(AppHost host, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            settle(host);
        }
    }

    /** A fresh account on the server (password 123456), so the test's state is its own. */
    static Rec newUser(String nick) {
        String phone = String.format("1770%07d", (System.nanoTime() / 1000 + ++sPhones) % 10_000_000);
        return AppHost.server().store().createUser(phone, Store.md5("123456"), nick);
    }

    /** A post of the user on the server, as 3/publishDynamic keeps it (title and text Base64). */
    static Rec seedPost(Rec user, String title, String text, String... images) {
        List<Object> img = new ArrayList<>(java.util.Arrays.asList((Object[]) images));
        return AppHost.server().store().t("dynamics").insert(Rec.of("user_id", user.s("id"), "title", b64(title),
                "desc", b64(text), "img_url", img, "video_url", new ArrayList<>(), "video_thumbnail_img", "",
                "add_time", Store.now()));
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String unb64(String s) {
        return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
    }

    /**
     * A finger on the list's pull-to-refresh layout: pulling down at the top (dy > 0: refresh), or up after scrolling
     * to the end (dy < 0: load more).
     */
    static void pull(AppHost host, View list, int dy) {
        if (list instanceof RecyclerView) {
            RecyclerView l = (RecyclerView) list;
            l.scrollToPosition(dy < 0 ? l.getAdapter().getItemCount() - 1 : 0);
        } else {
            android.widget.AbsListView l = (android.widget.AbsListView) list;
            l.setSelection(dy < 0 ? l.getCount() - 1 : 0);
        }
        settle(host);
        View v = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = dy > 0 ? 10 : Math.max(v.getHeight() - 10, -dy + 10);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // the spinner's animation ends the pull (its end starts the refresh): end it as a drawn frame would
        frames(v);
        settle(host);
    }

    /**
     * Runs 2 s of frames, ending each finished view animation as a drawn frame does (View.onAnimationEnd, which
     * Robolectric's animation runner leaves out).
     */
    private static void frames(View root) {
        java.util.Map<View, android.view.animation.Animation> running = new java.util.HashMap<>();
        for (int i = 0; i < 40; i++) {
            collectAnimations(root, running);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            for (java.util.Map.Entry<View, android.view.animation.Animation> e
                    : new java.util.ArrayList<>(running.entrySet())) {
                if (e.getValue().hasEnded()) {
                    running.remove(e.getKey());
                    try {
                        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                        end.setAccessible(true);
                        end.invoke(e.getKey());
                    } catch (ReflectiveOperationException x) {
                        throw new AssertionError(x);
                    }
                }
            }
        }
    }

    private static void collectAnimations(View v, java.util.Map<View, android.view.animation.Animation> out) {
        if (v.getAnimation() != null && !v.getAnimation().hasEnded()) {
            out.put(v, v.getAnimation());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectAnimations(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** From the home tab: the 最新Love row's "more" opens the posts feed. */
    static com.hn.zan.activity.HnFindActivity openFeed(AppHost host, Activity main) {
        RecyclerView home = (RecyclerView) main.findViewById(R.id.recycler_view);
        row(host, home, R.id.tv_dynamic_title, "最新Love").findViewById(R.id.tv_dynamic_more).performClick();
        settle(host);
        return on(host, com.hn.zan.activity.HnFindActivity.class);
    }

    /** The view at the right of the screen's title bar. */
    static View titleBarRight(Activity a) {
        return ((ViewGroup) a.findViewById(R.id.base_right_layout)).getChildAt(0);
    }

    /**
     * The media picker the screen started (the intent it asked for) hands back the files: the picker closes and the
     * screen receives them as the picker's result.
     */
    static void pickerReturns(AppHost host, Activity screen, android.content.Intent pick,
                              ArrayList<com.dmcbig.mediapicker.entity.Media> files) {
        settle(host);
        Activity picker = host.current();
        assertTrue(String.valueOf(picker), picker instanceof com.dmcbig.mediapicker.PickerActivity);
        picker.finish();
        org.robolectric.Shadows.shadowOf(screen).receiveResult(pick, 19901026,
                new android.content.Intent().putParcelableArrayListExtra("select_result", files));
        settle(host);
    }

    /** Confirms the app's common dialog (HnCommonDialogFragment) shown last. */
    static void dialogOk(Activity a) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(d);
        d.findViewById(R.id.ok_button).performClick();
    }

    /** Taps the item with the text in the pop-up menu shown last. */
    static void popupItem(AppHost host, String text) {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        for (View v : allViews(popup.getContentView())) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                settle(host);
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static List<View> allViews(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(allViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** All views with the id under root (in the views laid out now). */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    /** Texts of the TextViews with the id under root. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : all(root, id)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The list inside the screen's pull-to-refresh layout. */
    static RecyclerView list(Activity a) {
        RecyclerView l = findList(a.getWindow().getDecorView());
        if (l == null) {
            throw new AssertionError("no list in " + a);
        }
        return l;
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView && v.getParent() instanceof com.hn.library.swiperefresh.HnSwipeRefreshLayout
                && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The texts of the views with the id in every row of the list, in order (scrolling through it). */
    static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            for (View v : all(h.itemView, id)) {
                if (v.getVisibility() == View.VISIBLE) {
                    out.add(((TextView) v).getText().toString());
                }
            }
        }
        list.scrollToPosition(0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return out;
    }

    /** The list's row (its item view) whose TextView with the id shows text, scrolling the list to reach it. */
    static View row(AppHost host, RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h == null) {
                continue;
            }
            for (String t : texts(h.itemView, id)) {
                if (t.contains(text)) {
                    return h.itemView;
                }
            }
        }
        return null;
    }

    static <T> T on(AppHost host, Class<T> type) {
        Activity a = host.current();
        assertNotNull(a);
        assertTrue(String.valueOf(a), type.isInstance(a));
        return type.cast(a);
    }
}
