/*
 * Holds the answer to both the pre-order call and the order-creation call, so one OrderBean shape
 * serves both. It carries an order key and number, an optional address, an amount summary and a
 * list of goods. The nested classes only store values through getters and setters, and every
 * amount and count is kept as a String. AddrBean's field names match another address bean, so
 * renaming one breaks the fill by name. A caller showing the summary reads d, then amount and
 * goods_list, and each of these can be null when unset.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 预下单 (3/preOrder) and 下单 (3/createOrder).
 */
public class OrderModel extends BaseResponseModel {

    /**
     * Payload shared by both calls; null until set.
     */
    public OrderBean d;

    public OrderBean getD() {
        return d;
    }

    public void setD(OrderBean d) {
        this.d = d;
    }

    public static class OrderBean {

        /**
         * orderKey and order_sn are separate identifiers. The class does not derive one from the
         * other, so each must be read from the answer that set it.
         */
        private String orderKey;
        private String order_sn;
        /**
         * When this is unset, getAddr() returns null, so a screen must handle the no-address case
         * before reading linkman or mobile.
         */
        private AddrBean addr;// default address, or null
        /**
         * The order totals as one object; null if unset.
         */
        private AmountBean amount;
        private List<GoodsListBean> goods_list;

        public String getOrderKey() {
            return orderKey;
        }

        public void setOrderKey(String orderKey) {
            this.orderKey = orderKey;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public AddrBean getAddr() {
            return addr;
        }

        public void setAddr(AddrBean addr) {
            this.addr = addr;
        }

        public AmountBean getAmount() {
            return amount;
        }

        public void setAmount(AmountBean amount) {
            this.amount = amount;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * The order's address. Filled from AddressModel.AddressBean by field name.
         */
        public static class AddrBean {

            private String id;
            private String linkman;
            private String mobile;
            /**
             * Province, city, area and street are stored separately, so the caller has to join
             * them into a full address.
             */
            private String prov;
            private String city;
            private String area;
            private String address;
            /**
             * The default marker is text, not a boolean. Compare it with the marker string on the
             * left so a null gives false instead of throwing.
             */
            private String is_default;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLinkman() {
                return linkman;
            }

            public void setLinkman(String linkman) {
                this.linkman = linkman;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getProv() {
                return prov;
            }

            public void setProv(String prov) {
                this.prov = prov;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getIs_default() {
                return is_default;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }
        }

        /**
         * Summary of the order: total amount, item count and shipping fee. All three are Strings
         * that need parsing before any arithmetic.
         */
        public static class AmountBean {

            private String order_amount;
            private String goods_num;
            private String shipping_fee;

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }
        }

        /**
         * One goods line for display. Price and quantity are Strings, so a line total is
         * Double.parseDouble(goods_price) times Integer.parseInt(goods_num); for example, "4.50"
         * and "2" give 9.0.
         */
        public static class GoodsListBean {

            private String goods_img;
            private String goods_name;
            private String goods_num;
            private String goods_price;

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }
        }
    }
}
