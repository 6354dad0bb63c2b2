/*
 * Response model that adds one StopLive field to BaseResponseModel, exposed through a getter and
 * setter that do no checks.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.StopLive;

public class StopLiveModel extends BaseResponseModel {

    private StopLive d;

    public StopLive getD() {
        return d;
    }

    public void setD(StopLive d) {
        this.d = d;
    }
}
