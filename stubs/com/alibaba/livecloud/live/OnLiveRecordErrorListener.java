// Stand-in for the Aliyun live pusher's OnLiveRecordErrorListener.
package com.alibaba.livecloud.live;

public interface OnLiveRecordErrorListener {
    void onError(int errorCode);
}
