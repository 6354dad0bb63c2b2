/*
 * Plain holder for the live-start answer: chat room address, notice, live id and the anchor as an
 * AnthorBean. Neither class declares a serialVersionUID, so the JVM derives one from each class's
 * shape.
 */
package com.hn.zan.bean;

import java.io.Serializable;

/**
 * d of 1/startLive. Handed to HnAnchorActivity as a Serializable extra, so the anchor below is
 * serializable too.
 */
public class StartLive implements Serializable {

    private String notify;// 聊天室地址
    private String live_notice;// 直播公告
    private String live_id;
    /**
     * AnthorBean must stay Serializable, or writing StartLive into an extra fails with
     * NotSerializableException.
     */
    private AnthorBean anthor;// the server spells it anthor

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getLive_notice() {
        return live_notice;
    }

    public void setLive_notice(String live_notice) {
        this.live_notice = live_notice;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public AnthorBean getAnthor() {
        return anthor;
    }

    public void setAnthor(AnthorBean anthor) {
        this.anthor = anthor;
    }

    /**
     * The anchor of the room being started. AnchorInfoHelper also builds one from a RoomInfo.
     */
    public static class AnthorBean implements Serializable {

        /**
         * All six fields are text, including coin and anchorlvl; a caller that needs a number
         * parses it and handles null.
         */
        private String id;
        private String nick;
        /**
         * Spelled avatar here, but avator in Anchor and EnterBackRoom.AnchorBean.
         */
        private String avatar;
        private String coin;
        /**
         * admin is also text, so compare it as a String.
         */
        private String admin;
        private String anchorlvl;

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

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getAdmin() {
            return admin;
        }

        public void setAdmin(String admin) {
            this.admin = admin;
        }

        public String getAnchorlvl() {
            return anchorlvl;
        }

        public void setAnchorlvl(String anchorlvl) {
            this.anchorlvl = anchorlvl;
        }
    }
}
