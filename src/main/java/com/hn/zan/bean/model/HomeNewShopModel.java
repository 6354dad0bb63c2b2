/*
 * Response model whose d field reuses HomeShopModel.HomeShopBean.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 商城首页数据
 */

public class HomeNewShopModel extends BaseResponseModel {
    public HomeShopModel.HomeShopBean d;

}
