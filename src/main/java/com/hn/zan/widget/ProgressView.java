/*
 * Draws a horizontal progress bar as tall as a thumb bitmap: a line in one colour from the left
 * edge to the progress point, a line in another colour on to the right edge, and the bitmap at
 * that point. Styled attributes and setters supply the colours, stroke width, maximum, progress
 * and bitmap. onMeasure records the width and vertical centre, which touch handling and onDraw
 * then use to map between an x position and a progress value. In touch mode, drags are reported to
 * a manual-change listener, and reaching the maximum calls a completion listener.
 */
package com.hn.zan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hn.zan.R;

/**
 * 进度条
 */
public class ProgressView extends View{

    private Context mContext;
    /**
     * 进度条宽度
     */
    private float paintProgressWidth=1;

    /**
     * Measured width in pixels. It stays 0 until onMeasure runs, and setProgress checks for that
     * case.
     */
    private int viewWidth;

    /**
     * 左侧颜色
     */
    private int paintLeftColor=0xFFFC8881;
    /**
     * 右侧颜色
     */
    private int paintRightColor=0xFFA7A7A7;
    /**
     * 当前进度
     */
    private int mProgress=0;
    /**
     * 进度条画笔
     */
    private Paint paintleft=new Paint();
    private Paint paintRight =new Paint();
    private Paint paintBitmap=new Paint();
    /**
     * Thumb image. Its height sets the view height in onMeasure and its width sets the snap zones
     * at both ends, so it must be non-null before the view is measured or touched.
     */
    private Bitmap bm=null;

    /**
     * Shared y of both lines, half the thumb height, so the lines run through the middle of the
     * thumb.
     */
    private int viewCenterY;
    /**
     * 最大值
     */
    private int mMaxValue=100;

    /**
     * 是否可以手动改变进度条
     */
    private boolean mIsTouch=false;

    public ProgressView(Context context){
        this(context,null);
    }
    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initTyped(attrs);
        initData();

    }

    /**
     * 初始化属性
     */
    private void initTyped(AttributeSet attrs) {
        // Attributes are read by position in the ProgressView styleable: 0 maximum, 1 progress, 2
        // done colour, 3 width, 4 thumb, 5 touch flag, 6 undone colour.
        TypedArray typedArray=mContext.obtainStyledAttributes(attrs, R.styleable.ProgressView);

        mProgress=typedArray.getInt(1,mProgress);
        mMaxValue=typedArray.getInt(0,mMaxValue);
        if(mMaxValue<0) {
            mMaxValue = 100;
        }
        // Progress is clamped only after the maximum is settled, so a declared progress of 150
        // with maximum 120 becomes 120. A negative maximum falls back to 100 first.
        if(mProgress<0){
            mProgress=0;
        }else if(mProgress>mMaxValue){
            mProgress=mMaxValue;
        }
        //进度条宽度
        paintProgressWidth=typedArray.getDimension(3,paintProgressWidth);
        //颜色
        paintLeftColor=typedArray.getColor(2,paintLeftColor);
        paintRightColor=typedArray.getColor(6,paintRightColor);
        //图片
        Drawable drawable=typedArray.getDrawable(4);
        if(drawable!=null){
            bm= drawableToBitmap(drawable);
        }else {
            // Without a thumb attribute the bundled thumb_point image is used, so bm is set after
            // construction.
            bm=BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.thumb_point);
        }

        //是否能触摸改变
        mIsTouch=typedArray.getBoolean(5,false);
        // Recycling returns the array to the system, so it must come after the last read.
        typedArray.recycle();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Both paints share this pixel stroke width from dip2px. Each setter reruns this method so
        // both paints pick up changed colour or width fields.
        int width=dip2px(paintProgressWidth);
        //进度条画笔 数据配置
        paintleft.setColor(paintLeftColor);
        paintleft.setStrokeWidth(width);
        paintleft.setAntiAlias(true);
        paintleft.setStyle(Paint.Style.FILL);
        //剩余的进度条画笔 数据配置
        paintRight.setColor(paintRightColor);
        paintRight.setStrokeWidth(width);
        paintRight.setAntiAlias(true);
        paintRight.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽度 需要设置自己的高度 根据 图片的高度来确定  默认设置成 一样的高度 图片居中
        setMeasuredDimension(getMeasuredWidth(),bm.getHeight());
        //获取宽度与高度
        getWidthAndHeight();
    }

    /**
     * View涉及到的宽高
     */
    private void getWidthAndHeight() {
        //控件宽度 高度
        int height=getMeasuredHeight();
        viewWidth =getMeasuredWidth();
        //图片居中
        viewCenterY=height/2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!mIsTouch){
            // With touch off, the view falls back to plain View handling and the progress never
            // changes by hand.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDraw(event.getX());
                //禁止父view拦截
                attemptClaimDrag();
                if(mManualListener!=null){
                    mManualListener.onDown(mProgress,mMaxValue);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchDraw(event.getX());
                if(mManualListener!=null){
                    mManualListener.onMove(mProgress,mMaxValue);
                }
                break;
            // Lifting the finger does not recompute progress, so the listener gets the value from
            // the last down or move.
            case MotionEvent.ACTION_UP:
                if(mManualListener!=null){
                    mManualListener.onUp(mProgress,mMaxValue);
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }
    /**
     * 根据触摸坐标改变进度
     * @param touchX 坐标点
     */
    private void touchDraw(float touchX) {

        // Touches within half a thumb width of either edge snap to 0 or the maximum. With a 20px
        // thumb on a 500px view, x up to 10 gives 0 and x from 490 gives the maximum.
        if(touchX<=bm.getWidth()/2){
            mProgress=0;
        }else if(touchX>=viewWidth-bm.getWidth()/2){
            mProgress=mMaxValue;
        }else {
            // In the middle this reduces to touchX / viewWidth * max. With x 250, width 500 and
            // max 100: 250 / 5 = 50, then 50 * 100 / 100 = 50.
            mProgress= (int) (touchX/ (viewWidth /((float)100)) *mMaxValue/100);
        }

        //触发
        invalidate();

    }
    /**
     * 画 view
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //所花值比例
        float finalValueX=viewWidth *0.01f *((mProgress*100f)/mMaxValue);
        canvas.drawLine(0,viewCenterY,finalValueX,viewCenterY,paintleft);

        //未触摸处
        canvas.drawLine(finalValueX,viewCenterY,viewWidth,viewCenterY,paintRight);
        //到达最大值时减去图片宽度
        canvas.drawBitmap(bm, mProgress==mMaxValue?finalValueX-bm.getWidth():finalValueX,0,paintBitmap);


        // This fires on every draw while progress equals the maximum, so any later invalidation
        // calls the listener again.
        if(mProgress==mMaxValue){
            if(mCompleteListener!=null){
                mCompleteListener.onComplete();
            }
        }
    }
    /**
     * 拦截滑动冲突
     */
    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 2dp at density 1.5 gives 3.5, which truncates to
        // 3.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置进度
     * @param value 进度
     */
    public void setProgress(int value) {

        if(value<0){
            mProgress=0;
        }else {
            // Same x mapping as onDraw, used to decide whether the thumb would reach the right
            // edge.
            float finalValueX=viewWidth *0.01f *((value*100f)/mMaxValue);

            //如果大于总数减去宽度
            if(viewWidth>0 ? finalValueX>=(viewWidth-bm.getWidth()) : value>=mMaxValue){
                mProgress=mMaxValue;
            }else {
                mProgress = value;
            }
        }
        invalidate();
    }
    /**
     * 获取进度
     */
    public int getProgress() {
        return mProgress;
    }
    /**
     * 设置最大值
     * @param  maxValue
     */
    public void setMaxValue(int maxValue) {
        if(maxValue<0){
            return;
        }
        // The current progress is not clamped or redrawn here, so it keeps its old value until the
        // next setProgress or touch.
        mMaxValue=maxValue;
    }
    /**
     * 获取最大值
     */
    public int getMaxValue() {
        return mMaxValue;
    }

    /**
     * 设置进度条的宽度
     * @param progressWidth
     */
    public void setProgressWidth(float progressWidth) {
        paintProgressWidth=progressWidth;
        initData();
        invalidate();
    }
    /**
     * 获取进度条的宽度
     */
    public float getProgressWidth() {
        return paintProgressWidth;
    }

    /**
     * 设置进度条颜色
     * @param color
     */
    public void setProgressColor(int color){
        paintLeftColor=color;
        initData();
        invalidate();
    }
    public void setProgressColorRes(int colorRes){
        paintLeftColor=ContextCompat.getColor(mContext,colorRes);
        initData();
        invalidate();
    }

    /**
     * 设置未走完进度条颜色
     * @param color
     */
    public void setUndoneColor(int color){
        paintRightColor=color;
        initData();
        invalidate();
    }
    public void setUndoneColorRes(int colorRes){
        paintRightColor=ContextCompat.getColor(mContext,colorRes);
        initData();
        invalidate();
    }


    /**
     * 设置 bitmap 图片
     * @param bitmap
     */
    public void setImageBitmap(Bitmap bitmap){
        // Only the field is replaced; the new image and height take effect at the next measure and
        // draw pass.
        this.bm=bitmap;
    }

    public void setImageRes(int drawable){
        this.bm=BitmapFactory.decodeResource(getResources(), drawable);
    }
    public void setImageDrawable(Drawable drawable){
        if(drawable==null){
            return ;
        }
        this.bm= drawableToBitmap(drawable);
    }

    private static Bitmap drawableToBitmap(Drawable drawable){
        // A BitmapDrawable's own bitmap is reused instead of copied into a new one.
        if(drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap()!=null){
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Size is at least 1 because drawables without an intrinsic size report -1, which
        // createBitmap rejects.
        int w=Math.max(1,drawable.getIntrinsicWidth());
        int h=Math.max(1,drawable.getIntrinsicHeight());
        Bitmap bitmap=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        drawable.setBounds(0,0,w,h);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 设置 是否可以用手触摸改变当前进度条
     * @param isTouch
     */
    public void setTouch(boolean isTouch){
        this.mIsTouch=isTouch;
    }
    public boolean isTouch(){
        return  mIsTouch;
    }

     /**
         * 监听手动改变状态
         */
        private OnManualChangeListener mManualListener=null;
        private OnCompleteListener mCompleteListener=null;
        /**
         * 手动监听
         */
        public interface OnManualChangeListener{
            /**
             * 按下 开始
             * @param nowNum 当前数量
             * @param maxNum  最大数量
             */
            void onDown(int nowNum,int maxNum);

            /**
             * 移动中
             * @param nowNum 当前数量
             * @param maxNum  最大数量
             */
            void onMove(int nowNum,int maxNum);

            /**
             * 移动完毕
             * @param nowNum 当前数量
             * @param maxNum  最大数量
             */
            void onUp(int nowNum,int maxNum);

        }

        public void setOnManualChangeListener(OnManualChangeListener listener){
            // Registering a manual listener also turns touch mode on, so the callbacks can
            // actually fire.
            mIsTouch=true;
            mManualListener=listener;
        }

        public void setOnCompleteListener(OnCompleteListener listener){
            mCompleteListener =listener;
        }

        public interface OnCompleteListener{
             void onComplete();
        }


}
