package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 节目评论数据接口
 */
public class ProgramCommentModel extends BaseResponseModel
{
}
