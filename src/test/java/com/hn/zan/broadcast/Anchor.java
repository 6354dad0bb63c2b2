package com.hn.zan.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.utils.PrefUtils;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.play.HnAudienceActivity;
import com.hn.zan.control.UserControl;
import com.hn.zan.live.HnAnchorActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.Rec;

/** Steps shared by the broadcast tests: accounts, login, a location and pictures the device would have. */
class Anchor {

    private static final AtomicInteger SEQ = new AtomicInteger();

    final AppHost host = new AppHost();

    Anchor() {
        PrefUtils.setBoolean("is_user_guide_showed", true);
    }

    /**
     * Closes every screen still open, as when the app is put away, so that nothing of this test (a room still
     * subscribed to the room's messages, a pusher) is left for the next one.
     */
    void close() {
        for (int i = 0; i < 50 && host.current() != null; i++) {
            host.current().finish();
            host.idle();
        }
    }

    /** A fresh account (password 123456) with a unique phone number. */
    static Rec user(String nick) {
        String phone = String.format(Locale.ROOT, "1370%07d", (System.currentTimeMillis() / 1000 % 100000) * 100 + SEQ.incrementAndGet());
        return AppHost.server().store().createUser(phone, "e10adc3949ba59abbe56e057f20f883e", nick);
    }

    /** Logs in from the login screen on top (the program's start, or after a logout). */
    HnMainActivity login(Rec user) {
        Activity login = host.current() == null ? host.launch() : host.current();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.log_phone_et)).setText(user.s("phone"));
        ((EditText) login.findViewById(R.id.log_password_et)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMainActivity);
        return (HnMainActivity) host.current();
    }

    /** The device knows where it is: location allowed, a fresh fix, and the geocoder names the city (null: no answer). */
    static void located(String city) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        if (city != null) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            address.setAdminArea(city);
            shadowOf(new android.location.Geocoder(app)).setFromLocation(Collections.singletonList(address));
        }
    }

    void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id + " on " + a, v);
        v.performClick();
        host.idle();
    }

    /** A small picture file, as a camera or gallery would leave one. */
    static File picture(String name, int color) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * Chooses a cover as the start screen offers it: the photo menu, a picture from the gallery, then the crop. The
     * screen uploads after the pick and again after the crop; waits until the bucket holds both (the first one finds
     * the cropped file too, as the crop is answered before its upload starts), or at most 15 s.
     */
    void chooseCover(Activity caller, String userId) {
        int before = bucketFiles(userId);
        click(caller, R.id.click_view);
        clickDialogText("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing asked for a picture", pick);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(caller).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("cover" + SEQ.incrementAndGet(), 0xFFFF0000))));
        ShadowActivity.IntentForResult crop = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("no crop asked for", crop);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        AppHost.writeGranted(output, picture("cropped" + SEQ.incrementAndGet(), 0xFF336699));
        shadowOf(caller).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(output));
        long deadline = System.currentTimeMillis() + 15_000;
        while (bucketFiles(userId) < before + 1 && System.currentTimeMillis() < deadline) {
            host.idle();
        }
        host.idle();
        assertTrue("uploads", bucketFiles(userId) > before);
    }

    static int bucketFiles(String userId) {
        int n = 0;
        for (String key : AppHost.server().store().files.keySet()) {
            if (key.startsWith(userId + "/")) {
                n++;
            }
        }
        return n;
    }

    /** The dialog fragment shown last on the screen on top (child fragments included), or null. */
    DialogFragment dialog() {
        return dialogIn(((FragmentActivity) host.current()).getSupportFragmentManager().getFragments());
    }

    private static DialogFragment dialogIn(List<Fragment> fragments) {
        DialogFragment found = null;
        for (Fragment f : fragments) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                found = (DialogFragment) f;
            }
            if (f.isAdded()) {
                DialogFragment child = dialogIn(f.getChildFragmentManager().getFragments());
                if (child != null) {
                    found = child;
                }
            }
        }
        return found;
    }

    /** The first view under root showing exactly this text. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** All texts under root, joined with "|". */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        texts(root, sb);
        return sb.toString();
    }

    private static void texts(View root, StringBuilder sb) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && ((TextView) root).getText().length() > 0) {
            sb.append(((TextView) root).getText()).append('|');
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }

    /** Clicks the text in the dialog on top. */
    void clickDialogText(String text) {
        DialogFragment d = dialog();
        assertNotNull("no dialog on " + host.current(), d);
        View v = find(d.getDialog().getWindow().getDecorView(), text);
        assertNotNull(text + " in " + texts(d.getDialog().getWindow().getDecorView()), v);
        v.performClick();
        host.idle();
    }

    /** Fills the start screen as an anchor does: title, a cover from the gallery, the topic at this index. */
    void prepare(Activity before, String title, int topic) {
        ((EditText) before.findViewById(R.id.live_title)).setText(title);
        chooseCover(before, UserControl.getUserId());
        click(before, R.id.tv_add_topic);
        Activity topics = host.current();
        ((ViewGroup) topics.findViewById(R.id.ftl_topic)).getChildAt(topic).performClick();
        click(topics, R.id.tv_save);
    }

    /** Logs the user in and starts a live from the main screen's centre button; answers the anchor's screen. */
    HnAnchorActivity goLive(Rec user, String title) {
        located("杭州市");
        click(login(user), R.id.tv_live);
        Activity before = host.current();
        prepare(before, title, 0);
        click(before, R.id.start_live);
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnAnchorActivity);
        return (HnAnchorActivity) host.current();
    }

    /** Runs the app until the condition holds (timers and debounced input run on real time), at most 10 s. */
    void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < deadline);
            host.idle();
        }
    }

    /**
     * Another user takes the phone: the app's login screen (its own launcher), then this user's login. The screens
     * open before stay below, as on a phone handed over with a room still open.
     */
    HnMainActivity switchTo(Rec user) {
        HnLoginActivity.launcher(host.current());
        host.idle();
        return login(user);
    }

    /** From the main screen: the live tab, its "newest" list, and the room with this title; answers the room. */
    HnAudienceActivity enterRoom(HnMainActivity main, String title) {
        click(main, R.id.live);
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        host.idle();
        View row = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page.getUserVisibleHint() && page.getView() != null && row == null) {
                    RecyclerView list = find(page.getView(), RecyclerView.class);
                    rows(list);
                    row = find(list, title);
                }
            }
        }
        assertNotNull("no room " + title, row);
        while (row.findViewById(R.id.enter_room) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.enter_room).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnAudienceActivity);
        return (HnAudienceActivity) host.current();
    }

    /** The first view of this class under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Runs what the main thread has due now, without moving the clock (short animations stay on screen). */
    static void deliver() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the rows a list shows, each row's texts joined with " ". */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)).replace('|', ' ').trim());
        }
        return out;
    }

    /** The popup window shown last (a user card, a menu), its content. */
    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", w);
        return w.getContentView();
    }
}
