/*
 * Describes the friend list answer in two levels. d holds the pending-request count and a list of
 * letter groups, and each group holds the friends filed under its letter. The grouping comes
 * ready-made in the answer, and the client does no sorting here.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 我的好友 (3/getMyFriends): friends grouped under their index letter, and the count of pending
 * friend requests.
 */
public class FriendModel extends BaseResponseModel {

    /**
     * Stays null unless parsing fills it.
     */
    public DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * A boxed Integer, unlike the int counters elsewhere, so an absent count stays null rather
         * than 0 and must be checked before unboxing.
         */
        private Integer neglectnum;// 待处理的好友申请数
        private List<ItemsBean> items;

        public Integer getNeglectnum() {
            return neglectnum;
        }

        public void setNeglectnum(Integer neglectnum) {
            this.neglectnum = neglectnum;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }
    }

    /**
     * Declared directly in FriendModel, not inside DBean, so it is named FriendModel.ItemsBean.
     */
    public static class ItemsBean {

        private String name;// 索引字母
        /**
         * Null when a group has no item key.
         */
        private List<ItemBean> item;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public static class ItemBean {

            private String id;
            private String nick;
            private String avatar;
            /**
             * sex and richlvl are text as sent; nothing here maps them to numbers or labels.
             */
            private String sex;
            private String richlvl;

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
        }
    }
}
