/*
 * Describes the home feed answer. d holds one list per section (topics, posts, radio albums,
 * videos and three goods lists) plus web addresses for two of the goods sections. All three goods
 * lists use GoodsBean, so a change to it affects each of them. Every list stays null when its key
 * is missing from the answer.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 首页 (1/homePage): the sections of the home feed.
 */
public class HomePageListModel extends BaseResponseModel {

    /**
     * Stays null unless parsing fills it; check it before reading any section.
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
         * Each list is null when its key is absent, so each section is checked on its own.
         */
        private List<TopicBean> topic;
        private List<DynamicBean> dynamic;
        private List<AlbumBean> album;
        private List<VideoBean> video;
        /**
         * store, lifeStore and dutyFreeStore are parsed into the same GoodsBean shape.
         */
        private List<GoodsBean> store;
        private List<GoodsBean> lifeStore;
        private List<GoodsBean> dutyFreeStore;
        /**
         * Only the life and duty-free sections have an address at this level; store has none.
         */
        private String lifeStoreUrl;
        private String dutyFreeStoreUrl;

        public List<TopicBean> getTopic() {
            return topic;
        }

        public void setTopic(List<TopicBean> topic) {
            this.topic = topic;
        }

        public List<DynamicBean> getDynamic() {
            return dynamic;
        }

        public void setDynamic(List<DynamicBean> dynamic) {
            this.dynamic = dynamic;
        }

        public List<AlbumBean> getAlbum() {
            return album;
        }

        public void setAlbum(List<AlbumBean> album) {
            this.album = album;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public void setVideo(List<VideoBean> video) {
            this.video = video;
        }

        public List<GoodsBean> getStore() {
            return store;
        }

        public void setStore(List<GoodsBean> store) {
            this.store = store;
        }

        public List<GoodsBean> getLifeStore() {
            return lifeStore;
        }

        public void setLifeStore(List<GoodsBean> lifeStore) {
            this.lifeStore = lifeStore;
        }

        public List<GoodsBean> getDutyFreeStore() {
            return dutyFreeStore;
        }

        public void setDutyFreeStore(List<GoodsBean> dutyFreeStore) {
            this.dutyFreeStore = dutyFreeStore;
        }

        public String getLifeStoreUrl() {
            return lifeStoreUrl;
        }

        public void setLifeStoreUrl(String lifeStoreUrl) {
            this.lifeStoreUrl = lifeStoreUrl;
        }

        public String getDutyFreeStoreUrl() {
            return dutyFreeStoreUrl;
        }

        public void setDutyFreeStoreUrl(String dutyFreeStoreUrl) {
            this.dutyFreeStoreUrl = dutyFreeStoreUrl;
        }

        /**
         * A topic entry. Every field is a string, including type and ctime, and nothing here
         * converts them.
         */
        public static class TopicBean {

            private String id;
            private String type;
            private String logo;
            private String title;
            /**
             * A single string rather than a list, unlike the image lists in the post models.
             */
            private String images;
            private String ctime;
            /**
             * Held as one string; any splitting into separate tags happens elsewhere.
             */
            private String tags;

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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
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
        }

        /**
         * A trimmed post. Unlike the post list item, it carries no title, text, media, counts or
         * flags, only the id, the author and the time.
         */
        public static class DynamicBean {

            private String id;
            private String nick;
            private String avatar;
            private String add_time;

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
        }

        /**
         * A radio album; opens AlfRadioSetDetailActivity.
         */
        public static class AlbumBean {

            private String id;
            private String name;
            private String logo;
            /**
             * The play count is text, so it is parsed before any arithmetic.
             */
            private String playcount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getPlaycount() {
                return playcount;
            }

            public void setPlaycount(String playcount) {
                this.playcount = playcount;
            }
        }

        /**
         * Only the id, the name and the logo.
         */
        public static class VideoBean {

            private String id;
            private String name;
            private String logo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        /**
         * Shared by all three goods lists. url belongs to each item and is separate from the
         * section addresses in DBean.
         */
        public static class GoodsBean {

            /**
             * The goods id is kept as text, like every id in these models.
             */
            private String goods_id;
            private String goods_name;
            private String default_img;
            private String url;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getDefault_img() {
                return default_img;
            }

            public void setDefault_img(String default_img) {
                this.default_img = default_img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * A live-room entry with a background image, a nick and a play count, all held as text.
         */
        public static class LiveBean {

            private String id;
            private String livebg;
            private String nick;
            private String playnum;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLivebg() {
                return livebg;
            }

            public void setLivebg(String livebg) {
                this.livebg = livebg;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getPlaynum() {
                return playnum;
            }

            public void setPlaynum(String playnum) {
                this.playnum = playnum;
            }
        }
    }
}
