package com.hn.zan.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * Voice messages of the chats: records a clip from the microphone (AAC in an MPEG-4 file in the
 * app's cache) while the talk button is held, and plays a clip (a local file or its uploaded
 * address) with the row's voice icon pulsing while it plays. One instance serves the whole app,
 * so a new clip stops the one playing.
 */
public class RecordTools {

    private static final String TAG = "RecordTools";
    private static RecordTools sInstance;

    private final Context mContext;
    private MediaRecorder mRecorder;
    private File mRecordFile;
    private MediaPlayer mPlayer;
    private ObjectAnimator mAnimator;
    private ImageView mAnimView;
    private boolean mPlaying;

    private RecordTools(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RecordTools getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RecordTools(context);
        }
        return sInstance;
    }

    /**
     * Starts recording a new clip (a clip being recorded is dropped first).
     */
    public void startRecoderd() {
        releaseRecorder(true);
        File dir = new File(mContext.getCacheDir(), "voice");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        mRecordFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(16000);
            recorder.setAudioEncodingBitRate(32000);
            recorder.setOutputFile(mRecordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            mRecorder = recorder;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed", e);
            recorder.release();
            mRecordFile = null;
        }
    }

    /**
     * Ends recording and returns the clip's file path ("" when nothing was recorded).
     */
    public String stopRecordAndReturn() {
        File file = mRecordFile;
        boolean ok = releaseRecorder(false);
        mRecordFile = null;
        return ok && file != null && file.isFile() ? file.getAbsolutePath() : "";
    }

    /**
     * Ends recording and throws the clip away (too short, or cancelled).
     */
    public void cancleRecord() {
        releaseRecorder(true);
    }

    /**
     * Plays a clip and pulses the icon while it plays.
     *
     * @param path a local file path or the clip's uploaded address
     * @param isMe whether the clip is the user's own (only the icon's side differs)
     */
    public void playRecoderd(String path, Context context, ImageView icon, boolean isMe) {
        stopRecord();
        String source = new File(path).isFile() ? path : OssUtil.handleUrl(path);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(source);
            player.setOnPreparedListener(mp -> {
                mp.start();
                startAni(icon);
            });
            player.setOnCompletionListener(mp -> stopRecord());
            player.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "cannot play " + source + " (" + what + ")");
                stopRecord();
                return true;
            });
            mPlayer = player;
            mPlaying = true;
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play " + source, e);
            player.release();
            mPlayer = null;
            mPlaying = false;
        }
    }

    /**
     * Stops the clip that is playing.
     */
    public void stopRecord() {
        stopAni();
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            mPlayer.release();
            mPlayer = null;
        }
        mPlaying = false;
    }

    /**
     * Stops everything: the clip playing and a recording in progress (which is dropped).
     */
    public void stopRec() {
        stopRecord();
        releaseRecorder(true);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
    }

    /**
     * Stops the icon's pulse (the clip goes on).
     */
    public void stopAni() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mAnimView != null) {
            mAnimView.setAlpha(1f);
            mAnimView = null;
        }
    }

    private void startAni(ImageView icon) {
        stopAni();
        if (icon == null) {
            return;
        }
        mAnimView = icon;
        mAnimator = ObjectAnimator.ofFloat(icon, "alpha", 1f, 0.3f);
        mAnimator.setDuration(400);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.start();
    }

    /**
     * Stops the recorder; with discard the clip's file is deleted. Returns whether a clip was
     * finished properly.
     */
    private boolean releaseRecorder(boolean discard) {
        boolean ok = false;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                ok = true;
            } catch (RuntimeException e) {
                // stopped right after starting: no valid clip
            }
            mRecorder.release();
            mRecorder = null;
        }
        if ((discard || !ok) && mRecordFile != null) {
            mRecordFile.delete();
            if (discard) {
                mRecordFile = null;
            }
        }
        return ok;
    }
}
