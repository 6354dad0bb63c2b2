/*
 * Holds one order's detail answer: d is an OrderInfoBean with prices, buyer contact, times,
 * payment flags, a nested StatusBean and a list of CartBean lines, each wrapping a
 * ProductInfoBean. The classes only store values through getters and setters and do no parsing,
 * checks or totals, so every price, count and flag arrives and leaves as a String. Callers reach a
 * product by going from d to a cart line to its productInfo. Any link in that chain can be null if
 * it was never set.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 订单详情 (3/getOrderInfo).
 */
public class OrderInfoModel extends BaseResponseModel {

    /**
     * Null until set; check it before touching any nested bean.
     */
    public OrderInfoBean d;

    public OrderInfoBean getD() {
        return d;
    }

    public void setD(OrderInfoBean d) {
        this.d = d;
    }

    public static class OrderInfoBean {

        private String order_id;
        /**
         * The state is a nested object rather than a flat code. get_status() returns null if it
         * was never set, so guard it before calling get_type().
         */
        private StatusBean _status;
        /**
         * Prices are Strings, so summing or comparing them needs a parse such as new
         * BigDecimal(pay_price). That parse throws on null or non-numeric text.
         */
        private String pay_price;
        private String total_price;
        private String real_name;
        private String user_phone;
        private String user_address;
        private String _add_time;
        private String _pay_time;
        /**
         * This and refund_deadline are flag strings matched as text. Writing
         * "2".equals(offlinePayStatus) keeps a null from throwing.
         */
        private String offlinePayStatus;// "2" paid
        private String refund_deadline;// "1" once the refund period is over
        /**
         * The purchased lines of the order; null until set.
         */
        private List<CartBean> cartInfo;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public StatusBean get_status() {
            return _status;
        }

        public void set_status(StatusBean _status) {
            this._status = _status;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getUser_address() {
            return user_address;
        }

        public void setUser_address(String user_address) {
            this.user_address = user_address;
        }

        public String get_add_time() {
            return _add_time;
        }

        public void set_add_time(String _add_time) {
            this._add_time = _add_time;
        }

        public String get_pay_time() {
            return _pay_time;
        }

        public void set_pay_time(String _pay_time) {
            this._pay_time = _pay_time;
        }

        public String getOfflinePayStatus() {
            return offlinePayStatus;
        }

        public void setOfflinePayStatus(String offlinePayStatus) {
            this.offlinePayStatus = offlinePayStatus;
        }

        public String getRefund_deadline() {
            return refund_deadline;
        }

        public void setRefund_deadline(String refund_deadline) {
            this.refund_deadline = refund_deadline;
        }

        public List<CartBean> getCartInfo() {
            return cartInfo;
        }

        public void setCartInfo(List<CartBean> cartInfo) {
            this.cartInfo = cartInfo;
        }

        /**
         * Groups the state code, message and pay type so they move together as one object.
         */
        public static class StatusBean {

            private String _type;// order state code
            private String _msg;
            private String _payType;

            public String get_type() {
                return _type;
            }

            public void set_type(String _type) {
                this._type = _type;
            }

            public String get_msg() {
                return _msg;
            }

            public void set_msg(String _msg) {
                this._msg = _msg;
            }

            public String get_payType() {
                return _payType;
            }

            public void set_payType(String _payType) {
                this._payType = _payType;
            }
        }

        /**
         * One line of the order: a quantity kept as a String, plus the product it refers to.
         */
        public static class CartBean {

            /**
             * The quantity is text. To get a line total, parse it and productInfo's price first;
             * for example, "2" and "9.90" give 19.80.
             */
            private String cart_num;
            private ProductInfoBean productInfo;

            public String getCart_num() {
                return cart_num;
            }

            public void setCart_num(String cart_num) {
                this.cart_num = cart_num;
            }

            public ProductInfoBean getProductInfo() {
                return productInfo;
            }

            public void setProductInfo(ProductInfoBean productInfo) {
                this.productInfo = productInfo;
            }

            /**
             * Display data for the product on a cart line: its unit price, image reference and
             * store name, all Strings.
             */
            public static class ProductInfoBean {

                private String price;
                private String image;
                private String store_name;

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getStore_name() {
                    return store_name;
                }

                public void setStore_name(String store_name) {
                    this.store_name = store_name;
                }
            }
        }
    }
}
