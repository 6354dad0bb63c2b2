/*
 * Carries the cart answer as a plain list of ShopCarBean lines with no paging; each line has ids,
 * name, price, image, a selection flag and a count.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 购物车 (3/getCart): d is the list of cart lines.
 */
public class ShopCarModel extends BaseResponseModel {

    public List<ShopCarBean> d;

    public List<ShopCarBean> getD() {
        return d;
    }

    public void setD(List<ShopCarBean> d) {
        this.d = d;
    }

    /**
     * goods_num is the only field with a setter, so it is the only value code can change after
     * parsing.
     */
    public static class ShopCarBean {

        private String cart_id;
        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String default_img;
        /**
         * Primitive, so an absent key reads false.
         */
        private boolean selected;
        private String goods_num;// numeric text, summed for the cart badge

        public String getCart_id() {
            return cart_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getDefault_img() {
            return default_img;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }
    }
}
