/*
 * Models one page of anniversary entries: d pairs paging counters with items, a list of ItemsBean.
 * Every ItemsBean value is a String, and two need work before display: content is Base64 text that
 * must be decoded, and time_type decides whether day_time names a solar or a lunar date. The class
 * only stores values; it decodes and converts nothing.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 纪念日列表 (3/getDays). Items are copied into LoveMarkDayViewMode.MarkDayBean by field name.
 */
public class DaysListModel extends BaseResponseModel {

    public DaysBean d;

    public DaysBean getD() {
        return d;
    }

    public void setD(DaysBean d) {
        this.d = d;
    }

    public static class DaysBean {

        /**
         * The int counters read 0 when unset; nothing derives pagetotal, prev or next here.
         */
        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * May be null rather than empty when unset; check before looping.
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
            /**
             * Decoding with android.util.Base64.decode or java.util.Base64 yields bytes, and
             * malformed text throws IllegalArgumentException, so display code should guard the
             * call.
             */
            private String content;// Base64
            /**
             * The same day_time text names different days depending on time_type, so it must be
             * read together with that flag, never alone.
             */
            private String day_time;
            /**
             * Compare with "1".equals or "2".equals; other values, null included, match neither
             * case.
             */
            private String time_type;// "1" solar, "2" lunar
            private String remind_type;
            /**
             * week and time are kept as sent and are not parsed or checked against day_time.
             */
            private String week;
            private String time;
            private String back_ground;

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

            public String getDay_time() {
                return day_time;
            }

            public void setDay_time(String day_time) {
                this.day_time = day_time;
            }

            public String getTime_type() {
                return time_type;
            }

            public void setTime_type(String time_type) {
                this.time_type = time_type;
            }

            public String getRemind_type() {
                return remind_type;
            }

            public void setRemind_type(String remind_type) {
                this.remind_type = remind_type;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getBack_ground() {
                return back_ground;
            }

            public void setBack_ground(String back_ground) {
                this.back_ground = back_ground;
            }
        }
    }
}
