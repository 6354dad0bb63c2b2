/*
 * Response model that exposes a UserInfoBean through the public field d, which has no accessors.
 * UserInfoBean is a flat holder of profile, count and flag values: each private field has a getter
 * and setter, while authtype, value and phone are public and have none. Accessors store and return
 * values as given, with no checks. Some setters take a narrower type than their field, so a value
 * outside int range, or with a fraction, cannot be written through them.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

public class UserInfoModel extends BaseResponseModel {

    /**
     * d is public and unwrapped, so callers read it directly; it is null until something assigns
     * it.
     */
    public UserInfoBean d;

    public static class UserInfoBean {
        /**
         * is_android_audit is stored as an int, not a boolean; its getter passes the number
         * through without mapping it to true or false.
         */
        private int is_android_audit;
        private int wait_comment;
        private int wait_receive;
        private int wait_send;
        private int wait_pay;
        /**
         * favorites and livecount are long fields whose setters take int, so only values within
         * int range can be written through those setters, while the getters return long.
         */
        private long favorites;
        private long livecount;
        private String intro;
        private String id;
        private String nick;
        private String avatar;
        private String sex;
        private double coin;
        private String birth;
        /**
         * followers and followings are held as Strings, so any numeric use needs parsing by the
         * caller.
         */
        private String followers;
        private int refund;
        private String followings;

        /**
         * These three public fields have no getters or setters and are read and written directly.
         */
        public String authtype;
        public String value;
        public String phone;
        private String richlvl;
        private int cash_type;
        private String szanchor;
        private String promote_id;
        private String appIcon;
        private String mp_rest_name;
        private boolean specificPermission;
        private String secret_user_id;
        /**
         * The getter for this field is named isIsanchor, following the field name as it stands.
         */
        private boolean isanchor;
        /**
         * Although its getter is named isMessage, this field is an int, and that getter returns
         * the stored number unchanged.
         */
        private int message;
        private String invitecode;

        public String getMp_path() {
            return mp_path;
        }

        public void setMp_path(String mp_path) {
            this.mp_path = mp_path;
        }

        private String mp_path;
        private String mp_program_type;

        public String getMp_program_type() {
            return mp_program_type;
        }

        public void setMp_program_type(String mp_program_type) {
            this.mp_program_type = mp_program_type;
        }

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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public double getCoin() {
            return coin;
        }

        /**
         * The int parameter widens into the double field, so values written here are whole
         * numbers: setCoin(5) makes getCoin() return 5.0.
         */
        public void setCoin(int coin) {
            this.coin = coin;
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

        public boolean isIsanchor() {
            return isanchor;
        }

        public void setIsanchor(boolean isanchor) {
            this.isanchor = isanchor;
        }

        public long getLivecount() {
            return livecount;
        }

        public void setLivecount(int livecount) {
            this.livecount = livecount;
        }

        public long getFavorites() {
            return favorites;
        }

        public void setFavorites(int favorites) {
            this.favorites = favorites;
        }

        public int isMessage() {
            return message;
        }

        public void setMessage(int message) {
            this.message = message;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
        }

        public int getWait_pay() {
            return wait_pay;
        }

        public void setWait_pay(int wait_pay) {
            this.wait_pay = wait_pay;
        }

        public int getWait_send() {
            return wait_send;
        }

        public void setWait_send(int wait_send) {
            this.wait_send = wait_send;
        }

        public int getWait_receive() {
            return wait_receive;
        }

        public void setWait_receive(int wait_receive) {
            this.wait_receive = wait_receive;
        }

        public int getWait_comment() {
            return wait_comment;
        }

        public void setWait_comment(int wait_comment) {
            this.wait_comment = wait_comment;
        }

        public int getRefund() {
            return refund;
        }

        public void setRefund(int refund) {
            this.refund = refund;
        }

        public String getSecret_user_id() {
            return secret_user_id;
        }

        public void setSecret_user_id(String secret_user_id) {
            this.secret_user_id = secret_user_id;
        }

        public String getSzanchor() {
            return szanchor;
        }

        public void setSzanchor(String szanchor) {
            this.szanchor = szanchor;
        }

        public int getCash_type() {
            return cash_type;
        }

        public void setCash_type(int cash_type) {
            this.cash_type = cash_type;
        }

        public String getPromote_id() {
            return promote_id;
        }

        public void setPromote_id(String promote_id) {
            this.promote_id = promote_id;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getMp_rest_name() {
            return mp_rest_name;
        }

        public void setMp_rest_name(String mp_rest_name) {
            this.mp_rest_name = mp_rest_name;
        }

        public boolean isSpecificPermission() {
            return specificPermission;
        }

        public void setSpecificPermission(boolean specificPermission) {
            this.specificPermission = specificPermission;
        }

        public int getIs_android_audit() {
            return is_android_audit;
        }

        public void setIs_android_audit(int is_android_audit) {
            this.is_android_audit = is_android_audit;
        }
    }
}
