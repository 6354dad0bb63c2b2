/*
 * Response model whose d field wraps one string, guest_id.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

public class LookArroundModel extends BaseResponseModel {
    public LookArround d;

    public class LookArround {
        public String guest_id;
    }

}
