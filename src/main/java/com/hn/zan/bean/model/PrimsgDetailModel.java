/*
 * Holds one page of a private-message conversation. d wraps paging counters and a list of
 * ItemsBean messages, each with sender, receiver and content, and for gifts a nested GiftBean. The
 * classes only store values behind getters and setters; nothing here parses or checks them. Object
 * fields start null and int fields 0 until set, so a caller checks d, items and gift before use.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 私信详情 (1/getPrimsgDetail) as read by MsgControl, newest first.
 */
public class PrimsgDetailModel extends BaseResponseModel {

    /**
     * Public and also exposed through getD/setD, so a caller may read it either way. It stays null
     * until set, for instance when the answer has no d.
     */
    public PrimsgDetailBean d;

    public PrimsgDetailBean getD() {
        return d;
    }

    public void setD(PrimsgDetailBean d) {
        this.d = d;
    }

    /**
     * Paging block of the conversation. page, pagesize, pagetotal, total, prev and next are plain
     * ints, so any of them left unset reads as 0 rather than signalling that it is absent.
     */
    public static class PrimsgDetailBean {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Stays null, not empty, when unset, so guard it before iterating or calling size().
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
         * One message. Every field is a String except gift, so times and ids need parsing before
         * arithmetic or ordering. create_time must go through Long.parseLong and be multiplied by
         * 1000 before it can feed a millisecond clock, e.g. "1500000000" becomes 1500000000000.
         */
        public static class ItemsBean {

            private String id;
            private String content;
            private String create_time;// unix seconds
            /**
             * Public as well as behind getters. Compare it as a String, e.g.
             * "2".equals(getMessage_type()), because == on strings compares identity, and putting
             * the literal first keeps a null type from throwing.
             */
            public String message_type;// "1" text, "2" image, "3" voice, "4" gift, "6" video, "7" file
            private String sender_uid;
            private String sender_name;
            private String sender_avatar;
            private String receiver_uid;
            /**
             * Null unless set, so check it before calling getName or getNum.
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

            public String getMessage_type() {
                return message_type;
            }

            public void setMessage_type(String message_type) {
                this.message_type = message_type;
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

            public String getReceiver_uid() {
                return receiver_uid;
            }

            public void setReceiver_uid(String receiver_uid) {
                this.receiver_uid = receiver_uid;
            }

            public GiftBean getGift() {
                return gift;
            }

            public void setGift(GiftBean gift) {
                this.gift = gift;
            }

            /**
             * Gift detail. name and icon are Strings, and num is an int count that reads 0 when
             * unset.
             */
            public static class GiftBean {

                private String name;
                private int num;
                private String icon;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }
    }
}
