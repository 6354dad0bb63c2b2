/*
 * Carries the friend search answer as d, a list of DBean users each holding id, nick and avatar
 * strings; d stays null unless set, so code should check it before looping, and no field is
 * checked or formatted here.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 搜索好友 (3/searchFriend): d is the list of matching users.
 */
public class AlfRCSearchUserModel extends BaseResponseModel {

    public List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    public static class DBean {

        private String id;
        private String nick;
        private String avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
