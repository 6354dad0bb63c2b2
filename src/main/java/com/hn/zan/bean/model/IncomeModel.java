/*
 * Response model whose d field is an IncomeBean of balance figures. dyjx_dot, dyjx_can_dot_cash,
 * coin, dot and can_dot are strings, while coin_cash and can_dot_cash are doubles. Each field has
 * a getter and a setter, and can_dot_cash has two setters.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

public class IncomeModel extends BaseResponseModel {

    public IncomeBean d;

    public static class IncomeBean {
        private String dyjx_dot;//待结算玳瑁总数量
        private String dyjx_can_dot_cash;//待结算折合返现金额
        private String coin;
        private double coin_cash;//礼物金币价相当于多少现金
        private String dot;
        private String can_dot;//可提现的玳瑁数量
        private double can_dot_cash;//可提现玳瑁相当于多少现金

        public String getDyjx_dot() {
            return dyjx_dot;
        }

        public void setDyjx_dot(String dyjx_dot) {
            this.dyjx_dot = dyjx_dot;
        }

        public String getDyjx_can_dot_cash() {
            return dyjx_can_dot_cash;
        }

        public void setDyjx_can_dot_cash(String dyjx_can_dot_cash) {
            this.dyjx_can_dot_cash = dyjx_can_dot_cash;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public double getCoin_cash() {
            return coin_cash;
        }

        public void setCoin_cash(double coin_cash) {
            this.coin_cash = coin_cash;
        }

        public String getDot() {
            return dot;
        }

        public void setDot(String dot) {
            this.dot = dot;
        }

        public String getCan_dot() {
            return can_dot;
        }

        public void setCan_dot(String can_dot) {
            this.can_dot = can_dot;
        }

        public double getCan_dot_cash() {
            return can_dot_cash;
        }

        /**
         * The int overload widens its argument to double, so setCan_dot_cash(5) stores 5.0. A call
         * with an int argument picks this overload over the double one, with the same stored
         * result.
         */
        public void setCan_dot_cash(int can_dot_cash) {
            this.can_dot_cash = can_dot_cash;
        }

        public void setCan_dot_cash(double can_dot_cash) {
            this.can_dot_cash = can_dot_cash;
        }
    }
}
