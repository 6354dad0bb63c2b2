/*
 * Plays a viewer's live stream inside a fragment. The RoomInfo passed to newInstance supplies the
 * pull URL. initData keeps the screen awake and builds a SurfaceView, and the surface callback
 * creates and starts the player once the surface exists. onPause pauses playback and onResume
 * restarts it through the isPausePlayer flag. onDestroy releases the wake lock, stops and destroys
 * the player and unregisters from EventBus. The player listeners mostly log, the error listener
 * shows toasts for some codes and resets the player, and an AudienceLeaveEvent on the bus makes
 * the host activity go back.
 */
package com.hn.zan.play;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import butterknife.BindView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.HnUtil;
import com.hn.library.utils.L;
import com.hn.zan.R;
import com.hn.zan.base.BaseFragment;
import com.hn.zan.bean.RoomInfo;
import com.hn.zan.eventbus.AudienceLeaveEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 观众观看直播 SDK播放
 */
public class HnAudienceLiveFragment extends BaseFragment {
    //观看直播主播的room信息
    private RoomInfo mRoomInfo;
    private String mLiveId;
    private String mVideoPath;
    public static final String TAG = "HnAudienceLiveFragment";
    public static final int STATUS_START = 0x0001;
    public static final int STATUS_STOP = 0x0002;
    public static final int STATUS_PAUSE = 0x0003;
    public static final int STATUS_RESUME = 0x0004;
    private Activity act;
    /**
     * Created lazily in acquireWakeLock and nulled in releaseWakeLock, so a later acquire builds a
     * fresh lock.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private SurfaceView mSurfaceView = null;
    /**
     * Null until the first surfaceCreated and null again after stop(), so a non-null value means a
     * live player instance; every callback checks it before use.
     */
    private AliVcMediaPlayer mPlayer = null;
    private int mVolumn = 50;
    private SurfaceHolder mSurfaceHolder = null;
    @BindView(R.id.GLViewContainer)
    FrameLayout frameContainer;
    private StatusListener mStatusListener = null;
    private boolean isPausePlayer = false; //pause播放，从后台切换到前台后需要resume
    /**
     * Holds the result of the last isRunningForeground check made in onStop; onStart reads it only
     * to log the return to the foreground.
     */
    private boolean isCurrentRunningForeground = true;
    private GestureDetector mGestureDetector;
    private boolean isLastWifiConnected = false;
    public interface StatusListener {
        /**
         * @param status {@link HnAudienceLiveFragment#STATUS_START} {@link HnAudienceLiveFragment#STATUS_STOP}
         *               {@link HnAudienceLiveFragment#STATUS_PAUSE} {@link HnAudienceLiveFragment#STATUS_RESUME}
         */
        int notifyStatus(int status);
    }

    /**
     * The "roomInfo" key must match the one read in onCreate, so the fragment has to be built here
     * for onCreate to find its arguments.
     */
    public static HnAudienceLiveFragment newInstance(RoomInfo roomInfo) {
        HnAudienceLiveFragment audienceLiveFragment = new HnAudienceLiveFragment();
        Bundle args = new Bundle();
        args.putSerializable("roomInfo", roomInfo);
        audienceLiveFragment.setArguments(args);
        return audienceLiveFragment;
    }


    /**
     * Confirming calls initSurface, which swaps in a new SurfaceView; its surfaceCreated then
     * either rebinds the existing player or starts a new one. Choosing exit finishes the host
     * activity.
     */
    protected void dialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(act);
        builder.setMessage("确认继续播放吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                HnAudienceLiveFragment.this.initSurface();
            }
        });
        builder.setNegativeButton("退出", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                act.finish();
            }
        });
        builder.create().show();
    }
    @Override
    public int getContentViewId() {
        return R.layout.audienceroom_live;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // getArguments is dereferenced directly, so this relies on newInstance having set the
        // bundle; mLiveId stays null when the room has no anchor.
        mRoomInfo = (RoomInfo) getArguments().getSerializable("roomInfo");
        if (mRoomInfo != null&&mRoomInfo.getAnchor()!=null) {
            mLiveId = mRoomInfo.getAnchor().getLive_id();
        }
    }

    @Override
    protected void initData() {
        // act is set here, and initSurface, startToPlay, acquireWakeLock and isRunningForeground
        // all use it, so none of them may run before initData. mRoomInfo must be non-null at this
        // point.
        act = getActivity();
        mVideoPath = mRoomInfo.getLive();
        HnUtil.log(TAG, "用户直播间获得的拉流地址为：" + mVideoPath);
        acquireWakeLock();
        initSurface();
    }

    /**
     * Clears the container, adds a full-size centred SurfaceView and registers the callback;
     * nothing plays until the new surface reports surfaceCreated. It always returns true.
     */
    private boolean initSurface() {
        frameContainer.setBackgroundColor(Color.rgb(0, 0, 0));
        mSurfaceView = new SurfaceView(act);
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fp.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(fp);
        frameContainer.removeAllViews();
        frameContainer.addView(mSurfaceView);
        // Keeping the surface below the window lets other views in the layout draw over the video.
        mSurfaceView.setZOrderOnTop(false);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mSurfaceHolderCB);
        return true;
    }

    private SurfaceHolder.Callback mSurfaceHolderCB = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            surfaceHolder.setKeepScreenOn(true);
            // The first creation starts playback. Later creations, such as after returning from
            // the background or after initSurface replaced the view, hand the new surface to the
            // existing player, because surfaceDestroyed unbound the old one.
            if (mPlayer != null) {
                /*surface创建完毕，通知播放器*/
                mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
            } else {
                startToPlay();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            Log.d(TAG, "onSurfaceChanged is valid ? " + surfaceHolder.getSurface().isValid());
            if (mPlayer != null) {
                /*surface大小发生变化，通知播放器，此时SurfaceSizeChanged*/
                mPlayer.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Log.d(TAG, "onSurfaceDestroy.");

            if (mPlayer != null) {
                /*surface销毁后，解除视频输出画面绑定*/
                mPlayer.releaseVideoSurface();
            }
        }
    };

    /**
     * Builds the player and its listeners only once. Every call then runs prepareAndPlay on
     * mVideoPath, so a second call re-prepares the same URL on the same instance. It always
     * returns true.
     */
    private boolean startToPlay() {
        Log.d(TAG, "startActivity play.");
        if (mPlayer == null) {
            mPlayer = new AliVcMediaPlayer(act, mSurfaceView);
            /*设置prepare监听器*/
            mPlayer.setPreparedListener(new VideoPreparedListener());
            /*设置播放器错误监听器*/
            mPlayer.setErrorListener(new VideoErrorListener());
            /*设置播放信息监听器*/
            mPlayer.setInfoListener(new VideoInfolistener());
            /*设置缓冲进度监听器*/
            mPlayer.setBufferingUpdateListener(new VideoBufferUpdatelistener());
            /*设置视频停止监听器*/
            mPlayer.setStopedListener(new VideoStoppedListener());
            mPlayer.setDefaultDecoder(1);
            mPlayer.enableNativeLog();
        }
        mPlayer.prepareAndPlay(mVideoPath);
        return true;
    }

    void setStatusListener(StatusListener listener) {
        this.mStatusListener = listener;
    }

    /**
     * The lock is acquired with no timeout, so the screen stays bright until releaseWakeLock runs
     * in onDestroy.
     */
    private void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) act.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "SmsSyncService.sync() wakelock.");
        }
        mWakeLock.acquire();
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        // This resumes only a player that onPause paused. On the first onResume the player is
        // still null, so nothing happens.
        if (mPlayer != null && isPausePlayer == true) {
            isPausePlayer = false;
            mPlayer.play();
        }
    }

    @Override
    public void onStart() {
        Log.e(TAG, "onStart.");
        super.onStart();
        if (isCurrentRunningForeground == false) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause.");
        super.onPause();
        if (mPlayer != null) {
            mPlayer.pause();
            isPausePlayer = true;
        }
    }

    @Override
    public void onStop() {
        Log.e(TAG, "onStop.");
        super.onStop();
        // The foreground check runs in onStop, after the fragment has left view, so a false result
        // means the whole app process is no longer at foreground importance.
        isCurrentRunningForeground = isRunningForeground();
        if (isCurrentRunningForeground == false) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }

    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "AudioRender: onDestroy.");
        // The wake lock is released before the player is torn down; stop() is skipped when no
        // player was ever created.
        releaseWakeLock();
        if (mPlayer != null) {
            stop();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The field is nulled after destroy so that any listener callback arriving later sees null and
     * returns early.
     */
    private void stop() {
        Log.d(TAG, "AudioRender: stop play");
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    /*
 * 播放器准备完成监听器
 */
    private class VideoPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        @Override
        public void onPrepared() {
            Log.d(TAG, "onPrepared");
            if (mPlayer != null) {
                /* 设置画面缩放模式 */
                mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
        }
    };

    /**
     * 播放器错误监听器
     */
    private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        @Override
        public void onError(int what, int extra) {
            // An error can still arrive after stop() has cleared the player, so this returns
            // instead of dereferencing null.
            if (mPlayer == null) {
                return;
            }
            // The switch reads the player's own error code rather than the what/extra arguments.
            // Codes 400 and 509 only log, every other listed code also resets the player, and
            // unlisted codes are ignored. Codes 401, 504 and 511 additionally show a toast to the
            // viewer.
            int errorCode = mPlayer.getErrorCode();
            switch (errorCode) {
                case 400:
                    HnUtil.log(TAG, "illegal call");
                    break;
                case 401:
                    HnToast.showToastShort("无网络连接，请检查网络后再重试");
                    mPlayer.reset();
                    break;
                case 402:
                    HnUtil.log(TAG, "no priority");
                    mPlayer.reset();
                    break;
                case 501:
                    HnUtil.log(TAG, "unknown error");
                    mPlayer.reset();
                    break;
                case 502:
                    HnUtil.log(TAG, "no input file");
                    mPlayer.reset();
                    break;
                case 503:
                    HnUtil.log(TAG, "no surface");
                    mPlayer.reset();
                    break;
                case 504:
                    HnToast.showToastShort("主播还在赶来的路上呢...");
                    mPlayer.reset();
                    break;
                case 505:
                    HnUtil.log(TAG, "no codec");
                    mPlayer.reset();
                    break;
                case 509:
                    HnUtil.log(TAG, "auth failed");
                    break;
                case 510:
                    HnUtil.log(TAG, "资源访问失败,请重试");
                    mPlayer.reset();
                    break;
                case 511:
                    HnToast.showToastShort("缓冲超时,请确认网络连接正常后重试");
                    mPlayer.reset();
                    break;
                default:
                    break;
            }
        }
    }

    private class VideoInfolistener implements MediaPlayer.MediaPlayerInfoListener {
        @Override
        public void onInfo(int what, int extra) {
            Log.d(TAG, "onInfo what = " + what + " extra = " + extra);
            // Every case only logs. Case 3 logs the difference between two player properties read
            // with -1 as the fallback, so a missing property skews the logged value by that -1.
            switch (what) {
                case 100:// unknown
                    HnUtil.log(TAG, "MEDIA_INFO_UNKNOW");
                    break;
                case 101:// buffering start
                    HnUtil.log(TAG, "MEDIA_INFO_BUFFERING_START");
                    break;
                case 102:// buffering stop
                    HnUtil.log(TAG, "MEDIA_INFO_BUFFERING_END");
                    break;
                case 103:// tracking lagging
                    HnUtil.log(TAG, "MEDIA_INFO_TRACKING_LAGGING");
                    break;
                case 104:// network error
                    HnUtil.log(TAG, "MEDIA_INFO_NETWORK_ERROR");
                    break;
                case 3: // rendering start.
                    // 打印首帧显示时间。
                    if (mPlayer != null) {
                        HnUtil.log(TAG, "on Info first render startActivity : " + ((long) mPlayer.getPropertyDouble(18004, -1) -
                                (long) mPlayer.getPropertyDouble(18003, -1)));
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /* 播放器缓冲进度监听器 */
    private class VideoBufferUpdatelistener implements MediaPlayer.MediaPlayerBufferingUpdateListener {
        @Override
        public void onBufferingUpdateListener(int percent) {
            L.d(TAG, "缓存变化监听：" + percent);
        }
    }

    /* 播放停止监听器 */
    private class VideoStoppedListener implements MediaPlayer.MediaPlayerStopedListener {
        @Override
        public void onStopped() {
            Log.d(TAG, "onVideoStopped.");
        }
    }

    /**
     * Nulling the field lets a later acquireWakeLock create a new lock instead of reusing the
     * released one.
     */
    private void releaseWakeLock() {
        mWakeLock.release();
        mWakeLock = null;
    }

    /**
     * Scans the running processes and returns true only when one of them has IMPORTANCE_FOREGROUND
     * and the same name as this app's processName. For example, if the app's process is listed at
     * foreground importance the result is true; if it is listed only at a lower importance, the
     * loop ends and false is returned.
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        String packageName = act.getApplicationInfo().processName;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                Log.d(TAG, "EntryActivity isRunningForeGround");
                return true;
            }
        }
        Log.d(TAG, "EntryActivity isRunningBackGround");
        return false;
    }
    /**
     * Subscribed from onCreate until onDestroy, so the event can also arrive while the fragment is
     * paused; it handles leaving through the activity's back handling rather than calling stop()
     * directly.
     */
    @Subscribe
    public void audienceLeaveRoom(AudienceLeaveEvent event) {
        HnUtil.log(TAG, "用户退出直播间，播放界面清除数据");
        getActivity().onBackPressed();
    }
}
