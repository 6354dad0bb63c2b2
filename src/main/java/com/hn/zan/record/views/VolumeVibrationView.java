/*
 * Shows a microphone row and a music row, each with an icon and a VolumeVibrationProgressBar,
 * inflated from view_volume_vibration and added as this layout's only child. The start, pause and
 * release methods post messages to handler, and handleMessage switches the icon between its
 * pressed and normal drawable. Pause also zeroes that row's bar and clears its pending messages.
 * The two waveform setters scale a raw level to progress directly, without going through the
 * handler. After setHandler, the messages go to the replacement handler, so the icon switching
 * here no longer happens unless that handler does it.
 */
package com.hn.zan.record.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hn.zan.R;

import java.util.Random;

/**
 *  录音音量震动view
 *
 */

public class VolumeVibrationView extends LinearLayout {

    /**
     * These are the message codes. Each pause code is the negative of its start code, and 0 means
     * release.
     */
    private static final int VOLUME_VIBRATION_MUSIC_PAUSE = -1;
    private static final int VOLUME_VIBRATION_MUSIC_START = 1;
    private static final int VOLUME_VIBRATION_ALL_RELEASE = 0;
    private static final int VOLUME_VIBRATION_MIC_PAUSE = -2;
    private static final int VOLUME_VIBRATION_MIC_START = 2;

    private ImageView mVolumeVibrationMusicTip;
    private VolumeVibrationProgressBar mVolumeVibrationMusicView;
    private ImageView mVolumeVibrationMicTip;
    private VolumeVibrationProgressBar mVolumeVibrationMicView;
    private View mVolumeView;


    public VolumeVibrationView(Context context) {
        this(context,null);
    }

    public VolumeVibrationView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VolumeVibrationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // With a null root and attachToRoot false, the inflated root's layout_ parameters are not
        // applied, so addView gives it default LinearLayout parameters.
        mVolumeView = LayoutInflater.from(context).inflate(R.layout.view_volume_vibration, null,false);
        mVolumeVibrationMicTip =  mVolumeView.findViewById(R.id.volume_vibration_mic_view_tip);
        mVolumeVibrationMicView = mVolumeView.findViewById(R.id.volume_vibration_mic_view);

        mVolumeVibrationMusicTip = mVolumeView.findViewById(R.id.volume_vibration_music_view_tip);
        mVolumeVibrationMusicView = mVolumeView.findViewById(R.id.volume_vibration_music_view);
        addView(mVolumeView);
    }

    Random random = new Random();

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case VOLUME_VIBRATION_MUSIC_START:
                    mVolumeVibrationMusicTip.setImageDrawable(getResources().getDrawable(R.drawable.icon_music_pre));
                    break;
                case VOLUME_VIBRATION_MUSIC_PAUSE:
                    mVolumeVibrationMusicTip.setImageDrawable(getResources().getDrawable(R.drawable.icon_music_nor));
                    mVolumeVibrationMusicView.setProgress(0);
                    // Clearing queued music start and pause messages stops an earlier start from
                    // re-lighting the music icon after this pause.
                    handler.removeMessages(1);
                    handler.removeMessages(-1);

                    break;
                case VOLUME_VIBRATION_ALL_RELEASE:
                    // Release only discards queued messages of all four codes. It leaves icons and
                    // progress as they are.
                    handler.removeMessages(1);
                    handler.removeMessages(-1);
                    handler.removeMessages(2);
                    handler.removeMessages(-2);
                    handler.removeMessages(1);
                    break;
                case VOLUME_VIBRATION_MIC_PAUSE:
                    mVolumeVibrationMicTip.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_nor));
                    mVolumeVibrationMicView.setProgress(0);
                    // This does the same for the microphone row: queued mic start and pause
                    // messages are dropped so the paused state sticks.
                    handler.removeMessages(2);
                    handler.removeMessages(-2);

                    break;
                case VOLUME_VIBRATION_MIC_START:
                    mVolumeVibrationMicTip.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_pre));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The start, pause and release methods all post to whichever handler is set here.
     */
    public void setHandler(Handler handler){
        this.handler = handler;
    }

    /**
     *  开始拉画
     */
    public void startMic(){
        handler.sendEmptyMessage(VOLUME_VIBRATION_MIC_START);
    }

    /**
     *  暂停绘制
     */
    public void pauseMic(){
        handler.sendEmptyMessage(VOLUME_VIBRATION_MIC_PAUSE);

    }

    /**
     *  开始拉画
     */
    public void startMusic(){
        handler.sendEmptyMessage(VOLUME_VIBRATION_MUSIC_START);
    }

    /**
     *  暂停绘制
     */
    public void pauseMusic(){
        handler.sendEmptyMessage(VOLUME_VIBRATION_MUSIC_PAUSE);

    }


    /**
     *  释放资源
     */
    public void release(){
        handler.sendEmptyMessage(VOLUME_VIBRATION_ALL_RELEASE);

    }


    /**
     * Math.abs works on the int value of the byte, so -128 gives 128 and scales to 100 in integer
     * math. 64 gives 6400 / 127 = 50. Multiplying before dividing keeps small values from
     * truncating to 0.
     */
    public void setMusicWaveform(byte data){
        int magnitude = Math.abs(data);
        mVolumeVibrationMusicView.setProgress(magnitude*100/127);
    }

    public void setMicWaveform(double data){
         // A level of 33 maps to 100 and 16.5 maps to 50. Levels above 33 give more than 100,
         // which ProgressBar clamps to its max. The cast then drops the fraction.
         data = data*100/33;
        Log.e("麦克风","---"+ data);
        mVolumeVibrationMicView.setProgress((int)  data);
    }
}
