/*
 * Full-screen playback screen that plays the video path passed in the launching intent, starting
 * at a second offset also passed there, and hands the last known position in seconds back to the
 * caller when it finishes. The surface callback drives the player's life: creating the surface
 * builds and prepares a PLMediaPlayer (or reattaches an existing one), destroying it only detaches
 * the display, and onDestroy stops and releases it. Once prepared, the player seeks to the start
 * offset and plays; info callbacks then refresh the time labels and the per-mille seek bar from
 * the player's millisecond positions. Views must be bound in onCreate before onCreateNew reads
 * them.
 */
package com.hn.zan.play.widget;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hn.zan.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

public class HorizontalScreenActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private String mVideoPath;
    /**
     * Playback position in whole seconds; filled by info callbacks, reset to 0 on completion, and
     * returned by onCallBack.
     */
    private long mProgressCurrentDuration;
    /**
     * Start offset in seconds from the intent, kept apart from the live position so that
     * onPrepared always seeks to where playback was launched from.
     */
    private long mProgressCurrentDurationTemp;
    /**
     * Total length in whole seconds; 0 until the first progress refresh, which keeps the seek bar
     * labels at 0:00 before that.
     */
    private long mProgressDuration;
    private PLMediaPlayer mMediaPlayer;
    /**
     * True while the user drags the seek bar, so info callbacks do not overwrite the bar or labels
     * mid-drag.
     */
    private boolean isMpPause;
    private int mDisplayAspectRatio = 1;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * A new surface calls prepare (which reattaches a surviving player); losing the surface keeps
     * the player alive but detached.
     */
    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            prepare();
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            releaseWithoutStop();
        }
    };
    private AVOptions mAVOptions;
    private String TAG = "AlfPlayVideoFragment";

    /**
     * Scales the surface so the video fits inside the screen with its aspect kept, then centers
     * it. Example: screen 1920x1080, video 720x1280 gives fitScale = max(0.375, 1.185) = 1.185, so
     * the view becomes 608x1080. A 0 width or height is skipped to avoid dividing by zero.
     */
    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
            if (width != 0 && height != 0) {
                FrameLayout.LayoutParams lp = null;
                float fitScale = Math.max((float) width / mSurfaceWidth, (float) height / mSurfaceHeight);
                int w = (int) Math.ceil(width / fitScale);
                int h = (int) Math.ceil(height / fitScale);
                lp = new FrameLayout.LayoutParams(w, h);
                lp.gravity = Gravity.CENTER;
                if (mSurfaceView != null) {
                    mSurfaceView.setLayoutParams(lp);
                }
            }
        }
    };

    private PLMediaPlayer.OnPreparedListener mOnPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer, int prepareTime) {
            Log.i(TAG, "On Prepared ! prepared time = " + prepareTime + " ms");
            if (mMediaPlayer != null) {
                // The stored offset is in seconds while seekTo takes milliseconds, hence the
                // factor 1000.
                mMediaPlayer.seekTo(mProgressCurrentDurationTemp * 1000);
                mMediaPlayer.start();
            }
        }
    };

    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
            Log.i(TAG, "OnInfo, what = " + what + ", extra = " + extra);
            switch (what) {
                case 200:
                    Log.i(TAG, "Connected !");
                    break;
                case 10001:
                    Log.i(TAG, "Rotation changed: " + extra);
                    // falls through to refresh the progress views
                case 10004:
                    // Refreshes labels and seek bar only when not dragging and actually playing.
                    // Seek bar max is 1000, so a 200 s video at 50 s gives 50 * 1000 / 200 = 250.
                    // Integer division truncates, e.g. a position of 59999 ms shows 59 s.
                    if (!isMpPause) {
                        if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
                            break;
                        }

                        mProgressDuration = mMediaPlayer.getDuration() / 1000;
                        if (mTotalDuration != null) {
                            mTotalDuration.setText(DateUtils.formatElapsedTime(mProgressDuration));
                        }

                        mProgressCurrentDuration = mMediaPlayer.getCurrentPosition() / 1000;
                        long currentPosition = mProgressDuration > 0
                                ? mProgressCurrentDuration * 1000 / mProgressDuration : 0;
                        if (mCurrentDuration != null) {
                            mCurrentDuration.setText(DateUtils.formatElapsedTime(mProgressCurrentDuration));
                        }

                        if (mFragmentPlayVideoProgress != null) {
                            mFragmentPlayVideoProgress.setProgress((int) currentPosition);
                        }

                    }
                    break;
                case 10003:
                    Log.i(TAG, "Gop Time: " + extra);
                    break;
                case 802:
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    break;
                case 340:
                    Log.i(TAG, mMediaPlayer.getMetadata().toString());
                    break;
                default:
                    break;
            }
            // Always reports the info as handled.
            return true;
        }
    };

    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
            Log.d(TAG, "onBufferingUpdate: " + percent + "%");
            long duration = System.currentTimeMillis();
        }
    };

    /**
     * On reaching the end, the position, label and bar return to 0, so the result sent back later
     * is 0.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            mProgressCurrentDuration = 0;
            if (mCurrentDuration != null) {
                mCurrentDuration.setText(DateUtils.formatElapsedTime(mProgressCurrentDuration));
            }

            if (mFragmentPlayVideoProgress != null) {
                mFragmentPlayVideoProgress.setProgress(0);
            }
        }
    };

    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            // true if the error has been handled
            // false if the error couldn't be handled, or no callback was specified
            return errorCode != -3;
        }
    };

    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.current_duration)
    TextView mCurrentDuration;
    @BindView(R.id.fragment_play_video_progress)
    SeekBar mFragmentPlayVideoProgress;
    @BindView(R.id.total_duration)
    TextView mTotalDuration;
    @BindView(R.id.fragment_play_cb_control_play)
    CheckBox mFragmentPlayCbControlPlay;
    @BindView(R.id.fragment_play_cb_control_enlarge)
    CheckBox mFragmentPlayCbControlEnlarge;
    @BindView(R.id.view_buttom)
    LinearLayout mViewButtom;

    /**
     * Views are bound before onCreateNew because it touches them directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_video_texture);
        ButterKnife.bind(this);
        onCreateNew(savedInstanceState);
    }

    public void onCreateNew(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mVideoPath = intent.getStringExtra("mVideoPath");
        // Offset arrives in seconds; 0 when the extra is absent.
        mProgressCurrentDurationTemp = intent.getLongExtra("mProgressCurrentDuration", 0);
        mProgressCurrentDuration = mProgressCurrentDurationTemp;


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mFragmentPlayCbControlPlay.setOnCheckedChangeListener(this);
        mFragmentPlayCbControlEnlarge.setOnCheckedChangeListener(this);

        mSurfaceView.getHolder().addCallback(mCallback);
        // Screen size in pixels is read here, before any video size callback, which divides by
        // these values.
        mSurfaceWidth = getResources().getDisplayMetrics().widthPixels;
        mSurfaceHeight = getResources().getDisplayMetrics().heightPixels;

        // 1 -> hw codec enable, 0 -> disable
        int codec = 0;
        mAVOptions = new AVOptions();

        // the unit of timeout is ms
        mAVOptions.setInteger("timeout", 10 * 1000);
        mAVOptions.setInteger("live-streaming", 0);
        mAVOptions.setInteger("mediacodec", codec);
        mAVOptions.setInteger("log-level", 0);


        // 获得音频管理器并获得焦点
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is taken here with no listener and given up in onDestroy.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (mFragmentPlayVideoProgress != null) {
            // The bar works in per-mille of the duration, independent of video length.
            mFragmentPlayVideoProgress.setMax(1000);
            mFragmentPlayVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    if (mCurrentDuration != null) {
                        // Converts per-mille back to seconds for the label while dragging: 250 of
                        // a 200 s video shows 50 s.
                        long position = (i * mProgressDuration / 1000);
                        mCurrentDuration.setText(DateUtils.formatElapsedTime(position));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Pauses during the drag and sets the flag that stops info callbacks from
                    // moving the bar.
                    isMpPause = true;
                    if (mMediaPlayer != null) {
                        mMediaPlayer.pause();
                    }
                }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {
                    if (mMediaPlayer != null) {
                        isMpPause = false;
                        seekBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // getDuration is in milliseconds here, so 200000 * 250 / 1000
                                // seeks to 50000 ms; the seek and restart run 800 ms after the
                                // touch ends.
                                mMediaPlayer.seekTo((mMediaPlayer.getDuration()) * seekBar.getProgress() / 1000);
                                mMediaPlayer.start();
                            }
                        }, 800);
                    }
                }
            });
        }
        // Tapping the video toggles the control bar; when shown, it hides itself again after 3000
        // ms.
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewButtom.getVisibility() == View.INVISIBLE) {
                    mViewButtom.setVisibility(View.VISIBLE);
                    mViewButtom.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mViewButtom != null) {
                                mViewButtom.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 3000);
                } else {
                    mViewButtom.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if the play checkbox is unchecked, so a pause chosen by the user survives
        // leaving and returning.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying() && !mFragmentPlayCbControlPlay.isChecked()) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and frees the player and drops the reference, so a later prepare would build a new
        // one.
        release();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
    }

    /**
     * Detaches the player from the destroyed surface without stopping it, so prepare can reattach
     * it to the next surface.
     */
    public void releaseWithoutStop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Reattaches an existing player, or else creates one, registers every listener, sets the data
     * source and starts asynchronous preparation; playback begins in onPrepared. Native load
     * errors and data source IO errors are only printed, leaving no playback.
     */
    private void prepare() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        } else {
            try {
                mMediaPlayer = new PLMediaPlayer(this, mAVOptions);
                // If you want to profile the playback, you need to enable the DebugLoggingEnabled
                mMediaPlayer.setDebugLoggingEnabled(true);
                mMediaPlayer.setLooping(false);

                mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
                mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
                mMediaPlayer.setOnErrorListener(mOnErrorListener);
                mMediaPlayer.setOnInfoListener(mOnInfoListener);
                mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
                mMediaPlayer.setDebugLoggingEnabled(true);
                // Keeps the CPU awake while playing.
                mMediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);

                if (!mMediaPlayer.isPlaying())
                    mMediaPlayer.setDataSource(mVideoPath);

                mMediaPlayer.setDisplay(mSurfaceView.getHolder());
                if (!mMediaPlayer.isPlaying())
                    mMediaPlayer.prepareAsync();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            // Checked means paused, unchecked means playing.
            case R.id.fragment_play_cb_control_play:
                if (b) {
                    mMediaPlayer.pause();
                } else {
                    mMediaPlayer.start();
                }
                break;
            // The enlarge checkbox leaves full screen, returning the position like a key press.
            case R.id.fragment_play_cb_control_enlarge:
                onCallBack();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key pressed down ends the screen with the position result before normal key
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            onCallBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the latest position in seconds back with result code 520 and closes; before any
     * progress refresh this is still the offset from the intent.
     */
    private void onCallBack() {
        Intent mIntent = new Intent();
        mIntent.putExtra("mProgressCurrentDuration", mProgressCurrentDuration);
        setResult(520, mIntent);
        finish();
    }
}
