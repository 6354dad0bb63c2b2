/*
 * Holds one page of the order list: d is an OrderListBean with paging counters and ItemsBean
 * orders, and each order holds its own list of GoodsBean lines. Beside d, the model carries an int
 * type that is not part of the payload classes and is assigned on the client side. The classes are
 * plain holders with getters and setters, no checks and no derived values. Prices, counts, states
 * and flags are all Strings, so callers parse them or compare them as text. Field names must stay
 * unchanged because values are copied to other beans by matching names.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 我的订单 (3/getOrderList). type is not sent by the server: OrderControl sets it to the
 * requested tab. Items are copied into HnMyOrderFragment.MyOrderBean and OrderSubBean by field
 * name.
 */
public class OrderListModel extends BaseResponseModel {

    /**
     * A plain public int with no accessor. It reads 0 until assigned, so a handler that reads it
     * too early sees 0 rather than the requested tab.
     */
    public int type;
    /**
     * Payload; null until set, so check it before reading page counters or items.
     */
    public OrderListBean d;

    public OrderListBean getD() {
        return d;
    }

    public void setD(OrderListBean d) {
        this.d = d;
    }

    public static class OrderListBean {

        /**
         * The paging counters are ints. Any counter that is never set reads 0, which a caller
         * cannot tell from a real 0.
         */
        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * The orders on this page; null until set.
         */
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
         * One order: identity, times, money fields and state, all as Strings, plus its goods
         * lines.
         */
        public static class ItemsBean {

            private String id;
            private String order_sn;
            private String create_time;
            /**
             * This is kept apart from goods_amount and shipping_fee. To show a sum, the caller
             * parses each value; for example, "100.00" plus "8.00" gives 108.00.
             */
            private String order_amount;
            /**
             * This is a String, so comparing it with an int tab value needs Integer.parseInt. That
             * call throws on null or non-digit text.
             */
            private String order_state;// tab code
            private String title;
            private String goods_amount;
            private String shipping_fee;
            /**
             * The goods of this order; null until set.
             */
            private List<GoodsBean> goods;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getOrder_state() {
                return order_state;
            }

            public void setOrder_state(String order_state) {
                this.order_state = order_state;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGoods_amount() {
                return goods_amount;
            }

            public void setGoods_amount(String goods_amount) {
                this.goods_amount = goods_amount;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            /**
             * One bought item inside an order. It has ids linking it to the order and the goods,
             * its display text, price, quantity and per-item flags.
             */
            public static class GoodsBean {

                private String id;
                /**
                 * The item's order id is held here as its own String, separate from the enclosing
                 * ItemsBean.id. The holder does not tie the two together.
                 */
                private String order_id;
                private String goods_id;
                private String goods_commonid;
                private String goods_name;
                private String goods_intro;
                private String goods_price;
                private String default_img;
                /**
                 * The quantity is text. Parse it before multiplying by goods_price; for example,
                 * "3" and "5.00" give 15.00.
                 */
                private String num;
                private String anchor_id;
                /**
                 * has_comment and is_refund are flag Strings. Test them with the literal on the
                 * left, as in "1".equals(is_refund), so a null reads as false.
                 */
                private String has_comment;
                private String is_refund;// "1" refund requested
                private String unique;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public void setOrder_id(String order_id) {
                    this.order_id = order_id;
                }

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

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getAnchor_id() {
                    return anchor_id;
                }

                public void setAnchor_id(String anchor_id) {
                    this.anchor_id = anchor_id;
                }

                public String getHas_comment() {
                    return has_comment;
                }

                public void setHas_comment(String has_comment) {
                    this.has_comment = has_comment;
                }

                public String getIs_refund() {
                    return is_refund;
                }

                public void setIs_refund(String is_refund) {
                    this.is_refund = is_refund;
                }

                public String getUnique() {
                    return unique;
                }

                public void setUnique(String unique) {
                    this.unique = unique;
                }
            }
        }
    }
}
