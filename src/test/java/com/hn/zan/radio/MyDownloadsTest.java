/*
 * Exercises the download screen end to end. Four programs of one album are queued, and two of them
 * point at audio keys the stub server does not hold, so those two fail. The test then walks the
 * album, downloaded and in-progress tabs, starts and pauses all, and uploads a file under one
 * missing key so a retry of that program finishes. It clears the rest, deletes a finished program
 * along with its file, and plays a finished program from local storage. Download state is read
 * from RadioBeanDaoImpl as well as from the rows, and the two inserted server records are removed
 * at the end.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.ALfRadioPlayActivity;
import com.hn.zan.activity.AlfMyDownloadActivity;
import com.hn.zan.dao.RadioBeanDaoImpl;
import com.hn.zan.http.download.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/**
 * My downloads: albums, programs and ones in progress (two whose audio the server lacks fail); start and pause
 * all, retry one once the audio is there, clear the rest, delete a program, play one offline.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadsTest {

    @Test
    public void downloadsInProgressRetriedClearedDeletedPlayedOffline() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // Records each source the shadow player is given, with a 600 s duration; the offline check
        // reads the last one.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(600_000, 0);
        });
        Store st = AppHost.server().store();
        // The nanoTime suffix makes the key unique per run, so nothing is stored under it until
        // put writes it later; until then A's download fails.
        String lost = "radio/lost" + System.nanoTime() + ".mp3";
        Rec a = st.t("radio_programs").insert(program("家的味道 特辑A", lost));
        // B's key is never uploaded, so B fails on every attempt and is still in progress when
        // clear-all runs.
        Rec b = st.t("radio_programs").insert(program("家的味道 特辑B", "radio/gone" + System.nanoTime() + ".mp3"));
        // The DAO holds the app's local download records; the assertions query it by server id.
        RadioBeanDaoImpl dao = RadioBeanDaoImpl.getInstance(RuntimeEnvironment.getApplication());
        AppHost host = new AppHost();
        Services services = new Services();
        Steps.allowPermissions();
        Steps.login(host, "13800000004");
        Steps.click(host, "爱之声");
        Activity radioHome = host.current();
        Steps.clickHeld(host, "家的味道");
        Activity album = host.current();
        ((TabLayout) album.findViewById(R.id.tab_layout)).getTabAt(1).select();
        host.idle();
        RecyclerView programs = Steps.lists(album.getWindow().getDecorView()).get(1);
        // Each download button is tapped and the services are drained before the next tap, so
        // every download has run (or failed) before the screen is opened.
        for (String name : List.of("家的味道 第1期", "家的味道 第2期", "家的味道 特辑A", "家的味道 特辑B")) {
            Steps.row(programs, name).findViewById(R.id.item_loveline_download).performClick();
            services.idle(host);
        }
        // Finishing the album returns to the radio home, whose right icon opens the download
        // screen.
        album.finish();
        host.idle();

        radioHome.findViewById(R.id.right_icon2).performClick();
        host.idle();
        AlfMyDownloadActivity downloads = (AlfMyDownloadActivity) host.current();
        TabLayout tabs = downloads.findViewById(R.id.tab_layout);
        // Tab 0 lists albums, tab 1 finished programs and tab 2 those still in progress; list()
        // finds the page for whichever tab is selected.
        assertEquals(List.of("家的味道"), texts(list(downloads), R.id.item_loveline_title));
        tabs.getTabAt(1).select();
        host.idle();
        assertEquals(List.of("家的味道 第1期", "家的味道 第2期"), texts(list(downloads), R.id.radio_anchorname));
        tabs.getTabAt(2).select();
        host.idle();
        // This list reference is reused after later actions, so the checks below read the same
        // adapter as it changes.
        RecyclerView loading = list(downloads);
        assertEquals(List.of("家的味道 特辑A", "家的味道 特辑B"), texts(loading, R.id.radio_anchorname));
        assertEquals("下载失败,点击条目重新下载", ((TextView) Steps.row(loading, "家的味道 特辑A").findViewById(R.id.radio_tv_download)).getText().toString());

        // Start all (they fail again), then pause all.
        CheckBox all = downloads.findViewById(R.id.stop_or_start_all);
        assertEquals("全部开始", all.getText().toString());
        // Start-all retries both failing downloads; the box switches to its pause label even
        // though the downloads fail again.
        all.performClick();
        services.idle(host);
        assertEquals("全部暂停", all.getText().toString());
        assertEquals(4, dao.getDownloadStatus(a.s("id")));
        assertEquals("下载失败,点击条目重新下载", ((TextView) Steps.row(loading, "家的味道 特辑B").findViewById(R.id.radio_tv_download)).getText().toString());
        // The second tap pauses all, and each in-progress row then shows the pause text instead of
        // the failure text.
        all.performClick();
        services.idle(host);
        assertEquals("全部开始", all.getText().toString());
        assertEquals("暂停", ((TextView) Steps.row(loading, "家的味道 特辑B").findViewById(R.id.radio_tv_download)).getText().toString());

        // The anchor uploads A's audio again: a tap resumes A, which joins the downloaded programs.
        put(lost, get("static/audio/again.mp3"));
        // Tapping the row itself, not a button, restarts only that download.
        Steps.row(loading, "家的味道 特辑A").performClick();
        services.idle(host);
        assertTrue(dao.isDownloadFinish(a.s("id")));
        // Once A finishes it leaves the in-progress adapter, so only B remains.
        assertEquals(List.of("家的味道 特辑B"), texts(loading, R.id.radio_anchorname));

        // Clear what is left in progress.
        downloads.findViewById(R.id.clear_all).performClick();
        services.idle(host);
        assertNull(dao.getRadioBeanById(b.s("id")));
        assertTrue(texts(loading, R.id.radio_anchorname).isEmpty());

        // Delete a downloaded program: its row, its record and its file go.
        tabs.getTabAt(1).select();
        host.idle();
        RecyclerView done = list(downloads);
        assertEquals(List.of("家的味道 第1期", "家的味道 第2期", "家的味道 特辑A"), texts(done, R.id.radio_anchorname));
        // Downloaded files are named after the program under DOWNLOAD_PATH; this file must exist
        // first so its absence afterwards proves the delete removed it.
        File second = new File(DownloadService.DOWNLOAD_PATH, "家的味道 第2期");
        assertTrue(second.exists());
        Steps.row(done, "家的味道 第2期").findViewById(R.id.radio_clear).performClick();
        host.idle();
        // The delete only happens after the confirmation dialog is answered.
        Steps.click(host, Steps.dialog(), "确认");
        assertEquals(List.of("家的味道 第1期", "家的味道 特辑A"), texts(done, R.id.radio_anchorname));
        assertNull(dao.getRadioBeanById("8"));
        assertFalse(second.exists());

        // Play one offline: from the file.
        Steps.framesWithTheClock();
        Steps.clickRow(host, done, "家的味道 第1期");
        services.idle(host);
        assertTrue(String.valueOf(host.current()), host.current() instanceof ALfRadioPlayActivity);
        // The expected source is the local file built from DOWNLOAD_PATH and the program name, not
        // a server URL, so a match shows the player read from storage.
        Uri local = Uri.parse(DownloadService.DOWNLOAD_PATH + "家的味道 第1期");
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), local), played.get(played.size() - 1));
        // Stopping the services and removing A and B keeps later tests that use the same server
        // store from seeing these programs.
        services.stopAll();
        st.t("radio_programs").removeAll("id", a.s("id"));
        st.t("radio_programs").removeAll("id", b.s("id"));
    }

    /**
     * Builds a program record for album 3 with the given name and audio key; every other field is
     * fixed.
     */
    private static Rec program(String name, String voicepath) {
        return Rec.of("albumid", "3", "name", name, "logo", "static/radio/a3.png", "detail", "特辑", "playcount", 0L,
                "voicepath", voicepath, "voicesize", "16044", "voiceduration", "2", "userid", "10001", "status", "2",
                "ctime", "2024-06-01 20:00:00");
    }

    /** The list of the download screen's page on show. */
    private static RecyclerView list(AlfMyDownloadActivity downloads) {
        // The selected tab decides which page's list is wanted.
        int page = ((TabLayout) downloads.findViewById(R.id.tab_layout)).getSelectedTabPosition();
        // The first fragment that has a view, is visible and carries the user-visible hint is the
        // fallback; if none passes the filter, the array index throws before the name match is
        // tried.
        androidx.fragment.app.Fragment f = downloads.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x.getView() != null && x.isVisible() && x.getUserVisibleHint())
                .toArray(androidx.fragment.app.Fragment[]::new)[0];
        // A fragment whose class name matches the selected tab (0 album, 1 downloaded, 2 in
        // progress) replaces the fallback; with several matches the last one wins.
        for (androidx.fragment.app.Fragment x : downloads.getSupportFragmentManager().getFragments()) {
            String name = x.getClass().getSimpleName();
            if ((page == 0 && name.equals("AlfMyDownloadAlbumFragment")) || (page == 1 && name.equals("ALfMyDownloadRadioFragment"))
                    || (page == 2 && name.equals("AlfMyDownloadDurringDowanloadFragment"))) {
                f = x;
            }
        }
        // The first list found in the chosen fragment's view is returned.
        return Steps.lists(f.getView()).get(0);
    }

    /**
     * Reads the text of the view with the given id in each row, in row order; a row without a
     * TextView under that id throws.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : Steps.rows(list)) {
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Reads the whole response body of a server path, used to copy an existing audio file's bytes.
     */
    private static byte[] get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Stores a file on the server's bucket, as an upload does. */
    private static void put(String key, byte[] data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server().baseUrl() + key).openConnection();
        // A PUT to the base URL plus the key writes the file under that key.
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "audio/wav");
        // Closing the output stream sends the body; getResponseCode then waits for the server's
        // answer.
        try (OutputStream out = c.getOutputStream()) {
            out.write(data);
        }
        assertEquals(200, c.getResponseCode());
        // The store's files map is read directly to confirm that the key now holds content.
        assertNotNull(AppHost.server().store().files.get(key));
    }
}
