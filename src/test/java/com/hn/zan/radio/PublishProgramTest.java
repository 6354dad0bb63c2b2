/*
 * Drives one whole publish flow under Robolectric against the stub server. A recording is made,
 * and the details screen refuses to upload it without a cover. A new album is then created through
 * the chooser's first row, and the program is saved as a local draft, reopened from the drafts
 * page and uploaded. The steps share state in two places: the server's Store, which is read
 * directly to check the album and program rows, and the drafts kept by RadioDraftDaoImpl. The
 * order is required, since the album must exist before the chooser can list it and the draft must
 * exist before its row can be clicked.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfCreateRadioAndAlbumActivity;
import com.hn.zan.activity.AlfMyRecordActivity;
import com.hn.zan.activity.AlfRecordActivity;
import com.hn.zan.bean.bean.RadioDraftBean;
import com.hn.zan.dao.RadioDraftDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Rec;
import stubserver.Store;

/**
 * A recording's details: no cover is refused; cover, title, a new album created on the way, details; saved as a
 * draft, then published from the drafts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRanges.class)
public class PublishProgramTest {

    @Test
    public void draftThenPublishIntoNewAlbum() throws Exception {
        // Every media source reports a 3000 ms duration with no preparation delay, so the shadow
        // player can prepare the music and the recording.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_000, 0));
        // The counter returned here is handed to Recording.voice, which needs it to record the
        // voice.
        AtomicInteger frames = Recording.microphone();
        // The stub server's store, queried later for the album and program rows the uploads
        // create.
        Store st = AppHost.server().store();
        AppHost host = new AppHost();
        Services services = new Services();
        // Permissions and mounted storage are both set before the recorder is opened.
        Steps.allowPermissions();
        Steps.storageMounted();
        Steps.login(host, "13800000001");
        Steps.click(host, "爱之声");
        AlfRecordActivity record = Recording.open(host);
        Recording.music(host, services, record);
        Recording.voice(host, services, record, frames);
        // Recording.save returns the activity shown after saving, which here is the details
        // screen.
        AlfCreateRadioAndAlbumActivity details = (AlfCreateRadioAndAlbumActivity) Recording.save(host, services, record);

        // Without a cover the upload is refused.
        details.findViewById(R.id.radioinfo_upload).performClick();
        // Idled so the click's toast is posted before it is read.
        host.idle();
        assertEquals("请设置图片", ShadowToast.getTextOfLatestToast());

        // Cover and title; the album: a new one, created from the chooser.
        Steps.galleryPhoto(host, details, R.id.radioinfo_addimg);
        ((EditText) details.findViewById(R.id.radioinfo_title)).setText("夜色温柔");
        details.findViewById(R.id.radioinfo_choose_album).performClick();
        host.idle();
        // The album chooser is the first list in the dialog.
        RecyclerView albums = Steps.lists(Steps.dialog()).get(0);
        // Before any album exists, the chooser holds only the create row.
        assertEquals(List.of("新建专辑"), titles(albums));
        Steps.clickRow(host, albums, "新建专辑");
        AlfCreateRadioAndAlbumActivity album = (AlfCreateRadioAndAlbumActivity) host.current();
        // Album creation uses a second instance of the same activity class, so identity shows a
        // new screen opened.
        assertTrue(album != details);
        Steps.galleryPhoto(host, album, R.id.radioinfo_addimg);
        ((EditText) album.findViewById(R.id.radioinfo_title)).setText("温柔夜");
        ((EditText) album.findViewById(R.id.radioinfo_choose_album_type_content)).setText("关于爱情的温柔故事");
        album.findViewById(R.id.radioinfo_upload).performClick();
        host.idle();
        // The new album is looked up by name in the server's radio_albums table.
        Rec created = st.t("radio_albums").find("name", "温柔夜");
        // Stored fields are compared as strings.
        assertEquals(List.of("10001", "1", "关于爱情的温柔故事"), List.of(created.s("userid"), created.s("albumtype"), created.s("detail")));
        // After its upload the album screen closes and the details screen is back on top.
        assertTrue(host.current() == details);
        details.findViewById(R.id.radioinfo_choose_album).performClick();
        host.idle();
        albums = Steps.lists(Steps.dialog()).get(0);
        // The new album is listed after the create row.
        assertEquals(List.of("新建专辑", "温柔夜"), titles(albums));
        Steps.clickRow(host, albums, "温柔夜");
        // Choosing a row writes the album's name onto the chooser view.
        assertEquals("温柔夜", ((TextView) details.findViewById(R.id.radioinfo_choose_album)).getText().toString());
        ((EditText) details.findViewById(R.id.radioinfo_choose_album_details_content)).setText("晚安前的悄悄话");

        // Saved as a draft: it waits in my recordings' drafts.
        details.findViewById(R.id.radioinfo_draft).performClick();
        host.idle();
        // Saving a draft leads to the user's recordings screen.
        AlfMyRecordActivity mine = (AlfMyRecordActivity) host.current();
        // The local draft store is read directly to check the one saved draft.
        List<RadioDraftBean> drafts = RadioDraftDaoImpl.getInstance(RuntimeEnvironment.getApplication()).getAllRadioDraftBean();
        assertEquals(1, drafts.size());
        assertEquals(List.of("夜色温柔", "温柔夜"), List.of(drafts.get(0).getRadioName(), drafts.get(0).getAlbumName()));
        // The drafts list is found by the name of the fragment that hosts it.
        RecyclerView draftList = BackgroundMusicTest.page(mine, "AlfMyRecordDraftsFragment");
        View row = Steps.row(draftList, "夜色温柔");

        // Published from the drafts: uploaded, added to the album, gone from the drafts.
        row.findViewById(R.id.radio_upload).performClick();
        host.idle();
        // The draft's upload button reopens the details screen filled from the draft, as the title
        // shows.
        AlfCreateRadioAndAlbumActivity again = (AlfCreateRadioAndAlbumActivity) host.current();
        assertEquals("夜色温柔", ((EditText) again.findViewById(R.id.radioinfo_title)).getText().toString());
        again.findViewById(R.id.radioinfo_upload).performClick();
        // The upload is driven with services.idle, as in the other publish steps, instead of
        // host.idle.
        services.idle(host);
        Rec program = st.t("radio_programs").find("name", "夜色温柔");
        assertNotNull(program);
        // The program lands in the album created above, with status 2 and the details text typed
        // earlier.
        assertEquals(List.of(created.s("id"), "2", "晚安前的悄悄话", "10001"),
                List.of(program.s("albumid"), program.s("status"), program.s("detail"), program.s("userid")));
        assertTrue(program.s("voicepath"), st.files.containsKey(program.s("voicepath").replaceFirst("^.*?/upload/", "")));
        // Publishing clears the draft, looked up by its recording path.
        assertNull(RadioDraftDaoImpl.getInstance(RuntimeEnvironment.getApplication()).getRadioDraftBean(drafts.get(0).getRadioPath()));
        assertTrue(String.valueOf(host.current()), host.current() instanceof AlfMyRecordActivity);
        // Stopped so the running services do not carry over into the next test.
        services.stopAll();
    }

    /**
     * Reads each row's album title, in row order.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : Steps.rows(list)) {
            out.add(((TextView) row.findViewById(R.id.choose_album_title)).getText().toString());
        }
        return out;
    }
}
