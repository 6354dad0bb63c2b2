/*
 * Response model that adds a public int type and a string id.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

public class CancleSubscriptModel extends BaseResponseModel
{

    public int type;
    public String id;

}
