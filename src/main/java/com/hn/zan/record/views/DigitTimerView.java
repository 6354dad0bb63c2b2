/*
 * Shows elapsed recording time as MM:SS using four digit images and a colon image from an inflated
 * layout. A main-looper handler counts: each L_START message adds one second, reposts itself a
 * second later and redraws, so the chain runs until L_CANCEL or L_RESET removes the pending
 * message. changeDigit splits the formatted time, and getImageIndex maps each digit to its
 * drawable. start, pause and reset post those messages and set isRecording and isOnce, which
 * decide when hidden digits are shown again and when the colon image is swapped.
 */
package com.hn.zan.record.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hn.zan.R;

/**
 * 说明: 数字计时view
 */

public class DigitTimerView extends LinearLayout {

    private ImageView mFirstTime;
    private ImageView mTwoTime;
    private ImageView mColon;
    private ImageView mThreeTime;
    private ImageView mFourTime;

    /**
     * Digits 0 to 9 sit at the index equal to their value; index 11 is put on the colon while
     * recording.
     */
    private int[] mImageViews ={
            R.drawable.digit_0,
            R.drawable.digit_1,
            R.drawable.digit_2,
            R.drawable.digit_3,
            R.drawable.digit_4,
            R.drawable.digit_5,
            R.drawable.digit_6,
            R.drawable.digit_7,
            R.drawable.digit_8,
            R.drawable.digit_9,
            R.drawable.icon_circle_black,
            R.drawable.icon_circle_white,
    };

    /**
     * Case labels for the string switch in getImageIndex.
     */
    private static final String ZERO = "0";
    private static final String ONE = "1";
    private static final String TWO = "2";
    private static final String THREE = "3";
    private static final String FOUR = "4";
    private static final String FIVE = "5";
    private static final String SIX = "6";
    private static final String SEVEN = "7";
    private static final String EIGHT = "8";
    private static final String NINE = "9";


    private static final int L_START = 0x1;//开始录制计时
    private static final int L_CANCEL = 0x2;//暂停录制计时
    private static final int L_RESET = 0x3;//完成录制计时复位


    private int second = 0;
    /**
     * Last looked-up drawable id; a character matching no case returns the previous value.
     */
    private int index = 0;

    private boolean isRecording = false;
    /**
     * Set once the colon has been swapped in the current recording; pause and reset clear it.
     */
    private boolean isOnce = false;

    /**
     * The main looper keeps every tick and redraw on the main thread, whichever thread calls
     * start.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case L_START:
                    // The first tick is handled right after start(), so counting from 0 shows
                    // 00:01 straight away, then 00:02 one second later.
                    second++;
                    handler.sendEmptyMessageDelayed(L_START,1000);
                    changeDigit(DateUtils.formatElapsedTime(second));
                    break;
                case L_CANCEL:
                    // Only the pending tick is removed; second keeps its value for the next start.
                    handler.removeMessages(L_START);
                    break;
                case L_RESET:
                    handler.removeMessages(L_START);
                    // Only the count is zeroed; reset() sets the display itself.
                    second = 0;
                    break;
            }
        }
    };

    public DigitTimerView(Context context) {
        this(context, null);
    }

    public DigitTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }


    private void init(Context context) {
        // Inflated without a parent, then added as a child of this layout.
        View mView = LayoutInflater.from(context).inflate(R.layout.record_timer_view,null,false);
        initView(mView);
        addView(mView);
    }

    private void initView(View view) {
        mFirstTime = (ImageView) view.findViewById(R.id.img_first_time);
        mTwoTime = (ImageView) view.findViewById(R.id.img_two_time);
        mThreeTime = (ImageView) view.findViewById(R.id.img_three_time);
        mFourTime = (ImageView) view.findViewById(R.id.img_four_time);
        mColon = (ImageView) view.findViewById(R.id.record_time_view_colon);
    }

    /**
     * 改变数字字符 00:00
     * @param content
     */
    private void changeDigit(String content) {
        // Indices 0, 1, 3 and 4 skip the colon and assume the MM:SS form, which formatElapsedTime
        // gives below one hour; e.g. "01:25" yields 0, 1, 2 and 5.
        String first = content.substring(0,1);
        String two = content.substring(1,2);
        String three = content.substring(3,4);
        String four = content.substring(4,5);

        // Until the colon has been swapped, each update shows again any view that reset hid.
        if (!isOnce) {
            if (mFirstTime.getVisibility() == View.INVISIBLE) {
                mFirstTime.setVisibility(View.VISIBLE);
            }
            if (mTwoTime.getVisibility() == View.INVISIBLE) {
                mTwoTime.setVisibility(View.VISIBLE);
            }
            if (mThreeTime.getVisibility() == View.INVISIBLE) {
                mThreeTime.setVisibility(View.VISIBLE);
            }
            if (mFourTime.getVisibility() == View.INVISIBLE) {
                mFourTime.setVisibility(View.VISIBLE);
            }
            if (mColon.getVisibility() == View.INVISIBLE) {
                mColon.setVisibility(View.VISIBLE);
            }
        }

        mFirstTime.setImageDrawable(getResources().getDrawable(getImageIndex(first)));
        mTwoTime.setImageDrawable(getResources().getDrawable(getImageIndex(two)));
        mThreeTime.setImageDrawable(getResources().getDrawable(getImageIndex(three)));
        mFourTime.setImageDrawable(getResources().getDrawable(getImageIndex(four)));

        if (isRecording)
        {
            // The colon drawable is set only on the first update of a recording.
            if (!isOnce)
            {
                isOnce = true;
                mColon.setImageDrawable(getResources().getDrawable(mImageViews[11]));
            }
        }


    }

    /**
     * 根据index 获取digit
     * @param content
     * @return
     */
    private int getImageIndex(String content) {
        switch (content) {
            case ZERO:
                index = mImageViews[0];
                break;
            case ONE:
                index = mImageViews[1];
                break;
            case TWO:
                index = mImageViews[2];
                break;
            case THREE:
                index = mImageViews[3];
                break;
            case FOUR:
                index = mImageViews[4];
                break;
            case FIVE:
                index = mImageViews[5];
                break;
            case SIX:
                index = mImageViews[6];
                break;
            case SEVEN:
                index = mImageViews[7];
                break;
            case EIGHT:
                index = mImageViews[8];
                break;
            case NINE:
                index = mImageViews[9];
                break;
        }
        return index;
    }

    /**
     * 是否可见
     * @param flag
     */
    private void isVisibleView(boolean flag){
        // true hides all five images, false shows them.
        if (flag) {
            mFirstTime.setVisibility(View.INVISIBLE);
            mTwoTime.setVisibility(View.INVISIBLE);
            mThreeTime.setVisibility(View.INVISIBLE);
            mFourTime.setVisibility(View.INVISIBLE);
            mColon.setVisibility(View.INVISIBLE);
        }else {
            mFirstTime.setVisibility(View.VISIBLE);
            mTwoTime.setVisibility(View.VISIBLE);
            mThreeTime.setVisibility(View.VISIBLE);
            mFourTime.setVisibility(View.VISIBLE);
            mColon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 开始
     */
    public void start() {
        // The message is queued, so isRecording is already true when the first tick redraws.
        handler.obtainMessage(L_START).sendToTarget();
        isRecording = true;
    }

    /**
     * 传入已录制的时间进行计时
     * @param second
     */
    public void start(int second) {
        // Shows the given time and keeps it, so a later start() counts on from it. The tick loop
        // is left unchanged.
        this.second = second;
        isVisibleView(false);
        isRecording = true;
        // isRecording is set first, so this update also swaps the colon image unless it was
        // already swapped.
        changeDigit(DateUtils.formatElapsedTime(second));
    }

    /**
     * 暂停
     */
    public void pause() {
        handler.obtainMessage(L_CANCEL).sendToTarget();
        isRecording = false;
        // Clearing isOnce lets the next recording redo the visibility check and the colon swap.
        isOnce = false;
    }
    /**
     * 复位
     */
    public void reset() {
        // isRecording goes false before changeDigit, so the colon is not swapped here. L_RESET is
        // only queued, so "00:00" is drawn before second is zeroed, and the images are then hidden
        // until the next update.
        isRecording = false;
        isOnce = false;
        handler.sendEmptyMessage(L_RESET);
        changeDigit("00:00");
        isVisibleView(true);
    }
    /**
     * 是否在录制中
     * @return
     */
    public boolean isRecording() {
        return isRecording;
    }
}
