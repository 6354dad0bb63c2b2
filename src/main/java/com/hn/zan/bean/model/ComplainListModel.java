/*
 * Response model whose d field is a plain list of strings.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 直播投诉列表
 */
public class ComplainListModel extends BaseResponseModel
{
    public List<String> d;
}
