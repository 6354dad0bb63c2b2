/*
 * Three recording tests. The first refuses a listener, then has one anchor pick a category, add
 * music and voice and audition the mix, checking the encoded file's header. In the same test a
 * second anchor records the voice alone, auditions it from the details and publishes it into an
 * existing album. The second test makes the server refuse the category list, and the third records
 * again from the start and checks the time display.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfCreateRadioAndAlbumActivity;
import com.hn.zan.activity.AlfRecordActivity;
import com.hn.zan.activity.AlfRecordAuditionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Rec;
import stubserver.Req;
import stubserver.Store;

/**
 * Record a program: a listener may not; an anchor picks the category and a music, records the voice, auditions the
 * mix; a take of the voice alone is saved, auditioned and published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRanges.class)
public class RecordProgramTest {

    @Test
    public void anchorRecordsAndAuditions() throws Exception {
        // Media sources report 3000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_000, 0));
        AtomicInteger frames = Recording.microphone();
        AppHost host = new AppHost();
        Services services = new Services();
        Steps.allowPermissions();
        Steps.storageMounted();

        // A listener is sent to authentication first.
        Steps.login(host, "13800000003");
        Steps.click(host, "爱之声");
        Steps.click(host, "录节目");
        // The expected text matches the dialog's wording exactly, including its leading space.
        assertTrue(Steps.texts(Steps.dialog()).contains(" 您还不是主播哦，快去认证再来录音吧~"));
        Steps.logout(host);

        // An anchor sees the categories, picks one and a background music, and records the voice.
        Steps.logIn(host, "13800000001");
        Steps.click(host, "爱之声");
        Steps.click(host, "录节目");
        RecyclerView types = Steps.lists(Steps.dialog()).get(0);
        List<String> names = new ArrayList<>();
        for (View row : Steps.rows(types)) {
            names.add(((RadioButton) row.findViewById(R.id.rb_type_name)).getText().toString());
        }
        // The categories are listed in server order.
        assertEquals(List.of("单身电台", "恋爱时光", "温暖家庭"), names);
        // The category dialog is dismissed and idled before the recorder is opened.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        host.idle();
        AlfRecordActivity record = Recording.open(host);
        Recording.music(host, services, record);
        Recording.voice(host, services, record, frames);

        // Audition: the recording is mixed and encoded, then played.
        record.findViewById(R.id.record_audition_view).performClick();
        // Mixing and encoding need several rounds of services.idle before the audition opens; the
        // 20-round bound lets a hang fail at the next assertion instead of looping forever.
        for (int i = 0; i < 20 && !(host.current() instanceof AlfRecordAuditionActivity); i++) {
            services.idle(host);
        }
        Activity audition = host.current();
        assertTrue(String.valueOf(audition), audition instanceof AlfRecordAuditionActivity);
        byte[] head = new byte[2];
        // Reads the first two bytes of the encoded output file.
        try (FileInputStream in = new FileInputStream(record.finalAccPath)) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xF1 is the ADTS sync word followed by the MPEG-4, no-CRC bits.
        assertEquals("AAC in ADTS frames", List.of(0xff, 0xf1), List.of(head[0] & 0xff, head[1] & 0xff));
        // The audition's play checkbox starts checked.
        assertTrue(((CheckBox) audition.findViewById(R.id.record_audition_audition)).isChecked());
        Steps.logout(host);

        // Another anchor records the voice with the background music off, and saves.
        Store st = AppHost.server().store();
        Steps.logIn(host, "13800000005");
        Steps.click(host, "爱之声");
        record = Recording.open(host);
        // Recording.music is skipped here, so the take is the voice alone.
        Recording.voice(host, services, record, frames);
        AlfCreateRadioAndAlbumActivity details = (AlfCreateRadioAndAlbumActivity) Recording.save(host, services, record);

        // The voice alone, encoded: auditioned from the details.
        details.findViewById(R.id.radioinfo_trylisten).performClick();
        host.idle();
        audition = host.current();
        assertTrue(String.valueOf(audition), audition instanceof AlfRecordAuditionActivity);
        assertTrue(((CheckBox) audition.findViewById(R.id.record_audition_audition)).isChecked());
        audition.finish();
        host.idle();

        // Published into the anchor's album of the category.
        Steps.galleryPhoto(host, details, R.id.radioinfo_addimg);
        ((EditText) details.findViewById(R.id.radioinfo_title)).setText("独白");
        details.findViewById(R.id.radioinfo_choose_album).performClick();
        host.idle();
        // An existing album is chosen; its id, 2, is asserted on the program below.
        Steps.clickRow(host, Steps.lists(Steps.dialog()).get(0), "恋爱进行时");
        ((EditText) details.findViewById(R.id.radioinfo_choose_album_details_content)).setText("只有声音");
        details.findViewById(R.id.radioinfo_upload).performClick();
        services.idle(host);
        Rec program = st.t("radio_programs").find("name", "独白");
        assertNotNull(program);
        assertEquals(List.of("2", "只有声音"), List.of(program.s("albumid"), program.s("detail")));
        // The file key is derived from the address as in the other publish checks.
        assertTrue(program.s("voicepath"), st.files.containsKey(program.s("voicepath").replaceFirst("^.*?/upload/", "")));
        // Stopped so the running services do not carry over into later tests.
        services.stopAll();
    }

    /** The server refuses the categories: its word is shown and the loading dialog goes. */
    @Test
    public void categoriesRefused() throws Exception {
        AppHost host = new AppHost();
        Steps.login(host, "13800000001");
        Steps.click(host, "爱之声");
        // Server.answer swaps the handler for the category list for one that fails with code 2 and
        // a message; closing it after the click restores the handler.
        try (AutoCloseable refused = Server.answer("r/getRadioAlbumTypeList", r -> {
            throw new Req.Fail(2, "分类维护中");
        })) {
            Steps.click(host, "录节目");
        }
        // After the failure no fragment tagged "loading" remains.
        assertNull(((AppCompatActivity) host.current()).getSupportFragmentManager().findFragmentByTag("loading"));
        // The server's own message is shown as the toast.
        assertEquals("分类维护中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRetakeShowsItsTimeWithTheColon() throws Exception {
        AtomicInteger frames = Recording.microphone();
        AppHost host = new AppHost();
        Services services = new Services();
        Steps.allowPermissions();
        Steps.storageMounted();
        Steps.login(host, "13800000001");
        Steps.click(host, "爱之声");
        AlfRecordActivity record = Recording.open(host);
        Recording.voice(host, services, record, frames);

        // Record again from the start: the time shows with its colon again.
        record.findViewById(R.id.record_retake_view).performClick();
        host.idle();
        // The retake asks for confirmation; OK starts the take over.
        Steps.dialog().findViewById(R.id.ok_button).performClick();
        host.idle();
        Recording.voice(host, services, record, frames);
        // After the second take the colon in the time display is visible again.
        assertEquals(View.VISIBLE, record.findViewById(R.id.record_time_view_colon).getVisibility());
        services.stopAll();
    }
}
