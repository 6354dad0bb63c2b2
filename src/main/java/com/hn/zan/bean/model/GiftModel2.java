/*
 * Response model whose d field holds a single GiftModel.GiftBean.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

public class GiftModel2 extends BaseResponseModel {

    public GiftModel.GiftBean d;
}
