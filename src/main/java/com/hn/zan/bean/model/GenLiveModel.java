/*
 * Response model holding a private GenLive as d, exposed through getD and setD.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.GenLive;

public class GenLiveModel extends BaseResponseModel {
    private GenLive d;

    public GenLive getD() {
        return this.d;
    }

    public void setD(GenLive d) {
        this.d = d;
    }
}
