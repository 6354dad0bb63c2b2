/*
 * Carries one page of a product list shared by several list answers: Bean holds page counters, an
 * optional section banner image and a list of ItemsBean summaries. Each summary has id, name,
 * intro, price and default image as text, plus an isadd flag. The same class serves every listed
 * call, so any field an answer does not send reads null.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 商品列表 (2/getNewGoods, 2/getHotGoods, 2/getCateGoods, 3/getGoodsList, ...). Items are copied
 * into ShopControl.ShopBean by field name.
 */
public class ShopModel extends BaseResponseModel {

    public Bean d;

    public Bean getD() {
        return d;
    }

    public void setD(Bean d) {
        this.d = d;
    }

    /**
     * Page wrapper; counters are 0 and items is null when absent. img is public and also has
     * accessors.
     */
    public static class Bean {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Null when the answer has no banner, so check it before loading an image.
         */
        public String img;// section banner
        private List<ItemsBean> items;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getPagetotal() {
            return pagetotal;
        }

        public void setPagetotal(int pagetotal) {
            this.pagetotal = pagetotal;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPrev() {
            return prev;
        }

        public void setPrev(int prev) {
            this.prev = prev;
        }

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Product summary; renaming a field breaks both the match with the server's keys and the
         * by-name copy into ShopControl.ShopBean.
         */
        public static class ItemsBean {

            private String goods_id;
            private String goods_name;
            private String goods_intro;
            private String goods_price;
            private String default_img;
            /**
             * Text flag, so test it with "1".equals(isadd); a null value, when the key is absent,
             * reads as not added.
             */
            private String isadd;// "1" already on my anchor shelf

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_intro() {
                return goods_intro;
            }

            public void setGoods_intro(String goods_intro) {
                this.goods_intro = goods_intro;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getDefault_img() {
                return default_img;
            }

            public void setDefault_img(String default_img) {
                this.default_img = default_img;
            }

            /**
             * Returns the raw text, not a boolean, so callers must do the comparison themselves.
             */
            public String getIsadd() {
                return isadd;
            }

            public void setIsadd(String isadd) {
                this.isadd = isadd;
            }
        }
    }
}
