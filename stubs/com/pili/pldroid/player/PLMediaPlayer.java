// Stand-in for PLDroidPlayer's PLMediaPlayer. There is no decoder: the player keeps a playback
// clock and reports its states to the listeners the caller sets, always asynchronously on the main
// Looper, as the real player does: prepareAsync -> onInfo(MEDIA_INFO_CONNECTED 200) and
// onPrepared; while playing, onInfo(10004, frame rendering) once a second and the position
// advances. The duration of a stream is unknown here, so getDuration() is 0 and playback never
// completes by itself. A data source that is empty gives onError(-2, open failed).
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;

public class PLMediaPlayer {

    private static final String TAG = "PLMediaPlayer";
    private static final int MEDIA_INFO_CONNECTED = 200;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_INFO_VIDEO_FRAME_RENDERING = 10004;
    private static final int ERROR_CODE_OPEN_FAILED = -2;
    private static final long FRAME_TICK_MS = 1000;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_RELEASED = 6;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp, int preparedTime);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AVOptions mOptions;
    private OnPreparedListener mOnPreparedListener;
    private OnInfoListener mOnInfoListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private boolean mDebugLogging;
    private boolean mLooping;
    private String mDataSource;
    private SurfaceHolder mSurfaceHolder;
    private int mState = STATE_IDLE;
    /** Position in ms at the last start/pause/seek, and the uptime when playing last (re)started. */
    private long mPositionMs;
    private long mPlayStartUptime;
    private boolean mRenderingStarted;

    private final Runnable mFrameTick = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_PLAYING) {
                return;
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(PLMediaPlayer.this, MEDIA_INFO_VIDEO_FRAME_RENDERING, 0);
            }
            mHandler.postDelayed(this, FRAME_TICK_MS);
        }
    };

    public PLMediaPlayer(Context context, AVOptions options) {
        mOptions = options != null ? options : new AVOptions();
    }

    public void setDebugLoggingEnabled(boolean enabled) {
        mDebugLogging = enabled;
    }

    public void setLooping(boolean looping) {
        // The flag is only echoed by getMetadata in this stub; since playback never completes
        // here, nothing ever loops, while PLMediaPlayer starts a looping file again at its end.
        mLooping = looping;
    }

    public void setWakeMode(Context context, int mode) {
        // The mode is only logged: this stub takes no wake lock, unlike PLMediaPlayer, which holds
        // one in the given PowerManager mode while playing.
        log("setWakeMode " + mode);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        if (mState == STATE_RELEASED) {
            throw new IllegalStateException("player released");
        }
        mDataSource = path;
        log("setDataSource " + path + " options " + mOptions);
    }

    public void setDisplay(SurfaceHolder holder) {
        // The holder is only kept, and is dropped on release; nothing is drawn to it in this stub,
        // while PLMediaPlayer renders the video onto this surface.
        mSurfaceHolder = holder;
    }

    public void prepareAsync() {
        if (mState == STATE_RELEASED) {
            throw new IllegalStateException("player released");
        }
        mState = STATE_PREPARING;
        final long requested = SystemClock.uptimeMillis();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_PREPARING) {
                    return;
                }
                if (mDataSource == null || mDataSource.trim().length() == 0) {
                    mState = STATE_IDLE;
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(PLMediaPlayer.this, ERROR_CODE_OPEN_FAILED);
                    }
                    return;
                }
                mState = STATE_PREPARED;
                mPositionMs = 0;
                mRenderingStarted = false;
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(PLMediaPlayer.this, MEDIA_INFO_CONNECTED, 0);
                }
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(PLMediaPlayer.this, 100);
                }
                if (mOnPreparedListener != null) {
                    // As no stream is opened, preparedTime here is only the wait until this posted
                    // runnable ran on the main Looper, while PLMediaPlayer reports how long its
                    // preparation took.
                    mOnPreparedListener.onPrepared(PLMediaPlayer.this, (int) (SystemClock.uptimeMillis() - requested));
                }
            }
        });
    }

    public void start() {
        if (mState != STATE_PREPARED && mState != STATE_PAUSED && mState != STATE_PLAYING) {
            log("start ignored in state " + mState);
            return;
        }
        if (mState == STATE_PLAYING) {
            return;
        }
        mState = STATE_PLAYING;
        mPlayStartUptime = SystemClock.uptimeMillis();
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mState == STATE_PLAYING && mOnInfoListener != null) {
                        mOnInfoListener.onInfo(PLMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
        mHandler.removeCallbacks(mFrameTick);
        mHandler.postDelayed(mFrameTick, FRAME_TICK_MS);
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            mPositionMs = getCurrentPosition();
            mState = STATE_PAUSED;
            mHandler.removeCallbacks(mFrameTick);
        }
    }

    public void stop() {
        if (mState == STATE_RELEASED) {
            return;
        }
        mPositionMs = 0;
        mState = STATE_STOPPED;
        mHandler.removeCallbacks(mFrameTick);
    }

    public void release() {
        mState = STATE_RELEASED;
        mHandler.removeCallbacksAndMessages(null);
        mSurfaceHolder = null;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public void seekTo(long msec) {
        mPositionMs = Math.max(0, msec);
        if (mState == STATE_PLAYING) {
            mPlayStartUptime = SystemClock.uptimeMillis();
        }
    }

    /** The length of the stream in ms; unknown (0) without a decoder. */
    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        if (mState == STATE_PLAYING) {
            return mPositionMs + (SystemClock.uptimeMillis() - mPlayStartUptime);
        }
        return mPositionMs;
    }

    public HashMap<String, String> getMetadata() {
        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("url", String.valueOf(mDataSource));
        metadata.put("looping", String.valueOf(mLooping));
        return metadata;
    }

    private void log(String msg) {
        if (mDebugLogging) {
            Log.d(TAG, msg);
        }
    }
}
