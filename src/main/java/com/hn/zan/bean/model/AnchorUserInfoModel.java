/*
 * Holds another user's profile answer with d as one flat UserInfoBean. Most values, counts and
 * flags included, are strings that default to null; isanchor alone is a boolean, so it reads false
 * when unset and its getter is isanchor() rather than a get-prefixed name.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 其他用户/主播的资料 (1/getProfile?uid=).
 */
public class AnchorUserInfoModel extends BaseResponseModel {

    public UserInfoBean d;

    public UserInfoBean getD() {
        return d;
    }

    public void setD(UserInfoBean d) {
        this.d = d;
    }

    public static class UserInfoBean {

        private String id;
        private String nick;
        private String avatar;
        /**
         * Kept as sent; its values are not interpreted here.
         */
        private String sex;
        private String intro;
        private String richlvl;
        /**
         * Follower and following counts are strings, so numeric use needs parsing first.
         */
        private String followers;
        private String followings;
        /**
         * A primitive boolean: absent means false, unlike the string flags below, which stay null.
         */
        private boolean isanchor;
        /**
         * Compare as text, e.g. "1".equals(is_followed), which also reads null as not followed;
         * the same holds for is_blacklist.
         */
        private String is_followed;// "1" followed, "0" not
        private String is_blacklist;// "1" blacklisted, "0" not
        /**
         * May be null when unset; nothing here creates or checks it.
         */
        private String dialog_id;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getRichlvl() {
            return richlvl;
        }

        public void setRichlvl(String richlvl) {
            this.richlvl = richlvl;
        }

        public String getFollowers() {
            return followers;
        }

        public void setFollowers(String followers) {
            this.followers = followers;
        }

        public String getFollowings() {
            return followings;
        }

        public void setFollowings(String followings) {
            this.followings = followings;
        }

        public boolean isanchor() {
            return isanchor;
        }

        public void setIsanchor(boolean isanchor) {
            this.isanchor = isanchor;
        }

        public String getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(String is_followed) {
            this.is_followed = is_followed;
        }

        public String getIs_blacklist() {
            return is_blacklist;
        }

        public void setIs_blacklist(String is_blacklist) {
            this.is_blacklist = is_blacklist;
        }

        public String getDialog_id() {
            return dialog_id;
        }

        public void setDialog_id(String dialog_id) {
            this.dialog_id = dialog_id;
        }
    }
}
