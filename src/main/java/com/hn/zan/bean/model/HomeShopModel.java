/*
 * Holds one page of home-list rows: the payload sits in d, a HomeShopBean carrying paging counters
 * and a list of ItemsBean rows. Each ItemsBean mixes plain string fields with optional content
 * lists borrowed from HomePageListModel.DBean, so one row type can carry live, dynamic, album,
 * video or store content. Only net, topicBean and liveBean start with values. Every other
 * reference field stays null until set, and the int counters start at 0. Code reading a row should
 * therefore check the content lists for null, apart from liveBean, unless a setter has replaced it
 * with null.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表. HomeNewShopModel reuses HomeShopBean; HomeViewMode also builds the home rows itself
 * from HomePageListModel as ItemsBean with a typeTip naming the row kind.
 */
public class HomeShopModel extends BaseResponseModel {

    /**
     * Payload of the answer, null until assigned, so callers of getD() must handle a missing
     * payload.
     */
    public HomeShopBean d;

    public HomeShopBean getD() {
        return d;
    }

    public void setD(HomeShopBean d) {
        this.d = d;
    }

    /**
     * Page of rows plus counters; all ints start at 0, so a page that was never filled reads as
     * page 0 of 0.
     */
    public static class HomeShopBean {

        /**
         * The six counters are independent ints; nothing here checks that page stays within
         * pagetotal or that prev and next agree with page.
         */
        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * Null until setItems runs; getItems returns this same list rather than a copy, so changes
         * made through it show up here.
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
         * One home row; fields its kind does not use keep their defaults, which are null strings,
         * net true, an empty topic and an empty live list.
         */
        public static class ItemsBean {

            private String id;
            private String type;
            private String title;
            private String logo;
            private String images;
            private String img;
            private String ctime;
            private String tags;
            private String url;
            private String typeTip;// row kind, e.g. "ITEM_TYPE_ACTIVITY", "TYPE_TIP_STORE"
            /**
             * false only for the local placeholder row; rows from the server open their details.
             */
            private boolean net = true;
            /**
             * Present (empty) unless set: HomeRecyclerAdapter draws a topic row only when the row has both.
             */
            private HomePageListModel.DBean.TopicBean topicBean = new HomePageListModel.DBean.TopicBean();
            /**
             * Starts as an empty list rather than null, so size() and iteration work on a row that
             * never received live content; setLiveBean(null) takes that guarantee away.
             */
            private List<HomePageListModel.DBean.LiveBean> liveBean = new ArrayList<>();
            /**
             * This list and the three after it start null, so a row carries only the content lists
             * its kind sets. Each must be null-checked before use; storeBean holds
             * HomePageListModel.DBean.GoodsBean entries.
             */
            private List<HomePageListModel.DBean.DynamicBean> dynamicBean;
            private List<HomePageListModel.DBean.AlbumBean> albumBean;
            private List<HomePageListModel.DBean.VideoBean> videoBean;
            private List<HomePageListModel.DBean.GoodsBean> storeBean;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTypeTip() {
                return typeTip;
            }

            public void setTypeTip(String typeTip) {
                this.typeTip = typeTip;
            }

            public boolean isNet() {
                return net;
            }

            public void setNet(boolean net) {
                this.net = net;
            }

            public HomePageListModel.DBean.TopicBean getTopicBean() {
                return topicBean;
            }

            /**
             * Accepts null, which drops the empty default topic the field starts with and breaks
             * the both-present check described on the field.
             */
            public void setTopicBean(HomePageListModel.DBean.TopicBean topicBean) {
                this.topicBean = topicBean;
            }

            public List<HomePageListModel.DBean.LiveBean> getLiveBean() {
                return liveBean;
            }

            public void setLiveBean(List<HomePageListModel.DBean.LiveBean> liveBean) {
                this.liveBean = liveBean;
            }

            public List<HomePageListModel.DBean.DynamicBean> getDynamicBean() {
                return dynamicBean;
            }

            public void setDynamicBean(List<HomePageListModel.DBean.DynamicBean> dynamicBean) {
                this.dynamicBean = dynamicBean;
            }

            public List<HomePageListModel.DBean.AlbumBean> getAlbumBean() {
                return albumBean;
            }

            public void setAlbumBean(List<HomePageListModel.DBean.AlbumBean> albumBean) {
                this.albumBean = albumBean;
            }

            public List<HomePageListModel.DBean.VideoBean> getVideoBean() {
                return videoBean;
            }

            public void setVideoBean(List<HomePageListModel.DBean.VideoBean> videoBean) {
                this.videoBean = videoBean;
            }

            public List<HomePageListModel.DBean.GoodsBean> getStoreBean() {
                return storeBean;
            }

            public void setStoreBean(List<HomePageListModel.DBean.GoodsBean> storeBean) {
                this.storeBean = storeBean;
            }
        }
    }
}
