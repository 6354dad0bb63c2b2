/*
 * Holds one page of programs plus two tags set on the client. d wraps paging counters and a
 * RadioBean list, while forWhere and forChangeOrder record which screen and which kind of request
 * the answer belongs to. Until set, the int reads 0, the boolean false and objects null.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.bean.RadioBean;

import java.util.List;

/**
 * 节目列表 (r/radioProgramList). forWhere and forChangeOrder are not sent by the server:
 * LovelineControl and the callers set them so each screen takes only its own answer.
 */
public class RadioListModel extends BaseResponseModel {

    /**
     * Reads 0 until set, so a model no caller tagged matches any subscriber that filters on 0.
     * Using tag values other than 0 keeps that case apart.
     */
    private int forWhere;
    /**
     * False until set, so an untagged answer reads as not being a reorder request.
     */
    private boolean forChangeOrder;
    public D d;

    public int getForWhere() {
        return forWhere;
    }

    public void setForWhere(int forWhere) {
        this.forWhere = forWhere;
    }

    public boolean isForChangeOrder() {
        return forChangeOrder;
    }

    public void setForChangeOrder(boolean forChangeOrder) {
        this.forChangeOrder = forChangeOrder;
    }

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    public static class D {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Null, not empty, when unset, so guard it before iterating.
         */
        private List<RadioBean> items;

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

        public List<RadioBean> getItems() {
            return items;
        }

        public void setItems(List<RadioBean> items) {
            this.items = items;
        }
    }
}
