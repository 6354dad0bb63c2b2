package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 话题列表 (1/getTopicList). Its only caller posts it as an event; no payload field is read.
 */
public class TopicListModel extends BaseResponseModel {
}
