/*
 * Draws a scrolling bar chart of level values: fetchSpectrum pushes a height onto the front of
 * mSpectrumNotes and requests a redraw, and draw lays the bars out from the right edge leftwards,
 * so the newest bar is rightmost. startFetch sends message 0 to the handler, which reads
 * AlfRecordActivity.caculate() and re-posts itself every 56 ms. pause sends -1, which drops
 * pending 0 messages and ends the loop. Bars that no longer fit on the left are removed from the
 * list while drawing, so the list only keeps what is visible.
 */
package com.hn.zan.record.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.hn.zan.R;
import com.hn.zan.activity.AlfRecordActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *  波形view
 */

public class SpectrumView extends View {

    private int gap;
    private int noteWidth;

    private Paint mPaint;
    private int color;

    private List<Integer> mSpectrumNotes = new ArrayList<>();
    private int spectrumHeightTemp;


    public SpectrumView(Context context) {
        this(context,null);
    }

    public SpectrumView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context,attrs,
                R.styleable.SpectrumView,defStyleAttr,0);

        // The indices are positions in the R.styleable.SpectrumView array: 0 is the bar color, 1
        // the gap and 2 the bar width, with defaults of 2 px and 5 px when the attribute is
        // absent.
        this.color = typedArray.getColor(0, Color.parseColor("#4f5051"));
        this.noteWidth = typedArray.getDimensionPixelSize(2,5);
        this.gap = typedArray.getDimensionPixelSize(1,2);

        typedArray.recycle();
        initPaint(context, attrs, defStyleAttr);
    }

    private void initPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
    }

    private int index;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int top;
        int bottom;
        for (int i = 0; i < mSpectrumNotes.size(); i++) {

            int drawH = mSpectrumNotes.get(i);
            float left;
            float right;
            // Bar i spans noteWidth pixels, and each earlier bar adds one gap. For example, with
            // width 100, noteWidth 5 and gap 2, bar 0 covers 95 to 100 and bar 1 covers 88 to 93.
            left = width - ((i + 1) * noteWidth + i * gap);
            // Bars grow upward from a baseline one gap above the bottom edge, so drawH is the bar
            // height in pixels.
            top = height - drawH - gap;
            right = width - (i * noteWidth + i *gap );
            bottom = height - gap;
            // Once one bar starts left of 0, every later index does too. Removing it and stepping
            // i back checks the element that shifted into slot i, so the whole tail is removed.
            // This means draw also changes the list.
            if(left < 0){//删除多余的绘制数据
                index = i;
                mSpectrumNotes.remove(i);
                i--;
                continue;
            }
            canvas.drawRect(left,top,right,bottom, mPaint);
        }
    }

    Random random = new Random();

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    fetchSpectrum(AlfRecordActivity.caculate());
                    // Re-posting message 0 after handling it makes a polling loop that runs about
                    // 18 times a second until message -1 removes the pending post.
                    handler.sendEmptyMessageDelayed(0,56);
                    break;
                case -1:
                    handler.removeMessages(0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 添加一条波形记录
     */
    public void fetchSpectrum(int fromIndex){
        // Inserting at index 0 puts the newest value at i = 0, which draw places against the right
        // edge.
        mSpectrumNotes.add(0,fromIndex);
        invalidate();

    }

    /**
     *  开始拉画
     */
    public void startFetch(int curentVolume){
        this.spectrumHeightTemp = curentVolume;
        handler.sendEmptyMessage(0);
    }

    /**
     *  暂停绘制
     */
    public void pause(){

        handler.sendEmptyMessage(-1);

    }

    /**
     * This returns the live list itself, so changes made by the caller show up in the next draw.
     */
    public List<Integer> getSpectrumNotes(){
        return mSpectrumNotes;
    }

}
