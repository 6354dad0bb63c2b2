/*
 * Shows a progress bar whose natural size is the size of the icon_volume_bg drawable. The bitmap
 * is decoded when each instance is created, and onMeasure reports its width and height through
 * resolveSizeAndState, so the parent's measure specs can still override them.
 */
package com.hn.zan.record.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.hn.zan.R;

/**
 *  录音音量震动view
 *  显示大小
 *
 */

public class VolumeVibrationProgressBar extends ProgressBar {
    /**
     * Field initializers run after the ProgressBar constructor returns, so getResources() is
     * available here.
     */
    Bitmap mobleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_volume_bg);
    private int dh = mobleBitmap.getHeight();//画图颜色背景的图片的高度
    private int dw = mobleBitmap.getWidth();

    public VolumeVibrationProgressBar(Context context) {
        this(context,null);
    }

    public VolumeVibrationProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VolumeVibrationProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }



    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resolveSizeAndState uses the spec size for EXACTLY, uses the bitmap size capped at the
        // spec for AT_MOST, and uses the bitmap size for UNSPECIFIED. This replaces the size that
        // super.onMeasure computed.
        setMeasuredDimension(resolveSizeAndState(dw,widthMeasureSpec,0),
                resolveSizeAndState(dh,heightMeasureSpec,0));
    }


}
