package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * Answer of the topic favourite and comment calls (1/TopicCollectionAdd, 1/addTopicComment, ...).
 * type is not sent by the server: TopicListControl sets it so the subscriber can tell which call
 * answered.
 */
public class BaseCollectionModel extends BaseResponseModel {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
