package com.hn.zan.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hn.library.utils.PrefUtils;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMsgSystemActivity;
import com.hn.zan.activity.HnSettingActivity;
import com.hn.zan.activity.HnUserHomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** Test help for the couples' area: fresh users, logging in and out through the app, a couple made by the app. */
final class LoveApp {

    private static int sSeq;

    final AppHost host = new AppHost();

    /** A fresh account on the server (password 123456), so partner state of other tests does not matter. */
    static Rec newUser(String nick) {
        String phone = String.format("1371%03d%04d", (System.nanoTime() / 1000) % 1000, ++sSeq % 10000);
        synchronized (AppHost.server().store()) {
            return AppHost.server().store().createUser(phone, Store.md5("123456"), nick);
        }
    }

    Activity current() {
        return host.current();
    }

    /** Logs in from the login screen (launching the app first when nothing runs) and lands on the main screen. */
    HnMainActivity login(Rec user) {
        PrefUtils.setBoolean("is_user_guide_showed", true);
        if (host.current() == null) {
            host.launch();
        }
        Activity login = host.current();
        assertTrue(String.valueOf(login), login instanceof HnLoginActivity);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.log_phone_et)).setText(user.s("phone"));
        ((EditText) login.findViewById(R.id.log_password_et)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMainActivity);
        return (HnMainActivity) host.current();
    }

    /** Logs out through the settings screen, back to the login screen. */
    void logout() {
        HnSettingActivity.launcher(host.current(), HnSettingActivity.class);
        host.idle();
        click(R.id.quit_view);
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnLoginActivity);
    }

    /** a invites b from b's home page, b accepts in the system messages; ends logged in as nobody. */
    void makeCouple(Rec a, Rec b) {
        login(a);
        openHome(b);
        click(R.id.add_user_button);
        dialogOk();
        logout();
        systemMessages(login(b));
        View row = row(R.id.recycler_view, a.s("nick"));
        assertNotNull("no invitation from " + a.s("nick"), row);
        row.findViewById(R.id.agree_view).performClick();
        host.idle();
        logout();
    }

    /** Opens a user's home page from the screen on top, as a list or message row would. */
    HnUserHomeActivity openHome(Rec user) {
        HnUserHomeActivity.launcher(host.current(), user.s("id"));
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnUserHomeActivity);
        return (HnUserHomeActivity) host.current();
    }

    /** Opens the system messages from the messages tab of the main screen. */
    HnMsgSystemActivity systemMessages(HnMainActivity main) {
        main.findViewById(R.id.msg).performClick();
        host.idle();
        main.findViewById(R.id.item_layout3).findViewById(R.id.item_layout).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMsgSystemActivity);
        return (HnMsgSystemActivity) host.current();
    }

    /** Leaves the screen on top as the back key would. */
    void back() {
        host.current().onBackPressed();
        host.idle();
    }

    /** The texts the dialog on top shows, joined with "|". */
    String dialogText() {
        DialogFragment d = dialog();
        assertNotNull("no dialog on " + host.current(), d);
        StringBuilder sb = new StringBuilder();
        texts(d.getDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The honey love tab of the main screen: its timeline list (row 0 is the header). */
    RecyclerView honeyLove(HnMainActivity main) {
        main.findViewById(R.id.honey_love).performClick();
        host.idle();
        return main.findViewById(R.id.recycler_view_honey_love);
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

    /** Answers the gallery pick the activity asked for last with the picture, as the gallery app would. */
    void returnGalleryPick(Activity caller, File picture) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing asked for a picture", asked);
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        shadowOf(caller).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.idle();
    }

    /**
     * Answers the media picker on top with the pictures, as the picker does on "完成", and hands the result to the
     * screen that asked; returns how many pictures the screen let it pick.
     */
    int returnPickerPictures(File... pictures) {
        Activity picker = host.current();
        assertTrue(String.valueOf(picker), picker instanceof PickerActivity);
        int max = picker.getIntent().getIntExtra("max_select_count", 0);
        ArrayList<Media> picked = new ArrayList<>();
        for (File f : pictures) {
            picked.add(new Media(f.getAbsolutePath(), f.getName(), f.lastModified(), 1, f.length(), picked.size() + 1));
        }
        Intent data = new Intent().putParcelableArrayListExtra("select_result", picked);
        picker.setResult(19901026, data);
        picker.finish();
        host.idle();
        return max;
    }

    /** The user allows what the screen on top asked the system for. */
    void allowAskedPermissions() {
        Activity asker = host.current();
        ShadowActivity.PermissionsRequest asked = shadowOf(asker).getLastRequestedPermission();
        assertNotNull("no permission asked on " + asker, asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        host.idle();
    }

    /** Clicks the visible text on the screen on top (a title bar button, a menu row). */
    void clickText(String text) {
        View v = find(host.current().getWindow().getDecorView(), text);
        assertNotNull(text + " on " + host.current(), v);
        v.performClick();
        host.idle();
    }

    /** Clicks the text in the dialog on top (a menu row). */
    void clickDialogText(String text) {
        DialogFragment d = dialog();
        assertNotNull("no dialog on " + host.current(), d);
        View v = find(d.getDialog().getWindow().getDecorView(), text);
        assertNotNull(text + " in " + dialogText(), v);
        v.performClick();
        host.idle();
    }

    /** Answers the crop the activity asked for last as the cropper does: the picture is written to its output. */
    void returnCrop(Activity caller) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("no crop asked for", asked);
        assertEquals("com.android.camera.action.CROP", asked.intent.getAction());
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        AppHost.writeGranted(output, picture("cropped", 0xFF336699));
        shadowOf(caller).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(output));
        host.idle();
    }

    /** A date n days from today as the app writes it ("yyyy.M.d"). */
    static String dayFromToday(int n, int yearsBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, n);
        c.add(Calendar.YEAR, -yearsBack);
        return c.get(Calendar.YEAR) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Runs the app until the server's state shows what the app was doing (an upload runs on its own thread). */
    void until(String what, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            boolean now;
            synchronized (AppHost.server().store()) {
                now = done.getAsBoolean();
            }
            if (now) {
                // the app still takes the server's answer
                host.idle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("never: " + what);
            }
            host.idle();
        }
    }

    /** Clicks the text in the pop-up menu shown last. */
    void clickPopupText(String text) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no pop-up menu", popup);
        View v = find(popup.getContentView(), text);
        assertNotNull(text, v);
        v.performClick();
        host.idle();
    }

    /** The couple space key of a user on the server ("p" and the partnership id). */
    static String space(Rec user) {
        for (Rec p : AppHost.server().store().t("partners").rows) {
            if (p.s("status").equals("2") && (p.s("a").equals(user.s("id")) || p.s("b").equals(user.s("id")))) {
                return "p" + p.s("id");
            }
        }
        throw new AssertionError("no partner for " + user.s("nick"));
    }

    static String unb64(String text) {
        return new String(java.util.Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
    }

    static String b64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    void click(int id) {
        View v = host.current().findViewById(id);
        assertNotNull("no view " + id + " on " + host.current(), v);
        v.performClick();
        host.idle();
    }

    /** The top dialog fragment of the current screen, or null. */
    DialogFragment dialog() {
        List<Fragment> all = ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) instanceof DialogFragment && ((DialogFragment) all.get(i)).getDialog() != null
                    && ((DialogFragment) all.get(i)).getDialog().isShowing()) {
                return (DialogFragment) all.get(i);
            }
        }
        return null;
    }

    /** Clicks the ok button of the common dialog on top. */
    void dialogOk() {
        DialogFragment d = dialog();
        assertNotNull("no dialog on " + host.current(), d);
        d.getDialog().findViewById(R.id.ok_button).performClick();
        host.idle();
    }

    /** Texts of the rows of a list, each row's texts joined with "|". */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getChildAt(i), sb);
            out.add(sb.toString());
        }
        return out;
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The row of the list that shows the text, or null. */
    static View rowOf(RecyclerView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The visible text view under root that shows exactly the text, or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The row of a list on the current screen that shows the text, or null. */
    View row(int listId, String text) {
        RecyclerView list = host.current().findViewById(listId);
        assertNotNull("no list on " + host.current(), list);
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
