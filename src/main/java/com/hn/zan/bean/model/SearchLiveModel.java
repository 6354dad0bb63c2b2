/*
 * Carries one page of anchor search results: a SearchLiveBean holds page counters and a list of
 * ItemsBean, one per matched anchor. Each item holds profile text and a follow flag. The list is
 * null when the server omits it, so a caller should show an empty result only after checking both
 * d and items for null.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 搜索主播 (1/searchAnchors).
 */
public class SearchLiveModel extends BaseResponseModel {

    public SearchLiveBean d;

    public SearchLiveBean getD() {
        return d;
    }

    public void setD(SearchLiveBean d) {
        this.d = d;
    }

    /**
     * Uses the same counter layout as the other paged models here but is its own type, so this
     * answer parses into its own item class; the counters are 0 when absent.
     */
    public static class SearchLiveBean {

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
         * One matched anchor. id, sex and richlvl arrive as strings, so any numeric use needs
         * parsing and must handle null.
         */
        public static class ItemsBean {

            private String id;
            private String nick;
            private String avatar;
            private String sex;
            private String richlvl;
            private String intro;
            /**
             * Primitive, so an absent key reads false and cannot be told apart from not followed.
             */
            private boolean isfollow;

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

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            /**
             * Named isIsfollow because the field itself starts with "is"; under JavaBeans naming
             * this pairs with setIsfollow as the boolean property isfollow.
             */
            public boolean isIsfollow() {
                return isfollow;
            }

            public void setIsfollow(boolean isfollow) {
                this.isfollow = isfollow;
            }
        }
    }
}
