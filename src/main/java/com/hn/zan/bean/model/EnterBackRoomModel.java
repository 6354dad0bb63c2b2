/*
 * Response model holding one private EnterBackRoom as d, read and replaced only through getD and
 * setD.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.EnterBackRoom;

/**
 * 进入主播房间接口数据
 */
public class EnterBackRoomModel extends BaseResponseModel {


    private EnterBackRoom d;

    public EnterBackRoom getD() {
        return d;
    }

    public void setD(EnterBackRoom d) {
        this.d = d;
    }
}
