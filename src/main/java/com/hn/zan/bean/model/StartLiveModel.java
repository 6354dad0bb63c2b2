package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.StartLive;

/**
 * 开始直播 (1/startLive): d is the room that was started.
 */
public class StartLiveModel extends BaseResponseModel {

    public StartLive d;

    public StartLive getD() {
        return d;
    }

    public void setD(StartLive d) {
        this.d = d;
    }
}
