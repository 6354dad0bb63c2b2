// Stand-in for the Aliyun live pusher's OnRecordStatusListener: camera (device) and session events.
package com.alibaba.livecloud.live;

public interface OnRecordStatusListener {
    void onDeviceAttach();

    void onDeviceAttachFailed(int facing);

    void onSessionAttach();

    void onDeviceDetach();

    void onSessionDetach();

    void onIllegalOutputResolution();
}
