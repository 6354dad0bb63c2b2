package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 节目添加播放数量
 */
public class AddProgramPlayModel extends BaseResponseModel
{
}
