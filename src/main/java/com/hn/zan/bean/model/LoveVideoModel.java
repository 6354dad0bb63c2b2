/*
 * Holds one video's details. d is a single D record rather than a page, so there are no paging
 * counters. Every field of D is a String, including playcount, so a count must be parsed before
 * arithmetic and may be null.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 视频详情 (v/videoinfo).
 */
public class LoveVideoModel extends BaseResponseModel {

    /**
     * Null until assigned, so check it before reading any detail.
     */
    public D d;

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    /**
     * Every field is a String starting at null, and there is no logic beyond the accessors.
     */
    public static class D {

        private String id;
        private String name;
        private String logo;
        /**
         * Null when never set; check it before handing it to a player.
         */
        private String videopath;
        private String detail;
        /**
         * Kept as text, so parse it before comparing or adding, and expect null when it was never
         * set.
         */
        private String playcount;
        private String uname;
        private String userid;
        private String avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getVideopath() {
            return videopath;
        }

        public void setVideopath(String videopath) {
            this.videopath = videopath;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getPlaycount() {
            return playcount;
        }

        public void setPlaycount(String playcount) {
            this.playcount = playcount;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
