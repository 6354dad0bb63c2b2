/*
 * Holds a page of video entries: d carries a LoveVideoBean with paging counters and a list of
 * ItemsBean, each giving only an id, a name and a logo. It is a plain holder with getters and
 * setters and no logic of its own. Unset ints read 0 and unset references read null.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 视频列表 (v/videolist).
 */
public class LoveVideoListModel extends BaseResponseModel {

    /**
     * Null until assigned, so a handler must check it before reading the page.
     */
    public LoveVideoBean d;

    public LoveVideoBean getD() {
        return d;
    }

    public void setD(LoveVideoBean d) {
        this.d = d;
    }

    public static class LoveVideoBean {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Null rather than empty when never set.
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
         * Short form of a video. LoveVideoModel.D carries the same id, name and logo plus a path,
         * a detail text, a play count and uploader fields.
         */
        public static class ItemsBean {

            private String id;
            private String name;
            private String logo;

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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
