package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfRecordActivity;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

/** Steps of the recording screens the radio tests share. */
final class Recording {

    private Recording() {
    }

    /** The microphone hears a steady tone, a buffer every 10 ms; returns the count of buffers read. */
    static AtomicInteger microphone() {
        AtomicInteger frames = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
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
        return frames;
    }

    /** From the radio home (an anchor logged in): the recorder for the second category. */
    static AlfRecordActivity open(AppHost host) {
        Steps.click(host, "录节目");
        View chooser = Steps.dialog();
        ((RadioButton) Steps.rows(Steps.lists(chooser).get(0)).get(1).findViewById(R.id.rb_type_name)).setChecked(true);
        Steps.click(host, chooser, "开始录音");
        return (AlfRecordActivity) host.current();
    }

    /** Downloads the online music 雨声 and chooses it for the recording. */
    static void music(AppHost host, Services services, AlfRecordActivity record) {
        record.findViewById(R.id.record_add_music_view).performClick();
        host.idle();
        Activity add = host.current();
        ((TabLayout) add.findViewById(R.id.tab_layout)).getTabAt(1).select();
        host.idle();
        Steps.row(BackgroundMusicTest.page(add, "AlfAddBackgroudOnlineMusicFragment"), "雨声").findViewById(R.id.radio_download).performClick();
        services.idle(host);
        Steps.row(BackgroundMusicTest.page(add, "AlfAddBackgroudLocalMusicFragment"), "雨声").findViewById(R.id.icon_music_score).performClick();
        add.findViewById(R.id.view_right).performClick();
        services.idle(host);
        assertEquals("雨声", ((TextView) record.findViewById(R.id.record_switch_music_name)).getText().toString());
    }

    /** Records the voice for a while (20 buffers or more), then pauses. */
    static void voice(AppHost host, Services services, AlfRecordActivity record, AtomicInteger frames) {
        int from = frames.get();
        record.findViewById(R.id.record_tape_view).performClick();
        services.idle(host);
        assertEquals("麦克风正在录制中", ((TextView) record.findViewById(R.id.record_tape_tip)).getText().toString());
        long until = System.currentTimeMillis() + 5000;
        while (frames.get() < from + 20 && System.currentTimeMillis() < until) {
            services.idle(host);
        }
        record.findViewById(R.id.record_tape_view).performClick();
        services.idle(host);
        assertEquals("录音已暂停", ((TextView) record.findViewById(R.id.record_tape_tip)).getText().toString());
    }

    /** Saves the recording: it is mixed, and the program's details screen opens. */
    static Activity save(AppHost host, Services services, AlfRecordActivity record) {
        record.findViewById(R.id.record_save_view).performClick();
        for (int i = 0; i < 20 && host.current() == record; i++) {
            services.idle(host);
        }
        return host.current();
    }
}
