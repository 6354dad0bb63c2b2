/*
 * Carries the refund and after-sale order list: a page wrapper RefundOrderBean holds counters and
 * a list of ItemsBean order lines, each with goods text, quantity, status and time as strings. The
 * type field sits outside d and is never filled by parsing, so the controller must assign it once
 * the answer arrives. It has no getter or setter, so it is written and read as a bare field.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 退款/售后订单 (3/getOrderList with type -3). type is not sent by the server: OrderControl sets
 * it.
 */
public class RefundOrderModel extends BaseResponseModel {

    /**
     * Public and without accessors, unlike d; until it is assigned it reads Java's default 0.
     */
    public int type;
    public RefundOrderBean d;

    public RefundOrderBean getD() {
        return d;
    }

    public void setD(RefundOrderBean d) {
        this.d = d;
    }

    /**
     * Page wrapper for the order list; its counters read 0 and items reads null when the server
     * omits them.
     */
    public static class RefundOrderBean {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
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

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One refunded or after-sale order line. Every field is text, so price and count must be
         * parsed before any arithmetic, and a null or non-numeric value makes that parse fail.
         */
        public static class ItemsBean {

            private String goods_name;
            private String goods_img;
            private String goods_intro;
            private String goods_price;
            private String num;
            /**
             * Held as text, so checks must compare strings such as "1", not ints; values other
             * than the one noted are not interpreted in this class.
             */
            private String status;// "1" awaiting the seller
            private String add_time;

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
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

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
