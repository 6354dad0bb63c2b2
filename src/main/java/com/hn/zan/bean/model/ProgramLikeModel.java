/*
 * Carries the like answer as d.likecount, a String. d stays null until set, and the count needs
 * Integer.parseInt before any arithmetic, e.g. "12" becomes 12.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 节目喜欢 (r/addProgramLike): d.likecount is the program's new like count.
 */
public class ProgramLikeModel extends BaseResponseModel {

    public DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private String likecount;

        public String getLikecount() {
            return likecount;
        }

        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }
    }
}
