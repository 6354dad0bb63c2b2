package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfRecordActivity;
import com.hn.zan.activity.AlfRecordAuditionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** J9: record a program: a listener may not; an anchor picks the category and a music, records the voice, auditions the mix. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRanges.class)
public class RecordProgramTest {

    @Test
    public void anchorRecordsAndAuditions() throws IOException {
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
        assertEquals(List.of("单身电台", "恋爱时光", "温暖家庭"), names);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        host.idle();
        AlfRecordActivity record = Recording.open(host);
        Recording.music(host, services, record);
        Recording.voice(host, services, record, frames);

        // Audition: the recording is mixed and encoded, then played.
        record.findViewById(R.id.record_audition_view).performClick();
        for (int i = 0; i < 20 && !(host.current() instanceof AlfRecordAuditionActivity); i++) {
            services.idle(host);
        }
        Activity audition = host.current();
        assertTrue(String.valueOf(audition), audition instanceof AlfRecordAuditionActivity);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(record.finalAccPath)) {
            assertEquals(2, in.read(head));
        }
        assertEquals("AAC in ADTS frames", List.of(0xff, 0xf1), List.of(head[0] & 0xff, head[1] & 0xff));
        assertTrue(((CheckBox) audition.findViewById(R.id.record_audition_audition)).isChecked());
        services.stopAll();
    }
}
