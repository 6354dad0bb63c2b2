/*
 * Response model whose d field holds a RadioSetBeanNew, read and replaced through getD and setD.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.bean.RadioSetBeanNew;

import java.io.Serializable;

public class AddAlbumModel extends BaseResponseModel implements Serializable {

    private RadioSetBeanNew d;

    public RadioSetBeanNew getD() {
        return d;
    }

    public void setD(RadioSetBeanNew d) {
        this.d = d;
    }
}
