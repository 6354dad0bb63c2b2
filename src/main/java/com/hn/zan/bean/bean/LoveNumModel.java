package com.hn.zan.bean.bean;

import com.hn.library.http.BaseResponseModel;

/**
 * Answer of 3/getLoveChatNum: d.num is the count of unread love-chat messages.
 */
public class LoveNumModel extends BaseResponseModel {

    public DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
