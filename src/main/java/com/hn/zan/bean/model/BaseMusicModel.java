/*
 * Models one page of online background music: d pairs paging counters with items, a list of
 * BackMusicBean. Each track carries title, rtroute and playtime from the answer and a download
 * flag for client state; as a primitive boolean that flag is false for every freshly parsed track
 * until setDownload(true) is called.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 在线背景音乐 (r/getSoundtrackList).
 */
public class BaseMusicModel extends BaseResponseModel {

    public D d;

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    public static class D {

        /**
         * The int counters read 0 when unset and are stored as given, with nothing derived or
         * checked here.
         */
        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Null unless set, so check before looping or calling size().
         */
        private List<BackMusicBean> items;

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

        public List<BackMusicBean> getItems() {
            return items;
        }

        public void setItems(List<BackMusicBean> items) {
            this.items = items;
        }
    }

    public static class BackMusicBean {

        /**
         * title and playtime are text as sent; playtime is not parsed into a duration here.
         */
        private String title;
        private String rtroute;// 下载地址
        private String playtime;
        /**
         * Set on the client once the file is in the local store; not part of the answer.
         */
        private boolean download;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRtroute() {
            return rtroute;
        }

        public void setRtroute(String rtroute) {
            this.rtroute = rtroute;
        }

        public String getPlaytime() {
            return playtime;
        }

        public void setPlaytime(String playtime) {
            this.playtime = playtime;
        }

        public boolean isDownload() {
            return download;
        }

        /**
         * Only flips the flag; it does not check that a file exists.
         */
        public void setDownload(boolean download) {
            this.download = download;
        }
    }
}
