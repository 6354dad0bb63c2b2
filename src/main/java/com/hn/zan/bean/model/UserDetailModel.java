/*
 * Response model that adds one UserDetail field to BaseResponseModel, exposed through a getter and
 * setter that do no checks.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.UserDetail;

public class UserDetailModel extends BaseResponseModel {

    private UserDetail d;

    public UserDetail getD() {
        return d;
    }

    public void setD(UserDetail d) {
        this.d = d;
    }
}
