/*
 * Describes one page of diary entries. d carries the paging counters and that page's items, and
 * each item holds one entry's text, its date parts, its author and its image list. The nested
 * beans only hold values. Their field names follow the JSON keys, so renaming one would leave it
 * unfilled by a name-based parser and unmatched by the copy by field name.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 恋爱日记 (3/getDiary). Items are copied into LoveDiaryViewMode.DiaryBean by field name, and
 * back_ground (the diary's images) separately.
 */
public class DiaryListModel extends BaseResponseModel {

    /**
     * Nothing initialises it, so it stays null unless parsing fills it; check it before reading
     * the page.
     */
    public DiaryListBean d;

    public DiaryListBean getD() {
        return d;
    }

    public void setD(DiaryListBean d) {
        this.d = d;
    }

    public static class DiaryListBean {

        /**
         * page is the page returned, pagetotal the number of pages and total the number of
         * entries; all six counters are primitive ints, so any key absent from the answer reads as
         * 0.
         */
        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Null when the key is absent, since no default list is created.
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

        public static class ItemsBean {

            private String id;
            private String content;// Base64
            /**
             * date, time and week are separate strings as sent, with no parsing into a date type
             * here.
             */
            private String date;
            private String time;
            private String week;
            private String avatar;
            private String userid;
            /**
             * Public, so it can be read directly as well as through getBack_ground; it stays null
             * when the answer has no images key.
             */
            public List<String> back_ground;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public List<String> getBack_ground() {
                return back_ground;
            }

            public void setBack_ground(List<String> back_ground) {
                this.back_ground = back_ground;
            }
        }
    }
}
