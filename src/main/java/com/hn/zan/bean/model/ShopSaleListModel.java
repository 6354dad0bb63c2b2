/*
 * Holds the parsed reply of the sale list request. d wraps one page of sale entries plus paging
 * counters, and each entry carries an id, a title, an image, an intro and a time, all kept as
 * strings. The classes only store values: no method here checks or converts them.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 特卖会 (2/getSaleList). Items are copied into HnMallSubFragment.SpecialBean by field name.
 */
public class ShopSaleListModel extends BaseResponseModel {

    /**
     * Null until set, so callers check it before reading the page.
     */
    public SaleListBean d;

    public SaleListBean getD() {
        return d;
    }

    public void setD(SaleListBean d) {
        this.d = d;
    }

    /**
     * The paging counters are plain ints that read 0 when not set, and nothing here checks them
     * against each other or against the size of items.
     */
    public static class SaleListBean {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Null until set and may be empty, so a caller that iterates or counts rows has to handle
         * both cases.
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
         * Every field is a String, including the time, so any sorting or formatting by date must
         * parse ctime first. Because entries are copied by field name, renaming a field here
         * changes which target field the copy fills.
         */
        public static class ItemsBean {

            private String id;
            private String title;
            private String img;
            private String intro;
            private String ctime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }
        }
    }
}
