package com.hn.zan.live.bean;

import com.hn.library.http.BaseResponseModel;

/**
 * Answer of 1/getRoomUserInfo: the user card shown in a room, with the follow and admin state
 * as seen from the current user.
 */
public class LiveUserInfoModel extends BaseResponseModel {

    public LiveUserBean d;

    public static class LiveUserBean {
        private String id;
        private String nick;
        private String avatar;
        private String sex;
        private String intro;
        private String richlvl;
        private String followers;
        private String followings;
        /**
         * "1" when the current user follows this user.
         */
        private String is_follow;
        /**
         * "1" when this user is an admin of the room.
         */
        private String admin;
        private String dialog_id;

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getIntro() {
            return intro;
        }

        public String getRichlvl() {
            return richlvl;
        }

        public String getFollowers() {
            return followers;
        }

        public String getFollowings() {
            return followings;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getAdmin() {
            return admin;
        }

        public String getDialog_id() {
            return dialog_id;
        }
    }
}
