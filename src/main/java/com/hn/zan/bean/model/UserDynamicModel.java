/*
 * Holds one page of a user's posts. d carries paging counters and the items; each item holds the
 * author's name and avatar, a time, an encoded title and text, image urls, counts kept as strings,
 * and three flags. Title and desc need decoding before display, and counts need parsing before any
 * arithmetic. The classes only store values, and no method here checks them.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 某用户的动态 (3/getDynamicByUserId).
 */
public class UserDynamicModel extends BaseResponseModel {

    /**
     * Null until set, so callers check it before reading the page.
     */
    public UserDynamicBean d;

    public UserDynamicBean getD() {
        return d;
    }

    public void setD(UserDynamicBean d) {
        this.d = d;
    }

    /**
     * The paging counters read 0 when not set and are not checked against each other or against
     * items.
     */
    public static class UserDynamicBean {

        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Null until set and may be empty, so callers handle both cases before listing posts.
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

            private String id;
            private String nick;
            private String avatar;
            private String add_time;
            private String title;// Base64
            private String desc;// Base64
            /**
             * Null until set, and a post may carry no images, so a grid built from it checks for
             * both null and an empty list.
             */
            private List<String> img_url;
            /**
             * Kept as a String, so updating it after a new comment means parsing it, changing it
             * and storing the text back.
             */
            private String commnet_num;
            /**
             * Also text, so a praise tap parses it, adds or subtracts one and stores it back,
             * together with a change to is_praise.
             */
            private String praise_num;
            /**
             * Primitive, so false when not set. Update it together with praise_num when toggling,
             * so the flag and the count agree.
             */
            private boolean is_praise;
            /**
             * Public, unlike the earlier fields, so it can be read or set directly as well as
             * through its accessors. It is false when not set.
             */
            public boolean is_favorite;
            /**
             * Also public, and primitive, so false when not set.
             */
            public boolean is_self;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public List<String> getImg_url() {
                return img_url;
            }

            public void setImg_url(List<String> img_url) {
                this.img_url = img_url;
            }

            public String getCommnet_num() {
                return commnet_num;
            }

            public void setCommnet_num(String commnet_num) {
                this.commnet_num = commnet_num;
            }

            public String getPraise_num() {
                return praise_num;
            }

            public void setPraise_num(String praise_num) {
                this.praise_num = praise_num;
            }

            public boolean isIs_praise() {
                return is_praise;
            }

            public void setIs_praise(boolean is_praise) {
                this.is_praise = is_praise;
            }

            public boolean isIs_favorite() {
                return is_favorite;
            }

            public void setIs_favorite(boolean is_favorite) {
                this.is_favorite = is_favorite;
            }

            public boolean isIs_self() {
                return is_self;
            }

            public void setIs_self(boolean is_self) {
                this.is_self = is_self;
            }
        }
    }
}
