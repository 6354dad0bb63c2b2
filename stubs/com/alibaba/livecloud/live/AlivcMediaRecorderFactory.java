// Stand-in for the Aliyun live pusher's AlivcMediaRecorderFactory and its recorder. There is no
// camera or encoder: the recorder reports to the listeners the caller sets, asynchronously on the
// main Looper: prepare -> onDeviceAttach, onSessionAttach; startRecord -> connection status 1
// (start) then 2 (established); reset -> onSessionDetach, onDeviceDetach. An empty push URL gives
// onError(-22). Flags, zoom, focus and preview size are kept only. What a real pusher would do
// (push to an address, switch the camera, beauty flag on or off) is reported in the log, tag
// AlivcMediaRecorder.
package com.alibaba.livecloud.live;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import java.util.Map;

/**
 * Gives a recorder that never captures from the camera or sends anything to the push URL, unlike
 * the Aliyun pusher it imitates, which streams what it captures; the listener callbacks here come
 * only from runnables posted to the main Looper.
 */
public class AlivcMediaRecorderFactory {

    public static AlivcMediaRecorder createMediaRecorder() {
        return new StandInRecorder();
    }

    private static final class StandInRecorder implements AlivcMediaRecorder {
        private static final String TAG = "AlivcMediaRecorder";
        private static final int STATUS_CONNECTION_START = 1;
        private static final int STATUS_CONNECTION_ESTABLISHED = 2;
        private static final int ERROR_INVALID_ARGUMENT = -22;

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private OnRecordStatusListener mStatusListener;
        private OnNetworkStatusListener mNetworkListener;
        private OnLiveRecordErrorListener mErrorListener;
        private boolean mInitialized;
        private boolean mSessionAttached;
        private boolean mReleased;
        private String mPushUrl;
        private int mCameraFacing;
        private int mFlags;
        private float mZoom = 1f;

        @Override
        public void init(Context context) {
            mInitialized = true;
        }

        @Override
        public void setOnRecordStatusListener(OnRecordStatusListener listener) {
            mStatusListener = listener;
        }

        @Override
        public void setOnNetworkStatusListener(OnNetworkStatusListener listener) {
            mNetworkListener = listener;
        }

        @Override
        public void setOnRecordErrorListener(OnLiveRecordErrorListener listener) {
            mErrorListener = listener;
        }

        @Override
        public void prepare(Map<String, Object> params, Surface surface) {
            if (!mInitialized || mReleased) {
                throw new IllegalStateException("recorder not initialized");
            }
            if (mSessionAttached) {
                return;
            }
            Object facing = params != null ? params.get("camera-facing") : null;
            mCameraFacing = facing instanceof Integer ? (Integer) facing : 0;
            mSessionAttached = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mSessionAttached || mStatusListener == null) {
                        return;
                    }
                    mStatusListener.onDeviceAttach();
                    mStatusListener.onSessionAttach();
                }
            });
        }

        @Override
        public void startRecord(final String pushUrl) {
            if (!mSessionAttached) {
                Log.w(TAG, "startRecord before prepare");
                return;
            }
            if (TextUtils.isEmpty(pushUrl)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mErrorListener != null) {
                            mErrorListener.onError(ERROR_INVALID_ARGUMENT);
                        }
                    }
                });
                return;
            }
            if (pushUrl.equals(mPushUrl)) {
                return;
            }
            mPushUrl = pushUrl;
            Log.i(TAG, "pushing to " + pushUrl);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mNetworkListener != null && pushUrl.equals(mPushUrl)) {
                        mNetworkListener.onConnectionStatusChange(STATUS_CONNECTION_START);
                        mNetworkListener.onConnectionStatusChange(STATUS_CONNECTION_ESTABLISHED);
                    }
                }
            });
        }

        @Override
        public void stopRecord() {
            mPushUrl = null;
        }

        @Override
        public void reset() {
            mPushUrl = null;
            if (!mSessionAttached) {
                return;
            }
            mSessionAttached = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (mStatusListener != null) {
                        mStatusListener.onSessionDetach();
                        mStatusListener.onDeviceDetach();
                    }
                }
            });
        }

        @Override
        public void release() {
            mReleased = true;
            mSessionAttached = false;
            mPushUrl = null;
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void addFlag(int flag) {
            mFlags |= flag;
            Log.i(TAG, "flags " + mFlags);
        }

        @Override
        public void removeFlag(int flag) {
            mFlags &= ~flag;
            Log.i(TAG, "flags " + mFlags);
        }

        @Override
        public int switchCamera() {
            mCameraFacing = mCameraFacing == 1 ? 0 : 1;
            Log.i(TAG, "camera " + (mCameraFacing == 1 ? "front" : "back"));
            return mCameraFacing;
        }

        @Override
        public void setPreviewSize(int width, int height) {
            Log.d(TAG, "preview " + width + "x" + height);
        }

        @Override
        public void focusing(float xRatio, float yRatio) {
            Log.d(TAG, "focus at " + xRatio + "," + yRatio);
        }

        @Override
        public void setZoom(float scaleFactor, Camera.OnZoomChangeListener listener) {
            mZoom = Math.max(1f, mZoom * scaleFactor);
        }

        private void post(Runnable r) {
            if (!mReleased) {
                mHandler.post(r);
            }
        }
    }
}
