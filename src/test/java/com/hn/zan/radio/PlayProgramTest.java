/*
 * Plays programs of one album through the player activity. UI state trails each tap because the
 * player's service runs on its own thread, so every wait goes through until(), which drains the
 * app and its services. The first test adds a program to album 4 and checks the play record on the
 * server, pause, next, previous, a seek by touch, and a play-mode change stored in preferences. It
 * then checks a download that waits for a storage prompt and plays from storage, and the
 * mini-player after the added program is deleted from the store. The second test makes one
 * program's playback fail and checks that exactly one play is recorded.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.ALfRadioPlayActivity;
import com.hn.zan.activity.AlfRadioSetDetailActivity;
import com.hn.zan.dao.RadioBeanDaoImpl;
import com.hn.zan.http.download.DownloadService;
import com.hn.zan.widget.ProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/**
 * Play a program: pause, next, previous, seek, play mode, the playlist, a downloaded program played from storage,
 * the mini-player; a program taken down meanwhile is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayProgramTest {

    @Test
    public void playPauseNextPreviousSeekModeListOffline() {
        List<DataSource> played = new ArrayList<>();
        // Records each source the shadow player is given, with a 600 s duration that the seek
        // check relies on.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(600_000, 0);
        });
        Store st = AppHost.server().store();
        // The added program has the latest ctime, so it heads the newest-first playlist checked
        // below.
        Rec extra = st.t("radio_programs").insert(Rec.of("albumid", "4", "name", "一个人的旅行 特别篇", "logo", "static/radio/a4.png",
                "detail", "特别节目", "playcount", 0L, "voicepath", "static/audio/px.mp3", "voicesize", "16044",
                "voiceduration", "2", "userid", "10001", "status", "2", "ctime", "2024-05-01 21:00:00"));
        AppHost host = new AppHost();
        Services services = new Services();
        Steps.allowPermissions();
        AlfRadioSetDetailActivity album = albumPrograms(host);

        // Play the second program.
        Steps.clickRow(host, Steps.lists(album.getWindow().getDecorView()).get(1), "一个人的旅行 第2期");
        services.idle(host);
        ALfRadioPlayActivity player = (ALfRadioPlayActivity) host.current();
        // The play record is written asynchronously, so the wait covers the record as well as the
        // UI.
        until(host, services, () -> playing(player, "一个人的旅行 第2期")
                && st.t("radio_plays").find("uid", "10006", "programid", "11") != null);
        assertEquals("一个人的旅行 第2期", text(player, R.id.radio_name));
        assertEquals("播放中", text(player, R.id.activity_radiodetai_top_play_tv));
        assertNotNull(st.t("radio_plays").find("uid", "10006", "programid", "11"));

        // Pause, then the next and the previous program (the album's programs, newest first).
        click(host, services, player, R.id.activity_radiodetail_play, null, "暂停中");
        assertEquals("暂停中", text(player, R.id.activity_radiodetai_top_play_tv));
        // The list runs newest first, so next from episode 2 goes to episode 1 and previous comes
        // back to 2.
        click(host, services, player, R.id.activity_radiodetail_next, "一个人的旅行 第1期", "播放中");
        assertEquals("一个人的旅行 第1期", text(player, R.id.radio_name));
        click(host, services, player, R.id.activity_radiodetail_last, "一个人的旅行 第2期", "播放中");
        assertEquals("一个人的旅行 第2期", text(player, R.id.radio_name));
        assertEquals("播放中", text(player, R.id.activity_radiodetai_top_play_tv));

        // Seek to the middle.
        ProgressView seek = player.findViewById(R.id.activity_radiodetail_seekbar);
        // The view is measured and laid out by hand at 500 by 40, so touch positions map onto a
        // known width.
        seek.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        seek.layout(0, 0, 500, 40);
        long t = SystemClock.uptimeMillis();
        // A tap at x 250 of 500 is half the length: 0.5 × 600 000 ms = 300 000 ms = 05:00, and the
        // prefix check allows the few seconds played before the display is read.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 20, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 250, 20, 0));
        until(host, services, () -> text(player, R.id.radiodetail_startTime).startsWith("05:0"));
        assertTrue(text(player, R.id.radiodetail_startTime), text(player, R.id.radiodetail_startTime).startsWith("05:0"));

        // The playlist: change the play mode, download a program, play it from storage, play another.
        Steps.click(host, "列表");
        View sheet = Steps.dialog();
        RecyclerView list = Steps.lists(sheet).get(0);
        List<String> names = new ArrayList<>();
        for (View row : Steps.rows(list)) {
            names.add(((TextView) row.findViewById(R.id.playlist_item_instruction)).getText().toString());
        }
        // The added program comes first, then episodes 3, 2 and 1.
        assertEquals(List.of("一个人的旅行 特别篇", "一个人的旅行 第3期", "一个人的旅行 第2期", "一个人的旅行 第1期"), names);
        assertEquals("顺序播放", ((TextView) sheet.findViewById(R.id.playlist_playtype_tv)).getText().toString());
        // One tap moves the mode from sequential to single loop; the choice is stored in the
        // AudioPlayConfig preferences as play_mode 1, and -1 would mean the key is absent.
        sheet.findViewById(R.id.playlist_palytype_wrapper).performClick();
        services.idle(host);
        assertEquals("单曲循环", ((TextView) sheet.findViewById(R.id.playlist_playtype_tv)).getText().toString());
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("AudioPlayConfig", 0).getInt("play_mode", -1));

        // Storage not allowed yet: the download waits for the prompt and starts once it is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Steps.row(list, "一个人的旅行 第3期").findViewById(R.id.playlist_item_download).performClick();
        ShadowActivity.PermissionsRequest prompt = shadowOf(player).getLastRequestedPermission();
        assertNotNull(prompt);
        Steps.allowPermissions();
        // Robolectric records the request but does not answer it, so the grant result is handed to
        // the activity directly, and the download starts from there.
        player.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The program's id is read from the store so the DAO and the play count can be checked by
        // id.
        String third = st.t("radio_programs").find("name", "一个人的旅行 第3期").s("id");
        until(host, services, () -> RadioBeanDaoImpl.getInstance(RuntimeEnvironment.getApplication()).isDownloadFinish(third));
        Steps.clickRow(host, list, "一个人的旅行 第3期");
        until(host, services, () -> playing(player, "一个人的旅行 第3期"));
        assertEquals("一个人的旅行 第3期", text(player, R.id.radio_name));
        Uri local = Uri.parse(DownloadService.DOWNLOAD_PATH + "一个人的旅行 第3期");
        // The last source must be the local file, not the server URL.
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), local), played.get(played.size() - 1));
        until(host, services, () -> st.t("radio_plays").count("programid", third) > 0);
        // Playing from storage still adds exactly one play record for the program.
        assertEquals(1, st.t("radio_plays").count("programid", third));

        Steps.click(host, "列表");
        Steps.clickRow(host, Steps.lists(Steps.dialog()).get(0), "一个人的旅行 特别篇");
        until(host, services, () -> playing(player, "一个人的旅行 特别篇"));
        assertEquals("一个人的旅行 特别篇", text(player, R.id.radio_name));

        // Back on the album, the mini-player shows; the anchor takes the program down, and the player says so.
        player.findViewById(R.id.back_image_view).performClick();
        services.idle(host);
        assertTrue(String.valueOf(host.current()), host.current() == album);
        View mini = album.findViewById(R.id.radio_bottom_controller);
        assertEquals(View.VISIBLE, mini.getVisibility());
        // The program is removed from the store while the mini-player still points at it, so
        // reopening the player is refused with a toast.
        st.t("radio_programs").removeAll("id", extra.s("id"));
        mini.performClick();
        services.idle(host);
        assertTrue(String.valueOf(host.current()), host.current() instanceof ALfRadioPlayActivity);
        assertEquals("节目不存在", ShadowToast.getTextOfLatestToast());
        services.stopAll();
    }

    /** A program that fails while playing: only its start is counted as a play, no other program is. */
    @Test
    public void failedProgramCountedOnce() {
        Store st = AppHost.server().store();
        // Built from the store's URL for episode 2's audio key, the same source the player is
        // given, so the provider below can recognise it.
        DataSource broken = DataSource.toDataSource(st.url(st.t("radio_programs").find("name", "一个人的旅行 第2期").s("voicepath")));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600_000, 0);
            if (ds.equals(broken)) {
                // An error is scheduled 1 s into that source only; every other source plays
                // normally.
                info.scheduleErrorAtOffset(1_000, 1, 0);
            }
            return info;
        });
        // A baseline is taken because plays for this user may already be in the shared store from
        // earlier tests.
        int plays = st.t("radio_plays").count("uid", "10006");
        AppHost host = new AppHost();
        Services services = new Services();
        AlfRadioSetDetailActivity album = albumPrograms(host);
        Steps.clickRow(host, Steps.lists(album.getWindow().getDecorView()).get(1), "一个人的旅行 第2期");
        // After the toast, the services are drained once more so that any extra play record would
        // appear before the count is checked.
        until(host, services, () -> "播放失败".equals(ShadowToast.getTextOfLatestToast()));
        services.idle(host);
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        assertEquals(plays + 1, st.t("radio_plays").count("uid", "10006"));
        services.stopAll();
    }

    /** Logs the listener in and opens the programs of the album 一个人的旅行, frames drawn on the clock. */
    private static AlfRadioSetDetailActivity albumPrograms(AppHost host) {
        // Logs in, opens the album by a long press from the radio home and selects its programs
        // tab; every caller then taps a row of the second list in the window.
        Steps.login(host, "13800000006");
        Steps.click(host, "爱之声");
        Steps.clickHeld(host, "一个人的旅行");
        AlfRadioSetDetailActivity album = (AlfRadioSetDetailActivity) host.current();
        ((TabLayout) album.findViewById(R.id.tab_layout)).getTabAt(1).select();
        host.idle();
        Steps.framesWithTheClock();
        return album;
    }

    /**
     * Reads the text of a TextView in the activity; a different view type under the id throws.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps the player's button and runs the app until the player shows the program (null: any) and the state: the
     * player's service works on a thread of its own.
     */
    private static void click(AppHost host, Services services, android.app.Activity a, int id, String name, String state) {
        // Taps the button, then waits until the name matches (or is ignored when null) and the
        // state text equals the given state.
        a.findViewById(id).performClick();
        until(host, services, () -> (name == null || name.equals(text(a, R.id.radio_name)))
                && state.equals(text(a, R.id.activity_radiodetai_top_play_tv)));
    }

    /** Whether the player shows the program playing (it has been prepared). */
    private static boolean playing(android.app.Activity a, String name) {
        // Both the name and the playing label must match; a program still preparing does not
        // count.
        return name.equals(text(a, R.id.radio_name)) && "播放中".equals(text(a, R.id.activity_radiodetai_top_play_tv));
    }

    /** Runs the app and the services it starts until the condition holds, or 15 s. */
    private static void until(AppHost host, Services services, java.util.function.BooleanSupplier condition) {
        // The do-while drains the services at least once even when the condition already holds.
        // The loop stops at the condition or after 15 s of wall-clock time, and it returns
        // silently on timeout, so callers assert afterwards.
        long end = System.currentTimeMillis() + 15_000;
        do {
            services.idle(host);
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
