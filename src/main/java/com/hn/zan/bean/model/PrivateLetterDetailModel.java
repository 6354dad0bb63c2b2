/*
 * Wraps one PrivateLetterDetail in d, which is public and also behind getD/setD. d stays null
 * until set, so callers check it first.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.PrivateLetterDetail;

/**
 * 站内信详情 (1/getPrimsgDetail) as read by PrivateChatDialog.
 */
public class PrivateLetterDetailModel extends BaseResponseModel {

    public PrivateLetterDetail d;

    public PrivateLetterDetail getD() {
        return d;
    }

    public void setD(PrivateLetterDetail d) {
        this.d = d;
    }
}
