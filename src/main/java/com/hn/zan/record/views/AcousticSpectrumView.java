/*
 * Draws a row of bars from the right edge leftward and a seek marker bitmap at mSeekPositionX,
 * giving bars left of the marker one colour and the rest another. The marker moves either by a
 * Scroller animation, which computeScroll copies into mSeekPositionX each frame, or by touch
 * dragging; on release while playing, the position is turned into seconds and handed to the
 * listener. A handler adds random bars (message 0) and polls each second until the marker reaches
 * the end (messages 1 then 2). The first onSizeChanged starts the scroll with mDuration, so
 * setDuration must run before layout for that animation to get its length.
 */
package com.hn.zan.record.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.hn.zan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 说明: 频谱计算视图
 */

public class AcousticSpectrumView extends View {
    /**
     * Source of the bar heights set in onSizeChanged and in handler message 0.
     */
    Random random = new Random();
    private int mWidth = 0;
    private int mHeight = 0;
    /** 进度滚动X轴位置*/
    private float mSeekPositionX = 0;

    private int desiredWidth = 266;
    private int desiredHeight = 266;
    private boolean canDrawSeek = true;
    private boolean canDrawSpectrumNote = true;

    private Bitmap bitmap;
    private Paint mPaint;

    /**
     * Number of bars filled in by onSizeChanged: (width - mGap) / mBargraphWidth, e.g. (300 - 2) /
     * 5 = 59.
     */
    private int mBargraphSize = 0 ;
    private int mBargraphWidth = 5;
    private int mGap = 2;
    private int mPadding = 10;
    /** 频谱数据*/
    private List<Integer> mSpectrumNotes = new ArrayList<Integer>();
    /**
     * Set through isPlaying(); touch only pauses, seeks and resumes the music when it is true.
     */
    private boolean isPlaying = false;
    /**
     * false while a finger is down; startScroll animates only when it is true.
     */
    private boolean isActionDown = true;

    /**
     * Milliseconds: used as the Scroller duration and divided by 1000 to get seconds for onSeekTo.
     */
    private int mDuration = 0;
    /** 是否可以滚动 */
    private boolean isCanScroll = true;
    /** 计算过一次之后标记为False 不再计算*/
    private boolean alreadyMeasuredWidth = true;
    private AcousticSpectrumListener mAcousticSpectrumListener;


    public AcousticSpectrumView(Context context) {
        this(context, null);
    }

    public AcousticSpectrumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcousticSpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#45d1e2"));
    }

    private void init(Context context, AttributeSet attrs) {
        // A linear interpolator keeps the marker moving at a constant speed.
        Scroller scroller = new Scroller(context, new LinearInterpolator(context, attrs));
        mScroller = scroller;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_audition_line_seek);
        this.bitmap = bitmap;
        // The height grows by 10% of the bitmap height, and half of that becomes the marker's top
        // offset; e.g. a 200 px bitmap gives mPadding 20, desiredHeight 220, then mPadding 10.
        desiredHeight = bitmap.getHeight();
        mPadding = desiredHeight*10/100;
        desiredHeight = desiredHeight + mPadding;
        mPadding /= 2;
        setBackgroundResource(R.drawable.icon_audition_bg);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mViewWidth = getMeasuredWidth();
        int mViewHeight = getMeasuredHeight();
        if (canDrawSpectrumNote)
        {
            for (int k=0; k < mSpectrumNotes.size(); k++){
                // Bar k is mBargraphWidth wide with a fixed 2 px step, index 0 at the right edge:
                // with width W and 5 px bars, k = 0 spans W-5 to W and k = 1 spans W-12 to W-7.
                final float left = (mViewWidth) - ((k + 1) * mBargraphWidth + k * 2);
                final float top = (mViewHeight) - mSpectrumNotes.get(k) - 2;
                final float right = (mViewWidth) - (k * mBargraphWidth + k * 2);
                final float bottom = (mViewHeight - 10);
                // A bar takes the first colour when its right edge is left of the marker x plus 7,
                // otherwise the second.
                if ((mSeekPositionX + 7.0f) - right > 0) {
                    mPaint.setColor(Color.parseColor("#45d1e2"));
                    canvas.drawRect(left, top, right, bottom, mPaint);
                }else {
                    mPaint.setColor(Color.parseColor("#4f5051"));
                    canvas.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }

        if (canDrawSeek)
        {
            //绘制seek位置
            canvas.drawBitmap(bitmap,mSeekPositionX,mPadding,mPaint);

        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change and appends to the existing values, each a random height from
        // 15 to 114.
        mBargraphSize = (getWidth() - mGap) / mBargraphWidth;
        for (int i=0;i < mBargraphSize;i++){
            mSpectrumNotes.add((int) (random.nextFloat() * 100) + 15);
        }
        // Largest marker x that keeps the bitmap inside the view; scrolls end here and the release
        // position is divided by it.
        mWidth = getWidth() - bitmap.getWidth();
        if (alreadyMeasuredWidth) {
            startScroll(mDuration);
            alreadyMeasuredWidth = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from super.onMeasure is replaced by setMeasuredDimension below: EXACTLY keeps
        // the given size, AT_MOST caps the desired size, and other modes use the desired size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            //具体的值和match_parent
            widthSize = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //最大值           wrap_content
            widthSize = Math.min(desiredWidth, widthSize);
        } else {
            widthSize = desiredWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            //具体的值和match_parent
            heightSize = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //最大值           wrap_content
            heightSize = Math.min(desiredHeight, heightSize);
        } else {
            heightSize = desiredHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }


    /**
     * 设置进度
     *
     *
     */
    interface AcousticSpectrumListener {
        /**
         * Receives the seconds computed on release.
         */
        void onSeekTo(int second);
        /*暂停music*/
        void onPauseMusic();
        /*继续music*/
        void onContinueMusic();
        /*暂停timer*/
        void onPauseTimer();
        /*继续timer*/
        void onContinueTimer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                //1.手指按下
                isActionDown = false;
                //2.播放中则暂停
                if (mAcousticSpectrumListener != null && isPlaying) {
                    //暂停music
                    mAcousticSpectrumListener.onPauseMusic();
                }
                canDrawSeek = true;

                mSeekPositionX = event.getX();
                // Clamping keeps the marker on screen: x at or below 0 becomes 10, and x at or
                // past the width becomes width - 30.
                if (mSeekPositionX <= 0) {
                    mSeekPositionX = 10;
                }else if (mSeekPositionX >= this.getMeasuredWidth()) {
                    mSeekPositionX = this.getMeasuredWidth() - 30;
                }
                invalidate();

                break;
            case MotionEvent.ACTION_MOVE:

                mSeekPositionX = event.getX();

                // Same clamp as on press, except that the left limit is 5.
                if (mSeekPositionX <= 0) {
                    mSeekPositionX = 5;
                }else if (mSeekPositionX >= this.getMeasuredWidth()) {
                    mSeekPositionX = this.getMeasuredWidth() - 30;
                }

                invalidate();
                break;

            // Release seeks the music paused on press to the marker and resumes it, then clears
            // isPlaying and lets the next startScroll animate.
            case MotionEvent.ACTION_UP:
                if (mAcousticSpectrumListener != null && isPlaying) {
                    // Example: marker 150, mWidth 300 and mDuration 60000 give 150 / 300 * 60000 /
                    // 1000 = 30 seconds; the float marker keeps the division from truncating
                    // early.
                    mAcousticSpectrumListener.onSeekTo((int) (mSeekPositionX / mWidth * mDuration / 1000));
                    mAcousticSpectrumListener.onContinueMusic();
                }
                isPlaying = false;

                isActionDown = true;

                invalidate();
                break;

        }
        // Returning true consumes every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }
    /**
     * 获取频谱图
     * @param index 高度差
     */
    public void fetchSpectrum(int index) {
        // New values go in at index 0, the rightmost bar, so older bars shift one slot left.
        mSpectrumNotes.add(0,index);
        invalidate();
    }

    Handler handler = new Handler(Looper.myLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    // Message 0 adds one bar and does not repost, so each startFetch adds one bar.
                    fetchSpectrum((int) (random.nextFloat() * 100));
                    break;
                case 1:


                    // Message 1 reposts itself every second until mWidth is positive and the
                    // marker is within mGap of it; then message 2 drops any pending 1.
                    if (mWidth > 0 && mSeekPositionX >= mWidth - mGap) {
                        handler.sendEmptyMessage(2);
                    }else {
                        handler.sendEmptyMessageDelayed(1,1000);
                    }
                    break;
                case 2:
                    handler.removeMessages(1);
                    break;
            }
        }
    };

    public void startFetch() {
        handler.sendEmptyMessage(0);
    }

    /**
     * Start x for the next animated startScroll; set while a finger is down and reset by
     * setSeekPositionX.
     */
    int scrollStartX = 0;
    int scrollDX = 0;
    /**
     * Position and remaining time saved by stopScroll for continueScroll; both are 0 before any
     * stopScroll.
     */
    int currX = 0;
    int currDuration = 0;
    private Scroller mScroller;

    public void startScroller() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller runs and scrolling is allowed, each frame copies its x and
        // invalidates, which brings another computeScroll until the marker passes mWidth.
        if (mScroller.computeScrollOffset() && isCanScroll) {
            mSeekPositionX = mScroller.getCurrX();
            if (mSeekPositionX <= mWidth) {
                invalidate();
            }
        }

    }

    /**
     * 播放刷新进度
     * @param mSeekPositionX
     */
    public void setSeekPositionX(float mSeekPositionX) {
        this.mSeekPositionX = mSeekPositionX;
        // Resetting the start makes the next animated startScroll begin at the left edge.
        scrollStartX = 0;
        isCanScroll = true;
        invalidate();
    }
    /**
     * 开始滚动
     */
    public void startScroll(int duration) {
        // While a finger is down only the start is recorded; otherwise it animates from
        // scrollStartX to mWidth (e.g. from 100 to 300 over 4000 ms) and stops the polling.
        mScroller.forceFinished(true);
        scrollDX = mWidth;
        float mSeekPositionX = this.mSeekPositionX;
        if (!isActionDown) {
            // 手指按下时只记录起点和距离
            scrollDX = mWidth - (int) mSeekPositionX;
            scrollStartX = (int) mSeekPositionX;
        } else {
            mScroller.startScroll(scrollStartX, 0, mWidth - scrollStartX, 0, duration);
            invalidate();
            handler.sendEmptyMessage(2);
        }
    }
    /**
     * 停止滚动
     */
    public void stopScroll() {
        handler.sendEmptyMessage(2);
        // The Scroller keeps running, but computeScroll ignores it while isCanScroll is false.
        isCanScroll = false;
        currX = mScroller.getCurrX();
        currDuration = mScroller.getDuration();
        // Remaining time; e.g. a 10000 ms scroll stopped after 4000 ms leaves 6000.
        currDuration -= mScroller.timePassed();
    }
    /**
     * 继续滚动
     */
    public void continueScroll() {
        isCanScroll = true;
        mScroller.forceFinished(true);
        mScroller.startScroll(currX, 0, mWidth - currX, 0, currDuration);
        invalidate();

    }
    /**
     *  是否在播放中
     * @param playing
     */
    public void isPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * 赋值
     * @param duration
     */
    public void setDuration(int duration) {
        // Read by the first automatic scroll and by the release-to-seconds conversion.
        mDuration = duration;
    }

    public void setAcousticSpectrumListener(AcousticSpectrumListener acousticSpectrumListener) {
        mAcousticSpectrumListener = acousticSpectrumListener;
    }
}
