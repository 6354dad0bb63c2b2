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

    public static class ShopCarBean {

        private String goods_num;// numeric text, summed for the cart badge

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }
    }
}
