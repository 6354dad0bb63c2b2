/*
 * Response model that adds one RadioBean field to BaseResponseModel, exposed through a getter and
 * setter that store and return it unchanged.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.bean.RadioBean;

public class UpLoadRadioModel extends BaseResponseModel {

     private RadioBean d;

    public RadioBean getD() {
        return d;
    }

    public void setD(RadioBean d) {
        this.d = d;
    }

}
