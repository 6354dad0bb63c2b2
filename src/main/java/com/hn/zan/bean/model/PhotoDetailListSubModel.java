/*
 * Holds one page of the photos from a single upload: d is a PhotoSubBean with paging counters and
 * ItemsBean entries, each just an id and an image URL. The classes only store values through
 * getters and setters. Unlike PhotoDetailListModel's images, these entries are not Parcelable, so
 * they must be converted before they can go into an Intent.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 一次上传的全部照片 (3/getPhotoByUid).
 */
public class PhotoDetailListSubModel extends BaseResponseModel {

    /**
     * Null until set.
     */
    public PhotoSubBean d;

    public PhotoSubBean getD() {
        return d;
    }

    public void setD(PhotoSubBean d) {
        this.d = d;
    }

    public static class PhotoSubBean {

        /**
         * Paging ints; a counter that is never set reads 0.
         */
        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * The photos on this page; null until set.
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
         * One photo: its id and URL as Strings, with no image data held.
         */
        public static class ItemsBean {

            private String id;
            private String img_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }
    }
}
