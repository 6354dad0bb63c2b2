/*
 * Response model carrying a type string, a consume amount as a double and a DBean whose only field
 * is the int praisenum. All of these are private and reached through plain getters and setters.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

public class BasePraiseModel extends BaseResponseModel {

    private String type;
    private DBean d;
    private double consume;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public static class DBean {

        private int praisenum;

        public int getPraisenum() {
            return praisenum;
        }

        public void setPraisenum(int praisenum) {
            this.praisenum = praisenum;
        }
    }
}
