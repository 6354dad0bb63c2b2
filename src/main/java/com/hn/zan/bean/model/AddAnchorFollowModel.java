/*
 * Wraps the follow-anchor answer, whose d carries only the anchor's updated fan count as a String;
 * d stays null unless set, so read it after a null check.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 关注电台主播 (r/addAnchorFollow): d.fanscount is the anchor's new fan count.
 */
public class AddAnchorFollowModel extends BaseResponseModel {

    public DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private String fanscount;

        public String getFanscount() {
            return fanscount;
        }

        public void setFanscount(String fanscount) {
            this.fanscount = fanscount;
        }
    }
}
