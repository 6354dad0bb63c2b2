/*
 * Plain holder for one page of the dialog list, using the same paging counters as
 * PrivateLetterDetail over ItemsBean rows. Each row holds the dialog's last message and its type,
 * then the same five facts for each party: uid, name, avatar, richlvl and read. Nothing here marks
 * which party is the current user, so a reader must tell them apart by uid.
 */
package com.hn.zan.bean;

import java.util.List;

/**
 * 站内信列表: d of 1/getPrimsgList as read by PrivateLetterDialog. Each item is one dialog with
 * its last message; page == next marks the last page.
 */
public class PrivateLetterList {

    /**
     * Primitive ints, as in PrivateLetterDetail: an absent value reads 0, so page and next both at
     * 0 also meet the last-page test.
     */
    private int page;
    private int pagesize;
    private int pagetotal;
    private int total;
    private int prev;
    private int next;
    /**
     * Typed as List here but as ArrayList in PrivateLetterDetail, so any List fits; it is null
     * until set.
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
        private String id;// dialog id
        /**
         * Text of the last message; its kind is given by last_content_type.
         */
        private String last_content;
        /**
         * 1 text, 2 image, 3 voice; read directly by PrivLetterAdapter.
         */
        public int last_content_type;
        /**
         * The sender block and the receiver block below mirror each other field for field, so a
         * new per-party field must go into both.
         */
        private String sender_uid;
        private String sender_name;
        private String sender_avatar;
        /**
         * Level and read mark are kept as text, like the ids; parse them where a number is needed
         * and allow for null.
         */
        private String sender_richlvl;
        private String sender_read;
        /**
         * Receiver side: the same keys as the sender side, with receiver_ in place of sender_.
         */
        private String receiver_uid;
        private String receiver_name;
        private String receiver_avatar;
        private String receiver_richlvl;
        private String receiver_read;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLast_content() {
            return last_content;
        }

        public void setLast_content(String last_content) {
            this.last_content = last_content;
        }

        /**
         * The field is public, so it is read both through this getter and directly. Both paths
         * reach the same value, and an absent value reads 0.
         */
        public int getLast_content_type() {
            return last_content_type;
        }

        public void setLast_content_type(int last_content_type) {
            this.last_content_type = last_content_type;
        }

        public String getSender_uid() {
            return sender_uid;
        }

        public void setSender_uid(String sender_uid) {
            this.sender_uid = sender_uid;
        }

        public String getSender_name() {
            return sender_name;
        }

        public void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }

        public String getSender_avatar() {
            return sender_avatar;
        }

        public void setSender_avatar(String sender_avatar) {
            this.sender_avatar = sender_avatar;
        }

        public String getSender_richlvl() {
            return sender_richlvl;
        }

        public void setSender_richlvl(String sender_richlvl) {
            this.sender_richlvl = sender_richlvl;
        }

        public String getSender_read() {
            return sender_read;
        }

        public void setSender_read(String sender_read) {
            this.sender_read = sender_read;
        }

        public String getReceiver_uid() {
            return receiver_uid;
        }

        public void setReceiver_uid(String receiver_uid) {
            this.receiver_uid = receiver_uid;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getReceiver_avatar() {
            return receiver_avatar;
        }

        public void setReceiver_avatar(String receiver_avatar) {
            this.receiver_avatar = receiver_avatar;
        }

        public String getReceiver_richlvl() {
            return receiver_richlvl;
        }

        public void setReceiver_richlvl(String receiver_richlvl) {
            this.receiver_richlvl = receiver_richlvl;
        }

        public String getReceiver_read() {
            return receiver_read;
        }

        public void setReceiver_read(String receiver_read) {
            this.receiver_read = receiver_read;
        }
    }
}
