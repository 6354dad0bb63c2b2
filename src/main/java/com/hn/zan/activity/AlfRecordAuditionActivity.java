/*
 * Plays back a recorded audio file. A digit timer shows the elapsed seconds, a spectrum view
 * scrolls with playback, a checkbox toggles play and pause, and a save button passes the recording
 * to the create screen. Callers use one of two static launchers, which store the path and the
 * launching activity in static fields and put either a type bean or a draft bean in the intent.
 * initDataBefore turns whichever arrived into choosedTypeBean. initView creates and starts the
 * player at once, and handler1 polls its position every second while isPlaying is true. onPause
 * pauses, onStop clears isPlaying, onRestart resumes, and onDestroy releases the player; on
 * completion the player is reset, so the next play reloads the file.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.bean.RadioDraftBean;
import com.hn.zan.bean.model.RadioAlbumTypeListModel;
import com.hn.zan.record.views.AcousticSpectrumView;
import com.hn.zan.record.views.DigitTimerView;

import java.io.IOException;

/**
 * @description 试听音乐
 */
public class AlfRecordAuditionActivity extends HnBaseActivity {

    /**
     * Both launchers pass this request code to startActivityForResult, so the caller can match
     * this screen's result.
     */
    public static final int AUDITION_REQUEST_CODE = 9998;
    public static final String AUDITION_DATA_CODE = "RECORDAUDITION_DATA_CODE";
    /**
     * Intent extra key for the album type bean; it is read only when no draft bean was passed.
     */
    public static final String CODE_CHOOSEDTYPEBEAN = "CODE_CHOOSEDTYPEBEAN";

    @BindView(R.id.record_audition_time_view)
    DigitTimerView recordAuditionTimeView;
    @BindView(R.id.record_audition_audition)
    CheckBox recordAuditionAudition;
    @BindView(R.id.record_audition_save)
    ImageView recordAuditionSave;
    @BindView(R.id.acousticSpectrumView)
    AcousticSpectrumView acousticSpectrumView;
    //进度条时间
    private int mDuration;
    private TextView mMyRecord;

    /**
     * A launcher sets this statically before the activity starts, instead of putting it in the
     * intent; initMusic, the play branch and the save branch all read it.
     */
    private static String musicPath;
    private MediaPlayer mediaPlayer;
    /**
     * Starts true and is cleared by initMusic; the play branch of onViewClicked acts only once it
     * is false.
     */
    private boolean isFirstPlaying = true;
    private RadioDraftBean mRadioDraftBean;

    /**
     * 是否继续
     */
    private boolean isContinue = false;

    /**
     * Message 1 re-posts itself every 1000 ms; message 2 stops the spectrum scroll and removes
     * pending message 1, which ends that loop.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    handler.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 2:
                    acousticSpectrumView.stopScroll();
                    handler.removeMessages(1);
                    break;
            }
        }
    };

    /**
     * The lifecycle callbacks, the completion listener and the play branch all write this flag,
     * and handler1 keeps ticking only while it is true.
     */
    private boolean isPlaying = true;
    /**
     * Each tick converts the player position from ms to whole seconds (12500 ms gives 12), passes
     * it to the timer and posts the next tick 1000 ms later; once isPlaying is false a tick
     * removes pending ticks, so the loop stops until sendEmptyMessage(0) starts it again.
     */
    Handler handler1 = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isPlaying) {
                // With no player, the tick returns without re-posting, so the loop ends quietly.
                if (mediaPlayer == null) {
                    return;
                }
                recordAuditionTimeView.start(mediaPlayer.getCurrentPosition() / 1000);
                handler1.sendEmptyMessageDelayed(0, 1000);
            } else {
                handler1.removeMessages(0);
            }
        }
    };

    private RadioAlbumTypeListModel.DBean choosedTypeBean;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only resumes playback that onPause or onStop interrupted, and only if the player is not
        // already running. An unchecked play button means the user paused or the track completed.
        if (isPlaying == false && mediaPlayer != null && recordAuditionAudition.isChecked()) {
            if (mediaPlayer.isPlaying() == false) {
                mediaPlayer.start();
                isPlaying = true;
                handler1.sendEmptyMessage(0);
                acousticSpectrumView.continueScroll();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when the player is actually playing; clearing isPlaying lets handler1's next
        // tick end its loop.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPlaying = false;
            acousticSpectrumView.stopScroll();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop clears isPlaying even when onPause paused nothing, so onRestart's check passes
        // whenever the box is still checked.
        isPlaying = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordAuditionTimeView != null) {
            recordAuditionTimeView.reset();
        }
        releaseMusic();
    }

    @Override
    protected void initDataBefore() {

        // A draft from the draft launcher takes precedence: its type id, name and English name are
        // copied into a new DBean, so both launch paths end with the same kind of choosedTypeBean.
        mRadioDraftBean = (RadioDraftBean) getIntent().getSerializableExtra("mRadioDraftBean");
        if(mRadioDraftBean!=null){
            String radioAlbumTypeId = mRadioDraftBean.getRadioAlbumTypeId();
            String radioAlbumTypeName = mRadioDraftBean.getRadioAlbumTypeName();
            String radioAlbumTypeEngName = mRadioDraftBean.getRadioAlbumTypeEngName();
            choosedTypeBean = new RadioAlbumTypeListModel.DBean();
            choosedTypeBean.setEnglishname(radioAlbumTypeEngName);
            choosedTypeBean.setId(radioAlbumTypeId);
            choosedTypeBean.setName(radioAlbumTypeName);
        }else{
            // Without a draft the bean comes from the CODE_CHOOSEDTYPEBEAN extra, and
            // getSerializableExtra returns null if the caller left it out.
            choosedTypeBean = (RadioAlbumTypeListModel.DBean) getIntent().getSerializableExtra(CODE_CHOOSEDTYPEBEAN);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleString("试听");
        mTitleBarWrapperLayout.setBackgroundColor(getResources().getColor(R.color.color_2f3031));
        mTitleView.setTextColor(0xffffffff);
        mBackImageView.setImageResource(R.mipmap.back);
        // The box starts checked because initMusic starts playback right away, so the first click
        // pauses.
        recordAuditionAudition.setChecked(true);
        acousticSpectrumView.startFetch();
        initMusic();
        //滚动
        acousticSpectrumView.startScroller();
    }

    @Override
    protected View createRightView() {

        // Title-bar text button that opens the recordings list.
        mMyRecord = createTextView("我的录音", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlfMyRecordActivity.launcher(AlfRecordAuditionActivity.this);

            }
        });
        mMyRecord.setTextColor(0xffffffff);
        return mMyRecord;
    }

    public static void launcher(AppCompatActivity context, String path, RadioAlbumTypeListModel.DBean choosedTypeBean) {
        Intent intent = new Intent(context, AlfRecordAuditionActivity.class);
        // The launching activity is kept so its runtime type can later choose the save route.
        musicPath = path;
        mContext = context;
        intent.putExtra(CODE_CHOOSEDTYPEBEAN, choosedTypeBean);
        context.startActivityForResult(intent, AUDITION_REQUEST_CODE);
    }

    public static void launcher(AppCompatActivity context, RadioDraftBean radioDraftBean) {
        Intent intent = new Intent(context, AlfRecordAuditionActivity.class);
        // The draft supplies the path and travels in the intent under "mRadioDraftBean", the key
        // initDataBefore reads.
        musicPath = radioDraftBean.getRadioPath();
        mContext = context;
        intent.putExtra("mRadioDraftBean", radioDraftBean);
        context.startActivityForResult(intent, AUDITION_REQUEST_CODE);
    }

    private static Context mContext;

    /**
     * Creates the player, prepares it synchronously, passes the duration in ms to the spectrum
     * view, starts playback and starts handler1's ticker; isPlaying is already true from its
     * initializer.
     */
    private void initMusic() {
        mediaPlayer = new MediaPlayer();
        isFirstPlaying = false;
        try {
            mediaPlayer.setDataSource(musicPath);
            mediaPlayer.prepare();
            mDuration = mediaPlayer.getDuration();
            acousticSpectrumView.setDuration(mDuration);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
        handler1.sendEmptyMessage(0);
    }

    private void releaseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    /**
     * Uses the on drawable when the box is checked and the off drawable otherwise; callers swap
     * the argument order to suit the moment they call it.
     */
    private void changeSwitch(CheckBox checkBox, int switchOnResId, int switchOffResId) {
        if (checkBox.isChecked()) {
            checkBox.setBackground(ContextCompat.getDrawable(getApplicationContext(), switchOnResId));
        } else {
            checkBox.setBackground(ContextCompat.getDrawable(getApplicationContext(), switchOffResId));
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        // mediaPlayer is dereferenced here, so initMusic must already have created it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The box is still checked at this point, so the (play, stop) order shows the play
                // icon; setChecked(false) follows.
                changeSwitch(recordAuditionAudition, R.drawable.icon_nav_play, R.drawable.icon_nav_stop);
                recordAuditionAudition.setChecked(false);
                isPlaying = false;
                // Clearing isContinue and resetting the player makes the next play click reload
                // the file from musicPath instead of resuming.
                isContinue = false;
                mp.pause();
                mp.reset();
                recordAuditionTimeView.pause();
                acousticSpectrumView.setSeekPositionX(0.0f);
                acousticSpectrumView.stopScroll();
            }
        });
    }

    @OnClick({R.id.record_audition_audition, R.id.record_audition_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_audition_audition:
                // The click has already toggled the box, so checked shows the stop icon and
                // unchecked shows the play icon.
                changeSwitch(recordAuditionAudition, R.drawable.icon_nav_stop, R.drawable.icon_nav_play);
                if (recordAuditionAudition.isChecked()) {
                    //播放
                    if (mediaPlayer != null) {
                        // Acts only after initMusic has run and while the player is idle; a
                        // checked click during playback does nothing.
                        if (!isFirstPlaying && !mediaPlayer.isPlaying()) {
                            // After a user pause the player resumes in place, the timer restarts
                            // from 0 and the spectrum continues scrolling.
                            if (isContinue) {
                                mediaPlayer.start();
                                recordAuditionTimeView.start(0);
                                acousticSpectrumView.continueScroll();
                            } else {
                                try {
                                    // The completion listener reset the player, so it needs the
                                    // data source and a synchronous prepare again; the spectrum
                                    // restarts at 0 over the track's duration and the ticker is
                                    // restarted.
                                    mediaPlayer.setDataSource(musicPath);
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                    isPlaying = true;
                                    acousticSpectrumView.setSeekPositionX(0.0f);
                                    acousticSpectrumView.startScroll(mediaPlayer.getDuration());
                                    handler1.sendEmptyMessage(0);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // Marks a user pause so the next play resumes instead of reloading.
                    isContinue = true;
                    recordAuditionTimeView.pause();
                    acousticSpectrumView.stopScroll();
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                break;
            case R.id.record_audition_save:
                //保存
                if (musicPath != null) {
                    //录制进入音频
                    if (mContext instanceof AlfRecordActivity) {
                        // Entered from recording: opens the create screen with the path, the
                        // duration in ms and the type bean, then also finishes the recording
                        // activity.
                        AlfCreateRadioAndAlbumActivity.launcher(AlfRecordAuditionActivity.this, musicPath, mDuration, choosedTypeBean);
                        ((AlfRecordActivity) mContext).finish();
                    }else if(mContext instanceof AlfMyRecordActivity){
                        //草稿箱进入音频
                        AlfCreateRadioAndAlbumActivity.launcher(AlfRecordAuditionActivity.this, mRadioDraftBean);
                    }


                }
                // This screen closes after a save click even when neither route matched.
                finish();
                break;

        }
    }

    @Override
    protected void onBackImageClick(View v) {
        super.onBackImageClick(v);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_record_audition;
    }
}
