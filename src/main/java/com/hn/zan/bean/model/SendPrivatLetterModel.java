/*
 * Response model that adds one SendPrivateLetter field to BaseResponseModel, read and written
 * through a getter and setter that do no checks.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.SendPrivateLetter;

public class SendPrivatLetterModel extends BaseResponseModel {

    private SendPrivateLetter d;

    public SendPrivateLetter getD() {
        return d;
    }

    public void setD(SendPrivateLetter d) {
        this.d = d;
    }
}
