package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfRecordActivity;
import com.hn.zan.activity.AlfRecordAuditionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** J9: record a program: a listener may not; an anchor picks the category and a music, records the voice, auditions the mix. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRanges.class)
public class RecordProgramTest {

    @Test
    public void anchorRecordsAndAuditions() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_000, 0));
        AtomicInteger frames = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // The microphone hears a steady tone, a buffer at a time, as fast as a device gives them.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    buffer[i] = (byte) 0xe8;
                    buffer[i + 1] = (byte) 0x03;
                }
                frames.incrementAndGet();
                return size;
            }
        });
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

        // An anchor picks the category, and a background music (downloaded, then chosen).
        Steps.logIn(host, "13800000001");
        Steps.click(host, "爱之声");
        Steps.click(host, "录节目");
        View chooser = Steps.dialog();
        RecyclerView types = Steps.lists(chooser).get(0);
        List<String> names = new ArrayList<>();
        for (View row : Steps.rows(types)) {
            names.add(((RadioButton) row.findViewById(R.id.rb_type_name)).getText().toString());
        }
        assertEquals(List.of("单身电台", "恋爱时光", "温暖家庭"), names);
        ((RadioButton) Steps.rows(types).get(1).findViewById(R.id.rb_type_name)).setChecked(true);
        Steps.click(host, chooser, "开始录音");
        AlfRecordActivity record = (AlfRecordActivity) host.current();
        record.findViewById(R.id.record_add_music_view).performClick();
        host.idle();
        Activity add = host.current();
        ((TabLayout) add.findViewById(R.id.tab_layout)).getTabAt(1).select();
        host.idle();
        Steps.row(BackgroundMusicTest.page(add, "AlfAddBackgroudOnlineMusicFragment"), "雨声").findViewById(R.id.radio_download).performClick();
        services.idle(host);
        RecyclerView local = BackgroundMusicTest.page(add, "AlfAddBackgroudLocalMusicFragment");
        Steps.row(local, "雨声").findViewById(R.id.icon_music_score).performClick();
        add.findViewById(R.id.view_right).performClick();
        services.idle(host);
        assertEquals("雨声", ((TextView) record.findViewById(R.id.record_switch_music_name)).getText().toString());

        // The voice: record, pause.
        record.findViewById(R.id.record_tape_view).performClick();
        services.idle(host);
        assertEquals("麦克风正在录制中", ((TextView) record.findViewById(R.id.record_tape_tip)).getText().toString());
        long until = System.currentTimeMillis() + 500;
        while (frames.get() < 20 && System.currentTimeMillis() < until + 5000) {
            services.idle(host);
        }
        record.findViewById(R.id.record_tape_view).performClick();
        services.idle(host);
        assertEquals("录音已暂停", ((TextView) record.findViewById(R.id.record_tape_tip)).getText().toString());

        // Audition: the voice is mixed and encoded, then played.
        record.findViewById(R.id.record_audition_view).performClick();
        for (int i = 0; i < 20 && !(host.current() instanceof AlfRecordAuditionActivity); i++) {
            services.idle(host);
        }
        Activity audition = host.current();
        assertTrue(String.valueOf(audition), audition instanceof AlfRecordAuditionActivity);
        // The program is AAC in ADTS frames, and the audition plays it.
        byte[] head = new byte[2];
        try (java.io.FileInputStream in = new java.io.FileInputStream(record.finalAccPath)) {
            assertEquals(2, in.read(head));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        assertEquals(List.of(0xff, 0xf1), List.of(head[0] & 0xff, head[1] & 0xff));
        assertTrue(((android.widget.CheckBox) audition.findViewById(R.id.record_audition_audition)).isChecked());
        services.stopAll();
    }
}
