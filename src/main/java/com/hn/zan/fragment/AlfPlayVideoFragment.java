/*
 * Plays one video from a path passed in the arguments on a SurfaceView through PLMediaPlayer, with
 * a seek bar, elapsed and total time labels, a play/pause checkbox and a button that opens a
 * landscape activity. The player is created when the surface is first created and is only detached
 * when the surface goes away, so it outlives backgrounding; it is stopped and released in
 * onDestroyView. Player info events drive the progress display, while seek-bar drags pause the
 * player and seek after a short delay. Position is kept in whole seconds and passes to and from
 * the landscape screen through intent extras.
 */
package com.hn.zan.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.zan.R;
import com.hn.zan.base.BaseFragment;
import com.hn.zan.play.widget.HorizontalScreenActivity;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

/**
 * Acts as the checked-change listener for both checkboxes; onCheckedChanged tells them apart by
 * view id.
 */
public class AlfPlayVideoFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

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
    private String mVideoPath = null;
    private PLMediaPlayer mMediaPlayer;
    private AVOptions mAVOptions;
    /**
     * Whole seconds, taken from getDuration()/1000 in the info handler; the seek-bar label
     * multiplies by it, so labels read 00:00 until that handler has run while playing.
     */
    private long mProgressDuration;//总时长
    /**
     * Set in whole seconds by the info refresh and by onActivityResult, reset to 0 on completion;
     * scaled to milliseconds only for seeking.
     */
    private long mProgressCurrentDuration;//当前时长
    private int mDisplayAspectRatio = 1;
    private boolean isMpPause;
    private int mRotation = 0;

    /**
     * Stores the path under the "videoPath" key, which initData reads back, so the fragment needs
     * to be created here or carry that argument.
     */
    public static AlfPlayVideoFragment getInstance(String videoPath) {
        AlfPlayVideoFragment fragment = new AlfPlayVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Ties the player's lifetime to the fragment rather than the surface: each new surface goes
     * through prepare, which builds the player once and afterwards only reattaches the display.
     */
    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Surface 创建后准备播放
            prepare();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // 仅解除 Surface 绑定，不停止播放
            releaseWithoutStop();
        }
    };
    private String TAG = "AlfPlayVideoFragment";

    @Override
    public int getContentViewId() {
        return R.layout.fragment_video_texture;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        mVideoPath = getArguments().getString("videoPath");
    }

    /**
     * Full-screen pixel size from the display metrics, used as the bounding box when fitting the
     * video, not the size of the SurfaceView's parent.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    @Override
    protected void initEvent() {
        mFragmentPlayCbControlPlay.setOnCheckedChangeListener(this);
        mFragmentPlayCbControlEnlarge.setOnCheckedChangeListener(this);
        mSurfaceView.getHolder().addCallback(mCallback);
        //获取屏幕宽高
        mSurfaceWidth = getResources().getDisplayMetrics().widthPixels;
        mSurfaceHeight = getResources().getDisplayMetrics().heightPixels;
        // prepare passes mAVOptions to the player constructor, so the options have to exist before
        // the first surfaceCreated reaches it.
        mAVOptions = new AVOptions();
        // 解码加速开关： 1 -> 硬解 0 -> 软解
        mAVOptions.setInteger("mediacodec", 0);
        // log 级别
        mAVOptions.setInteger("log-level", 0);

        // 非直播流
        mAVOptions.setInteger("live-streaming", 0);
        // 超时时间，以 ms 为单位
        mAVOptions.setInteger("timeout", 10 * 1000);
        // Focus is requested with no listener and given up in onDestroyView, so focus changes from
        // other apps get no response here.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (mFragmentPlayVideoProgress != null) {
            // A 0–1000 scale makes progress per-mille: value p stands for p/1000 of the duration,
            // the same scale used when seeking and when the info handler sets the bar.
            mFragmentPlayVideoProgress.setMax(1000);
            mFragmentPlayVideoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    //更新当前时间显示
                    if (mCurrentDuration != null) {
                        // Runs for user drags and for setProgress calls alike. Example: progress
                        // 250 with mProgressDuration 120 gives 250*120/1000 = 30 seconds, shown as
                        // 00:30.
                        mCurrentDuration.setText(DateUtils.formatElapsedTime(progress * mProgressDuration / 1000));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Setting isMpPause keeps the info handler from moving the bar while the user
                    // is dragging.
                    isMpPause = true;
                    if (mMediaPlayer != null) {
                        mMediaPlayer.pause();
                    }
                }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {
                    //跳转到拖动位置后继续播放
                    if (mMediaPlayer != null) {
                        isMpPause = false;
                        // The seek waits 800 ms and re-checks the field, since release() may have
                        // nulled it in the meantime. Example: a 120000 ms video with the thumb at
                        // 250 seeks to 120000*250/1000 = 30000 ms.
                        seekBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mMediaPlayer == null) {
                                    return;
                                }
                                mMediaPlayer.seekTo(mMediaPlayer.getDuration() * seekBar.getProgress() / 1000);
                                mMediaPlayer.start();
                            }
                        }, 800);
                    }
                }
            });
        }
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles the bottom bar; showing it also schedules a hide after 3 s, and
                // the null check there covers the bindings being cleared before the hide runs.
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
        // A checked play checkbox means the user paused, so that case is not resumed; while the
        // player is still null nothing happens, and onPrepared starts playback instead.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()
                && (mFragmentPlayCbControlPlay == null || !mFragmentPlayCbControlPlay.isChecked())) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is stopped and released here rather than on surface loss; the audio focus
        // taken in initEvent is given up afterwards.
        release();
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
    }

    public void releaseWithoutStop() {
        if (mMediaPlayer != null) {
            // Clearing the display lets the surface be destroyed while the player keeps its
            // position, and prepare attaches the next holder.
            mMediaPlayer.setDisplay(null);
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            // Nulling the field makes the delayed seek, onPrepared and the play checkbox skip
            // their work, and lets a later prepare build a new player.
            mMediaPlayer = null;
        }
    }

    private void prepare() {
        // The early return keeps one player per fragment: a re-created surface only gets the
        // display reattached.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            return;
        }
        try {
            mMediaPlayer = new PLMediaPlayer(getActivity(), mAVOptions);
            mMediaPlayer.setDebugLoggingEnabled(true);
            mMediaPlayer.setLooping(false);
            // 当prepare完成后，SDK内部会回调该函数
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            // 视频尺寸变化监听
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            // 设置播放完成监听的函数
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            // 错误监听接口
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            // 注册事件监听回调函数
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            // 接受载入状况函数接口，单位为百分比
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setDebugLoggingEnabled(true);
            // A newly built player is not playing, so source, display, wake mode and the
            // asynchronous prepare are set here, and playback starts in onPrepared.
            if (!mMediaPlayer.isPlaying()) {
                //保持 CPU 唤醒
                mMediaPlayer.setWakeMode(getActivity(), PowerManager.PARTIAL_WAKE_LOCK);
                //设置播放地址
                mMediaPlayer.setDataSource(mVideoPath);
                //设置Surface
                mMediaPlayer.setDisplay(mSurfaceView.getHolder());

                //准备播放视频
                mMediaPlayer.prepareAsync();
            }
        } catch (UnsatisfiedLinkError e) {
            // Link failures are only logged; the player field stays set, so later surfaceCreated
            // calls only reattach the display.
            e.printStackTrace();
        } catch (IOException e) {
            // On an IOException the partly set-up player is released and the field nulled, so the
            // next surfaceCreated builds it again.
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * 视频尺寸变化时按屏幕宽高等比缩放 SurfaceView
     */

    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer mp, int width, int height) {
            Log.i(TAG, "onVideoSizeChanged: width = " + width + ", height = " + height);
            // A zero side would make its ratio zero, and the division below would not give a
            // usable size, so such reports are ignored.
            if (width == 0 || height == 0) {
                return;
            }
            //宽高按同一比例缩放，保证视频不变形
            float scaleLength = (float) width / mSurfaceWidth;
            float scaleHeight = (float) height / mSurfaceHeight;
            //绝对的宽
            float videoWidth = (float) width / Math.max(scaleLength, scaleHeight);
            //绝对的高
            float videoHeight = (float) height / Math.max(scaleLength, scaleHeight);

            // Rounding up turns 607.5 into 608; CENTER gravity centers the view when its parent is
            // a FrameLayout.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) Math.ceil(videoWidth), (int) Math.ceil(videoHeight));
            params.gravity = Gravity.CENTER;

            // SurfaceView
            if (mSurfaceView != null) {
                mSurfaceView.setLayoutParams(params);
            }
        }
    };

    /**
     * 当 prepare 完成后，回调该函数，在接口内部调用 start() 函数
     */
    private PLMediaPlayer.OnPreparedListener mOnPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
            Log.i(TAG, "On Prepared ! prepared time = " + i + " ms");
            // Reads the field rather than the callback argument, so a player that release() has
            // already nulled is not started.
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        }
    };

    /**
     * 注册 OnInfoListener 监听器，用来监听播放器内部运行过程中的事件，
     * 比如连接成功、收到 Metadata 数据、视频角度变化和视频帧渲染等。
     */
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            Log.i(TAG, "OnInfo, what = " + what + ", extra = " + extra);
            switch (what) {
                case 200://与服务器连接成功
                    Log.i(TAG, "Connected !");
                    break;
                case 340://Metadata 数据
                    Log.i(TAG, mMediaPlayer.getMetadata().toString());
                    break;
                case 802://硬解失败，切换软解
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    break;
                case 10003:
                    Log.i(TAG, "Gop Time: " + extra);
                    break;
                case 10001://视频角度发生变化，之后同样刷新进度
                    Log.i(TAG, "Rotation changed: " + extra);
                case 10004:
                    // The labels and bar update only while playing and not dragging. Example:
                    // 120000 ms duration and 30000 ms position give 120 s and 30 s, so pos =
                    // 1000*30/120 = 250; a zero duration yields 0 instead of a division by zero.
                    if (!isMpPause && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mProgressDuration = mMediaPlayer.getDuration() / 1000;
                        if (mTotalDuration != null)
                            mTotalDuration.setText(DateUtils.formatElapsedTime(mProgressDuration));//显示总时长
                        //获取播放视频当前时间
                        mProgressCurrentDuration = mMediaPlayer.getCurrentPosition() / 1000;
                        // 计算进度（获取进度条最大刻度*当前时间 / 总时间）
                        long pos = mProgressDuration > 0 ? 1000L * mProgressCurrentDuration / mProgressDuration : 0;
                        //更新进度条
                        if (mCurrentDuration != null) {
                            mCurrentDuration.setText(DateUtils.formatElapsedTime(mProgressCurrentDuration));
                        }
                        if (mFragmentPlayVideoProgress != null) {
                            mFragmentPlayVideoProgress.setProgress((int) pos);
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * 注册 OnErrorListener 监听器，用来监听打开播放地址失败或者播放过程中发生的错误
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            // 错误码为 -3 时返回 false，其余错误视为已处理
            return errorCode != -3;
        }
    };

    /**
     * 注册 OnCompletionListener 监听器，用来监听播放完成事件，
     * 播放完成后当前时间和进度条归零。
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // Only the shown position resets; the player is not seeked or restarted here, and
            // looping was turned off in prepare.
            mProgressCurrentDuration = 0;
            //更新进度条
            if (mCurrentDuration != null) {
                mCurrentDuration.setText(DateUtils.formatElapsedTime(0));
            }
            if (mFragmentPlayVideoProgress != null) {
                mFragmentPlayVideoProgress.setProgress(0);
            }
        }
    };

    /**
     * 接受载入状况函数接口，单位为百分比。 对于在线视频来说，可以视为网络缓冲百分比
     */
    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {
            Log.d(TAG, "onBufferingUpdate: " + i + "%");
            long position = System.currentTimeMillis();
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Play checkbox: checked pauses and unchecked starts; toggles before the player exists or
        // after release do nothing.
        switch (buttonView.getId()) {
            case R.id.fragment_play_cb_control_play:
                if (mMediaPlayer == null) {
                    break;
                }
                if (isChecked) {
                    mMediaPlayer.pause();
                } else {
                    mMediaPlayer.start();
                }
                break;
            case R.id.fragment_play_cb_control_enlarge:
                //点击跳横屏播放界面
                Intent intent = new Intent(getActivity(), HorizontalScreenActivity.class);
                intent.putExtra("mVideoPath", mVideoPath);
                intent.putExtra("mProgressCurrentDuration", mProgressCurrentDuration);
                getActivity().startActivityForResult(intent, 150);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on result code 520 with data, whatever the request code; the returned seconds
        // become milliseconds for seekTo, e.g. 45 becomes 45000.
        if (data != null && resultCode == 520) {
            mProgressCurrentDuration = data.getLongExtra("mProgressCurrentDuration", 0);
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(mProgressCurrentDuration * 1000);
            }
        }
    }
}
