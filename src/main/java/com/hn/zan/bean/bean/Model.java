/*
 * Adds a public generic payload field d to the shared base response model.
 */
package com.hn.zan.bean.bean;

import com.hn.library.http.BaseResponseModel;

/**
 * Description: 数据模型类，用来解析Gson数据的基类
 */
public class Model<D> extends BaseResponseModel {

    public D d;
}
