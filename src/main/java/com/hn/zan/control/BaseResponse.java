/*
 * Handler for BaseResponseModel replies whose success and error callbacks do nothing; subclasses
 * may override either.
 */
package com.hn.zan.control;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;

public class BaseResponse extends HnResponseHandler<BaseResponseModel> {

    protected BaseResponse(Class<BaseResponseModel> baseResponseModelClass) {
        super(baseResponseModelClass);
    }

    @Override
    public void hnSuccess(String error) {

    }

    @Override
    public void hnErr(int errCode, String msg) {

    }
}
