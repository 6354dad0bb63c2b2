package com.hn.zan.radio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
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

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Steps the radio tests share: log in from the program's start and find views by their text. */
final class Steps {

    private Steps() {
    }

    /** Starts the app and logs in with a seeded phone (password 123456); returns the main screen. */
    static Activity login(AppHost host, String phone) {
        PrefUtils.setBoolean("is_user_guide_showed", true);
        host.launch();
        return logIn(host, phone);
    }

    /** On the login screen: logs in with a seeded phone (password 123456); returns the main screen. */
    static Activity logIn(AppHost host, String phone) {
        Activity login = host.current();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.log_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.log_password_et)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMainActivity);
        return host.current();
    }

    /**
     * Taps the view with the given text while the server holds its answers until the screen it opens has been laid
     * out (its pager pages made), as over a device's network; then takes the answers.
     */
    static void clickHeld(AppHost host, String text) {
        clickHeld(host, text, null);
    }

    /** As {@link #clickHeld(AppHost, String)}, doing what the user does on the new screen before its answers come. */
    static void clickHeld(AppHost host, String text, java.util.function.Consumer<Activity> beforeAnswers) {
        Object server = AppHost.server().store();
        CountDownLatch laidOut = new CountDownLatch(1);
        CountDownLatch holding = new CountDownLatch(1);
        Activity before = host.current();
        Application app = RuntimeEnvironment.getApplication();
        Application.ActivityLifecycleCallbacks watch = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a != before) {
                    a.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                        if (laidOut.getCount() > 0) {
                            if (beforeAnswers != null) {
                                beforeAnswers.accept(a);
                            }
                            laidOut.countDown();
                        }
                    });
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        };
        Thread holder = new Thread(() -> {
            synchronized (server) {
                holding.countDown();
                try {
                    laidOut.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        app.registerActivityLifecycleCallbacks(watch);
        holder.start();
        try {
            holding.await();
            click(host, text);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            laidOut.countDown();
            app.unregisterActivityLifecycleCallbacks(watch);
        }
        try {
            holder.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        host.idle();
    }

    /**
     * While a program plays, the mini-player's cover turns for ever. Robolectric's frames, unpaused, move the clock
     * on with every frame asked for, so the clock would race through the programs; paused, a frame comes when the
     * clock reaches it as the looper runs, as on a device. Lists are laid out by {@link #rows} for reading.
     */
    static void framesWithTheClock() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /** The user allows storage, camera and microphone when the system asks. */
    static void allowPermissions() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
    }

    /** The request the activity made last to an outside app (camera, cropper, gallery) with this action. */
    static org.robolectric.shadows.ShadowActivity.IntentForResult asked(Activity asker, String action) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(asker);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked;
        while ((asked = shadow.getNextStartedActivityForResult()) != null) {
            if (action.equals(asked.intent.getAction())) {
                return asked;
            }
        }
        throw new AssertionError(asker + " asked for no " + action);
    }

    /** Plays the outside app that was asked: hands the result back to the activity, as the system does. */
    static void answer(AppHost host, Activity asker, org.robolectric.shadows.ShadowActivity.IntentForResult asked,
                       int resultCode, android.content.Intent data) {
        org.robolectric.Shadows.shadowOf(asker).receiveResult(asked.intent, resultCode, data);
        host.idle();
    }

    /** Taps the button, picks a photo from the gallery in the photo menu; the cropper writes the cut; it is uploaded. */
    static void galleryPhoto(AppHost host, Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        host.idle();
        click(host, dialog(), "从相册选择");
        java.io.File picked = new java.io.File(com.hn.zan.dialog.HnPhotoSelectorDialog.createPhotoPath(screen));
        writePicture(picked);
        answer(host, screen, asked(screen, android.content.Intent.ACTION_PICK), Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = asked(screen, "com.android.camera.action.CROP");
        android.net.Uri cut = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        AppHost.writeGranted(cut, picked);
        answer(host, screen, crop, Activity.RESULT_OK, null);
        host.idle();
    }

    private static void writePicture(java.io.File picture) throws java.io.IOException {
        picture.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Logs out through the settings screen (opened as the user centre opens it), back to the login screen. */
    static void logout(AppHost host) {
        com.hn.zan.base.TransitionActivity.launcher(host.current(), com.hn.zan.activity.HnSettingActivity.class);
        host.idle();
        host.current().findViewById(R.id.quit_view).performClick();
        host.idle();
    }

    /** The device's shared storage is mounted, as on a phone (Robolectric's default is removed). */
    static void storageMounted() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** Runs the app until the condition holds (work on the app's own threads, timers on the wall clock), or 10 s. */
    static void until(AppHost host, java.util.function.BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            host.idle();
        }
    }

    /** Opens the app as a visitor (the login screen's "look around"); returns the main screen. */
    static Activity visit(AppHost host) {
        PrefUtils.setBoolean("is_user_guide_showed", true);
        Activity login = host.launch();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.tv_lookaround).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnMainActivity);
        return host.current();
    }

    /** The window of the dialog shown last (an AlertDialog or a dialog fragment's). */
    static View dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Taps the view with the given text under root (its clickable parent takes the tap). */
    static void click(AppHost host, View root, String text) {
        View v = text(root, text);
        for (int i = 0; v == null && i < 3; i++) {
            // Rows below the window's height: lay the lists out in full, outer ones first.
            for (RecyclerView l : lists(root)) {
                rows(l);
            }
            v = text(root, text);
        }
        assertNotNull("no view with text " + text + " in " + texts(root), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.idle();
    }

    /** Taps the shown view whose text is the given one (its clickable parent takes the tap). */
    static void click(AppHost host, String text) {
        click(host, host.current().getWindow().getDecorView(), text);
    }

    /** The first shown TextView under root whose text equals the given one, or null. */
    static TextView text(View root, String text) {
        List<TextView> all = new ArrayList<>();
        texts(root, all);
        for (TextView t : all) {
            if (text.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under root. */
    static List<String> texts(View root) {
        List<TextView> all = new ArrayList<>();
        texts(root, all);
        List<String> out = new ArrayList<>();
        for (TextView t : all) {
            out.add(t.getText().toString());
        }
        return out;
    }

    private static void texts(View v, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    /** The RecyclerViews under root, outermost first. */
    static List<RecyclerView> lists(View root) {
        List<RecyclerView> out = new ArrayList<>();
        lists(root, out);
        return out;
    }

    private static void lists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                lists(g.getChildAt(i), out);
            }
        }
    }

    /** Taps the row of the list that shows the given text. */
    static void clickRow(AppHost host, RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (text(row, text) != null) {
                row.performClick();
                host.idle();
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + list);
    }

    /** The row of the list that shows the given text. */
    static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (text(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + list);
    }

    /** The rows of a RecyclerView as laid out (its item views). */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }
}
