/*
 * Response model extending BaseResponseModel with one public payload field d of any Serializable
 * type.
 */
package com.hn.zan.http;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;

public class Model<T extends Serializable> extends BaseResponseModel{

    public T d;
}
