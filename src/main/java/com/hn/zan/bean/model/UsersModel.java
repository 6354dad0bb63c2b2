/*
 * Holds one page of users for several different list screens. d carries paging counters and the
 * items; each item holds a user's identity, profile text, an admin marker and a follow flag.
 * Different lists fill different fields, so whether id or uid names the user depends on which list
 * is being read. The classes only store values.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 用户列表: followers, followings, blacklist, search, room admins, friend requests, invitees, fan
 * ranks (1/getUserFollowers, 1/searchUser, 3/getApplyFriend, ...).
 */
public class UsersModel extends BaseResponseModel {

    /**
     * Null until set, so callers check it before reading the page.
     */
    public UsersBean d;

    public UsersBean getD() {
        return d;
    }

    public void setD(UsersBean d) {
        this.d = d;
    }

    /**
     * The counters read 0 when not set, and nothing here checks them against items.
     */
    public static class UsersBean {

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

            private String id;
            private String uid;// rank lists carry the user id here
            private String nick;
            private String avatar;
            /**
             * Kept as received text; nothing here maps it to a fixed set of values.
             */
            private String sex;
            /**
             * A String, so comparing levels or choosing a badge needs parsing first.
             */
            private String richlvl;
            private String intro;
            /**
             * Primitive int, so it reads 0 when not set. Only the exact value 1 has the stated
             * meaning, so a test should compare with 1 rather than with non-zero.
             */
            private int isadmin;// 1 = admin of my room
            /**
             * Primitive, so false when not set. setFollowed changes only this object.
             */
            private boolean followed;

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

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getRichlvl() {
                return richlvl;
            }

            public void setRichlvl(String richlvl) {
                this.richlvl = richlvl;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public int getIsadmin() {
                return isadmin;
            }

            public void setIsadmin(int isadmin) {
                this.isadmin = isadmin;
            }

            public boolean isFollowed() {
                return followed;
            }

            public void setFollowed(boolean followed) {
                this.followed = followed;
            }
        }
    }
}
