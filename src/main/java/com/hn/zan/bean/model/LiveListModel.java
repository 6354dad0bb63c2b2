/*
 * Carries one page of anchor or playback entries: d holds a LiveBean with paging counters, a ctime
 * cursor and a list of ItemsBean entries. The public type field records which list was asked for.
 * Because one class answers several requests, type is the only thing telling the answers apart
 * once they arrive, and it reads 0 until set. Each ItemsBean is one entry keyed by id. Its strings
 * are null and liveonlines is 0 when never set.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 直播/回放列表 (1/getHotAnchors, 1/getNewAnchors, 1/getFollowedAnchor, 1/getNearbyAnchor,
 * 1/getHomePlayBackList, 1/getUserPlayBackList). type is not sent by the server: LiveControl sets
 * it to the requested list.
 */
public class LiveListModel extends BaseResponseModel {

    /**
     * Plain public int with no accessor, 0 until assigned; a handler reading it must run after the
     * value is set, or every list looks like the one numbered 0.
     */
    public int type;
    /**
     * Payload, null until assigned.
     */
    public LiveBean d;

    public LiveBean getD() {
        return d;
    }

    public void setD(LiveBean d) {
        this.d = d;
    }

    public static class LiveBean {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        /**
         * Like the other counters, prev and next are plain ints with no check that they agree with
         * page or pagetotal.
         */
        private int prev;
        private int next;
        /**
         * Kept as an int, unlike the String times in the other models here; it reads 0 when never
         * set, so a missing cursor and a zero cursor look the same.
         */
        private int ctime;// cursor of 1/getHomePlayBackList: create time of the last item
        /**
         * Null until set; getItems hands back this list itself, not a copy.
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

        public int getCtime() {
            return ctime;
        }

        public void setCtime(int ctime) {
            this.ctime = ctime;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {

            private String id;// room id or playback id
            private String uid;
            private String nick;
            private String avatar;
            private String livetitle;
            private String livelogo;
            /**
             * The only numeric field of an entry; it defaults to 0 when never set, so 0 may mean
             * either no viewers or no value.
             */
            private int liveonlines;
            private String live_class;
            private String liveaddress;
            private String addr;
            /**
             * Kept as text, like addr; nothing in this class converts or formats it.
             */
            private String distance;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getLivetitle() {
                return livetitle;
            }

            public void setLivetitle(String livetitle) {
                this.livetitle = livetitle;
            }

            public String getLivelogo() {
                return livelogo;
            }

            public void setLivelogo(String livelogo) {
                this.livelogo = livelogo;
            }

            public int getLiveonlines() {
                return liveonlines;
            }

            public void setLiveonlines(int liveonlines) {
                this.liveonlines = liveonlines;
            }

            public String getLive_class() {
                return live_class;
            }

            public void setLive_class(String live_class) {
                this.live_class = live_class;
            }

            public String getLiveaddress() {
                return liveaddress;
            }

            public void setLiveaddress(String liveaddress) {
                this.liveaddress = liveaddress;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }
        }
    }
}
