/*
 * Holds the parsed trade list: d wraps one page of trades with paging counters, and each trade is
 * an item class that has no fields of its own. Values are only stored here, with no checking.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 交易明细 (1/tradeDetail).
 */
public class TradeDetailModel extends BaseResponseModel {

    /**
     * Null until set, so callers check it before reading the page.
     */
    public TradeDetailBean d;

    public TradeDetailBean getD() {
        return d;
    }

    public void setD(TradeDetailBean d) {
        this.d = d;
    }

    /**
     * The counters read 0 when not set and are not checked against items.
     */
    public static class TradeDetailBean {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Null until set and may be empty. Each element is an ItemsBean, so any trade field a row
         * is meant to show must exist on that class for fillView to find it.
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
         * One trade. The row is filled by RBaseViewHolder.fillView, which shows each field in the
         * TextView tagged with the field's name.
         */
        public static class ItemsBean {
        }
    }
}
