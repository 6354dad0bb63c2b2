/*
 * Carries one product's detail: Bean holds ids, name, price, stock, images, the detail web page
 * content, spec groups, buy and favourite flags, and two cart counters. Each GoodsSpecBean is a
 * named group whose ItemBean options carry an id and a name. Most values are strings, so price and
 * stock must be parsed before any arithmetic.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 商品详情 (3/getGoodsInfo). product_value is read from the raw answer, not from this model.
 */
public class ShopDetailModel extends BaseResponseModel {

    public Bean d;

    public Bean getD() {
        return d;
    }

    public void setD(Bean d) {
        this.d = d;
    }

    /**
     * Mixes private fields with public ones (allowed_to_buy, shop_cart_num); the public ones also
     * have accessors, and both ways read the same value.
     */
    public static class Bean {

        private String goods_id;
        private String goods_commonid;
        private String goods_name;
        private String goods_price;
        /**
         * Stock is text, so parse it before comparing it with a wanted quantity, and treat null or
         * non-numeric text as a parse failure.
         */
        private String goods_store;// 库存
        private String default_img;
        private String goods_content;// 详情网页
        /**
         * Gallery image URLs, kept apart from default_img; null when absent.
         */
        private List<String> imgs;
        /**
         * One entry per spec group; null if the key is missing.
         */
        private List<GoodsSpecBean> goods_spec;
        /**
         * Compare with "1".equals(allowed_to_buy), so that null reads as not allowed instead of
         * throwing.
         */
        public String allowed_to_buy;// "1" enables buying
        /**
         * Primitive, so a missing key reads false; the isIs_favoites/setIs_favoites pair follows
         * bean naming for a property called is_favoites.
         */
        private boolean is_favoites;// the server spells it is_favoites
        /**
         * Public int, 0 when absent; it is a separate value from goods_total.
         */
        public int shop_cart_num;
        private int goods_total;// 购物车角标

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public void setGoods_commonid(String goods_commonid) {
            this.goods_commonid = goods_commonid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_store() {
            return goods_store;
        }

        public void setGoods_store(String goods_store) {
            this.goods_store = goods_store;
        }

        public String getDefault_img() {
            return default_img;
        }

        public void setDefault_img(String default_img) {
            this.default_img = default_img;
        }

        public String getGoods_content() {
            return goods_content;
        }

        public void setGoods_content(String goods_content) {
            this.goods_content = goods_content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public List<GoodsSpecBean> getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(List<GoodsSpecBean> goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getAllowed_to_buy() {
            return allowed_to_buy;
        }

        public void setAllowed_to_buy(String allowed_to_buy) {
            this.allowed_to_buy = allowed_to_buy;
        }

        public boolean isIs_favoites() {
            return is_favoites;
        }

        public void setIs_favoites(boolean is_favoites) {
            this.is_favoites = is_favoites;
        }

        public int getShop_cart_num() {
            return shop_cart_num;
        }

        public void setShop_cart_num(int shop_cart_num) {
            this.shop_cart_num = shop_cart_num;
        }

        public int getGoods_total() {
            return goods_total;
        }

        public void setGoods_total(int goods_total) {
            this.goods_total = goods_total;
        }

        /**
         * A named spec group with its options in item; item is null if the server omits it.
         */
        public static class GoodsSpecBean {

            private String spec_name;
            private List<ItemBean> item;

            public String getSpec_name() {
                return spec_name;
            }

            public void setSpec_name(String spec_name) {
                this.spec_name = spec_name;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            public void setItem(List<ItemBean> item) {
                this.item = item;
            }

            /**
             * One option of a spec; copied into ShopTypeUtil.TypeInfo by field name.
             */
            public static class ItemBean {

                /**
                 * Renaming id or name breaks the by-name copy into TypeInfo.
                 */
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
