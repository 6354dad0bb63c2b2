// Stand-in for the qupai (Aliyun live SDK) DataStatistics: while started, logs a statistics line
// every interval (ms) on its own thread. Nothing is sent anywhere.
package com.duanqu.qupai.logger;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class DataStatistics {

    private static final String TAG = "DataStatistics";

    private final long mInterval;
    private HandlerThread mThread;
    private Handler mHandler;
    private long mTicks;

    public DataStatistics(int interval) {
        mInterval = Math.max(100, interval);
    }

    public synchronized void start() {
        if (mThread != null) {
            return;
        }
        mTicks = 0;
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTicks++;
                Log.d(TAG, "live statistics tick " + mTicks);
                mHandler.postDelayed(this, mInterval);
            }
        }, mInterval);
    }

    public synchronized void stop() {
        if (mThread == null) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mThread.quit();
        mThread = null;
        mHandler = null;
    }
}
