/*
 * Describes one page of gifts. d carries the paging counters and the gift items. Another model
 * reuses GiftBean, so changing its fields changes how both answers are parsed. The item fields are
 * public as well as having accessors, and both ways read the same storage.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 社交礼物列表 (3/getSocialGift). GiftModel2 reuses GiftBean for 3/getGiftList.
 */
public class GiftModel extends BaseResponseModel {

    /**
     * Stays null unless parsing fills it.
     */
    public GiftBean d;

    public GiftBean getD() {
        return d;
    }

    public void setD(GiftBean d) {
        this.d = d;
    }

    public static class GiftBean {

        /**
         * Six primitive int counters, so any key missing from the answer reads as 0.
         */
        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Null when the key is absent.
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
         * One gift; read through its public fields and copied into HnUserHomeActivity.GiftBean by
         * field name.
         */
        public static class ItemsBean {

            /**
             * Public fields: direct reads and the getters return the same value, and a write by
             * either way is seen by the other.
             */
            public String id;
            public String name;
            public String icon;
            /**
             * Stored as text, so it must be parsed before any arithmetic. A non-numeric value is
             * accepted while parsing the answer and only fails at that later step.
             */
            public String price;// 财富币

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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
