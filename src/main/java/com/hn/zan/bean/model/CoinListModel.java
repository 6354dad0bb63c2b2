/*
 * Lists the coin packages on offer as d, a flat list of CoinBean entries, each pairing a product
 * id with a price and a coin amount.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 充值套餐 (1/coinList): d is the list of packages.
 */
public class CoinListModel extends BaseResponseModel {

    public List<CoinBean> d;

    public List<CoinBean> getD() {
        return d;
    }

    public void setD(List<CoinBean> d) {
        this.d = d;
    }

    public static class CoinBean {

        private String product_id;
        /**
         * An int, so only whole amounts fit and a missing price reads 0, while coin beside it
         * stays a String and reads null.
         */
        private int money;// 价格 (元)
        private String coin;// 到账财富币

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
