// Stand-in for the Aliyun live pusher's OnNetworkStatusListener. Connection statuses: 1 start,
// 2 established, 4 closed.
package com.alibaba.livecloud.live;

public interface OnNetworkStatusListener {
    void onNetworkBusy();

    void onNetworkFree();

    boolean onNetworkReconnect();

    void onConnectionStatusChange(int status);
}
