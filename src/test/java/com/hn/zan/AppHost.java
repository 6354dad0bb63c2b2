package com.hn.zan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.hn.zan.http.HnHttpUtils;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/**
 * Plays the host's part for the app under Robolectric, and no more: it runs the server stand-in, launches
 * activities, runs the main looper (the clock moves on with it), and starts each activity that the app asks to start.
 * As the system does, the activity on top is the one resumed: those below are paused, and stopped when an activity
 * that is neither a dialog nor translucent covers them; they are restarted and resumed when they come back on top.
 */
public class AppHost {

    /** The port of the server stand-in; the pom points the app's settings (zan.server, ...) at it. */
    public static final int PORT = Integer.getInteger("zan.port", 18080);

    private static StubServer server;

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** For each activity started for a result: its request code (the activity below it asked). */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    /** The activities resumed (the one on top) and those stopped (covered by one that is not see-through). */
    private final Set<Activity> resumed = new HashSet<>();
    private final Set<Activity> stopped = new HashSet<>();

    /** The server stand-in, started once for the whole run. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(PORT);
        }
        return server;
    }

    public AppHost() {
        server();
        defaultSounds();
        freshFileProvider();
    }

    /**
     * As a new process has: the file provider keeps no folders of an earlier test (each test has a data folder
     * of its own, and the provider caches its folders in a static field).
     */
    private static void freshFileProvider() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Another app (the camera, the cropper) writes the picture to the content uri that the app granted it. */
    public static void writeGranted(android.net.Uri uri, File picture) {
        org.junit.Assert.assertEquals("content", uri.getScheme());
        try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            java.nio.file.Files.copy(picture.toPath(), out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** As a phone has: a default notification sound that plays (Robolectric's media player knows none by itself). */
    private static void defaultSounds() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Settings.System.DEFAULT_NOTIFICATION_URI.toString()),
                new ShadowMediaPlayer.MediaInfo(800, 0));
    }

    /** Launches the manifest's launcher activity, as the home screen would. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        ComponentName component = intent.getComponent();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            pauseTop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            resumed.add(controller.get());
            settle();
            idle();
            return current();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + component, e);
        }
    }

    public <T extends Activity> T start(Class<T> type) {
        return type.cast(start(new Intent(RuntimeEnvironment.getApplication(), type)));
    }

    /**
     * Runs the main looper until the app is quiet: no task due, no answer from the server on its way, no activity
     * asked for. The clock moves on 100 ms a turn, so delayed tasks run too.
     */
    public void idle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20_000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            boolean busy = !looper.isIdle() || requestRunning();
            looper.idleFor(Duration.ofMillis(100));
            busy |= startAsked();
            busy |= finishDone();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether the app's HTTP client has a request on its way. */
    private static boolean requestRunning() {
        try {
            Field field = HnHttpUtils.class.getDeclaredField("client");
            field.setAccessible(true);
            ExecutorService pool = ((AsyncHttpClient) field.get(null)).getThreadPool();
            return pool instanceof ThreadPoolExecutor && ((ThreadPoolExecutor) pool).getActiveCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean startAsked() {
        // Robolectric logs every start once, with its request code (-1 without one), whoever started it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return false;
        }
        // The same log with request codes; a start without a component that a test did not take is passed over.
        ShadowActivity.IntentForResult forResult = current() == null ? null
                : shadowOf(current()).getNextStartedActivityForResult();
        while (forResult != null && !forResult.intent.filterEquals(next)) {
            forResult = shadowOf(current()).getNextStartedActivityForResult();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // As the system does: the one below pauses first, then the new one comes up and covers it.
            pauseTop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            controllers.add(controller);
            resumed.add(controller.get());
            settle();
            if (forResult != null && forResult.requestCode >= 0) {
                requestCodes.put(controller.get(), forResult.requestCode);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + next.getComponent(), e);
        }
        return true;
    }

    private boolean finishDone() {
        boolean any = false;
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            Activity activity = controller.get();
            if (activity.isFinishing()) {
                if (resumed.remove(activity)) {
                    controller.pause();
                }
                Integer requestCode = requestCodes.remove(activity);
                if (requestCode != null && i > 0) {
                    // As the system does: the result goes back to the activity that asked for it.
                    ShadowActivity finished = shadowOf(activity);
                    shadowOf(controllers.get(i - 1).get()).receiveResult(activity.getIntent(),
                            finished.getResultCode(), finished.getResultIntent());
                }
                // The one that comes back on top restarts and resumes before the finished one stops.
                settle();
                if (!stopped.remove(activity)) {
                    controller.stop();
                }
                controller.destroy();
                controllers.remove(i);
                any = true;
            }
        }
        return any;
    }

    /** Pauses the activity on top, as the system does before another one comes up. */
    private void pauseTop() {
        if (!controllers.isEmpty() && resumed.remove(current())) {
            controllers.get(controllers.size() - 1).pause();
        }
    }

    /**
     * As the system does: the activities that show (down to the first one that is neither a dialog nor translucent)
     * are started, those covered stopped, and the top one resumed. Finishing ones are left to {@link #finishDone}.
     */
    private void settle() {
        ActivityController<? extends Activity> top = null;
        boolean covered = false;
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            Activity activity = controller.get();
            if (activity.isFinishing()) {
                continue;
            }
            if (top == null) {
                top = controller;
            } else if (resumed.remove(activity)) {
                controller.pause();
            }
            if (covered && stopped.add(activity)) {
                controller.stop();
            } else if (!covered && stopped.remove(activity)) {
                controller.restart();
            }
            covered |= !seeThrough(activity);
        }
        if (top != null && resumed.add(top.get())) {
            top.resume();
        }
    }

    /** Whether the activity's theme lets the one below show: a dialog's (floating) or a translucent one's. */
    private static boolean seeThrough(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }

    /** The device turns: the activity on top saves its state, is made again and restores it; answers the new one. */
    public Activity turn() {
        ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
        resumed.remove(top.get());
        top.recreate();
        resumed.add(top.get());
        idle();
        return current();
    }

    /** The activity on top, or null when all have finished. */
    public Activity current() {
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    /** Draws the top activity's window into a PNG. */
    public void screenshot(File png) throws IOException {
        View root = current().getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 320;
        int height = root.getHeight() > 0 ? root.getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
