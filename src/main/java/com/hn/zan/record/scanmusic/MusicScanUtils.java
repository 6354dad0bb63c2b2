package com.hn.zan.record.scanmusic;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hn.zan.bean.bean.BackgrundMusicBean;
import com.hn.zan.dao.BackgroundMusicDaoImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds music to record with: the background music the app downloaded (recorded in ObjectBox, files
 * in filesDir/backgroundMusic), and the music on the phone (MediaStore).
 */
public class MusicScanUtils {

    /**
     * Music shorter than this (ringtones, notification sounds) is left out of the phone scan.
     */
    private static final int MIN_DURATION = 30 * 1000;

    private MusicScanUtils() {
    }

    /**
     * The downloaded background music whose file is still present.
     */
    public static List<Music> getAppMusic(Context context) {
        List<Music> list = new ArrayList<>();
        File dir = new File(context.getFilesDir(), "backgroundMusic");
        List<BackgrundMusicBean> beans = BackgroundMusicDaoImpl.getInstance(context).getAllBackgroundMusic();
        if (beans == null) {
            return list;
        }
        for (BackgrundMusicBean bean : beans) {
            if (TextUtils.isEmpty(bean.getName())) {
                continue;
            }
            File file = new File(dir, bean.getName());
            if (!file.isFile()) {
                continue;
            }
            Music music = new Music();
            music.setDownload(true);
            music.setFileName(bean.getName());
            music.setPath(file.getAbsolutePath());
            music.setDuration(getMusicDuration(file.getAbsolutePath()));
            if (!list.contains(music)) {
                list.add(music);
            }
        }
        return list;
    }

    /**
     * Adds the phone's music files (from the media store) to the list. Runs a query, so call it off
     * the main thread.
     */
    public static void scanMusic(Context context, List<Music> list) {
        String[] projection = {
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"},
                    MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String path = cursor.getString(1);
                int duration = cursor.getInt(2);
                if (TextUtils.isEmpty(path) || duration < MIN_DURATION || !new File(path).isFile()) {
                    continue;
                }
                Music music = new Music();
                music.setFileName(name);
                music.setPath(path);
                music.setDuration(duration);
                if (!list.contains(music)) {
                    list.add(music);
                }
            }
        } catch (RuntimeException e) {
            // No permission or no media provider: nothing to add.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Duration of an audio file in milliseconds, 0 when it cannot be read.
     */
    public static int getMusicDuration(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
}
