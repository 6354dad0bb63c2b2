/*
 * Models an anchor's profile answer: d holds profile text and counters as strings, a follow flag,
 * and two nested blocks. AnchorprogramlistBean lists albums as RadioSetBeanNew and AnchorvoiceBean
 * lists RadioBean entries, each beside its own int total. Those totals are separate fields, so the
 * count shown need not equal the number of items included.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.bean.RadioSetBeanNew;

import java.util.List;

/**
 * 电台主播信息 (r/anchorInfo).
 */
public class AnchorInfoModel extends BaseResponseModel {

    public D d;

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    public static class D {

        private String anchorname;
        private String anchorlogo;
        private String anchorinfo;
        private String anchorlvl;
        /**
         * Counts arrive as strings; the follow and unfollow answers also return fanscount as a
         * String, so that value can replace anchorfanscount without conversion.
         */
        private String anchorfocuscount;
        private String anchorfanscount;
        /**
         * Holds Chinese text rather than a number, so "是".equals(isfollow) is the check, and it
         * reads null as not followed.
         */
        private String isfollow;// "是" or "否"
        private AnchorprogramlistBean anchorprogramlist;// 主播的专辑
        private AnchorvoiceBean anchorvoice;// 主播的节目

        public String getAnchorname() {
            return anchorname;
        }

        public void setAnchorname(String anchorname) {
            this.anchorname = anchorname;
        }

        public String getAnchorlogo() {
            return anchorlogo;
        }

        public void setAnchorlogo(String anchorlogo) {
            this.anchorlogo = anchorlogo;
        }

        public String getAnchorinfo() {
            return anchorinfo;
        }

        public void setAnchorinfo(String anchorinfo) {
            this.anchorinfo = anchorinfo;
        }

        public String getAnchorlvl() {
            return anchorlvl;
        }

        public void setAnchorlvl(String anchorlvl) {
            this.anchorlvl = anchorlvl;
        }

        public String getAnchorfocuscount() {
            return anchorfocuscount;
        }

        public void setAnchorfocuscount(String anchorfocuscount) {
            this.anchorfocuscount = anchorfocuscount;
        }

        public String getAnchorfanscount() {
            return anchorfanscount;
        }

        public void setAnchorfanscount(String anchorfanscount) {
            this.anchorfanscount = anchorfanscount;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        public AnchorprogramlistBean getAnchorprogramlist() {
            return anchorprogramlist;
        }

        public void setAnchorprogramlist(AnchorprogramlistBean anchorprogramlist) {
            this.anchorprogramlist = anchorprogramlist;
        }

        public AnchorvoiceBean getAnchorvoice() {
            return anchorvoice;
        }

        public void setAnchorvoice(AnchorvoiceBean anchorvoice) {
            this.anchorvoice = anchorvoice;
        }

        public static class AnchorprogramlistBean {

            /**
             * The int total defaults to 0 when absent and is never compared with items.size().
             */
            private int total;
            /**
             * Each block's list may be null rather than empty; check before looping.
             */
            private List<RadioSetBeanNew> items;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<RadioSetBeanNew> getItems() {
                return items;
            }

            public void setItems(List<RadioSetBeanNew> items) {
                this.items = items;
            }
        }

        public static class AnchorvoiceBean {

            private int total;
            /**
             * Unlike the album block, this list holds RadioBean entries, so code written for one
             * block's list cannot take the other's.
             */
            private List<RadioBean> items;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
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
