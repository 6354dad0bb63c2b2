/*
 * Models the parsed radio home answer as nested plain holders: the outer type keeps d, and DBean
 * keeps three lists of RadioSetBeanNew, one per home section, plus an AnchorBean. Nothing here
 * validates or derives data; each getter returns exactly what a setter or parser stored, and every
 * reference starts null. AnchorBean alone is Serializable, so it can be written out as a byte
 * stream on its own without pulling the outer answer along.
 */
package com.hn.zan.bean.bean;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 爱情热线首页 (r/Homeradio): three album sections and my anchor application.
 */
public class LovelineHotBeanNew extends BaseResponseModel {

    /**
     * Stays null until set, so screens must check d before reading any section or the anchor.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * Each of the three lists is stored as given and may be null rather than empty; code that
         * loops or calls size() needs a null check first.
         */
        private List<RadioSetBeanNew> singlesStation;// 单身驿站
        private List<RadioSetBeanNew> loveTime;// 恋爱时光
        private List<RadioSetBeanNew> warmFamily;// 温馨家庭
        /**
         * null when the user never applied to be an anchor.
         */
        private AnchorBean anchor;

        public List<RadioSetBeanNew> getSinglesStation() {
            return singlesStation;
        }

        public void setSinglesStation(List<RadioSetBeanNew> singlesStation) {
            this.singlesStation = singlesStation;
        }

        public List<RadioSetBeanNew> getLoveTime() {
            return loveTime;
        }

        public void setLoveTime(List<RadioSetBeanNew> loveTime) {
            this.loveTime = loveTime;
        }

        public List<RadioSetBeanNew> getWarmFamily() {
            return warmFamily;
        }

        public void setWarmFamily(List<RadioSetBeanNew> warmFamily) {
            this.warmFamily = warmFamily;
        }

        public AnchorBean getAnchor() {
            return anchor;
        }

        public void setAnchor(AnchorBean anchor) {
            this.anchor = anchor;
        }

        /**
         * My anchor application. Serializable because it is handed to the authentication screen
         * as an Intent extra.
         */
        public static class AnchorBean implements Serializable {

            /**
             * Pinned to 1L so serialized copies stay readable after compatible field changes;
             * changing it makes existing streams fail with InvalidClassException.
             */
            private static final long serialVersionUID = 1L;

            private String id;
            /**
             * A String, so checks must compare text, e.g. "1".equals(status), which also reads
             * null as not approved.
             */
            private String status;// 审核状态: "1" approved, "0" pending
            private String type;// "个人认证" or organisation
            private String realname;
            private String mobile;
            private String id_number;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getId_number() {
                return id_number;
            }

            public void setId_number(String id_number) {
                this.id_number = id_number;
            }
        }
    }
}
