/*
 * Response model wrapping one HnObtainTopicBean in d, which is public and also has getD and setD.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.HnObtainTopicBean;

/**
 * 获取话题modul
 */

public class HnObtainTopicMode extends BaseResponseModel {
    public HnObtainTopicBean d;

    public HnObtainTopicBean getD() {
        return d;
    }

    public void setD(HnObtainTopicBean d) {
        this.d = d;
    }
}
