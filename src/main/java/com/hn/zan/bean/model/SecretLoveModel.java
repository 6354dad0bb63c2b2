/*
 * Response model that adds to BaseResponseModel a double consume value and a nested DBean of six
 * String fields. Every accessor stores or returns its value unchanged, with no validation, so
 * nulls and any text pass through.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

public class SecretLoveModel extends BaseResponseModel {

    private DBean d;
    /**
     * consume is a primitive double, so it reads as 0.0 until setConsume is called.
     */
    private double consume;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public double getConsume() {
        return consume;
    }

    public void setConsume(double consume) {
        this.consume = consume;
    }

    /**
     * Static nested class, so a DBean can be created and used without a SecretLoveModel instance.
     */
    public static class DBean {

        private String bground;
        private String ownerloog;
        private String partnerloog;
        /**
         * days is held as a String, not a number; callers that count with it must parse it and
         * handle null or non-numeric text themselves.
         */
        private String days;
        private String ownerid;
        private String partnerid;

        public String getBground() {
            return bground;
        }

        public void setBground(String bground) {
            this.bground = bground;
        }

        public String getOwnerloog() {
            return ownerloog;
        }

        public void setOwnerloog(String ownerloog) {
            this.ownerloog = ownerloog;
        }

        public String getPartnerloog() {
            return partnerloog;
        }

        public void setPartnerloog(String partnerloog) {
            this.partnerloog = partnerloog;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getOwnerid() {
            return ownerid;
        }

        public void setOwnerid(String ownerid) {
            this.ownerid = ownerid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }
    }
}
