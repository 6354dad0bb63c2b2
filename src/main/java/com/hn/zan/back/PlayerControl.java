package com.hn.zan.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Watches what should interrupt playback of a replay: another app taking the audio (a call, music)
 * pauses it and giving the audio back resumes it, and unplugging the headphones pauses it. The
 * player screen hears these as BackActivity.CMD_PAUSE / CMD_RESUME through its ControllerListener.
 */
public class PlayerControl {

    public interface ControllerListener {
        void notifyController(int cmd, int arg);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private ControllerListener mListener;
    private boolean mPausedByFocusLoss;
    private boolean mStopped;

    private final AudioManager.OnAudioFocusChangeListener mFocusListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            mPausedByFocusLoss = true;
            notify(BackActivity.CMD_PAUSE);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && mPausedByFocusLoss) {
            mPausedByFocusLoss = false;
            notify(BackActivity.CMD_RESUME);
        }
    };

    private final BroadcastReceiver mNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                PlayerControl.this.notify(BackActivity.CMD_PAUSE);
            }
        }
    };

    @SuppressWarnings("deprecation")
    public PlayerControl(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        mContext.registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    public void setControllerListener(ControllerListener listener) {
        mListener = listener;
    }

    /**
     * Stops watching and gives the audio back. Call when the player closes.
     */
    @SuppressWarnings("deprecation")
    public void stop() {
        if (mStopped) {
            return;
        }
        mStopped = true;
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mFocusListener);
        }
        try {
            mContext.unregisterReceiver(mNoisyReceiver);
        } catch (IllegalArgumentException ignored) {
            // already unregistered
        }
        mListener = null;
    }

    private void notify(int cmd) {
        ControllerListener listener = mListener;
        if (listener != null && !mStopped) {
            listener.notifyController(cmd, 0);
        }
    }
}
