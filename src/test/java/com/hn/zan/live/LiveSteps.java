package com.hn.zan.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.utils.PrefUtils;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.play.HnAudienceActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stubserver.Rec;
import stubserver.Store;

/**
 * Steps the live-room tests share: seed server state (users, live rooms, replays), log in from the program's start,
 * put the device somewhere, and act on lists the way a finger would (pull down, pull up).
 */
final class LiveSteps {

    private static final Random RANDOM = new Random();

    private LiveSteps() {
    }

    static Store store() {
        return AppHost.server().store();
    }

    /** A new account on the server (password 123456) with a phone number no other test uses. */
    static Rec newUser(String nick) {
        String phone = "1370" + (1000000 + RANDOM.nextInt(8999999));
        while (store().userByPhone(phone) != null) {
            phone = "1370" + (1000000 + RANDOM.nextInt(8999999));
        }
        return store().createUser(phone, Store.md5("123456"), nick);
    }

    /** The most viewers a live room has now (rooms of other tests included). */
    static long hottest() {
        long max = 0;
        for (Rec room : store().t("rooms").where(r -> r.b("living"))) {
            max = Math.max(max, room.l("onlines"));
        }
        return max;
    }

    /** The latest start of a live room and the latest time of a replay so far. */
    static long latest() {
        long max = Store.secs();
        for (Rec room : store().t("rooms").rows) {
            max = Math.max(max, room.l("start"));
        }
        for (Rec p : store().t("playbacks").rows) {
            max = Math.max(max, p.l("ctime"));
        }
        return max;
    }

    /** A new anchor whose room is live now, the hottest and newest of all. */
    static Rec liveAnchor(String nick, double lat, double lng) {
        return liveAnchor(nick, hottest() + 1000, latest() + 1000, lat, lng);
    }

    /** A new anchor whose room is live now, with the given viewers, start time and place. */
    static Rec liveAnchor(String nick, long onlines, long start, double lat, double lng) {
        Rec u = newUser(nick).with("isanchor", true).with("lat", lat).with("lng", lng);
        Rec live = store().t("lives").insert(Rec.of("uid", u.s("id"), "livetitle", nick + "的直播", "start", start,
                "ctime", Store.now()));
        Rec room = store().t("rooms").insert(Rec.of("id", u.s("id"), "uid", u.s("id"), "living", true,
                "live_id", live.s("id"), "livetitle", nick + "的直播", "livelogo", "static/live/cover1.png",
                "live_class", "1", "liveaddress", "上海", "onlines", onlines, "robots", onlines, "start", start));
        for (String k : new String[]{"viewers", "admins", "kicked", "muted"}) {
            room.list(k);
        }
        return u;
    }

    /** A replay of the anchor's live, made at ctime (seconds). */
    static Rec replay(Rec anchor, String title, long ctime) {
        Rec live = store().t("lives").insert(Rec.of("uid", anchor.s("id"), "livetitle", title, "ctime", Store.now()));
        return store().t("playbacks").insert(Rec.of("uid", anchor.s("id"), "live_id", live.s("id"), "livetitle", title,
                "livelogo", "static/live/cover2.png", "liveonlines", 10, "ctime", ctime,
                "url", "static/playback/" + live.s("id") + ".mp4"));
    }

    /**
     * Another user, on another phone, calls the server: returns the answer's text. kv are parameter names and
     * values.
     */
    static String call(Rec as, String path, String... kv) {
        String token = store().openSession(as.s("id"));
        try {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                q.append(q.length() == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "app/" + path + "?" + q)
                    .openConnection();
            c.setRequestProperty("Cookie", "PHPSESSID=" + token);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            store().sessions.remove(token);
        }
    }

    /** Starts the app and logs in with the phone (password 123456); returns the main screen. */
    static HnMainActivity login(AppHost host, String phone) {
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

    /** Logs in with the phone, opens the live tab and enters the first room of the hot list. */
    static HnAudienceActivity enterHotRoom(AppHost host, String phone) {
        HnMainActivity main = login(host, phone);
        main.findViewById(R.id.live).performClick();
        host.idle();
        row(LiveListTest.tab(main, LiveListTest.HOT), 0).findViewById(R.id.enter_room).performClick();
        host.idle();
        return (HnAudienceActivity) host.current();
    }

    /** Allows the app the location and puts the device at lat, lng (as its last known fix). */
    static void deviceAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The screen's window shows and takes the focus: its video surfaces are made, then it gains the focus. */
    static void shown(AppHost host, Activity screen) {
        surfacesCreated(host, screen);
        screen.onWindowFocusChanged(true);
        host.idle();
    }

    /** The device can play this media (a replay's video, say): it lasts the given milliseconds. */
    static void playable(String url, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** Drags the thumb of a seek bar to a fraction of its length, as a finger would. */
    static void seek(AppHost host, SeekBar bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        float from = bar.getPaddingLeft() + 1;
        float to = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
        host.idle();
    }

    /** The display gives the screen's video surfaces their buffers, as it does when a window shows. */
    static void surfacesCreated(AppHost host, Activity screen) {
        for (SurfaceView view : all(screen.getWindow().getDecorView(), SurfaceView.class)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        host.idle();
    }

    /** Every view of the class under root, depth first. */
    static <T> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T> void collect(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, out);
            }
        }
    }

    /** Lets the clock run on (timers, countdowns), then waits for the app to be quiet. */
    static void wait(AppHost host, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        host.idle();
    }

    /** Types text into a field and runs the app until it shows the answer (searches debounce on a timer thread). */
    static void type(AppHost host, EditText field, String text, java.util.function.BooleanSupplier answered) {
        field.setText(text);
        com.hn.zan.msg.People.until(host, answered);
    }

    /** The first view of the class under root (depth first), or null. */
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The text of view id in every row the list has bound (scrolling it through). */
    static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(String.valueOf(((TextView) row(list, i).findViewById(id)).getText()));
        }
        return out;
    }

    /** Row i of the list, scrolled into view. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        if (holder == null) {
            throw new AssertionError("no row " + i + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    private static void layout(View v) {
        View root = v.getRootView();
        int width = root.getWidth() > 0 ? root.getWidth() : root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** Pulls the list down from its top, as to refresh it. */
    static void pullDown(AppHost host, View list) {
        list.scrollTo(0, 0);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(0);
            layout(list);
        }
        drag(host, (View) list.getParent(), 40, 640);
    }

    /** Pulls the list up at its end, as to load more. */
    static void pullUp(AppHost host, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        drag(host, (View) list.getParent(), 300, 40);
    }

    private static void drag(AppHost host, View target, float fromY, float toY) {
        // The refresh spinner tells the list when its view animation ends, which takes real view animations drawn
        // frame by frame.
        ShadowView.setUseRealViewAnimations(true);
        try {
            long t = SystemClock.uptimeMillis();
            float x = target.getWidth() / 2f;
            target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
            int steps = 10;
            for (int i = 1; i <= steps; i++) {
                float y = fromY + (toY - fromY) * i / steps;
                target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 16 + 16, MotionEvent.ACTION_UP, x, toY, 0));
            // A frame draws each child at the frame's time; the spinner's animation runs to its end that way.
            ViewGroup parent = (ViewGroup) target;
            Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, parent.getWidth()), Math.max(1, parent.getHeight()),
                    Bitmap.Config.ARGB_8888));
            Method drawChild = View.class.getDeclaredMethod("draw", Canvas.class, ViewGroup.class, long.class);
            drawChild.setAccessible(true);
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (int j = 0; j < parent.getChildCount(); j++) {
                    drawChild.invoke(parent.getChildAt(j), canvas, parent, SystemClock.uptimeMillis());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
        host.idle();
    }

    /** The content of the pop-up window shown last (a user card, say). */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The dialog on top (an AlertDialog, a DialogFragment's dialog). */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog that the screen's dialog fragment shown last shows (not one the app shows elsewhere meanwhile). */
    static Dialog dialog(FragmentActivity screen) {
        List<Fragment> all = screen.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i) instanceof DialogFragment ? ((DialogFragment) all.get(i)).getDialog() : null;
            if (d != null && d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError("no dialog on " + screen);
    }

    /** A quick tap: what is due runs, the clock stands (a countdown the tap starts keeps going). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the cell of a grid (a gift, say). */
    static void tapCell(AppHost host, GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        host.idle();
    }

    /** The view showing exactly this text in the dialog's window. */
    static View text(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the dialog");
    }
}
