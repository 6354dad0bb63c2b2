/*
 * Plays back a recorded broadcast from the URL in the "roomInfo" extra, using a MediaPlayer drawn
 * on a SurfaceView. Around the video it shows the anchor's header, with follow, gift, share and
 * exit-confirm controls. Playback starts on window focus: play() resets the player, and if the
 * surface does not exist yet it parks the position in mPosition and sets mPlayPending, so
 * surfaceCreated replays it. Once prepared, the player starts, seeks to the saved position and
 * runs a one-second progress tick on mTimerHandler, which also carries out the pause, resume and
 * stop commands that PlayerControl posts. mPosition is the shared resume point: onPause,
 * surfaceDestroyed, the network receiver and the exit dialog write it, and focus or surface
 * recovery reads it.
 */
package com.hn.zan.back;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.EnterBackRoom;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.gift.GiftDialog;
import com.hn.zan.gift.GiftModel;
import com.hn.zan.gift.LeftGiftControlLayout;
import com.hn.zan.gift.LeftGiftsItemLayout;
import com.hn.zan.http.Http;
import com.hn.zan.live.LiveMessage;
import com.hn.zan.live.UserInfoHelper;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 直播回放
 */
public class BackActivity extends BaseActivity implements HnShareDialog.ShareListener, UMShareListener {

    private String TAG = "BackActivity";
    private EnterBackRoom mEnterBackRoom;
    private String mAnchorId;

    /**
     * Status codes sent to an attached StatusListener: stop() reports STATUS_STOP, pause() reports
     * STATUS_PAUSE and start() reports STATUS_RESUME.
     */
    public final static int STATUS_START = 1;
    public final static int STATUS_STOP = 2;
    public final static int STATUS_PAUSE = 3;
    public final static int STATUS_RESUME = 4;

    /**
     * Command codes that PlayerControl hands to mController, which wraps them in a Message for
     * mTimerHandler; only STOP, PAUSE and RESUME lead to work there.
     */
    public final static int CMD_START = 1;
    public final static int CMD_STOP = 2;
    public final static int CMD_PAUSE = 3;
    public final static int CMD_RESUME = 4;
    public final static int CMD_VOLUME = 5;
    public final static int CMD_SEEK = 6;

    /**
     * Created lazily by acquireWakeLock and set back to null by releaseWakeLock in onDestroy, so a
     * later acquire would build a fresh lock.
     */
    private PowerManager.WakeLock mWakeLock = null;

    private SurfaceView mSurfaceView = null;

    private PlayerControl mPlayerControl = null;

    /**
     * Player volume on a 0 to 100 scale, clamped by onVolumeSlide and divided by 100 to get the
     * 0.0 to 1.0 gain that MediaPlayer.setVolume takes; the starting 50 gives 0.5 on both
     * channels.
     */
    private int mVolumn = 50;

    private SurfaceHolder mSurfaceHolder = null;
    private StatusListener mStatusListener = null;

    /**
     * Drives the play/pause toggle: when false a tap pauses, when true a tap resumes; pause(),
     * start(), onPause and the focus-regain path keep it current.
     */
    private boolean isPausePlayer = false;// 是否暂停Player

    /**
     * Result of isRunningForeground taken in onStop; onStart only uses it to log a return from the
     * background.
     */
    private boolean isCurrentRunningForeground = true;

    /**
     * Optional observer of player state changes, set through setStatusListener; each notify call
     * is guarded against a null listener and its returned int is ignored.
     */
    public interface StatusListener {
        public int notifyStatus(int status);
    }

    /**
     * Stream address read from the room info in getContentViewId; stays null when the extra is
     * missing, and surfaceCreated then never starts playback.
     */
    private String backUrl;
    @BindView(R.id.GLViewContainer)
    FrameLayout frameContainer;
    @BindView(R.id.progress)
    SeekBar mSeekBar;
    @BindView(R.id.progress_container)
    LinearLayout mProgressContainer;
    @BindView(R.id.current_duration)
    TextView mCurrentDuration;
    @BindView(R.id.total_duration)
    TextView mTotalDuration;
    @BindView(R.id.pause_button)
    ImageView mPauseButton;
    @BindView(R.id.replay_button)
    Button mReplayButton;
    @BindView(R.id.progress_layout)
    RelativeLayout mProgressLayout;
    @BindView(R.id.error_layout)
    LinearLayout mErrorLayout;
    @BindView(R.id.error_info)
    TextView mErrInfoView;
    @BindView(R.id.text_tip)
    TextView mTipView;
    /**
     * Remembers that Wi-Fi was seen connected, so the connectivity receiver can tell a
     * Wi-Fi-to-mobile switch apart from other network changes.
     */
    private boolean isLastWifiConnected = false;
    /**
     * False while the user drags the seek bar, so the one-second tick does not pull the thumb back
     * under the finger; set true again on release and on seek completion.
     */
    private boolean mEnableUpdateProgress = true;
    @BindView(R.id.buttonLayout)
    LinearLayout mButtonLayout;
    @BindView(R.id.LayoutTip)
    LinearLayout mTipLayout;
    @BindView(R.id.play_or_pause)
    ImageView mPlayOrPause;
    @BindView(R.id.room_header_img)
    FrescoImageView mRoomHeaderImg;//主播头像
    @BindView(R.id.room_header_rank)
    ImageView mRoomHeaderRank;//主播从业等级
    @BindView(R.id.room_star_online)
    TextView mRoomStarOnline;//主播在线人数
    @BindView(R.id.room_star_name)
    TextView mRoomStarName;//主播名称
    @BindView(R.id.room_star_info)
    RelativeLayout mRoomStarInfo;//主播信息
    @BindView(R.id.room_star_focus)
    TextView mRoomStarFocus;//关注
    @BindView(R.id.ib_share)
    ImageButton mIbShare;
    @BindView(R.id.ib_gift)
    ImageButton mIbGift;
    @BindView(R.id.gift2)
    LeftGiftsItemLayout mGift2;
    @BindView(R.id.gift1)
    LeftGiftsItemLayout mGift1;
    @BindView(R.id.giftLl)
    LeftGiftControlLayout mGiftLl;
    @BindView(R.id.coin)
    TextView mCoin;
    @BindView(R.id.vcoin_con)
    LinearLayout mVcoinCon;
    @BindView(R.id.room_star_liner)
    LinearLayout mRoomStarLiner;
    @BindView(R.id.room_bottom_rela)
    RelativeLayout mRoomBottomRela;
    @BindView(R.id.close_back)
    RelativeLayout mCloseBack;
    @BindView(R.id.close_live)
    ImageView mCloseLive;
    private EnterBackRoom.AnchorBean mAnchor;
    private String mLiveonlines;
    private String mLiveId;
    private GiftDialog mGiftDialog;
    private UserInfoHelper mUserInfoHelper;
    private GestureDetector mGestureDetector;
    /**
     * Resume point in milliseconds, saved on pause, surface loss, network switch and exit-dialog
     * cancel, and read when focus or the surface comes back.
     */
    private int mPosition = 0;
    private boolean mPaused = false;
    private MediaPlayer player;
    private SurfaceView surfaceView;
    private boolean isSurfaceViewCreated;
    /**
     * Set when play() is asked to start before the surface exists; surfaceCreated clears it and
     * replays, which also covers a start at position 0 that the mPosition > 0 test alone would
     * miss.
     */
    private boolean mPlayPending = false;
    private MyCallBack mSurfaceCallback;
    /**
     * True until the first window focus, which plays from 0 instead of from mPosition.
     */
    private boolean isFirst = true;
    /**
     * Starts true so the first focus gain starts playback; onPause sets it again and each focus
     * gain clears it, so focus that returns after a dialog closes, with no onPause in between,
     * does not restart the player.
     */
    private boolean isPauseByPhone = true;


    @Override
    public int getContentViewId() {
        // Reads the room info before the layout id is returned, so backUrl and mEnterBackRoom are
        // set before any later step; a missing extra leaves both null.
        mEnterBackRoom = (EnterBackRoom) getIntent().getSerializableExtra("roomInfo");
        if (mEnterBackRoom != null) {
            backUrl = mEnterBackRoom.getLive();
        }
        return R.layout.activity_playback;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // PlayerControl reports its commands through mController, which turns each one into a
        // message on mTimerHandler.
        mPlayerControl = new PlayerControl(this);
        mPlayerControl.setControllerListener(mController);
        // Acquired here and again in onStart; because the lock is not reference counted, the
        // second acquire adds no extra hold that the single release in onStop would leave behind.
        acquireWakeLock();

        // Listens for connectivity changes so connectionReceiver can pause playback when Wi-Fi
        // drops to mobile data; the receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectionReceiver, filter);
        // Only creates the player and hooks up the surface callback; actual playback waits for the
        // first window focus.
        initNewMediaplayer();
        HnUiUtils.setFullScreen(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void getInitData() {
        if (mEnterBackRoom != null) {
            mAnchor = mEnterBackRoom.getAnchor();
            // Hides the follow button when the viewer already follows this anchor.
            if (mEnterBackRoom.isFollowed()) {
                mRoomStarFocus.setVisibility(View.INVISIBLE);
            } else {
                mRoomStarFocus.setVisibility(View.VISIBLE);
            }
        }
        if (mAnchor != null) {
            mAnchorId = mAnchor.getId(); // 主播id
            mLiveId = mAnchor.getLive_id();
            // A viewer watching their own replay gets neither a follow button nor a gift button.
            if (mAnchorId.equals(UserControl.getUserId())) {
                mRoomStarFocus.setVisibility(View.INVISIBLE);
                mIbGift.setVisibility(View.INVISIBLE);
            }
            mUserInfoHelper = new UserInfoHelper(this, mAnchorId, "0", mRoomStarFocus);
            String avator = mAnchor.getAvator(); // 主播头像
            if (!TextUtils.isEmpty(avator)) {
                OssUtil.hanleAnchorPageUserHeaderImg(mRoomHeaderImg, avator, 80, 80);
            }
            mLiveonlines = mAnchor.getLiveonlines(); // 直播在线人数
            mRoomStarOnline.setText(mLiveonlines + "人");
            mRoomStarName.setText(mAnchor.getNick()); // 主播昵称
            mRoomHeaderRank.setImageResource(UserControl.getUserLevelRes(mAnchor
                    .getAnchorlvl())); // 从业等级
            // 钻石、彩金
            if (!TextUtils.isEmpty(mAnchor.getDot())) {
                mCoin.setText(mAnchor.getDot());
            }

            String notify = mEnterBackRoom.getNotify();
            String appuserKey = mEnterBackRoom.getAnchor().getId();
            // Only logs, and only when both the anchor id and the notify value are non-empty.
            if (!TextUtils.isEmpty(appuserKey) && !TextUtils.isEmpty(notify)) {
                HnLogUtils.d(TAG, "回放加入聊天室");
            }
        }
    }

    /**
     * Runs on the main thread, so it can touch views directly. Only "sendBackGift" messages,
     * matched without regard to case, are handled: the sender and gift fields become a GiftModel
     * queued on the left gift column, and the recipient's coin total, when present, replaces the
     * coin label.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(final LiveMessage event) {
        final String type = event.type;
        HnLogUtils.d(TAG, "回放收到消息");
        if ("sendBackGift".equalsIgnoreCase(type)) {
            HnLogUtils.d(TAG, "收到回放送礼");
            LiveMessage.UserBean fuser = event.getFuser();
            LiveMessage.GiftBeanSoc gift = event.getGift();
            LiveMessage.UserBean tuser = event.getTuser();
            // Both sender and gift are needed to build the banner; a message missing either still
            // updates the coin label below.
            if (fuser != null && gift != null) {
                String id = fuser.getId();
                String nick = fuser.getNick();
                String avatar = fuser.getAvatar();
                String richlvl = fuser.getRichlvl();
                String gid = gift.getGid();
                String name = gift.getName();
                String icon = gift.getIcon();
                int num = event.getNum();
                if (mGiftLl != null) {
                    mGiftLl.loadGift(GiftModel.create(gid, name, num, icon, id, nick, avatar, richlvl));
                }
            }
            if (tuser != null) {
                mCoin.setText(tuser.getCoin());
            }
        }
    }

    @Override
    public void onStart() {
        Log.e(TAG, "onStart.");
        super.onStart();
        acquireWakeLock();
        // isCurrentRunningForeground was set to false by onStop when the whole process left the
        // foreground, so this branch marks a return from the background.
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
    }

    /**
     * 开始一个mediaPlayer
     */
    private void initNewMediaplayer() {
        // Clears the progress, hides the pause/replay buttons and the progress row and wipes the
        // error text, so a restarted player does not show the previous run's state.
        resetUI();
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // The callback is added only once; later calls reuse the same SurfaceView and callback
        // while swapping in a new MediaPlayer.
        if (mSurfaceCallback == null) {
            mSurfaceCallback = new MyCallBack();
            surfaceView.getHolder().addCallback(mSurfaceCallback);// 设置显示器
        }
        //  设置播放时打开屏幕
        surfaceView.getHolder().setKeepScreenOn(true);

        // A fresh player in the idle state; play() resets it anyway before setting the source.
        player = new MediaPlayer();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 首次获得焦点时从头播放，之后从记录的位置继续播放
        if (hasFocus) {
            if (isPauseByPhone) {
                if (isFirst) {
                    HnLogUtils.e("第一次进来");
                    isFirst = false;
                    play(0);
                } else {
                    HnLogUtils.e("从后台切换回来,位置是:  " + mPosition);
                    // Rebuilds the source and resumes from the saved point, then puts the UI into
                    // the playing state with the zanting icon and the progress row shown.
                    play(mPosition);
                    isPausePlayer = false;
                    mPlayOrPause.setImageResource(R.mipmap.zanting);
                    show_pause_ui(false, false);
                    show_progress_ui(true);
                }
            }
            isPauseByPhone = false;
        }
    }

    /**
     * 给播放器设置播放源并从指定位置开始播放
     */
    private void play(final int position) {
        // Resets the player to idle and sets the source first; setDisplay, the listeners and
        // prepareAsync only follow once the surface exists. Each call installs a new
        // VideoPrepareListener that carries position, so the seek happens only after preparation.
        try {
            player.reset();// 重置为初始状态
            player.setDataSource(backUrl);// 设置数据源
            // Without a surface the position is parked in mPosition and mPlayPending is set;
            // surfaceCreated then calls play again, which repeats the reset and the source setup.
            // Example: focus arrives before the surface, play(0) sets mPlayPending, and
            // surfaceCreated later calls play(0).
            if (isSurfaceViewCreated == false) {// surfaceview尚未创建完成,创建后再播放
                mPosition = position;
                mPlayPending = true;
                HnLogUtils.e("suface还没有创建,等待");
                return;
            }
            player.setDisplay(surfaceView.getHolder());// 设置显示视频显示在SurfaceView上
            // 设置监听器
            player.setOnPreparedListener(new VideoPrepareListener(position));
            player.setOnCompletionListener(new VideoCompleteListener());
            player.setOnErrorListener(new VideoErrorListener());
            player.setOnBufferingUpdateListener(new VideoBufferUpdateListener());
            player.setOnInfoListener(new VideoInfoListener());
            player.setOnSeekCompleteListener(new VideoSeekCompleteListener());

            // prepareAsync returns at once; VideoPrepareListener.onPrepared starts playback, and
            // until then the buffering tip stays visible.
            player.prepareAsync();// 缓冲
            // 控件隐藏处理
            show_buffering_ui(true);
        } catch (Exception e) {
            e.printStackTrace();
            report_error("播放失败！", true);
        }
    }

    /**
     * Only logs the buffered percentage; the seek bar's secondary progress is not fed from it.
     */
    private class VideoBufferUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
        /**
         * 当有更新的时候会调用
         */
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            // 通过这个方法可以监听缓存的变化情况 percent当前缓存百分百
            HnLogUtils.e(TAG, "缓存变化监听：" + percent);
        }
    }

    /**
     * Re-enables tick updates after any seek completes, including the one issued from onPrepared
     * for a non-zero start.
     */
    private class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // 恢复进度条更新
            mEnableUpdateProgress = true;
        }
    }

    /**
     * 监听器 之 缓冲或文件播放中状态信息的回调
     */
    private class VideoInfoListener implements MediaPlayer.OnInfoListener {

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            // Only buffering start and buffering end change the UI, by toggling the buffering tip;
            // every other info code is just logged. Returning false reports the info as not
            // handled.
            switch (what) {// 进行状态的判断 what 代表消息的类型 extra是他的状态
                case MediaPlayer.MEDIA_INFO_UNKNOWN:// 消息类型未知:
                    HnLogUtils.e(TAG, "MEDIA_INFO_UNKNOWN");
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:// 视频开始渲染:
                    HnLogUtils.e(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // 文件缓冲开始
                    show_buffering_ui(true);
                    HnLogUtils.e(TAG, "MEDIA_INFO_BUFFERING_START");
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // 文件缓冲结束
                    show_buffering_ui(false);
                    HnLogUtils.e(TAG, "MEDIA_INFO_BUFFERING_END");
                    break;
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    // 文件播放已经不流畅
                    HnLogUtils.e(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                    break;
                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    // 当前播放的文件不支持seek操作
                    HnLogUtils.e(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                    break;
                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    // 元数据有更新
                    HnLogUtils.e(TAG, "MEDIA_INFO_METADATA_UPDATE");
                    break;
                case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    // 文件包含不支持的字幕
                    HnLogUtils.e(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                    break;
                case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    // 读取字幕超时
                    HnLogUtils.e(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT");
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    // The video is too complex for the decoder: it can't decode frames fast
                    HnLogUtils.e(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                    break;
            }

            return false;
        }
    }

    /**
     * 播放错误的监听器
     */
    private class VideoErrorListener implements MediaPlayer.OnErrorListener {
        /**
         * Tears the player down on any error and nulls it, so later taps, ticks and lifecycle
         * callbacks see no player. Returning true marks the error as handled, which keeps
         * MediaPlayer from also calling the completion listener.
         */
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // 地址无法解析或无法播放时会回调这个方法
            if (player != null) {
                report_error("播放失败！", true);
                show_buffering_ui(false);
                player.stop();
                player.release();
                player = null;
            }
            return true;
        }
    }

    /**
     * 监听播放器加载完毕状态 保证在加载完成后会回调这个方法
     */
    private final class VideoPrepareListener implements MediaPlayer.OnPreparedListener {

        /**
         * Start offset in milliseconds, captured when play() was called.
         */
        private int position;

        public VideoPrepareListener(int position) {
            this.position = position;
        }

        //在MediaPlayer处于prepared状态以后呼叫该方法
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Sizes the seek bar to the duration in milliseconds before playback starts.
            update_total_duration(mp.getDuration());
            // 控件隐藏
            show_progress_ui(true);
            show_buffering_ui(false);
            // The seek follows start, so a resume from 90000 ms begins playing and then jumps to
            // 90 seconds; a position of 0 skips the seek.
            mp.start();
            if (position > 0) { // 跳转到指定位置
                mp.seekTo(position);
            }
            // 启动跟新进度条的定时器
            mTimerHandler.removeCallbacks(mRunnable);
            mTimerHandler.postDelayed(mRunnable, 1000);
        }
    }

    private class VideoCompleteListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The player is left in the completed state with the bofang icon shown; a later
            // play_or_pause tap whose position equals the duration rebuilds the player in onClick.
            Log.d(TAG, "onCompleted.");
            //播放完成后停留在  播放 状态
            mPlayOrPause.setImageResource(R.mipmap.bofang);

            // A plain notice whose only button dismisses it, leaving the activity open.
            AlertDialog.Builder builder = new AlertDialog.Builder(BackActivity.this);
            builder.setMessage("播放结束");
            builder.setTitle("提示");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 下面的回调用来控制surfaceview  的创建与销毁
     */
    private class MyCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Replays only when something is waiting, either a non-zero saved position or a
            // pending play, and only when the URL is known.
            isSurfaceViewCreated = true;
            if ((mPosition > 0 || mPlayPending) && backUrl != null) {
                mPlayPending = false;
                play(mPosition);
                HnLogUtils.e("SurfaceHolder创建,播放位置是:  " + mPosition);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            HnLogUtils.e("SurfaceHolder改变了");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Only a playing player saves its position and stops; clearing the flag then makes the
            // next play() wait for surfaceCreated. A paused player is left as it is.
            if (player != null && player.isPlaying()) {
                mPosition = player.getCurrentPosition();
                HnLogUtils.e("surface被销毁了,播放位置是:  " + mPosition);
                player.stop();
                isSurfaceViewCreated = false;
            }
        }
    }

    /**
     * Maps vertical scrolls to one volume step per scroll event: when the finger has moved up
     * since touch-down the volume rises, otherwise it falls, and events with a vertical move of
     * 0.5 pixels or less are ignored.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if ((e1.getY() - e2.getY()) > 0.5 && (Math.abs(distanceY) > 0.5))//向上滑动
                onVolumeSlide(1);
            if ((e1.getY() - e2.getY()) < 0.5 && (Math.abs(distanceY) > 0.5))//向下滑动
                onVolumeSlide(-1);
            return super.onScroll(e1, e2, distanceX, distanceY);

        }
    }

    /**
     * Adds vol (plus or minus 1) and clamps the result to 0..100 before applying it. Example: at
     * 100 an upward step gives 101, clamped back to 100, so setVolume(1.0f, 1.0f); at 50 a
     * downward step gives 49, so 0.49f.
     */
    private void onVolumeSlide(int vol) {//调节音量方法
        if (player != null) {//播放器存在时才调节音量
            mVolumn += vol;
            if (mVolumn > 100)
                mVolumn = 100;
            if (mVolumn < 0)
                mVolumn = 0;
            player.setVolume(mVolumn / 100f, mVolumn / 100f);//设置音量
        }
    }

    /**
     * Self-reposting one-second tick: it reads the position only while playing but reposts itself
     * every time, so it keeps running while paused until onPause or onDestroy removes it.
     */
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                int current = player.getCurrentPosition();
                update_progress(current);
            }
            mTimerHandler.postDelayed(this, 1000);
        }
    };

    private void resetUI() {
        mSeekBar.setProgress(0);
        show_pause_ui(false, false);
        show_progress_ui(false);
        mErrInfoView.setText("");
    }

    /**
     * Wraps each PlayerControl command in a pooled Message and sends it to mTimerHandler, so the
     * command runs on that handler's thread. An unknown cmd still sends a message whose what is 0,
     * which handleMessage ignores.
     */
    private PlayerControl.ControllerListener mController = new PlayerControl.ControllerListener() {
        @Override
        public void notifyController(int cmd, int arg) {
            Message msg = Message.obtain();

            switch (cmd) {
                case CMD_START:
                    msg.what = CMD_START;
                    break;
                case CMD_STOP:
                    msg.what = CMD_STOP;
                    break;
                case CMD_PAUSE:
                    msg.what = CMD_PAUSE;
                    break;
                case CMD_RESUME:
                    msg.what = CMD_RESUME;
                    break;
                case CMD_VOLUME: {
                    msg.what = CMD_SEEK;
                    msg.arg1 = arg;
                    break;
                }
                case CMD_SEEK: {
                    msg.what = CMD_VOLUME;
                    msg.arg1 = arg;
                    break;
                }
                default:
                    break;
            }
            mTimerHandler.sendMessage(msg);
        }
    };

    /**
     * 处理播放控制消息，同时用于定时刷新进度
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Only STOP, PAUSE and RESUME do work, by calling stop(), pause() and start(); START,
            // VOLUME and SEEK are accepted and dropped. The handler binds to the thread that
            // creates the activity, and it also runs mRunnable.
            switch (msg.what) {
                case CMD_START:
                    break;
                case CMD_STOP:
                    stop();
                    break;
                case CMD_PAUSE:
                    pause();
                    break;
                case CMD_RESUME:
                    start();
                    break;
                case CMD_VOLUME:
                    break;
                case CMD_SEEK:
                    break;
            }
        }
    };

    private void report_error(String err, boolean bshow) {
        /* 如果错误视图不显示，则不更新状态信息 */
        if ((mErrInfoView.getVisibility() == View.GONE) && !bshow) {
            return;
        }

        mErrInfoView.setVisibility(bshow ? View.VISIBLE : View.GONE);
        mErrInfoView.setText(err);

        mErrInfoView.setTextColor(Color.parseColor("#FD596B"));

        if (mTipLayout.getVisibility() == View.VISIBLE) {
            mTipLayout.setVisibility(View.GONE);
        }

        if (mTipView.getVisibility() == View.VISIBLE) {
            mTipView.setVisibility(View.GONE);
        }
    }

    private void show_buffering_ui(boolean bShowTip) {
        // Shows or hides the tip layout and its text together; the buffering label is set even
        // when hiding, so the text is ready for the next show.
        mTipLayout.setVisibility(bShowTip ? View.VISIBLE : View.GONE);
        mTipView.setVisibility(bShowTip ? View.VISIBLE : View.GONE);
        mTipView.setText("缓冲中...");
    }

    private void show_progress_ui(boolean bShowPause) {
        // true shows the whole progress row, false removes it from the layout.
        if (bShowPause) {
            mProgressLayout.setVisibility(View.VISIBLE);
        } else {
            mProgressLayout.setVisibility(View.GONE);
        }
    }

    private void show_pause_ui(boolean bShowPauseBtn, boolean bShowReplayBtn) {
        // The button row is visible when either button is; passing false, false hides the row and
        // both buttons.
        if (bShowPauseBtn || bShowReplayBtn) {
            mButtonLayout.setVisibility(View.VISIBLE);
        } else {
            mButtonLayout.setVisibility(View.GONE);
        }
        mPauseButton.setVisibility(bShowPauseBtn ? View.VISIBLE : View.GONE);
        mReplayButton.setVisibility(bShowReplayBtn ? View.VISIBLE : View.GONE);
    }

    private void update_total_duration(int ms) {
        // Rounds to whole seconds, then shows whole minutes and leftover seconds as two
        // zero-padded fields. Example: 125400 ms gives 125.4 + 0.5 = 125.9, truncated to 125 s, so
        // 2 and 5 and the label 02:05.
        int seconds = (int) ((((float) ms) / 1000.0f) + 0.5f);
        int hour = seconds / 60;
        int minute = seconds % 60;
        mTotalDuration.setText(String.format("%1$02d:%2$02d", hour, minute));
        // The seek bar counts in milliseconds, so its max equals the duration and each arrow-key
        // step moves 10 seconds.
        mSeekBar.setMax(ms);
        mSeekBar.setKeyProgressIncrement(10000);
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        // Replaces any earlier listener, so each prepare installs a fresh one bound to the current
        // player field.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int pos, boolean fromUser) {
                // Fires for tick updates as well as drags, so the current-time label follows both;
                // it uses the same rounding and format as the total label.
                int seconds = (int) ((((float) pos) / 1000.0f) + 0.5f);
                int hour = seconds / 60;
                int minute = seconds % 60;
                String str = String.format("%1$02d:%2$02d", hour, minute);
                mCurrentDuration.setText(str);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops tick updates while the thumb is held.
                mEnableUpdateProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts, not on every move; ticks resume at once, and
                // VideoSeekCompleteListener sets the flag again when the seek lands.
                int progress = seekBar.getProgress();
                player.seekTo(progress);
                mEnableUpdateProgress = true;
            }
        });
    }

    private void update_progress(int ms) {
        // Ignored while dragging, so the thumb stays where the user holds it.
        if (mEnableUpdateProgress) {
            mSeekBar.setProgress(ms);
        }
    }

    /**
     * Package-private hook; passing null simply silences notifications.
     */
    void setStatusListener(StatusListener listener) {
        mStatusListener = listener;
    }

    /**
     * The lock is created once and reused, without reference counting. acquire() has no timeout,
     * so it stays held until released in onStop or onDestroy.
     */
    private void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SmsSyncService.sync() wakelock.");
            mWakeLock.setReferenceCounted(false);
        }

        // Called from onCreateNew and again from each onStart; after onStop releases the lock, the
        // next onStart holds it again.
        mWakeLock.acquire();
    }

    /**
     * Asks whether to continue after the network receiver paused playback; confirm resumes the
     * same player where it stopped without seeking, and quit finishes the activity.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认继续播放吗？");

        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                player.start();
            }


        });

        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }

        });
        builder.create().show();
    }

    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads both network types on each broadcast. isLastWifiConnected turns true once
            // Wi-Fi is seen connected; a later broadcast with mobile up and Wi-Fi down pauses,
            // saves the position and asks the user, then clears the flag so the dialog appears
            // once per drop. Example: Wi-Fi on sets the flag, Wi-Fi off with mobile on pauses, and
            // Wi-Fi off with no mobile does nothing.
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            Log.d(TAG, "mobile " + mobConnected + " wifi " + wifiNetInfo.isConnected());
            if (!isLastWifiConnected && wifiNetInfo.isConnected()) {
                isLastWifiConnected = true;
            }
            if (isLastWifiConnected && mobConnected && !wifiNetInfo.isConnected()) {
                isLastWifiConnected = false;
                mPosition = player.getCurrentPosition();
                        /* 切换到手机网络中，暂停播放 */
                player.pause();
                dialog();
            }
        }
    };

    @Override
    public void onPause() {
        Log.e(TAG, "onPause.");
        super.onPause();

        // Only a playing player is paused, has its tick stopped and has its position saved;
        // isPauseByPhone is set in every case, so the next focus gain replays from mPosition.
        if (player != null && player.isPlaying()) {
            player.pause();
            mTimerHandler.removeCallbacks(mRunnable);
            mPosition = player.getCurrentPosition();
            HnLogUtils.e("暂停,位置是:  " + mPosition);
            isPausePlayer = true;
        }
        isPauseByPhone = true;
    }

    @Override
    public void onStop() {
        Log.e(TAG, "onStop.");
        super.onStop();
        // Pairs with the acquire in onStart; the lock object itself is kept for reuse.
        mWakeLock.release();

        // Records whether the whole app process, not just this activity, is still in the
        // foreground.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "AudioRender: onDestroy.");
        if (player != null) {
            // stop() releases the player and sets it to null before the wake lock, receiver and
            // handler are cleared.
            stop();
            mTimerHandler.removeCallbacks(mRunnable);
        }

        releaseWakeLock();

        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
        if (player != null) {
            mPosition = player.getCurrentPosition();
            HnLogUtils.e("销毁了,位置是:  " + mPosition);
            stop();
            if (mPlayerControl != null) {
                mPlayerControl.stop();
            }
        }
        // Drops every pending message and runnable, including the tick and any queued command, so
        // none of them runs after the activity is gone.
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void start() {
        // Each of start, pause and stop does nothing without a player and notifies any listener
        // after acting; this one resumes the current player where it is, without seeking, and
        // hides the pause/replay buttons.
        if (player != null) {
            player.start();
            isPausePlayer = false;
            if (mStatusListener != null) {
                mStatusListener.notifyStatus(STATUS_RESUME);
            }
            show_pause_ui(false, false);
            show_progress_ui(true);
        }
    }

    private void pause() {
        // Pauses without saving mPosition; the progress row stays visible so the user can still
        // seek.
        if (player != null) {
            player.pause();
            isPausePlayer = true;
            if (mStatusListener != null) {
                mStatusListener.notifyStatus(STATUS_PAUSE);
            }
            show_progress_ui(true);
        }
    }

    private void stop() {
        Log.d(TAG, "AudioRender: stop play");

        // Releases the player and sets it to null, so start and pause become no-ops until
        // initNewMediaplayer builds another; clearing isSurfaceViewCreated makes the next play()
        // wait for surfaceCreated.
        if (player != null) {
            player.stop();
            if (mStatusListener != null) {
                mStatusListener.notifyStatus(STATUS_STOP);
            }
            player.release();
            player = null;

            isSurfaceViewCreated = false;
        }
    }

    private void releaseWakeLock() {
        mWakeLock.release();
        // Setting the field to null makes a later acquireWakeLock create a new lock.
        mWakeLock = null;
    }

    /**
     * 是否在前台   判断当前进程
     *
     * @return true 当前是在前台
     */
    public boolean isRunningForeground() {
        // Compares the app's process name with each process that the system reports at foreground
        // importance; a match returns true, otherwise the method returns false.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationInfo().processName;
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(packageName)) {
                    Log.d(TAG, "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        Log.d(TAG, "EntryActivity isRunningBackGround");
        return false;
    }

    @OnClick(R.id.room_star_focus)
    public void onStarFocusClick() {
        // Guests get the login prompt instead of a request; a successful follow hides the button,
        // and a failure only shows a toast.
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(this);
        } else {
            UserControl.addFollow(mAnchorId, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    mRoomStarFocus.setVisibility(View.INVISIBLE);
                    T.show(BackActivity.this, "关注成功.");
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    T.show(BackActivity.this, "关注失败.");
                }
            });
        }
    }

    @OnClick({R.id.close_back, R.id.ib_share, R.id.ib_gift, R.id.coin, R.id.room_header_img, R.id.play_or_pause})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_back:
                showNoProject();
                break;
            case R.id.ib_gift:
                showGiftDialog();
                break;
            case R.id.ib_share:
                initPopShare();
                break;
            case R.id.coin:
                // 礼物打赏人
                HnMyAnchorAdapterActivity.launcher(this, mAnchorId, 12, mLiveId);
                break;
            case R.id.room_header_img:
                //关注页面跳转
                mUserInfoHelper.showAnchorOrAudiDetail(view, mAnchorId, mEnterBackRoom.getOwnerid());
                break;
            case R.id.play_or_pause:
                // A position equal to the duration means playback reached the end. That case
                // builds a new player and plays from 0 instead of toggling; without a player the
                // tap is ignored.
                if (player == null || player.getCurrentPosition() == player.getDuration()) {

                    if (player != null) {
                        // Releases the finished player and builds a new one; resetUI, called by
                        // initNewMediaplayer, clears the bar and buttons before play(0) starts
                        // over. The surface is still marked as created, so play goes straight to
                        // prepare.
                        mPosition = player.getCurrentPosition();
                        player.release();
                        initNewMediaplayer();
                        mPlayOrPause.setImageResource(R.mipmap.zanting);
                        play(0);
                    }

                } else {
                    // Otherwise the tap toggles on isPausePlayer: pausing shows the bofang icon,
                    // and resuming shows the zanting icon.
                    if (isPausePlayer == false) {
                        mPlayOrPause.setImageResource(R.mipmap.bofang);
                        pause();
                    } else {
                        mPlayOrPause.setImageResource(R.mipmap.zanting);
                        start();
                    }
                }

                break;
        }
    }

    private void showGiftDialog() {
        String mAnchorId = this.mAnchorId;
        mGiftDialog = GiftDialog.newInstance(mAnchorId, mAnchorId, mEnterBackRoom.getAnchor().getLive_id(), "back");
        if (!mGiftDialog.isAdded()) {
            mGiftDialog.show(getSupportFragmentManager(), "gift");
        }
    }

    private void initPopShare() {
        // Passing this as ShareListener routes the chosen platform back to onShare.
        new HnShareDialog().setShareListener(this).show(getSupportFragmentManager(), "share");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so it can finish a share started from this
        // activity and call back onResult, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onShare(SHARE_MEDIA share_media) {
        // Builds a fixed title, a subtitle with the anchor's nickname and a link made from the
        // anchor id; this activity also acts as the UMShareListener that receives the outcome.
        String title = "星光直播,主播回放";
        String sub = mEnterBackRoom.getAnchor().getNick() + " 主播回放更精彩，赶快带上小板凳来围观吧！";
        String url = Http.shareUrl(mEnterBackRoom.getAnchor().getId());
        HnShareDialog.share(this, share_media, title, sub, url, this);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        T.show(this, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        T.show(this, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        T.show(this, "分享已取消");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes the activity directly; it opens the exit confirmation. Other keys
        // return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showNoProject();
            return true;
        }

        return false;
    }

    private void showNoProject() {
        // Cancel keeps the viewer on the page and only records the position if playing; OK hands
        // off to onBackPressed for the normal back handling.
        new HnCommonDialogFragment().setContent("确认退出吗?").setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 记录当前播放位置
                if (player != null && player.isPlaying()) {
                    mPosition = player.getCurrentPosition();

                }
            }
        }).setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackActivity.this.onBackPressed();
            }
        }).show(getSupportFragmentManager(), "quit");
    }
}
