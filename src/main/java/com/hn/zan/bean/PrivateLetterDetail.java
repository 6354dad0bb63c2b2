/*
 * Plain holder for one page of a two-user conversation: paging counters, then the messages as
 * ItemsBean rows, each with a nested GiftBean. Unlike the room beans, it does not implement
 * Serializable, so it cannot travel as a Serializable extra.
 */
package com.hn.zan.bean;

import java.util.ArrayList;

/**
 * 站内信详情: d of 1/getPrimsgDetail as read by PrivateChatDialog. A page of messages between two
 * users, newest first; page == next marks the last page.
 */
public class PrivateLetterDetail {

    /**
     * The counters are primitive ints, so an absent value reads 0; with page and next both 0, the
     * last-page test already holds.
     */
    private int page;
    private int pagesize;
    private int pagetotal;
    private int total;
    private int prev;
    private int next;
    /**
     * Null until set, so a reader checks it before iterating.
     */
    private ArrayList<ItemsBean> items;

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

    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested, so it can be built without a PrivateLetterDetail instance.
     */
    public static class ItemsBean {
        private String id;
        private String content;
        /**
         * To get milliseconds, parse it as a long and multiply by 1000: "60" gives 60000.
         */
        private String create_time;// unix seconds, numeric text
        /**
         * Held as text, so a check for type 2 compares with "2", not with the int 2.
         */
        private String is_img;// 1 text, 2 image, 3 voice, 4 gift
        private String sender_uid;
        private String sender_avatar;
        /**
         * The only non-text field of a message; it stays null until set.
         */
        private GiftBean gift;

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIs_img() {
            return is_img;
        }

        public void setIs_img(String is_img) {
            this.is_img = is_img;
        }

        public String getSender_uid() {
            return sender_uid;
        }

        public void setSender_uid(String sender_uid) {
            this.sender_uid = sender_uid;
        }

        public String getSender_avatar() {
            return sender_avatar;
        }

        public void setSender_avatar(String sender_avatar) {
            this.sender_avatar = sender_avatar;
        }

        public GiftBean getGift() {
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        /**
         * Static nested as well, so it needs no enclosing message instance.
         */
        public static class GiftBean {
            private String name;
            private String icon;
            /**
             * The one numeric field of the gift: an absent value reads 0, while the text fields
             * read null.
             */
            private int num;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
