/*
 * Response model whose public ArrayList d holds UsersModel.UsersBean.ItemsBean entries directly,
 * with no accessors and no copying.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.ArrayList;

public class UserInfoRankModel extends BaseResponseModel {

    public ArrayList<UsersModel.UsersBean.ItemsBean> d;

}
