/*
 * Holds one page of messages plus two helpers. d carries a MsgBean with paging counters, an unread
 * count and ItemsBean messages, while type records the kind that was asked for. isSystemMsg reads
 * type, so it only answers correctly after type is assigned. With type null it returns false, the
 * same as for a shipping answer. filterMsg is static and keeps no state; it compares a user id
 * with a message's tid.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 系统/物流消息 (1/getMsg). type is not sent by the server: MsgControl sets it to the requested
 * kind ("system" or "shipping").
 */
public class MsgModel extends BaseResponseModel {

    /**
     * Public field with no accessor, null until assigned.
     */
    public String type;
    public MsgBean d;

    /**
     * True for the answer to a "system" request, false for "shipping".
     */
    public boolean isSystemMsg() {
        // Calling equals on the literal makes a null type give false instead of throwing; any
        // other value, including "System" in different case, also gives false.
        return "system".equals(type);
    }

    /**
     * Keeps only the messages addressed to the current user: true when the message's receiver
     * id (tid) is uid.
     */
    public static boolean filterMsg(String uid, String tid) {
        // uid is checked first, so a null or empty uid rejects every message, even one whose tid
        // is also empty. A null tid with a real uid gives false because equals(null) is false.
        // Example: uid "12" with tid "12" gives true; uid "12" with tid "120" gives false.
        return uid != null && uid.length() > 0 && uid.equals(tid);
    }

    public MsgBean getD() {
        return d;
    }

    public void setD(MsgBean d) {
        this.d = d;
    }

    public static class MsgBean {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Public unlike the other counters, yet also reachable through accessors; it reads 0 when
         * never set.
         */
        public int not_read_num;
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

        public int getNot_read_num() {
            return not_read_num;
        }

        public void setNot_read_num(int not_read_num) {
            this.not_read_num = not_read_num;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One message; its tid is the value passed to filterMsg as the receiver, and all ids are
         * plain strings.
         */
        public static class ItemsBean {

            private String id;
            private String fid;// 发送者id
            private String sid;// 关联的商品或动态id
            private String tid;// 接收者id
            private String title;
            private String msg;
            private String msg_type;// e.g. "invitePartner", "addFriend", "buyShop"
            private String state;// "0" unread or still to be answered
            private String ctime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getMsg_type() {
                return msg_type;
            }

            public void setMsg_type(String msg_type) {
                this.msg_type = msg_type;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }
        }
    }
}
