/*
 * Checks the user's recordings screen in two parts. First comes the uploaded list for one account,
 * where one program is deleted from both the list and the server store. Then a draft is made by
 * recording through the Recording steps and saving it as a draft. The draft is auditioned and
 * paused, and the activity stack is walked away and back to confirm the player stays paused.
 * Finally the draft's audio file is deleted so that opening the draft shows a toast, and the draft
 * itself is removed. ShadowVisualizerRanges is installed as a shadow for every test in the class.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfCreateRadioAndAlbumActivity;
import com.hn.zan.activity.AlfMyRecordActivity;
import com.hn.zan.activity.AlfRecordActivity;
import com.hn.zan.activity.AlfRecordAuditionActivity;
import com.hn.zan.bean.bean.RadioDraftBean;
import com.hn.zan.dao.RadioDraftDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Store;

/** My recordings: the uploaded programs, one deleted; a draft auditioned, refused once its file is gone, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRanges.class)
public class MyRecordingsTest {

    @Test
    public void uploadedDeletedDraftAuditionedAndDeleted() throws Exception {
        // A 3 s duration applies while recording and saving; it is replaced before the audition.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_000, 0));
        // The frame counter returned here is handed to Recording.voice below.
        AtomicInteger frames = Recording.microphone();
        Store st = AppHost.server().store();
        AppHost host = new AppHost();
        Services services = new Services();
        Steps.allowPermissions();
        Steps.storageMounted();

        // From the user centre: my uploaded programs, newest first; delete one.
        Steps.login(host, "13800000005");
        Steps.click(host, "我的");
        host.current().findViewById(R.id.my_record_layout).performClick();
        host.idle();
        AlfMyRecordActivity mine = (AlfMyRecordActivity) host.current();
        // The page is found by fragment name, since the uploaded and draft lists share one
        // activity.
        RecyclerView uploaded = BackgroundMusicTest.page(mine, "AlfMyRecordUploadedFragment");
        List<String> names = names(uploaded);
        // Six uploaded programs are expected, the newest first.
        assertEquals(6, names.size());
        assertEquals("恋爱进行时 第3期", names.get(0));
        Steps.row(uploaded, "深夜情话 第1期").findViewById(R.id.radio_clear).performClick();
        host.idle();
        Steps.click(host, Steps.dialog(), "确认");
        // The list count drops by one only after the dialog is confirmed, and the server record
        // goes with it.
        assertEquals(5, names(uploaded).size());
        assertTrue(!names(uploaded).contains("深夜情话 第1期"));
        assertNull(st.t("radio_programs").get("1"));
        // Finishing the recordings screen lets the draft step reach it again afresh through the
        // save flow.
        mine.finish();
        host.idle();

        // A recording kept as a draft.
        Steps.click(host, "首页");
        Steps.click(host, "爱之声");
        AlfRecordActivity record = Recording.open(host);
        Recording.music(host, services, record);
        Recording.voice(host, services, record, frames);
        AlfCreateRadioAndAlbumActivity details = (AlfCreateRadioAndAlbumActivity) Recording.save(host, services, record);
        // Saving as a draft opens the recordings screen, which is then the current activity.
        details.findViewById(R.id.radioinfo_draft).performClick();
        host.idle();
        mine = (AlfMyRecordActivity) host.current();
        // Exactly one draft is stored locally, and its path must point at a real file; that file
        // is kept so it can be deleted later.
        List<RadioDraftBean> drafts = RadioDraftDaoImpl.getInstance(RuntimeEnvironment.getApplication()).getAllRadioDraftBean();
        assertEquals(1, drafts.size());
        File audio = new File(drafts.get(0).getRadioPath());
        assertTrue(audio.isFile());
        RecyclerView draftList = BackgroundMusicTest.page(mine, "AlfMyRecordDraftsFragment");
        assertEquals(1, Steps.rows(draftList).size());

        // Audition it and pause; away to my recordings and back, it stays paused.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Steps.rows(draftList).get(0).performClick();
        host.idle();
        Activity audition = host.current();
        assertTrue(String.valueOf(audition), audition instanceof AlfRecordAuditionActivity);
        // The single tap starts the audition and pauses it, as the check after the return expects.
        audition.findViewById(R.id.record_audition_audition).performClick();
        // This opens another screen on top of the audition; finishing it returns to the audition,
        // which must still be current and not playing.
        Steps.click(host, "我的录音");
        host.current().finish();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() == audition);
        assertFalse(playing(audition));
        // Once its file is gone the draft says so; delete it.
        audition.finish();
        host.idle();
        // Deleting the file must succeed, which also proves it still existed; the draft record
        // stays, so the next tap hits the missing-file branch.
        assertTrue(audio.delete());
        Steps.rows(draftList).get(0).performClick();
        host.idle();
        assertEquals("没有找到音频文件,可能已经被被误删", ShadowToast.getTextOfLatestToast());
        Steps.rows(draftList).get(0).findViewById(R.id.radio_clear).performClick();
        host.idle();
        Steps.click(host, Steps.dialog(), "确认");
        // The row goes only after confirming, and the local draft table must be empty too.
        assertEquals(0, Steps.rows(draftList).size());
        assertTrue(RadioDraftDaoImpl.getInstance(RuntimeEnvironment.getApplication()).getAllRadioDraftBean().isEmpty());
        services.stopAll();
    }

    /**
     * Reads the private mediaPlayer field by reflection; if the field is null the call throws
     * instead of returning false.
     */
    private static boolean playing(Activity audition) throws Exception {
        java.lang.reflect.Field player = AlfRecordAuditionActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return ((android.media.MediaPlayer) player.get(audition)).isPlaying();
    }

    /**
     * Collects the program names shown in each row, in list order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : Steps.rows(list)) {
            out.add(((TextView) row.findViewById(R.id.radio_anchorname)).getText().toString());
        }
        return out;
    }
}
