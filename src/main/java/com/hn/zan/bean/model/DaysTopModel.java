/*
 * Holds the decoded answer of the days-together request. The response fields come from the shared
 * base class, and d is a nested bean with the day count and the start date, which is kept exactly
 * as the server's text.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 在一起的天数 (3/getLoveInfo).
 */
public class DaysTopModel extends BaseResponseModel {

    public DaysBean d;

    public DaysBean getD() {
        return d;
    }

    public void setD(DaysBean d) {
        this.d = d;
    }

    public static class DaysBean {

        private int days;
        private String start_date;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }
    }
}
