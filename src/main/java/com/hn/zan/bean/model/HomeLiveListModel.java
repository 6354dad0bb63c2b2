/*
 * Response model whose items field reuses LiveListModel.LiveBean.ItemsBean entries.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.ArrayList;

public class HomeLiveListModel extends BaseResponseModel {
    public ArrayList<LiveListModel.LiveBean.ItemsBean> items;
}
