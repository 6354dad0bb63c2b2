// Stand-in for the Aliyun live pusher's AlivcMediaRecorder (made by AlivcMediaRecorderFactory).
package com.alibaba.livecloud.live;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

import java.util.Map;

public interface AlivcMediaRecorder {
    void init(Context context);

    void setOnRecordStatusListener(OnRecordStatusListener listener);

    void setOnNetworkStatusListener(OnNetworkStatusListener listener);

    void setOnRecordErrorListener(OnLiveRecordErrorListener listener);

    /** Opens the camera given by "camera-facing" in params and starts a preview session on surface. */
    void prepare(Map<String, Object> params, Surface surface);

    void startRecord(String pushUrl);

    void stopRecord();

    /** Ends the session and releases the camera; prepare may be called again. */
    void reset();

    void release();

    void addFlag(int flag);

    void removeFlag(int flag);

    /** Returns the new camera facing: 0 back, 1 front. */
    int switchCamera();

    void setPreviewSize(int width, int height);

    void focusing(float xRatio, float yRatio);

    void setZoom(float scaleFactor, Camera.OnZoomChangeListener listener);
}
