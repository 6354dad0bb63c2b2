/*
 * Checks rules that need no screen. First, MultiAudioMixerService.mixPcm over 16-bit little-endian
 * PCM files that pcm writes and samples reads back. Second, the queries of the local download,
 * draft and background-music stores. TemporaryFolder gives each file its own fresh path, and each
 * DAO is fetched by getInstance on the Robolectric application.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hn.zan.bean.bean.BackgrundMusicBean;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.bean.RadioDraftBean;
import com.hn.zan.bean.bean.RadioSetBeanNew;
import com.hn.zan.dao.BackgroundMusicDaoImpl;
import com.hn.zan.dao.RadioBeanDaoImpl;
import com.hn.zan.dao.RadioDraftDaoImpl;
import com.hn.zan.record.decoder.MultiAudioMixerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Rules the radio jobs rest on: the mixer's sample mixing, and the queries of the local stores (downloads, drafts, music). */
@RunWith(RobolectricTestRunner.class)
public class RadioRulesTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void mixerSumsClipsAndJoinsSegments() throws IOException {
        // Voice in two segments, played one after the other; music in one, longer than the voice.
        File voice1 = pcm(1000, -2000, 30000);
        // Voice files are joined in list order, so the voice is 1000, -2000, 30000, -30000.
        File voice2 = pcm(-30000);
        File music = pcm(500, 500, 5000, -5000, 7);
        File out = dir.newFile();
        // The return value is the count of bytes written: five samples, 10 bytes.
        long bytes = MultiAudioMixerService.mixPcm(List.of(voice1, voice2), List.of(music), out);
        assertEquals(10, bytes);
        // summed sample by sample; clipped to 16 bits above and below; the music's tail copied as it is
        assertEquals(List.of(1500, -1500, 32767, -32768, 7), samples(out));

        // Only music: copied; nothing at all: nothing written.
        assertEquals(List.of(500, 500, 5000, -5000, 7), mixed(List.of(), List.of(music)));
        // With no files at all the output stays empty.
        assertEquals(List.of(), mixed(List.of(), List.of()));

        // An odd trailing byte is dropped.
        File odd = dir.newFile();
        // Three bytes: one little-endian sample, 0x10 then 0x00, read as 16, plus a lone trailing
        // byte.
        Files.write(odd.toPath(), new byte[]{0x10, 0x00, 0x05});
        assertEquals(List.of(16), mixed(List.of(odd), List.of()));
    }

    @Test
    public void storesAnswerTheirQueries() {
        Application app = RuntimeEnvironment.getApplication();
        RadioBeanDaoImpl downloads = RadioBeanDaoImpl.getInstance(app);
        // Statuses 3 and 1 split finished from unfinished; id 1 is added a second time below with
        // status 0.
        downloads.addRadioBean(program("1", "10", "深夜情话", 3));
        downloads.addRadioBean(program("2", "10", "深夜情话", 3));
        downloads.addRadioBean(program("3", "20", "家的味道", 3));
        downloads.addRadioBean(program("4", "20", "家的味道", 1));
        downloads.addRadioBean(program("1", "10", "深夜情话", 0));

        // One record per program; finished and unfinished apart; finished albums once each.
        assertEquals(List.of("1", "2", "3"), ids(downloads.getAllRadioDownloadFinished()));
        assertEquals(List.of("4"), ids(downloads.getAllRadioDownloadNotFinished()));
        List<String> albums = new ArrayList<>();
        for (RadioSetBeanNew a : downloads.getAllAlbumDownloadFinished()) {
            albums.add(a.getId() + " " + a.getName());
        }
        // Finished albums are listed once each by id and name, although album 10 and album 20 each
        // have several programs.
        assertEquals(List.of("10 深夜情话", "20 家的味道"), albums);
        assertTrue(downloads.isDownloadFinish("3"));
        // An unknown id gives status -1 and a null bean.
        assertEquals(-1, downloads.getDownloadStatus("99"));
        assertNull(downloads.getRadioBeanById("99"));

        // A status change shows in the lists; removing an album removes its programs only.
        downloads.setDownLoadStatus("4", 3);
        assertEquals(List.of("1", "2", "3", "4"), ids(downloads.getAllRadioDownloadFinished()));
        // Removing album 20 returns the programs it removed, and album 10's programs stay.
        assertEquals(List.of("3", "4"), ids(downloads.removeDownLoadAlbum("20")));
        assertEquals(List.of("1", "2"), ids(downloads.getAllRadioDownloadFinished()));
        downloads.removeRadioBean("1");
        assertFalse(downloads.hasDownLoadRadio("1"));

        // Drafts: one per recording file; cleared by file.
        RadioDraftDaoImpl drafts = RadioDraftDaoImpl.getInstance(app);
        // Drafts are keyed by recording path; the third add reuses /a.aac.
        drafts.addRadioDraft(draft("/a.aac", "第一版"));
        drafts.addRadioDraft(draft("/b.aac", "另一段"));
        drafts.addRadioDraft(draft("/a.aac", "第二版"));
        assertEquals(2, drafts.getAllRadioDraftBean().size());
        // The later add for /a.aac replaced the earlier one, leaving two drafts.
        assertEquals("第二版", drafts.getRadioDraftBean("/a.aac").getRadioName());
        drafts.clearRadioDraft("/a.aac");
        assertNull(drafts.getRadioDraftBean("/a.aac"));
        // Clearing /a.aac leaves only the /b.aac draft.
        assertEquals("另一段", drafts.getAllRadioDraftBean().get(0).getRadioName());

        // Background music: found by address; deleted by address.
        BackgroundMusicDaoImpl music = BackgroundMusicDaoImpl.getInstance(app);
        music.insertMusic(track("http://h/upload/a.mp3", "轻柔钢琴"));
        music.insertMusic(track("http://h/upload/b.mp3", "雨声"));
        // queryUrl returns a list, empty when no track has that address.
        assertEquals("雨声", music.queryUrl("http://h/upload/b.mp3").get(0).getName());
        assertTrue(music.queryUrl("http://h/upload/c.mp3").isEmpty());
        music.deleteMusic("http://h/upload/a.mp3");
        assertEquals(1, music.getAllBackgroundMusic().size());
    }

    /**
     * Each value is written as two bytes, low then high; bits above 16 are dropped.
     */
    private File pcm(int... samples) throws IOException {
        File f = dir.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            for (int s : samples) {
                out.write(s & 0xff);
                out.write((s >> 8) & 0xff);
            }
        }
        return f;
    }

    /**
     * Mixes into a fresh file and returns its samples, discarding the byte count.
     */
    private List<Integer> mixed(List<File> voice, List<File> music) throws IOException {
        File out = dir.newFile();
        MultiAudioMixerService.mixPcm(voice, music, out);
        return samples(out);
    }

    /**
     * The loop stops before a lone last byte. The high byte's sign carries through the cast to
     * short, so 0x00 then 0x80 reads as -32768.
     */
    private static List<Integer> samples(File f) throws IOException {
        byte[] b = Files.readAllBytes(f.toPath());
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i + 1 < b.length; i += 2) {
            out.add((int) (short) ((b[i] & 0xff) | (b[i + 1] << 8)));
        }
        return out;
    }

    /**
     * The program's name is the album name plus its id, and the status goes into the download
     * status field.
     */
    private static RadioBean program(String id, String album, String albumName, int status) {
        RadioBean b = new RadioBean();
        b.setId(id);
        b.setRadioalbumid(album);
        b.setAlbumname(albumName);
        b.setName(albumName + " " + id);
        b.setDownloadStadus(status);
        return b;
    }

    private static List<String> ids(List<RadioBean> beans) {
        List<String> out = new ArrayList<>();
        for (RadioBean b : beans) {
            out.add(b.getId());
        }
        return out;
    }

    private static RadioDraftBean draft(String path, String name) {
        // Only the path and name vary between drafts; every other field is fixed, and the time is
        // taken when the draft is built.
        return new RadioDraftBean("", path, name, "100", "2", "1", "专辑", System.currentTimeMillis(), "1", "恋爱时光", "love", "");
    }

    private static BackgrundMusicBean track(String url, String name) {
        BackgrundMusicBean b = new BackgrundMusicBean();
        b.setUrl(url);
        b.setName(name);
        return b;
    }
}
