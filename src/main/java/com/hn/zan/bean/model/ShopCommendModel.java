/*
 * Carries one page of reviews for a product: ShopCommendBean holds page counters and a list of
 * ItemsBean reviews, each with the reviewer's nick and avatar, the text, a time and an anonymity
 * flag. The flag is text and must be checked before nick and avatar are shown.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 商品评价 (3/getCommentByGoodId).
 */
public class ShopCommendModel extends BaseResponseModel {

    public ShopCommendBean d;

    public ShopCommendBean getD() {
        return d;
    }

    public void setD(ShopCommendBean d) {
        this.d = d;
    }

    /**
     * Page wrapper; counters are 0 and items is null when the server leaves them out.
     */
    public static class ShopCommendBean {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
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
         * One review. ctime is kept as the raw string sent by the server and is not parsed here.
         */
        public static class ItemsBean {

            private String nick;
            private String avatar;
            private String content;
            private String ctime;
            /**
             * Public and also exposed through accessors, so it can be read either way. Because it
             * is text, test it with "1".equals(is_anonymous), which returns false on null instead
             * of throwing.
             */
            public String is_anonymous;// "1" shown without name and avatar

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            /**
             * Returns the raw flag, which is null when the key is missing.
             */
            public String getIs_anonymous() {
                return is_anonymous;
            }

            public void setIs_anonymous(String is_anonymous) {
                this.is_anonymous = is_anonymous;
            }
        }
    }
}
