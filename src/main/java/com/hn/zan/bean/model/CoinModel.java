/*
 * Holds the balance answer, where d.coin is the balance kept as a String; any arithmetic on it
 * needs parsing first, and d is null unless set.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 我的余额 (1/getAccountInfo).
 */
public class CoinModel extends BaseResponseModel {

    public D d;

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    public static class D {

        private String coin;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
