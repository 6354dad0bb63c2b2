/*
 * Wraps the enter-room answer so that its payload arrives as a single RoomInfo in d, beside the
 * base response fields.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.RoomInfo;

/**
 * 进入直播间 (1/enterroom): d is the room.
 */
public class RoomModel extends BaseResponseModel {

    public RoomInfo d;

    public RoomInfo getD() {
        return d;
    }

    public void setD(RoomInfo d) {
        this.d = d;
    }
}
