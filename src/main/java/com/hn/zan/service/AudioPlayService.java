/*
 * Plays a list of audio sources through one MediaPlayer, driven either by OperateEvents received
 * over EventBus or by direct calls on AudioBinder. The event handler and the binder share the
 * list, the current index and the play mode. play() discards the old player, builds a new one and
 * prepares it asynchronously. onPrepared then starts playback, posts a PlayEvent and begins a 500
 * ms progress loop on mHandler. When a track ends, the next index is picked from the persisted
 * play mode, and each finished preparation is turned into a play-record report through the same
 * handler.
 */
package com.hn.zan.service;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.hn.commonlibrary.util.T;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.control.RadioBottomControl;
import com.hn.zan.eventbus.Bus;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class AudioPlayService extends Service {
    private AudioBinder mBinder = null;//播放binder
    private   List<String> mList = null;//需要播放的音频列表
    /**
     * Index into mList of the current track, or a value outside the list before any track is
     * chosen. setSongsPath treats -1 as "keep the current track".
     */
    private int mPosition = -2;//正在播放的index
    private MediaPlayer mediaPlayer = null;//播放器
    private SharedPreferences mSp = null;

    /**
     * Static, so every instance shares one mode. onCreate loads it and setPalyMode saves it. A
     * value other than the four constants matches no case in autoPlayNext, so the same index is
     * played again.
     */
    private static int PLAY_MODE=0;
    public static final int PLAY_MODE_SEQUENCE=0;//顺序播放
    public static final int PLAY_MODE_SINGLE=1;//单曲循环
    public static final int PLAY_MODE_RANDOM=2;//随机播放
    public  static final int PLAY_MODE_ALL=3;//全部循环

    public static final String SAVE_MODE="play_mode";

    /**
     * Set through the binder and called on progress ticks, after each successful prepare and on
     * each automatic advance.
     */
    private OnPlayListener mLstener=null;
    /**
     * Read in onCompletion to decide whether a finished track advances on its own. It is set by
     * OPERATE_INIT or serAutoNext.
     */
    private boolean mIsAutoNext=false;
    public interface OnPlayListener{
        void onProgress(int total, int progress);
        void onPlaying(int pos, List<String> list);
        void onAutoNext(int pos, List<String> list);
    }
    public AudioPlayService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        mBinder=new AudioBinder();
        mSp=getSharedPreferences("AudioPlayConfig", MODE_PRIVATE);
        // Defaults to sequential play when no mode has been saved yet.
        PLAY_MODE=mSp.getInt(SAVE_MODE, 0);

        // Posted after registering, so a subscriber reacting to READY can post OperateEvents back
        // and have them received.
        EventBus.getDefault().post(new OperateEvent(OperateEvent.OPERATE_READY));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending progress ticks and play-record reports so none of them run after
        // the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * 服务控制事件
     */
    public static class OperateEvent{
        public static final int OPERATE_INIT=0;//初始化
        public static final int OPERATE_PLAY=1;//播放/暂停
        public static final int OPERATE_PRE=2;//上一曲
        public static final int OPERATE_NEXT=3;//下一曲
        public static final int OPERATE_SEEK=4;//播放进度
        public static final int OPERATE_POSITION=5;//指定播放位置
        public static final int OPERATE_MODE=6;//切换播放模式
        public static final int OPERATE_FORCE_PLAY=7;//暂停后立即播放
        public static final int OPERATE_STOP=8;//停止
        public static final int OPERATE_RESETLIST=9;//更新播放列表状态
        public static final int OPERATE_READY=-1;//准备

        public int operate=OPERATE_READY;
        public List<String> list=null;//播放路径
        public int seekTo=0;//拖动到指定位置
        public boolean isAutoNext=true;//是否自动播放
        public int position=-1;//播放位置
        public int mode=0;//播放模式
        /**
         * A value of 1 makes OPERATE_INIT switch the binder to reading only from the list. Nothing
         * here switches it back, so it stays that way for the binder's lifetime.
         */
        public int resouce;//播放来源
        public OperateEvent(int operate) {
            this.operate=operate;
        }
    }
    /**
     * EventBus BackgroundThread mode runs this off the main thread, so every binder call below
     * touches the MediaPlayer from that thread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onOperateEvent(OperateEvent event){
        switch (event.operate){
            case OperateEvent.OPERATE_INIT://初始化并播放
                mIsAutoNext=event.isAutoNext;
                mList=event.list;
                mPosition=event.position;
                // setPalyMode also writes the mode to SharedPreferences.
                mBinder.setPalyMode(event.mode);
                if(event.resouce==1) {
                    mBinder.resouse="rest";
                    mBinder.play();
                }else{
                    mBinder.play();
                }
                break;
            case OperateEvent.OPERATE_PLAY://播放/暂停
                if(mBinder.isPlaying())
                    mBinder.pause();
                else
                    mBinder.start();
                break;
            case OperateEvent.OPERATE_PRE://上一曲
                mBinder.playPre();
                break;
            case OperateEvent.OPERATE_NEXT://下一曲
                mBinder.playNext();
                break;
            case OperateEvent.OPERATE_SEEK://拖动
                mBinder.seekTo(event.seekTo);
                break;
            case OperateEvent.OPERATE_POSITION://跳转
                mBinder.playPosition(event.position);
                break;
            case OperateEvent.OPERATE_MODE://模式切换
                mBinder.setPalyMode(event.mode);
                break;
            case OperateEvent.OPERATE_FORCE_PLAY://重新播放
                // Unlike OPERATE_PLAY, this never pauses; it only resumes a player that is not
                // playing.
                if(!mBinder.isPlaying())
                    mBinder.start();
                break;
            case OperateEvent.OPERATE_STOP://停止
                mBinder.stop();
                break;
            case OperateEvent.OPERATE_RESETLIST://更新播放列表
                // Replaces the list and index without touching the player, so the current track
                // keeps playing until the next play().
                mList=event.list;
                mPosition=event.position;
                break;

                default:
                    break;
        }
    }

    /**
     * Receives the service's own PlayEvents. Only PREPARE_FINISH is handed to the handler as
     * message 2, where the play record is reported.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onPlayEvent(PlayEvent event){
        if(event.playStatus==PlayEvent.PLAY_STATUS_PREPARE_FINISH){
            //准备完成后上报播放记录
            mHandler.obtainMessage(2, event).sendToTarget();
        }
    }

    /**
     * Builds a system-alert dialog for a failed track. The positive button pauses and the negative
     * button advances through autoPlayNext. Touches outside the dialog do not close it.
     */
    private void showPreparedErro(final  AudioBinder binder){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("播放出错,是否播放下一首").setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                binder.pause();
            }
        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                binder.autoPlayNext();
            }
        });
        AlertDialog dialog=builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(false);
        if(!dialog.isShowing())
        dialog.show();
    }

    /**
     * Message 1 is the repeating progress tick and message 2 is the play-record report. Both are
     * dropped by every removeCallbacksAndMessages(null) call in the binder.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if(mBinder!=null){
                        // On a tick with the player stopped, pending messages are cleared and
                        // start() is called, which posts a PlayEvent and queues its own tick.
                        if(!mBinder.isPlaying()){
                            mHandler.removeCallbacksAndMessages(null);
                            mBinder.start();
                        }
                        // The same ProgressEvent object is filled in and posted on every tick, so
                        // subscribers see one instance whose fields change.
                        mProgressEvent.total=mBinder.getDuration();
                        mProgressEvent.progress=mBinder.getProgress();
                        mProgressEvent.isPlaying=mBinder.isPlaying();
                        EventBus.getDefault().post(mProgressEvent);
                        mHandler.sendEmptyMessageDelayed(1, 500);
                    }
                    if(mLstener!=null){
                        if(mBinder!=null){
                            mLstener.onProgress(mBinder.getDuration(), mBinder.getProgress());
                        }
                    }
                    break;
                case 2:
                    PlayEvent playEvent=(PlayEvent)msg.obj;
                    // Looks up the bean by the position carried in the PREPARE_FINISH event and
                    // reports its id and duration.
                    RadioBean bean= RadioBottomControl.PlayListContainer.getInstance().getRadioBean(playEvent.position);
                    if(null!=bean){
                        LovelineControl.requestAddRadioPlay(bean.getId(), bean.getVoiceduration());
                    }
                    break;
            }
        }
    };
    /**
     * Also acts as the prepared, completion and error listener for every player that play()
     * creates.
     */
    public class AudioBinder extends Binder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{
        /**
         * Holds "rest" when playback must read straight from mList and skip the local-file lookup.
         */
        private String resouse;
        /**
         * False from the start of preparation until onPrepared. onCompletion uses it to tell a
         * real end of track from one that follows an error.
         */
        private boolean preparedSuccess=false;//是否准备成功
        /**
         * Always plays mPosition and ignores its varargs. Old ticks and reports are cleared and
         * the previous player is released before a new one is prepared.
         */
        private  void play(final int...position){
            Bus.post(new PlayEvent(false, mPosition, PlayEvent.PLAY_STATUS_PREPARE_START));
            // Clears ticks and play-record reports left over from the previous track before the new
            // one starts.
            mHandler.removeCallbacksAndMessages(null);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer=null;
            }
            mediaPlayer=new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            try {
                if(TextUtils.equals("rest", resouse)){
                    // Rejects an index past the end. For example, with 3 entries and mPosition 3,
                    // 2 < 3 holds and the error path runs without preparing anything.
                    if(mList.size()-1<mPosition){
                        HnLogUtils.e("准备失败,调用onError回调");
                        onError(mediaPlayer, 0, 0);
                        return;
                    }
                    mediaPlayer.setDataSource(getApplication() ,Uri.parse(mList.get(mPosition)));
                }else {
                    // A locally stored file for this index is preferred, and the list entry is
                    // used only when no local path is returned.
                    String localPath=RadioBottomControl.PlayListContainer.getInstance().getLocalPath(getApplicationContext(), mPosition);
                    if (!TextUtils.isEmpty(localPath)) {
                        mediaPlayer.setDataSource(AudioPlayService.this, Uri.parse(localPath));
                    } else {
                        if(mList.size()-1<mPosition){
                            HnLogUtils.e("准备失败,调用onError回调");
                            onError(mediaPlayer, 0, 0);
                            return;
                        }
                        mediaPlayer.setDataSource(getApplication() ,Uri.parse(mList.get(mPosition)));
                    }
                }
                // Reset just before prepareAsync, so any completion that arrives before onPrepared
                // counts as a failure.
                preparedSuccess=false;//准备开始
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                HnLogUtils.e("准备失败,调用onError回调");
                onError(mediaPlayer, 0, 0);
                e.printStackTrace();
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            preparedSuccess=true;//准备成功
            HnLogUtils.e(getClass().getName(), "准备完成");
            PlayEvent event=new PlayEvent(true);
            event.position=mPosition;
            event.playStatus=PlayEvent.PLAY_STATUS_PREPARE_FINISH;
            EventBus.getDefault().post(event);
            mediaPlayer.start();
            if(mLstener!=null)
                mLstener.onPlaying(mPosition, mList);
            mHandler.sendEmptyMessageDelayed(1, 500);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // A completion with preparedSuccess false follows a player-reported error and only
            // shows a failure toast.
            if(preparedSuccess) {
                HnLogUtils.e(getClass().getName(), "播放完成");
                EventBus.getDefault().post(new PlayEvent(false));
                mHandler.removeCallbacksAndMessages(null);
                if(mIsAutoNext)
                    autoPlayNext();
            }else{
                T.show(getApplicationContext(), "播放失败");
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            HnLogUtils.e(getClass().getName(), "准备失败");
            PlayEvent event=new PlayEvent(false);
            event.playStatus=PlayEvent.PLAY_STATUS_FAIL;
            EventBus.getDefault().post(event);
            mHandler.removeCallbacksAndMessages(null);
            preparedSuccess=false;
            return false;
        }

        /**
         * 自动播放下一首
         */
        private void autoPlayNext() {
            // For example, with 3 tracks at index 2: sequence mode moves to 3 and stops without
            // playing, leaving mPosition equal to the size. Full-loop mode gives (2+1)%3 = 0, and
            // random mode may pick 2 again. Full-loop and random need a non-empty list, because %0
            // throws ArithmeticException and nextInt(0) throws IllegalArgumentException.
            switch (PLAY_MODE){
                case PLAY_MODE_SEQUENCE://顺序播放
                    mPosition++;
                    if(mPosition>=mList.size()) {
                        return;
                    }
                    break;
                case PLAY_MODE_SINGLE://单曲循环
                    break;
                case PLAY_MODE_ALL://全部循环
                    mPosition=(mPosition+1)%mList.size();
                    break;
                case PLAY_MODE_RANDOM://随机播放
                    Random random=new Random();
                    mPosition =random.nextInt(mList.size());
                    break;
            }
            if(mLstener!=null)
                mLstener.onAutoNext(mPosition, mList);
            play();
        }

        /**
         * 设置播放列表
         */
        public void setSongsPath(List<String> list, int playPosition) {
            if (list == null)
                return;
            if(playPosition>=list.size())
                return;
            mList = list;
            if (playPosition != mPosition&&playPosition!=-1) {
                mPosition = playPosition;
                mBinder.play();
            } else {
                if (playPosition!=-1&&playPosition == mPosition) {
                    if (mLstener != null)
                        mLstener.onPlaying(mPosition, mList);
                }
            }
        }
        public int getProgress(){
            return mediaPlayer==null?0:mediaPlayer.getCurrentPosition();
        }
        public int getDuration(){
            return mediaPlayer==null?0:mediaPlayer.getDuration();
        }
        public void seekTo(int msec){
            if(mediaPlayer!=null)
                mediaPlayer.seekTo(msec);
        }
        public int getPalyMode(){
            return PLAY_MODE;
        }
        /**
         * The value is not checked against the mode constants. commit() writes synchronously on
         * the calling thread.
         */
        public void setPalyMode(int mode){
            PLAY_MODE=mode;
            mSp.edit().putInt(SAVE_MODE, PLAY_MODE).commit();

        }

        /**
         * Outside random mode, index 0 wraps to the last track, so with 4 tracks it goes to 3.
         */
        public void playPre(){
            if(PLAY_MODE!=PLAY_MODE_RANDOM) {
                if (mPosition == 0)
                    mPosition=mList.size()-1;
                else
                    mPosition--;
            }else{
                Random random=new Random();
                mPosition =random.nextInt(mList.size());
            }
            play();
        }
        /**
         * Wraps even in sequential mode, so with 4 tracks index 3 goes to 0, unlike the automatic
         * advance in sequence mode.
         */
        public void playNext(){
            if(PLAY_MODE!=PLAY_MODE_RANDOM) {
                    mPosition=(mPosition+1)%mList.size();

            }else{
                Random random=new Random();
                mPosition =random.nextInt(mList.size());
            }
            play();
        }
        public boolean isPlaying(){
            return mediaPlayer!=null&&mediaPlayer.isPlaying();
        }
        /**
         * Expects a player to exist, since it calls it without a null check. Clearing the handler
         * stops the progress ticks while paused.
         */
        public void  pause(){
            EventBus.getDefault().post(new PlayEvent(false));
            mediaPlayer.pause();
            mHandler.removeCallbacksAndMessages(null);
        }
        /**
         * Releases the player and stops the service. Afterwards start() and pause() have no player
         * until play() runs again.
         */
        public void stop(){
            EventBus.getDefault().post(new PlayEvent(false));
            mHandler.removeCallbacksAndMessages(null);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
            stopSelf();
        }
        /**
         * Expects a prepared player. It resumes playback and restarts the 500 ms progress loop.
         */
        public void start(){
            PlayEvent event=new PlayEvent(true);
            event.position=mPosition;
            EventBus.getDefault().post(event);
            mediaPlayer.start();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
        public void playPosition(int position){
            // Ignores the call when no list is set or the index is at or past its end.
            if (mList!=null&&position<mList.size()){
                mPosition = position;
                play();
            }

        }
        public int getPosition(){
            return mPosition;
        }
        public  String getSongPath(){
            return mList.get(mPosition);
        }
        public void serAutoNext(boolean next){
            mIsAutoNext=next;
        }
        public void setOnPlayListener(OnPlayListener listener){
            mLstener=listener;
        }
    }
    /**
     * The one-argument constructor leaves position and playStatus at 0, which matches none of the
     * status constants.
     */
    public static class PlayEvent{
        public static int PLAY_STATUS_PREPARE_START=1;//准备开始
        public static int PLAY_STATUS_PREPARE_FINISH=2;//准备完成
        public static int PLAY_STATUS_FAIL=3;//准备失败
        public static int PLAY_STATUS_COMPLETE=4;//播放完成
        public boolean isPlay=false;
        public int position;
        public int playStatus;
        public PlayEvent(boolean b){
            this(b, 0, 0);
        }
        public PlayEvent(boolean b,int postion,int playStatus){
            isPlay=b;
            this.position=postion;
            this.playStatus=playStatus;
        }
    }
    private ProgressEvent mProgressEvent=new ProgressEvent();
    public static class ProgressEvent{
        public int progress;
        public int total;
        public boolean isPlaying;
    }
}
