package com.hn.zan.bean.bean;

import com.hn.library.http.BaseResponseModel;

/**
 * Answer of 3/chat: d holds the id the server gave the stored message.
 */
public class ChatModel extends BaseResponseModel {

    public DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private String message_id;

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }
    }
}
