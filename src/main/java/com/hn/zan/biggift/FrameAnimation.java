/*
 * Playback is a chain of posted steps. start resets the index and posts the first step. Each step
 * decodes one frame and reposts itself after the frame time, until the index passes the end and
 * finish calls onStop. Detaching cancels the chain and frees the bitmap without calling onStop.
 */
package com.hn.zan.biggift;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a big-gift animation frame by frame from a list of drawable ids. Each frame is decoded when
 * it is due and drawn centred, scaled to fit the view; the previous frame is released. A frame that
 * cannot be decoded is skipped.
 */
public class FrameAnimation extends View {

    /**
     * Time each frame stays on screen.
     */
    private static final long FRAME_DURATION = 80;

    public interface OnFrameFinishedListener {
        void onStart();

        void onStop();
    }

    /**
     * Empty by default, so calling start with no frames calls onStart, and then the first step
     * calls onStop.
     */
    private int[] mFrames = new int[0];
    private int mIndex;
    private boolean mRunning;
    private Bitmap mBitmap;
    private OnFrameFinishedListener mListener;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Rect mSrc = new Rect();
    private final RectF mDst = new RectF();

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            showNextFrame();
        }
    };

    public FrameAnimation(Context context) {
        super(context);
    }

    public FrameAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBitmapResoursID(int[] frames) {
        // The array is cloned, so changing the caller's array later does not alter playback; null
        // becomes an empty frame list.
        mFrames = frames == null ? new int[0] : frames.clone();
    }

    public void setOnFrameFinisedListener(OnFrameFinishedListener listener) {
        mListener = listener;
    }

    /**
     * Starts from the first frame. The listener's onStart runs now and onStop after the last frame.
     */
    public void start() {
        // Cancels any step still pending from an earlier start, so a restart runs one chain, not
        // two.
        removeCallbacks(mNextFrame);
        mIndex = 0;
        mRunning = true;
        if (mListener != null) {
            mListener.onStart();
        }
        post(mNextFrame);
    }

    private void showNextFrame() {
        if (!mRunning) {
            return;
        }
        // With n frames the chain runs n+1 steps. The last step, 80 ms after the final frame
        // appears, finds the index past the end and finishes.
        if (mIndex >= mFrames.length) {
            finish();
            return;
        }
        // The index advances even when decoding fails, so a bad frame uses up its 80 ms slot while
        // the previous bitmap stays on screen.
        Bitmap next = decode(mFrames[mIndex++]);
        if (next != null) {
            // The old bitmap is released only after the new one has decoded, so a failed frame
            // never leaves the view blank.
            releaseBitmap();
            mBitmap = next;
            invalidate();
        }
        postDelayed(mNextFrame, FRAME_DURATION);
    }

    private void finish() {
        mRunning = false;
        releaseBitmap();
        invalidate();
        if (mListener != null) {
            mListener.onStop();
        }
    }

    private Bitmap decode(int resId) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);
            // Uses the screen width when the view is narrower or not yet laid out, at width 0.
            int target = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
            int sample = 1;
            // Doubles the sample while the halved width still reaches the target. For a 2160-wide
            // frame and a target of 1080, 2160/2 = 1080 passes and 2160/4 = 540 fails, so sample
            // is 2.
            while (options.outWidth / (sample * 2) >= target) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeResource(getResources(), resId, options);
        } catch (Resources.NotFoundException | OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = mBitmap;
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fits the whole frame inside the view. For a 1080x1080 frame in a 1080x1920 view, scale =
        // min(1, 1.78) = 1 and top = (1920 - 1080) / 2 = 420.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        mSrc.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        mDst.set(left, top, left + w, top + h);
        canvas.drawBitmap(bitmap, mSrc, mDst, mPaint);
    }

    private void releaseBitmap() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending step stops the chain from decoding into a detached view. onStop is
        // not called here.
        removeCallbacks(mNextFrame);
        mRunning = false;
        releaseBitmap();
    }
}
