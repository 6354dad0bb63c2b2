/*
 * Wraps the comment-like answer, whose d carries the comment's updated like count as a String, so
 * the count shown can come straight from the answer.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 评论点赞 (r/commentFabulous): d.likecount is the comment's new like count.
 */
public class CommentFabulousModel extends BaseResponseModel {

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
