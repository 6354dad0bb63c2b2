/*
 * Records microphone audio into raw PCM files while a decoded background track can play through an
 * AudioTrack scheduler that also writes the played bytes to its own PCM file. Each stretch of
 * recording becomes a RecordEntity in musicAndMicRecordPcm; starting or stopping one source,
 * changing the track, or choosing save or audition hands a snapshot of that list to
 * MultiAudioMixerService and begins new segments. The service reports back on the main thread
 * through AudioEventBus events: each mixed AAC path is added to mRecordMixAcc, and on save or
 * audition those files are sent for appending with the previous finalAccPath placed first. The
 * append callback then opens either the create screen or the audition screen. Recording and
 * playback state lives in boolean flags shared by the click handlers, the mixer callbacks and the
 * mic capture callback that runs on its own thread, and the scheduler only exists once the storage
 * and audio permissions are held.
 */
package com.hn.zan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.RadioAlbumTypeListModel;
import com.hn.zan.dialog.ALfChangeMusicDialog;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.record.decoder.AudioRecorder;
import com.hn.zan.record.decoder.AudioTrackPlayScheduler;
import com.hn.zan.record.decoder.DecoderScheduler;
import com.hn.zan.record.decoder.MultiAudioMixerService;
import com.hn.zan.record.entity.AudioEventBus;
import com.hn.zan.record.entity.RecordEntity;
import com.hn.zan.record.entity.RecordFileDeleteEventBus;
import com.hn.zan.record.scanmusic.Music;
import com.hn.zan.record.scanmusic.RecordFileUtils;
import com.hn.zan.record.views.DigitTimerView;
import com.hn.zan.record.views.SpectrumView;
import com.hn.zan.record.views.VolumeVibrationView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AlfRecordActivity extends HnBaseActivity implements ALfChangeMusicDialog.AlfChangeMusicDialogListener,
        SeekBar.OnSeekBarChangeListener
        , EasyPermissions.PermissionCallbacks, AudioTrackPlayScheduler.VisualizerListener
        , AudioRecorder.VisualizerMicListener, AudioTrackPlayScheduler.AudioTrackWriteListener
        , ALfChangeMusicDialog.MusicItemClickListener {

    private static final int RC_RECORD_STORAGE_PERM = 125;
    /**
     * All three must be held before directories, the seek bar and the playback scheduler are set
     * up.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * When true, stopMusicAndMic also turns the track switch off, pauses the timer and spectrum
     * and stops the countdown, not only the audio sources.
     */
    private boolean isPauseMusic = false;
    private boolean isRecording = false;
    private boolean isScrolling = false;
    private AudioRecorder audioRecorder = null;
    private ALfChangeMusicDialog changeMusicDialog;
    /**
     * Length in bytes of the music PCM file after the latest write; resetMusic copies it into each
     * new "cutmusic" segment.
     */
    private long mMusicAlreadyRecordSize = 0;
    /**
     * Current mic segment; a new object is made by mRecordRunnable while isChangeMusic is false.
     */
    private RecordEntity recordEntityMic = new RecordEntity();
    /**
     * Current music segment; replaced by resetMusic and by the 9998 result, renamed by updateView
     * and the add-music result.
     */
    private RecordEntity recordEntityMusic = new RecordEntity();
    private List<RecordEntity> recordEntityMusicList = new ArrayList();
    /**
     * Segments recorded since the last mix; a copy of it is what mixAudioService receives.
     */
    private List<RecordEntity> musicAndMicRecordPcm = new ArrayList();
    /**
     * AAC paths returned by the mixer, waiting to be joined into one file on save or audition.
     */
    private List<RecordEntity> mRecordMixAcc = new ArrayList(5);
    /**
     * Snapshot handed to mixAudioService so the live segment list can be cleared or refilled
     * straight away.
     */
    private List<RecordEntity> recordEntitiesTemp = new ArrayList();
    private List<List<RecordEntity>> musicAndMicRecordPcmList = new ArrayList();
    /**
     * Target for the played music bytes in onAudioTrackWriteSuccess; either the scheduler's own
     * file or one this class opens.
     */
    private RandomAccessFile mMusicRandomAccessFile;
    /**
     * True while the background track plays into the recording.
     */
    private boolean isMusicRecord = false;
    /**
     * True while the microphone is being captured.
     */
    private boolean isMicRecord = false;
    /**
     * Set when a different track is chosen; the capture callback also sets it after its first
     * seek, and mRecordRunnable reuses the existing mic entity while it is true.
     */
    private boolean isChangeMusic = false;
    /**
     * When set, the next first-time play of the track calls continuePlay before startPlay; cleared
     * on that play.
     */
    private boolean isChangeMusicForRestart = false;
    /**
     * Directories wiped on retake; the decoded-track directory is not among them, so the decoded
     * PCM survives a retake.
     */
    private List<String> shouldDeleteFilesDir = new ArrayList<>(3);
    //解码后的音乐PCM文件
    private String decodePcmFileUrl;
    private Music music;
    private AudioTrackPlayScheduler mAudioTrackPlayScheduler;
    /**
     * Play counter for the switch: 0 means the source has not been given to the scheduler since
     * the last reset; the first switch-on sets it to 2.
     */
    int isAgainPlay = 0;
    private AudioTrack mAudioTrack;
    /**
     * True when the track switch is toggled while the mic is recording; onAudioTrackWriteSuccess
     * then splits the mic segment.
     */
    private boolean isMicCutRecord = false;
    /**
     * True when the record button is pressed while the track plays; resetMusic then mixes and
     * starts a new music segment.
     */
    private boolean isMusicCutRecord = false;
    private boolean isAddMusic = false;
    //混音后的音频地址
    public String finalAccPath = "";
    /**
     * Set by save and audition; makes stopMusicAndMic mix the segments and the mix callback append
     * instead of refreshing the view.
     */
    private boolean isAudition = false;
    /**
     * True after the 9998 result with nothing recorded since; save or audition then reopens the
     * audition screen with finalAccPath and skips mixing.
     */
    private boolean isAlreadyAudition = false;
    //防止重复消掉popw
    public boolean isShow = false;
    /**
     * While true, onAudioTrackWriteSuccess keeps writing to the file this class opened instead of
     * taking the scheduler's file.
     */
    private boolean isFirst = false;
    /**
     * Tracks chosen on the add-music screen; shown in the change dialog.
     */
    private ArrayList<Music> musicList = new ArrayList<>();
    @BindView(R.id.record_retake_view)
    TextView recordRetakeView;
    @BindView(R.id.record_time)
    DigitTimerView recordTimeView;
    @BindView(R.id.record_tape_view)
    CheckBox recordTapeView;
    @BindView(R.id.record_save_view)
    TextView recordSaveView;
    @BindView(R.id.record_audition_view)
    TextView recordAuditionView;
    @BindView(R.id.record_switch_view)
    CheckBox recordSwitchView;
    @BindView(R.id.record_seekbar_view)
    SeekBar recordSeekBarView;
    @BindView(R.id.record_seekbar_progress)
    TextView recordSeekBarProgress;
    @BindView(R.id.record_change_music_view)
    ImageView recordChangeMusicView;
    @BindView(R.id.record_music_countdowntime)
    TextView recordMusicCountDowntimeView;
    @BindView(R.id.record_spectrum_view)
    SpectrumView recordSpectrumView;
    @BindView(R.id.record_bottom_view)
    LinearLayout mBottomView;

    @BindView(R.id.tape_view)
    LinearLayout tapeView;

    @BindView(R.id.record_tape_tip)
    TextView recordTapeTip;
    @BindView(R.id.record_switch_music_name)
    TextView recordSwitchMusicName;
    @BindView(R.id.record_volume_view)
    VolumeVibrationView mVolumeVibrationView;
    @BindView(R.id.record_volume_tip_tip)
    ImageView recordVolumeTipTip;
    /**
     * File of the current mic segment; null means the next capture run opens a new segment.
     */
    private File micRecordFile;
    /**
     * Open handle on micRecordFile that every captured frame is written through.
     */
    private RandomAccessFile randomAccessFile;
    private HnCommonDialogFragment mCommonDialogFragment;
    @BindView(R.id.record_add_music_view)
    TextView recordAddMusicView;
    @BindView(R.id.record_cardview)
    RelativeLayout recordCardview;
    /**
     * Remaining track time formatted by DateUtils for the countdown label.
     */
    private String mDuration;
    /**
     * Remaining track time in whole seconds; decremented once per countdown tick.
     */
    private long mDurationLong;
    @BindView(R.id.vew_volume_seek)
    LinearLayout vewVolumeSeek;
    /**
     * When true, audioAppendSuccess only stores finalAccPath and returns before clearing, deleting
     * or opening another screen.
     */
    private boolean isAppend;
    /**
     * Track picked in the change dialog, held until the mix finishes and updateView swaps it in.
     */
    Music temp;
    /**
     * 是否已经录制完成
     */
    private boolean isRecordingFinish;
    /**
     * Distinguishes save (open create screen and finish) from audition (open audition screen) once
     * appending is done.
     */
    private boolean isSaveAudio;
    /**
     * Album type handed in by launcher and passed on to the audition and create screens.
     */
    private RadioAlbumTypeListModel.DBean choosedTypeBean;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_record;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void initDataBefore() {
        super.initDataBefore();
        // Reads the extra that launcher puts under the same key.
        choosedTypeBean = (RadioAlbumTypeListModel.DBean) getIntent().getSerializableExtra("choosedTypeBean");
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleString("录音");
        mTitleBarWrapperLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.color_2f3031));
        mTitleView.setTextColor(Color.WHITE);
        mBackImageView.setImageResource(R.mipmap.back);
        // A base-class flag; this screen asks for its permissions itself in recordAndStorage.
        useBaseRequestPermission = false;

        // Runs first: with permissions held it builds directories, seek bar and scheduler;
        // otherwise it asks and the rest waits for the grant callbacks.
        recordAndStorage();
        initRecorder();
        initDirList();
    }


    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        recordSeekBarView.setOnSeekBarChangeListener(this);

    }

    /**
     * Two results are handled: a track list from the add-music screen, which resets the track and
     * its segment, and request code 9998, which starts a fresh music segment without checking the
     * result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && AlfAddBackgroundMusicActivity.ADDBACKMUSIC_REQUESTCODE == requestCode) {
            isAddMusic = false;
            // The chosen track is the entry flagged current; with none flagged the first entry is
            // used.
            musicList = (ArrayList) data.getSerializableExtra(AlfAddBackgroundMusicActivity.ADDBACKMUSIC_MUSIC);
            //需要播放的音乐
            int isHasPosition = -1;
            for (int i = 0; i < musicList.size(); i++) {
                Music mmusic = musicList.get(i);
                if (mmusic.isCurrent()) {
                    music = mmusic;
                    isHasPosition = i;
                }
            }
            if (isHasPosition == -1) {
                music = musicList.get(0);
            }
            isPauseMusic = false;
            recordSwitchMusicName.setText(TextUtils.isEmpty(music.getFileName()) ? "" : music.getFileName());
            // Durations are milliseconds; e.g. 185000 ms gives 185 s, formatted as "03:05".
            mDurationLong = music.getDuration() / 1000;
            mDuration = DateUtils.formatElapsedTime(music.getDuration() / 1000);
            recordMusicCountDowntimeView.setText(!TextUtils.isEmpty(mDuration) ? mDuration : "");
            isVisibleView(true);
            recordAddMusicView.setVisibility(View.INVISIBLE);
            // A fresh scheduler replaces the old one so playback of the new track starts clean.
            if (this.mAudioTrackPlayScheduler != null) {
                mAudioTrackPlayScheduler.release();
                initAudioTrackPlayScheduler();
            }
            // Segments are reset to just the music entity, which gets a new timestamped name and
            // path.
            musicAndMicRecordPcm.clear();
            if (recordEntityMusic != null) {
                recordEntityMusic.setRecordName("music" + String.valueOf(SystemClock.elapsedRealtime()));
                recordEntityMusic.setRecordUrl(RecordFileUtils.FU_PCM_DIR + "/" + recordEntityMusic.getRecordName());
                // Only when a track change is pending does this class open its own music file and
                // set isFirst so write callbacks keep using it.
                if (isChangeMusic) {
                    isFirst = true;
                    try {
                        mMusicRandomAccessFile = new RandomAccessFile(this.recordEntityMusic.getRecordUrl(), "rw");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            musicAndMicRecordPcm.add(this.recordEntityMusic);
            mAudioTrackPlayScheduler.setAlreadyWriteFileUrl(recordEntityMusic.getRecordName());
            // Stored without extension; ".pcm" is added wherever the scheduler is given the path.
            this.decodePcmFileUrl = RecordFileUtils.FU_DECODE_PCM_DIR + "/" + music.getFileName();
            // Reset so the next switch-on passes the new source to the scheduler and starts from
            // the top.
            isAgainPlay = 0;
            DecoderScheduler.getInstance().startDecoder(music.getPath(), decodePcmFileUrl);
            // If audio is still playing, the scheduler is switched to the new decoded file
            // mid-play.
            if (mAudioTrackPlayScheduler != null && mAudioTrackPlayScheduler.isPlaying()) {
                mAudioTrackPlayScheduler.isChangeFile(true, decodePcmFileUrl + ".pcm");
            }
            // Clearing the mic file makes the next capture run open a new mic segment.
            micRecordFile = null;
            isChangeMusicForRestart = true;
            isChangeMusic = false;
        } else if (9998 == requestCode) {
            // Marks that an audition happened, so an unchanged save or audition reopens it from
            // finalAccPath.
            isAlreadyAudition = true;
            try {
                if (musicAndMicRecordPcm.size() > 0) {
                    musicAndMicRecordPcm.clear();
                }
                // A new "cutmusic" segment replaces all earlier ones and its file is opened for
                // the music writes.
                recordEntityMusic = new RecordEntity();
                recordEntityMusic.setRecordStartTime(SystemClock.elapsedRealtime());
                recordEntityMusic.setRecordName("cutmusic" + SystemClock.elapsedRealtime());
                recordEntityMusic.setRecordUrl(RecordFileUtils.FU_PCM_DIR + "/" + recordEntityMusic.getRecordName() + ".pcm");
                musicAndMicRecordPcm.add(recordEntityMusic);
                mMusicRandomAccessFile = new RandomAccessFile(recordEntityMusic.getRecordUrl(), "rw");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Order: views reset, sources stopped through stopMusicAndMic, mic file closed, then the
        // scheduler released only if it is not playing.
        super.onDestroy();
        if (recordTimeView != null) {
            recordTimeView.reset();
        }
        if (mVolumeVibrationView != null) {
            mVolumeVibrationView.release();
        }
        stopMusicAndMic();
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mAudioTrackPlayScheduler != null && !mAudioTrackPlayScheduler.isPlaying()) {
            mAudioTrackPlayScheduler.release();
        }

    }

    /**
     * Starts this screen with the album type that initDataBefore reads back.
     */
    public static void launcher(Context context, RadioAlbumTypeListModel.DBean choosedTypeBean) {
        Intent intent = new Intent(context, AlfRecordActivity.class);
        intent.putExtra("choosedTypeBean", choosedTypeBean);
        context.startActivity(intent);
    }

    /**
     * 录音器
     */
    private void initRecorder() {
        // The listener feeds mic levels to onVisualizerMicSource.
        audioRecorder = new AudioRecorder();
        audioRecorder.setVisualizerMicListener(this);
    }

    /**
     * Lists the PCM, mixed PCM and AAC directories that a retake wipes with deleteFilesWithCount.
     */
    private void initDirList() {
        shouldDeleteFilesDir.add(RecordFileUtils.FU_PCM_DIR);
        shouldDeleteFilesDir.add(RecordFileUtils.FU_PCM_MIX_DIR);
        shouldDeleteFilesDir.add(RecordFileUtils.FU_AAC_DIR);
    }

    /**
     * Runs from handler message 3 after a mix: applies any pending track from temp, resets the
     * segment list to a renamed music entity, recreates the scheduler and restarts decoding of the
     * current track.
     */
    private void updateView() {
        musicAndMicRecordPcm.clear();
        if (temp != null) {
            music = temp;
        }
        temp = null;

        isPauseMusic = false;
        // A take of the voice alone has no track: only the segments are reset.
        if (music != null) {
            recordSwitchMusicName.setText(TextUtils.isEmpty(music.getFileName()) ? "" : music.getFileName());
            mDurationLong = music.getDuration() / 1000;
            mDuration = DateUtils.formatElapsedTime(music.getDuration() / 1000);
            recordMusicCountDowntimeView.setText(!TextUtils.isEmpty(mDuration) ? mDuration : "");
            isVisibleView(true);
            recordAddMusicView.setVisibility(View.INVISIBLE);
        }
        if (this.mAudioTrackPlayScheduler != null) {
            mAudioTrackPlayScheduler.release();
            initAudioTrackPlayScheduler();
        }
        musicAndMicRecordPcm.clear();
        if (recordEntityMusic != null) {
            recordEntityMusic.setRecordName("music" + String.valueOf(SystemClock.elapsedRealtime()));
            recordEntityMusic.setRecordUrl(RecordFileUtils.FU_PCM_DIR + "/" + recordEntityMusic.getRecordName());
            if (isChangeMusic) {
                isFirst = true;
                try {
                    mMusicRandomAccessFile = new RandomAccessFile(this.recordEntityMusic.getRecordUrl(), "rw");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        musicAndMicRecordPcm.add(this.recordEntityMusic);
        mAudioTrackPlayScheduler.setAlreadyWriteFileUrl(recordEntityMusic.getRecordName());
        if (music != null) {
            this.decodePcmFileUrl = RecordFileUtils.FU_DECODE_PCM_DIR + "/" + music.getFileName();
            isAgainPlay = 0;
            DecoderScheduler.getInstance().startDecoder(music.getPath(), decodePcmFileUrl);
            if (mAudioTrackPlayScheduler != null && mAudioTrackPlayScheduler.isPlaying()) {
                mAudioTrackPlayScheduler.isChangeFile(true, decodePcmFileUrl + ".pcm");
            }
        }
        micRecordFile = null;
        isChangeMusicForRestart = true;
        isChangeMusic = false;
        // Closes the loading dialog shown when the track change began.
        hideLoadDialog();
    }

    /**
     * Called on each press of the record button. While the track plays, segments so far are mixed
     * and a new "cutmusic" music segment is started at the byte size already reached; otherwise
     * the music entity is dropped from the list so the take holds the mic alone.
     */
    private void resetMusic() {
        if (isMusicRecord && isMusicCutRecord) {
            // Keeps the file opened below as the target for played music bytes.
            isFirst = true;
            recordEntitiesTemp.clear();
            recordEntitiesTemp.addAll(musicAndMicRecordPcm);
            mixAudioService(recordEntitiesTemp);
            try {
                if (musicAndMicRecordPcm.size() > 0) {
                    musicAndMicRecordPcm.clear();
                }
                recordEntityMusic = new RecordEntity();
                recordEntityMusic.setRecordStartTime(SystemClock.elapsedRealtime());
                recordEntityMusic.setRecordName("cutmusic" + SystemClock.elapsedRealtime());
                recordEntityMusic.setRecordUrl(RecordFileUtils.FU_PCM_DIR + "/" + recordEntityMusic.getRecordName() + ".pcm");
                musicAndMicRecordPcm.add(recordEntityMusic);
                mMusicRandomAccessFile = new RandomAccessFile(recordEntityMusic.getRecordUrl(), "rw");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            recordEntityMusic.setAlreadyRecordSize(mMusicAlreadyRecordSize);
        } else {
            musicAndMicRecordPcm.remove(recordEntityMusic);
        }
    }

    /**
     * Stops whatever is capturing or playing and resets the record button; in audition mode it
     * then either reopens the audition screen directly or mixes the current segments.
     */
    private void stopMusicAndMic() {
        if (isPauseMusic) {
            if (recordSwitchView != null) {
                recordSwitchView.setChecked(false);
                recordSwitchView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.switch_off));
            }
            if (recordTimeView != null) {
                recordTimeView.pause();
            }

            if (mVolumeVibrationView != null) {
                mVolumeVibrationView.pauseMusic();
            }
            if (recordSpectrumView != null) {
                recordSpectrumView.pause();
                isScrolling = false;
            }
            // Message -1 removes any pending countdown ticks.
            handler.sendEmptyMessage(-1);
            if (recordSpectrumView != null) {
                recordSpectrumView.pause();
            }
        }
        if (isMusicRecord) {
            // Pauses instead of releasing so the switch can continue the same track later.
            mAudioTrackPlayScheduler.pause();
            mAudioTrackPlayScheduler.setEnableOfVisualizer(false);
        }
        if (isMicRecord) {
            audioRecorder.stopCapture();
            // Cleared here so controllerView and onAudioTrackWriteSuccess see the mic as stopped.
            isMicRecord = false;
        }
        if (mVolumeVibrationView != null) {
            mVolumeVibrationView.pauseMic();
        }
        if (recordTapeView != null) {
            recordTapeView.setChecked(false);
            recordTapeView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_tape_nor));
        }
        if (isAudition) {
            // Nothing new since the last audition: reopen it with the existing result and skip
            // mixing.
            if (isAlreadyAudition) {
                hideLoadDialog();
                isMusicRecord = false;
                isAlreadyAudition = false;
                AlfRecordAuditionActivity.launcher(this, finalAccPath, choosedTypeBean);
                return;
            }
            isMusicRecord = false;
            // The mix callback sees isAudition and goes on to append the result.
            recordEntitiesTemp.clear();
            recordEntitiesTemp.addAll(musicAndMicRecordPcm);
            mixAudioService(recordEntitiesTemp);
        }
    }

    /**
     * Runs on its own thread per record press: starts capture and, if micRecordFile is null, opens
     * a new timestamped mic segment and adds it to the segment list.
     */
    Runnable mRecordRunnable = new Runnable() {
        @Override
        public void run() {
            audioRecorder.startCapture();
            try {
                // While isChangeMusic is false a new mic entity is made; once it is true the
                // existing entity is reused and only renamed when micRecordFile was cleared.
                if (!isChangeMusic) {
                    recordEntityMic = new RecordEntity();
                }
                if (micRecordFile == null) {
                    recordEntityMic.setRecordStartTime(SystemClock.elapsedRealtime());
                    recordEntityMic.setRecordName("mic" + String.valueOf(SystemClock.elapsedRealtime()));
                    recordEntityMic.setRecordUrl(RecordFileUtils.FU_PCM_DIR + "/" + recordEntityMic.getRecordName());
                    micRecordFile = new File(recordEntityMic.getRecordUrl());
                    musicAndMicRecordPcm.add(recordEntityMic);
                    // The field is switched to the new file first and the old handle closed
                    // afterwards, so later frames written through the field land in the new
                    // segment.
                    RandomAccessFile oldFile = randomAccessFile;
                    randomAccessFile = new RandomAccessFile(micRecordFile, "rw");
                    if (oldFile != null) {
                        oldFile.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Frame callback: on the first frame after isChangeMusic was cleared it seeks to the
            // end of the existing file so bytes are appended, then sets the flag so later frames
            // skip the seek; each frame is written whole.
            audioRecorder.setOnAudioFrameCapturedListener(bs -> {
                try {
                    if (micRecordFile != null && micRecordFile.exists() && !isChangeMusic) {
                        isChangeMusic = true;
                        randomAccessFile.seek(micRecordFile.length());
                    }
                    randomAccessFile.write(bs, 0, bs.length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
        }
    };
    /**
     * Created with the activity on the main thread, so messages run there. Message 0 is a
     * one-second countdown tick, -1 stops the countdown, 3 refreshes after a mix.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://剩余 时间
                    // E.g. 3 s left: ticks show 00:02, 00:01, 00:00, and at 0 message -1 ends the
                    // countdown instead of scheduling another tick.
                    --mDurationLong;
                    mDuration = DateUtils.formatElapsedTime(mDurationLong);
                    if (recordMusicCountDowntimeView != null) {
                        recordMusicCountDowntimeView.setText(TextUtils.isEmpty(mDuration) ? "" : mDuration);
                    }
                    if (mDurationLong <= 0) {
                        handler.sendEmptyMessage(-1);
                    } else {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case -1://暂停
                    // Removes both queued tick and stop messages so no stale tick restarts the
                    // countdown.
                    handler.removeMessages(0);
                    handler.removeMessages(-1);
                    break;
                case 3://合成
                    updateView();
                    // Re-arms the mix callback so later mixes refresh the view again.
                    isRecordingFinish = false;
                    break;
            }
        }
    };
    /**
     * Last volume set from the seek bar; AudioTrack volume where 1.0 is full.
     */
    float mAudioTrackVolume = .2f;

    /**
     * 初始化多媒体进度
     */
    private void initMusicPro() {
        // Seek bar covers 0 to 100 and starts at 25, matching the label.
        recordSeekBarView.setMax(100);
        recordSeekBarView.setProgress(25);
        recordSeekBarProgress.setText(String.valueOf(25));
    }

    /**
     * AudioTrack.getMaxVolume is 1.0, so progress 25 gives 0.25 and 100 gives full volume.
     */
    public float calculateAudioTrackVolume(float progress) {
        return AudioTrack.getMaxVolume() * progress / 100f;
    }

    /**
     * 改变音乐的时候切换播放按钮
     *
     * @param checkBox 按钮
     * @param iconOn   点击背景图片
     * @param iconOff  取消背景图片
     */
    private void changeSwitch(CheckBox checkBox, int iconOn, int iconOff) {
        // Called after the CheckBox has already toggled, so the checked state is the new one.
        if (checkBox.isChecked()) {
            checkBox.setBackground(ContextCompat.getDrawable(getApplicationContext(), iconOn));
        } else {
            checkBox.setBackground(ContextCompat.getDrawable(getApplicationContext(), iconOff));
        }
    }

    /**
     * Switch, name, change button, countdown and volume bar are shown or hidden together.
     */
    private void isVisibleView(boolean isVisible) {
        if (!isVisible) {
            recordSwitchView.setVisibility(View.GONE);
            recordSwitchMusicName.setVisibility(View.GONE);
            recordChangeMusicView.setVisibility(View.GONE);
            recordMusicCountDowntimeView.setVisibility(View.GONE);
            vewVolumeSeek.setVisibility(View.GONE);
        } else {
            recordSwitchView.setVisibility(View.VISIBLE);
            recordSwitchMusicName.setVisibility(View.VISIBLE);
            recordChangeMusicView.setVisibility(View.VISIBLE);
            recordMusicCountDowntimeView.setVisibility(View.VISIBLE);
            vewVolumeSeek.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化mAudioTrackPlayScheduler
     */
    private void initAudioTrackPlayScheduler() {
        // Each call builds and prepares a new scheduler and reattaches this class as visualizer
        // and write listener; callers release the old one first.
        mAudioTrackPlayScheduler = new AudioTrackPlayScheduler();
        mAudioTrackPlayScheduler.prepare();
        mAudioTrackPlayScheduler.setVisualizerListener(this);
        mAudioTrackPlayScheduler.setAudioTrackWriteListener(this);
        mAudioTrack = mAudioTrackPlayScheduler.getAudioTrack();
        if (mAudioTrackPlayScheduler != null && mAudioTrack != null) {
            // setVolume exists from API 21; older releases get the same level per channel through
            // setStereoVolume.
            if (Build.VERSION.SDK_INT >= 21) {
                mAudioTrack.setVolume(0.15f);
            } else {
                mAudioTrack.setStereoVolume(0.15f, 0.15f);
            }
        }
    }

    /**
     * 开始合成音频
     *
     * @param mixAudioEntities 麥克風與音樂文件對象URL
     */
    private void mixAudioService(List<RecordEntity> mixAudioEntities) {
        // Stamps the music segment's end time and duration before handing over. An empty list
        // starts no service, so no mix callback follows.
        recordEntityMusic.setRecordEndTime(SystemClock.elapsedRealtime());
        recordEntityMusic.setElapsedRealtime(recordEntityMusic.getRecordEndTime() - recordEntityMusic.getRecordStartTime());
        if (mixAudioEntities.size() > 0) {
            Intent intent = new Intent(this, MultiAudioMixerService.class);
            intent.putExtra("MAMS_RECORD_MIX_KEY", (Serializable) mixAudioEntities);
            intent.setAction("com.lnfg.mix.MultiAudioMixerService");
            startService(intent);
        }
    }

    /**
     * 合成音频回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void audioMixerEncodeSuccess(AudioEventBus audioEventBus) {
        // A null or empty path skips storing a result but still hides the dialog and posts message
        // 3.
        if (audioEventBus.getEncodeFileUrl() != null&&!audioEventBus.getEncodeFileUrl().equals("")) {
            // Drops the ".aac" extension to get the base path given to deleteFiles, e.g.
            // "/a/mix1.aac" becomes "/a/mix1".
            String deleteFileUrl = audioEventBus.getEncodeFileUrl().substring(0, audioEventBus.getEncodeFileUrl().lastIndexOf(".aac"));
            if(!deleteFileUrl.equals("")) {
                RecordFileUtils.deleteFiles(deleteFileUrl);
            }
            RecordEntity recordEntity = new RecordEntity();
            recordEntity.setRecordUrl(audioEventBus.getEncodeFileUrl());
            mRecordMixAcc.add(recordEntity);
            // Save or audition: join all mixed files now; otherwise refresh the screen for the
            // next take.
            if (isAudition) {
                isAudition = false;
                appendMixAudioService();
                isAppend = false;
            } else {
                if (!isRecordingFinish) {
                    handler.sendEmptyMessage(3);
                }
            }
        } else {
            hideLoadDialog();
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Sends every mixed AAC file for joining, with the earlier finalAccPath in front when there is
     * one, e.g. result A and mixes [B, C] become [A, B, C].
     */
    private void appendMixAudioService() {
        hideLoadDialog();
        if (mRecordMixAcc != null && mRecordMixAcc.size() > 0) {
            Intent intent = new Intent(this, MultiAudioMixerService.class);
            if (finalAccPath != null && !TextUtils.isEmpty(finalAccPath)) {
                RecordEntity recordEntity = new RecordEntity();
                recordEntity.setRecordUrl(finalAccPath);
                mRecordMixAcc.add(0, recordEntity);
            }
            intent.putExtra("MAMS_RECORD_MIX_APPEND_KEY", (Serializable) mRecordMixAcc);
            intent.setAction("com.lnfg.append.MultiAudioMixerService");
            startService(intent);
        }
    }


    /**
     * 合成音频追加完成回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void audioAppendSuccess(AudioEventBus success) {
        // Only events whose append value is 99 are handled.
        Log.e("合成音频文件追加完成之后回调", "合成音频文件追加完成之后回调" + success);
        if (success.getAppend() == 99) {
            if (mRecordMixAcc != null && mRecordMixAcc.size() > 0) {
                // The result path is taken from the list's first entry: the earlier result when
                // one was prepended, otherwise the first mix.
                finalAccPath = mRecordMixAcc.get(0).getRecordUrl();
                if (isAppend) {
                    return;
                }
                mRecordMixAcc.clear();
                // Mixing is done, so the raw segment PCM files are deleted.
                RecordFileUtils.deleteFiles(RecordFileUtils.FU_PCM_DIR);
                if (isSaveAudio) {
                    isSaveAudio = false;
                    try {
                        // The prepared player only reads the duration in milliseconds, which is
                        // passed to the create screen before the player is released.
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(finalAccPath);
                        mediaPlayer.prepare();//缓冲
                        AlfCreateRadioAndAlbumActivity.launcher(this, finalAccPath, mediaPlayer.getDuration(), choosedTypeBean);
                        mediaPlayer.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    finish();
                } else {
                    //跳转至试听界面
                    AlfRecordAuditionActivity.launcher(this, finalAccPath, choosedTypeBean);
                }
            }
        }
    }

    /**
     * Timer and spectrum run while either source records and pause when both stop; isScrolling and
     * the timer's own state stop a second start or pause.
     */
    private void controllerView() {
        if (isMusicRecord || isMicRecord) {
            if (!recordTimeView.isRecording()) {
                recordTimeView.start();
            }
            if (!isScrolling) {
                // The spectrum starts from the averaged level of the last mic and music readings.
                recordSpectrumView.startFetch(caculate());
                isScrolling = true;
            }
        } else {
            if (recordTimeView.isRecording()) {
                recordTimeView.pause();
            }
            if (isScrolling) {
                recordSpectrumView.pause();
                isScrolling = false;
            }
        }
    }


    /**
     * 删除PCM文件回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void deleteFilesSuccess(RecordFileDeleteEventBus success) {
        // Hides the loading dialog once the delete event reports success.
        Log.e("合成音频文件追加完成之后回调", "合成音频文件追加完成之后回调" + success);
        if (success.isDelete()) {
            hideLoadDialog();
        }
    }

    /**
     * Latest levels from the two visualizer callbacks, read by caculate.
     */
    private static double micWaveform = 0;
    private static byte musicWaveform = 0;

    /**
     * Averages the two levels after raising negatives to 1; the sum is cast before integer
     * division, e.g. mic 30.6 and music 10 give (int)40.6 / 2 = 20, and mic -5 with music -3 give
     * 1.
     */
    public static int caculate() {
        if (micWaveform < 0) {
            micWaveform = 1;
        }
        if (musicWaveform < 0) {
            musicWaveform = 1;
        }
        return (int) (micWaveform + musicWaveform) / 2;
    }

    /**
     * No work is done for this dialog callback.
     */
    @Override
    public void changeMusic() {

    }


    /**
     * Receives each buffer the scheduler played together with its file, and writes the buffer to
     * the music segment, recording the new file length.
     */
    @Override
    public void onAudioTrackWriteSuccess(byte[] audioData, RandomAccessFile randomAccessFile) {
        try {
            // Unless this class opened its own music file, the scheduler's file becomes the
            // target.
            if (!isFirst) {
                isFirst = false;
                mMusicRandomAccessFile = randomAccessFile;
            }
            mMusicRandomAccessFile.write(audioData, 0, audioData.length);
            mMusicAlreadyRecordSize = mMusicRandomAccessFile.length();
            // After the track switch was turned off during mic recording: restart capture in a new
            // mic segment and send the segments so far to be mixed.
            if (isMicRecord && !isMusicRecord && isMicCutRecord) {
                audioRecorder.stopCapture();
                micRecordFile = null;
                new Thread(mRecordRunnable).start();
                recordEntitiesTemp.clear();
                recordEntitiesTemp.addAll(musicAndMicRecordPcm);
                musicAndMicRecordPcm.clear();
                mixAudioService(recordEntitiesTemp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the level for caculate and forwards it to the volume view.
     */
    @Override
    public void onVisualizerMusicSource(byte data) {
        musicWaveform = data;
        if (mVolumeVibrationView != null) {
            mVolumeVibrationView.setMusicWaveform(data);
        }
    }

    /**
     * Stores the mic level for caculate and forwards it to the volume view.
     */
    @Override
    public void onVisualizerMicSource(double data) {
        micWaveform = data;
        if (mVolumeVibrationView != null) {
            mVolumeVibrationView.setMicWaveform(data);
        }
    }

    /**
     * 录音列表
     */
    @Override
    protected View createRightView() {
        // Opens the recordings list; if the track has been played, a confirm dialog first stops
        // audio, wipes the decoded, PCM and AAC directories and closes this screen.
        TextView textView = createTextView("我的录音", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至录音列表
                if (isRecording) {
                    if (mCommonDialogFragment == null) {
                        mCommonDialogFragment = new HnCommonDialogFragment();
                        mCommonDialogFragment.setTitle("温馨提示")
                                .setContent("录音未保存，确定放弃吗？")
                                .setOkListener(view -> {
                                    stopMusicAndMic();
                                    RecordFileUtils.deleteFiles(RecordFileUtils.FU_DECODE_PCM_DIR);
                                    RecordFileUtils.deleteFiles(RecordFileUtils.FU_PCM_DIR);
                                    RecordFileUtils.deleteFiles(RecordFileUtils.FU_AAC_DIR);
                                    mCommonDialogFragment.dismiss();
                                    finish();
                                    AlfMyRecordActivity.launcher(AlfRecordActivity.this);
                                });

                    }
                    mCommonDialogFragment.show(getSupportFragmentManager(), "dialog");
                } else {
                    AlfMyRecordActivity.launcher(AlfRecordActivity.this);
                }
            }
        });
        textView.setTextColor(Color.WHITE);
        return textView;

    }

    /**
     * Like the list button: with the track played, confirming wipes the working directories and
     * closes the screen without stopping audio first.
     */
    @Override
    protected void onBackImageClick(View v) {
        if (isRecording) {
            if (mCommonDialogFragment == null) {
                mCommonDialogFragment = new HnCommonDialogFragment();
                mCommonDialogFragment.setTitle("温馨提示")
                        .setContent("录音未保存，确定放弃吗？")
                        .setOkListener(view -> {
                            RecordFileUtils.deleteFiles(RecordFileUtils.FU_DECODE_PCM_DIR);
                            RecordFileUtils.deleteFiles(RecordFileUtils.FU_PCM_DIR);
                            RecordFileUtils.deleteFiles(RecordFileUtils.FU_AAC_DIR);
                            mCommonDialogFragment.dismiss();
                            finish();
                        });
            }
            mCommonDialogFragment.show(getSupportFragmentManager(), "dialog");
        } else {
            super.onBackImageClick(v);
        }
    }


    //切换音乐
    @Override
    public void itemClick(int position, Music selectMusic) {
        // Picking the current track again does nothing else. A different track stops audio, mixes
        // what was recorded and is kept in temp until the mix callback runs updateView.
        if (!music.equals(selectMusic)) {
            isChangeMusic = true;
            isPauseMusic = true;
        } else {
            isChangeMusic = false;
        }

        if (isChangeMusic) {
            showLoadDialog();
            stopMusicAndMic();
            isPauseMusic = true;
            recordEntitiesTemp.clear();
            recordEntitiesTemp.addAll(musicAndMicRecordPcm);
            isRecordingFinish = false;
            // Only the first pick is kept until updateView consumes temp.
            if (temp == null) {
                temp = selectMusic;
            }
            mixAudioService(recordEntitiesTemp);
        }


    }

    //添加音乐重新更新音乐列表
    @Override
    public void updateMusicList(ArrayList<Music> musicList) {
        // The chosen list comes back through onActivityResult.
        AlfAddBackgroundMusicActivity.launcher(this, musicList, music);
    }

    @Override
    public void removeMusic() {
        // Hides the track controls and shows the add-music button.
        isVisibleView(false);
        recordAddMusicView.setVisibility(View.VISIBLE);
    }

    /**
     * isShow records that the dialog is up so hideLoadDialog dismisses it only once.
     */
    @Override
    public void showLoadDialog() {
        if (mProgressFragment != null) {
            mProgressFragment.show(getSupportFragmentManager(), "请稍等......");
            isShow = true;
        }
    }

    /**
     * Dismiss errors are printed and swallowed; isShow stays true when dismiss throws.
     */
    @Override
    public void hideLoadDialog() {
        try {
            if (mProgressFragment != null && isShow) {
                mProgressFragment.dismiss();
                isShow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for the buttons; the CheckBoxes have already changed state when it runs.
     */
    @OnClick({R.id.record_retake_view, R.id.record_tape_view, R.id.record_save_view, R.id.record_audition_view
            , R.id.record_switch_view, R.id.record_change_music_view, R.id.record_pop_tip_close, R.id.record_add_music_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_retake_view://重新
                // Retake confirmation: stops mic and track, resets the controls, recreates the
                // scheduler, wipes the working directories and mixes, and restores the full
                // countdown.
                if (mCommonDialogFragment == null) {
                    mCommonDialogFragment = new HnCommonDialogFragment();
                    mCommonDialogFragment.setTitle("温馨提示")
                            .setContent("是否确定重新录制？")
                            .setOkListener(view1 -> {
                                audioRecorder.stopCapture();
                                recordTapeTip.setText("录音已暂停");
                                isMicRecord = false;
                                if (recordTimeView.isRecording()) {
                                    recordTimeView.pause();
                                }
                                if (mVolumeVibrationView != null) {
                                    mVolumeVibrationView.pauseMic();
                                    mVolumeVibrationView.release();
                                }
                                if (mVolumeVibrationView != null) {
                                    mVolumeVibrationView.pauseMusic();
                                    mVolumeVibrationView.release();
                                }
                                if (recordSwitchView.isChecked()) {
                                    recordSwitchView.setChecked(false);
                                    recordSwitchView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.switch_off));
                                }
                                if (isScrolling) {
                                    recordSpectrumView.pause();
                                    isScrolling = false;
                                }
                                recordTapeTip.setText("录音已暂停");
                                if (recordTapeView.isChecked()) {
                                    recordTapeView.setChecked(false);
                                    recordTapeView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_tape_nor));
                                }
                                isAgainPlay = 0;
                                isRecording = false;
                                mCommonDialogFragment.dismiss();
                                if (mAudioTrackPlayScheduler != null) {
                                    mAudioTrackPlayScheduler.pause();
                                    mAudioTrackPlayScheduler.release();
                                    initAudioTrackPlayScheduler();
                                }
                                // Clears the PCM, mixed PCM and AAC directories but not the
                                // decoded track.
                                if (shouldDeleteFilesDir.size() > 0) {
                                    RecordFileUtils.deleteFilesWithCount(shouldDeleteFilesDir);
                                }
                                // A list with a single entry is left as it is.
                                if (musicAndMicRecordPcm.size() > 1) {
                                    musicAndMicRecordPcm.clear();
                                }
                                mRecordMixAcc.clear();
                                handler.sendEmptyMessage(-1);
                                if (recordTimeView != null) {
                                    recordTimeView.reset();
                                }
                                if (music != null) {
                                    mDurationLong = music.getDuration() / 1000;
                                    mDuration = DateUtils.formatElapsedTime(music.getDuration() / 1000);
                                    // Countdown goes back to the full track length, e.g. 185000 ms
                                    // shows "03:05".
                                    recordMusicCountDowntimeView.setText(TextUtils.isEmpty(mDuration) ? "" : mDuration);
                                }
                            });
                }
                mCommonDialogFragment.show(getSupportFragmentManager(), "dialog");

                break;
            case R.id.record_tape_view://录音
                isAlreadyAudition = false;
                // Pressing record while the track plays marks a music split and forces a new mic
                // file.
                if (isMusicRecord) {
                    isMusicCutRecord = true;
                    micRecordFile = null;
                } else {
                    isMusicCutRecord = false;
                }
                // Must run before capture starts so the segment list is split or trimmed first.
                resetMusic();
                changeSwitch(recordTapeView, R.drawable.icon_tape_pre, R.drawable.icon_tape_nor);
                if (mBottomView.getVisibility() == View.INVISIBLE) {
                    mBottomView.setVisibility(View.VISIBLE);
                }
                if (recordTapeTip.getVisibility() == View.INVISIBLE) {
                    recordTapeTip.setVisibility(View.VISIBLE);
                }
                if (recordTapeView.isChecked()) {
                    // Capture runs off the main thread in mRecordRunnable.
                    new Thread(mRecordRunnable).start();
                    recordTapeTip.setText("麦克风正在录制中");
                    isMicRecord = true;
                    if (mVolumeVibrationView != null) {
                        mVolumeVibrationView.startMic();
                    }
                } else {
                    audioRecorder.stopCapture();
                    recordTapeTip.setText("录音已暂停");
                    isMicRecord = false;
                    if (mVolumeVibrationView != null) {
                        mVolumeVibrationView.pauseMic();
                    }
                }
                controllerView();
                break;
            case R.id.record_save_view://保存
            case R.id.record_audition_view://试听
                // Both buttons share this path; only isSaveAudio decides which screen opens after
                // the append.
                isSaveAudio = view.getId() == R.id.record_save_view;
                isPauseMusic = true;
                isAudition = true;
                // Read before stopMusicAndMic, which clears the flag when it reopens the audition
                // screen, so the loading dialog shows only when mixing will happen.
                boolean wasAlreadyAudition = isAlreadyAudition;
                stopMusicAndMic();
                if (!wasAlreadyAudition) {
                    showLoadDialog();
                }
                if (recordTimeView.isRecording()) {
                    recordTimeView.pause();
                }
                if (mVolumeVibrationView != null) {
                    mVolumeVibrationView.pauseMic();
                }
                if (mVolumeVibrationView != null) {
                    mVolumeVibrationView.pauseMusic();
                }
                recordSwitchView.setChecked(false);
                recordSwitchView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.switch_off));
                if (isScrolling) {
                    recordSpectrumView.pause();
                    isScrolling = false;
                }
                recordTapeTip.setText("录音已暂停");
                recordTapeView.setChecked(false);
                recordTapeView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_tape_nor));
                break;
            case R.id.record_switch_view://是否播放BGM
                if (mBottomView.getVisibility() == View.INVISIBLE) {
                    mBottomView.setVisibility(View.VISIBLE);
                }
                changeSwitch(recordSwitchView, R.drawable.switch_on, R.drawable.switch_off);
                isAlreadyAudition = false;
                // Toggling the track while the mic records marks a mic split for
                // onAudioTrackWriteSuccess.
                if (isMicRecord) {
                    isMicCutRecord = true;
                } else {
                    isMicCutRecord = false;
                }
                if (recordSwitchView.isChecked()) {
                    // First switch-on after a reset: 0 becomes 1, is set to 2, and the source is
                    // loaded and started; later switch-ons (3, 4, ...) only continue.
                    isAgainPlay += 1;
                    if (isAgainPlay <= 1) {
                        isAgainPlay = 2;
                        mAudioTrackPlayScheduler.setEnableOfVisualizer(true);
                        mAudioTrackPlayScheduler.setPcmSource(decodePcmFileUrl + ".pcm");
                        if (isChangeMusicForRestart) {
                            isChangeMusicForRestart = false;
                            mAudioTrackPlayScheduler.continuePlay();
                        }
                        mAudioTrackPlayScheduler.startPlay();
                    } else {
                        mAudioTrackPlayScheduler.setEnableOfVisualizer(true);
                        mAudioTrackPlayScheduler.continuePlay();
                    }
                    // Only set here, so the discard dialogs appear once the track has been played.
                    isRecording = true;
                    // Starts the once-per-second countdown of remaining track time.
                    handler.sendEmptyMessage(0);
                    isMusicRecord = true;
                    if (mVolumeVibrationView != null) {
                        mVolumeVibrationView.startMusic();
                    }
                } else {
                    mAudioTrackPlayScheduler.setEnableOfVisualizer(false);
                    mAudioTrackPlayScheduler.pause();
                    handler.sendEmptyMessage(-1);
                    isMusicRecord = false;
                    if (mVolumeVibrationView != null) {
                        mVolumeVibrationView.pauseMusic();
                    }
                }
                //控制动画
                controllerView();
                break;
            // Opens the change dialog with the current track list; a pick comes back through
            // itemClick.
            case R.id.record_change_music_view://切换音频
                isAlreadyAudition = false;
                isChangeMusic = true;
                if (changeMusicDialog == null) {
                    changeMusicDialog = new ALfChangeMusicDialog();
                }
                Bundle bundle = new Bundle();
                // The dialog gets the list through its arguments bundle.
                bundle.putSerializable(AlfAddBackgroundMusicActivity.ADDBACKMUSIC_MUSIC, musicList);
                changeMusicDialog.setArguments(bundle);
                changeMusicDialog.setMusicItemClickListener(this);
                changeMusicDialog.setChangeMusicDialogListener(this);
                changeMusicDialog.show(getSupportFragmentManager(), "ChangeMusicDialogListener");
                break;
            case R.id.record_pop_tip_close:
                if (tapeView.getVisibility() == View.VISIBLE) {
                    tapeView.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.record_add_music_view:
                // The picked tracks come back through onActivityResult.
                AlfAddBackgroundMusicActivity.launcher(this);
                isScrolling = false;
                isAddMusic = true;
                break;
        }
    }

    /**
     * Runs for any progress change; e.g. 40 sets both channels to 0.4 once a track exists.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        recordSeekBarProgress.setText(String.valueOf(progress));
        mAudioTrackVolume = calculateAudioTrackVolume(progress * 1.0f);
        if (mAudioTrackPlayScheduler != null && mAudioTrack != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                mAudioTrack.setVolume(mAudioTrackVolume);
            } else {
                mAudioTrack.setStereoVolume(mAudioTrackVolume, mAudioTrackVolume);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @AfterPermissionGranted(RC_RECORD_STORAGE_PERM)
    public void recordAndStorage() {
        if (hasLocationAndContactsPermissions()) {
            initMusicPro();
            RecordFileUtils.initDir();
            // Skips creating a second scheduler if one already exists.
            if (mAudioTrackPlayScheduler == null) {
                initAudioTrackPlayScheduler();
            }
        } else {
            // 请求缺少的权限。
            EasyPermissions.requestPermissions(
                    this,
                    "如果没有请求的权限，这个应用程序可能无法正常工作。打开应用设置屏幕来修改应用权限。",
                    RC_RECORD_STORAGE_PERM,
                    PERMISSIONS);
        }
    }

    /**
     * Checks all three entries of PERMISSIONS.
     */
    private boolean hasLocationAndContactsPermissions() {
        return EasyPermissions.hasPermissions(this, PERMISSIONS);
    }

    /**
     * Forwarding lets EasyPermissions call the grant and deny callbacks below and rerun
     * recordAndStorage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 将权限处理过程转发给框架。
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Sets up directories, seek bar and a new scheduler.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        RecordFileUtils.initDir();
        initMusicPro();
        initAudioTrackPlayScheduler();
    }

    /**
     * Shows the warning and closes the screen.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

        Toast.makeText(this, "不能拒绝！如果没有请求的权限，这个应用程序可能无法正常工作。打开应用设置屏幕来修改应用权限。", Toast.LENGTH_LONG).show();
        finish();
    }
}
