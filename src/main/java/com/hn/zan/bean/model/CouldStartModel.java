/*
 * Response model whose d field is a CouldStartBean holding a live logo, title and url, a
 * couldStartLive flag and a uid.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

public class CouldStartModel
        extends BaseResponseModel {

    public CouldStartBean d;

    public static class CouldStartBean {
        public String livelogo;
        public String livetitle;
        /**
         * couldStartLive and uid are private and reachable only through their accessors. livelogo,
         * livetitle and url are public, and url has no accessor.
         */
        private boolean couldStartLive;
        private String uid;
        public String url;

        public String getLivelogo() {
            return this.livelogo;
        }

        public void setLivelogo(String livelogo) {
            this.livelogo = livelogo;
        }

        public String getLivetitle() {
            return this.livetitle;
        }

        public void setLivetitle(String livetitle) {
            this.livetitle = livetitle;
        }

        public boolean isCouldStartLive() {
            return this.couldStartLive;
        }

        public void setCouldStartLive(boolean couldStartLive) {
            this.couldStartLive = couldStartLive;
        }

        public String getUid() {
            return this.uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }


    }
}
