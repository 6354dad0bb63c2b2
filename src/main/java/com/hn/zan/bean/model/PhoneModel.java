/*
 * Holds the phone lookup answer, a single phone String inside d, which stays null until set.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 伴侣的手机号 (3/getPhone).
 */
public class PhoneModel extends BaseResponseModel {

    public DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * Kept as text; null until set.
         */
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
