/*
 * Holds one page of withdrawal records. d carries paging counters and the items; each item holds
 * the payout method, the account fields for bank card, wechat and alipay, the holder's name and id
 * number, the amount, the time, a numeric status, a reason, and a client-side expand flag. The
 * classes only store values.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 提现记录 (1/getWithdrawalsLog, 1/getDyjxWithdrawalsLog).
 */
public class WithdrawalsLogListModel extends BaseResponseModel {

    /**
     * Null until set, so callers check it before reading the page.
     */
    public CashBean d;

    public CashBean getD() {
        return d;
    }

    public void setD(CashBean d) {
        this.d = d;
    }

    /**
     * The counters read 0 when not set, and nothing here checks them against items.
     */
    public static class CashBean {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Null until set and may be empty.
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

            /**
             * The last case is a catch-all, so a null or unknown type is treated as alipay.
             * Compare with "1" and "2" as text, not as numbers.
             */
            private String type;// "1" bank card, "2" wechat, else alipay
            /**
             * Bank and card_num go with type "1", wechat with "2" and alipay with the rest, so the
             * other account fields of a record may be null.
             */
            private String bank;
            private String card_num;
            private String wechat;
            private String alipay;
            private String name;
            private String id_number;
            /**
             * A String, so sums or comparisons of amounts need parsing first.
             */
            private String money;
            private String ctime;
            /**
             * Primitive int, so it reads 0 when not set, which is none of the listed states.
             * Values other than 1, 2 and 4 have no meaning given here.
             */
            private int status;// 1 申请中, 2 已打款, 4 rejected
            /**
             * Null until set; nothing here ties it to a particular status.
             */
            private String reason;
            /**
             * Set on the client: the row is expanded.
             */
            private boolean check;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getBank() {
                return bank;
            }

            public void setBank(String bank) {
                this.bank = bank;
            }

            public String getCard_num() {
                return card_num;
            }

            public void setCard_num(String card_num) {
                this.card_num = card_num;
            }

            public String getWechat() {
                return wechat;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }

            public String getAlipay() {
                return alipay;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId_number() {
                return id_number;
            }

            public void setId_number(String id_number) {
                this.id_number = id_number;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            /**
             * Primitive, so false when not set. The flag lives on this object, so an expanded row
             * stays expanded only while the list keeps the same item objects.
             */
            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
