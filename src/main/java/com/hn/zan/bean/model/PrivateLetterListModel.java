/*
 * Response model keeping one PrivateLetterList in a private d field, accessed only through getD
 * and setD.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.PrivateLetterList;

/**
 * 站内信列表数据接口
 */
public class PrivateLetterListModel extends BaseResponseModel {

    private PrivateLetterList d;

    public PrivateLetterList getD() {
        return d;
    }

    public void setD(PrivateLetterList d) {
        this.d = d;
    }
}
