/*
 * Plain holder for a playback room: the anchor's profile, the playback and chat room addresses,
 * the owner's id and a followed flag. It has only getters and setters, with no logic linking the
 * fields.
 */
package com.hn.zan.bean;

import java.io.Serializable;

/**
 * 进入回放房间的数据 (d of 1/enterPlaybackRoom). Handed to BackActivity as a Serializable extra,
 * so the nested anchor must be serializable too.
 */
public class EnterBackRoom implements Serializable {

    /**
     * Fixed at 1 so the class keeps one serialized identity; without it, Java derives the id from
     * the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Its type must stay Serializable, or writing this object throws NotSerializableException.
     */
    private AnchorBean anchor;
    private String live;// 回放地址
    private String notify;// 聊天室地址
    private String ownerid;// 回放房间的主播id
    /**
     * A primitive, so it reads false until set.
     */
    private boolean followed;

    public AnchorBean getAnchor() {
        return anchor;
    }

    public void setAnchor(AnchorBean anchor) {
        this.anchor = anchor;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /**
     * Static, so it serializes without pulling in an outer EnterBackRoom instance.
     */
    public static class AnchorBean implements Serializable {

        /**
         * Its own id, for the same reason as the outer one.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String nick;
        /**
         * Spelled avator, the same as in Anchor.
         */
        private String avator;
        private String live_id;
        /**
         * anchorlvl, dot and liveonlines are kept as text; a caller that needs a number must parse
         * them and handle null.
         */
        private String anchorlvl;
        private String dot;
        private String liveonlines;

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

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getAnchorlvl() {
            return anchorlvl;
        }

        public void setAnchorlvl(String anchorlvl) {
            this.anchorlvl = anchorlvl;
        }

        public String getDot() {
            return dot;
        }

        public void setDot(String dot) {
            this.dot = dot;
        }

        public String getLiveonlines() {
            return liveonlines;
        }

        public void setLiveonlines(String liveonlines) {
            this.liveonlines = liveonlines;
        }
    }
}
