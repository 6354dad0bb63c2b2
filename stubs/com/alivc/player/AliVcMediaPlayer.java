// Stand-in for the old Aliyun player SDK's AliVcMediaPlayer. There is no decoder: the player
// reports its states to the listeners the caller sets, asynchronously on the main Looper:
// prepareAndPlay -> onPrepared, onBufferingUpdateListener(100), onInfo(3, first frame rendered);
// stop -> onStopped. An empty URL gives onError with getErrorCode() 502 (no input file).
// getPropertyDouble answers 18003 (stream opened) and 18004 (first frame) as uptime in ms.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

/**
 * No stream is opened and nothing is decoded or drawn in this stub: each listener is called from a
 * Runnable posted to the main Looper. The Aliyun player reads the URL and renders its video onto
 * the surface.
 */
public class AliVcMediaPlayer implements MediaPlayer {

    private static final String TAG = "AliVcMediaPlayer";
    private static final int INFO_RENDERING_START = 3;
    private static final int ERROR_NO_INPUTFILE = 502;
    private static final int PROP_OPEN_STREAM_TIME = 18003;
    private static final int PROP_FIRST_VIDEO_RENDER_TIME = 18004;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayerPreparedListener mPreparedListener;
    private MediaPlayerErrorListener mErrorListener;
    private MediaPlayerInfoListener mInfoListener;
    private MediaPlayerBufferingUpdateListener mBufferingUpdateListener;
    private MediaPlayerStopedListener mStopedListener;
    /**
     * The surface, the scaling mode and the decoder choice are only stored here and never used.
     * The Aliyun player renders to the surface, scales the picture with the mode and decodes with
     * the chosen decoder.
     */
    private Surface mSurface;
    private VideoScalingMode mScalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private int mDecoder;
    private boolean mNativeLog;
    private String mUrl;
    private int mErrorCode;
    private boolean mPlaying;
    private boolean mPrepared;
    private boolean mDestroyed;
    private double mOpenStreamTime = -1;
    private double mFirstRenderTime = -1;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        if (surfaceView != null && surfaceView.getHolder().getSurface() != null
                && surfaceView.getHolder().getSurface().isValid()) {
            mSurface = surfaceView.getHolder().getSurface();
        }
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        mErrorListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
        mInfoListener = listener;
    }

    public void setBufferingUpdateListener(MediaPlayerBufferingUpdateListener listener) {
        mBufferingUpdateListener = listener;
    }

    public void setStopedListener(MediaPlayerStopedListener listener) {
        mStopedListener = listener;
    }

    /** 0 hardware, 1 software decoding. */
    public void setDefaultDecoder(int decoder) {
        mDecoder = decoder;
    }

    public void enableNativeLog() {
        mNativeLog = true;
    }

    public void setVideoSurface(Surface surface) {
        mSurface = surface;
    }

    public void setSurfaceChanged() {
        log("surface changed");
    }

    public void releaseVideoSurface() {
        mSurface = null;
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        mScalingMode = mode;
    }

    public void prepareAndPlay(final String url) {
        if (mDestroyed) {
            return;
        }
        mUrl = url;
        mPrepared = false;
        mPlaying = false;
        log("prepareAndPlay " + url + " decoder " + mDecoder);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || !TextUtils.equals(url, mUrl)) {
                    return;
                }
                if (url == null || url.trim().length() == 0) {
                    mErrorCode = ERROR_NO_INPUTFILE;
                    if (mErrorListener != null) {
                        mErrorListener.onError(ERROR_NO_INPUTFILE, 0);
                    }
                    return;
                }
                mErrorCode = 0;
                mOpenStreamTime = SystemClock.uptimeMillis();
                mPrepared = true;
                mPlaying = true;
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared();
                }
                if (mBufferingUpdateListener != null) {
                    mBufferingUpdateListener.onBufferingUpdateListener(100);
                }
                mFirstRenderTime = SystemClock.uptimeMillis();
                if (mInfoListener != null && mPlaying) {
                    mInfoListener.onInfo(INFO_RENDERING_START, 0);
                }
            }
        });
    }

    /**
     * In this stub, play and pause only set a flag, and no playback starts or halts. In the Aliyun
     * player these calls resume and pause the stream.
     */
    public void play() {
        if (mPrepared && !mDestroyed) {
            mPlaying = true;
        }
    }

    public void pause() {
        mPlaying = false;
    }

    public void stop() {
        if (mDestroyed) {
            return;
        }
        boolean wasActive = mPrepared;
        mPlaying = false;
        mPrepared = false;
        mHandler.removeCallbacksAndMessages(null);
        if (wasActive) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStopedListener != null) {
                        mStopedListener.onStopped();
                    }
                }
            });
        }
    }

    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPrepared = false;
        mUrl = null;
    }

    public void destroy() {
        mDestroyed = true;
        mPlaying = false;
        mPrepared = false;
        mSurface = null;
        // A stop posted just before destroy is still delivered.
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public double getPropertyDouble(int key, double defaultValue) {
        if (key == PROP_OPEN_STREAM_TIME && mOpenStreamTime >= 0) {
            return mOpenStreamTime;
        }
        if (key == PROP_FIRST_VIDEO_RENDER_TIME && mFirstRenderTime >= 0) {
            return mFirstRenderTime;
        }
        return defaultValue;
    }

    private void log(String msg) {
        if (mNativeLog) {
            Log.d(TAG, msg);
        }
    }
}
