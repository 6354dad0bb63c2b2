/*
 * Holds one album with its details and a page of programs. D carries the album's id, name, logo,
 * description, counts, subscription flag and anchor, and ProgramlistBean nests the paged RadioBean
 * items. The classes only store values; nothing here fetches or validates. Object fields start
 * null and ints 0 until set.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.bean.RadioBean;

import java.util.List;

/**
 * 专辑详情 (r/radioInfo) as read by the album screens.
 */
public class RadioAlbumModel extends BaseResponseModel {

    /**
     * Public and behind getD/setD. It is null until set, so check it before reading any album
     * field.
     */
    public D d;

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    /**
     * Every album field is a String, including rplaycount and rsubscription_count. A caller shows
     * them as text and parses them before any arithmetic, e.g. raising "41" to 42 after a
     * subscribe needs Integer.parseInt.
     */
    public static class D {

        private String rid;
        private String rname;
        private String rlogo;
        private String rdetail;
        private String rplaycount;
        private String rsubscription_count;
        /**
         * Test with "0".equals(getIsrsubscription()), so that a null flag fails the test instead
         * of throwing.
         */
        private String isrsubscription;// "0" not subscribed
        private String uname;
        private String userid;// anchor id
        /**
         * Null until set. An answer without it leaves the program page null, so check it before
         * calling getItems.
         */
        private ProgramlistBean programlist;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public String getRlogo() {
            return rlogo;
        }

        public void setRlogo(String rlogo) {
            this.rlogo = rlogo;
        }

        public String getRdetail() {
            return rdetail;
        }

        public void setRdetail(String rdetail) {
            this.rdetail = rdetail;
        }

        public String getRplaycount() {
            return rplaycount;
        }

        public void setRplaycount(String rplaycount) {
            this.rplaycount = rplaycount;
        }

        public String getRsubscription_count() {
            return rsubscription_count;
        }

        public void setRsubscription_count(String rsubscription_count) {
            this.rsubscription_count = rsubscription_count;
        }

        public String getIsrsubscription() {
            return isrsubscription;
        }

        public void setIsrsubscription(String isrsubscription) {
            this.isrsubscription = isrsubscription;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public ProgramlistBean getProgramlist() {
            return programlist;
        }

        public void setProgramlist(ProgramlistBean programlist) {
            this.programlist = programlist;
        }

        /**
         * Page of programs. page, pagesize, pagetotal, total, prev and next are ints that read 0
         * when missing. items holds RadioBean entries, the same type used by RadioListModel and
         * RadioPlayModel.
         */
        public static class ProgramlistBean {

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
}
