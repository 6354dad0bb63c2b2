/*
 * Describes one post's detail answer as three nested levels: the post bean in d, its comments in
 * commentlist, and each comment's replies in replylist. Counts arrive as text and flags as
 * primitive booleans, so readers parse the counts themselves. Only the comment level has a link
 * back up to the post. That link is set on the client and kept out of parsing, so no cycle is ever
 * read or written.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 动态详情 (3/getDynamicById): the post with its comments and their replies.
 */
public class DynamicCommentModel extends BaseResponseModel {

    /**
     * Stays null unless parsing fills it; every other level hangs off it, so check it first.
     */
    public DynamicCommentBean d;

    public DynamicCommentBean getD() {
        return d;
    }

    public void setD(DynamicCommentBean d) {
        this.d = d;
    }

    /**
     * The post itself, with the same fields as a list item in DynamicModel plus the comments.
     */
    public static class DynamicCommentBean {

        private String id;
        private String user_id;
        private String nick;
        private String avatar;
        /**
         * The posting time as the server's text; nothing here parses it.
         */
        private String add_time;
        private String title;// Base64
        private String desc;// Base64
        /**
         * Kept as text like praise_num. Renaming the field to the usual spelling would stop it
         * matching the key, and the count would stay null.
         */
        private String commnet_num;// the server spells it commnet_num
        private String praise_num;
        /**
         * Primitive booleans: a missing key leaves them false, which reads the same as the server
         * sending false.
         */
        private boolean is_praise;
        private boolean is_favorite;
        private boolean is_self;
        /**
         * Images and videos come as separate lists, and either one is null when its key is absent.
         */
        private List<String> img_url;
        private List<String> video_url;
        /**
         * A single address, not a list, even though video_url is a list.
         */
        private String video_thumbnail_img;
        /**
         * Null when the key is absent. Getting an empty list instead depends on the answer
         * containing an empty array.
         */
        private List<CommentlistBean> commentlist;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        /**
         * The doubled "Is" comes from adding the boolean getter prefix to the field name
         * is_praise; the same holds for is_favorite and is_self.
         */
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

        public List<String> getImg_url() {
            return img_url;
        }

        public void setImg_url(List<String> img_url) {
            this.img_url = img_url;
        }

        public List<String> getVideo_url() {
            return video_url;
        }

        public void setVideo_url(List<String> video_url) {
            this.video_url = video_url;
        }

        public String getVideo_thumbnail_img() {
            return video_thumbnail_img;
        }

        public void setVideo_thumbnail_img(String video_thumbnail_img) {
            this.video_thumbnail_img = video_thumbnail_img;
        }

        /**
         * Returns the field itself, not a copy, so adding or removing rows through it changes this
         * bean.
         */
        public List<CommentlistBean> getCommentlist() {
            return commentlist;
        }

        public void setCommentlist(List<CommentlistBean> commentlist) {
            this.commentlist = commentlist;
        }

        /**
         * One comment and its replies, plus an optional back-reference to the post that only the
         * client fills in.
         */
        public static class CommentlistBean {

            private String id;
            private String userid;
            private String nick;
            private String avatar;
            private String content;// Base64
            private String ctime;
            private boolean self;// the comment is the current user's own
            /**
             * Null when the comment has no replies key; it is returned without copying, like
             * commentlist.
             */
            private List<ReplylistBean> replylist;
            /**
             * Set on the client only: the first list row wraps the post itself. Transient, so
             * Gson neither reads nor writes it (the post holds this comment in turn).
             */
            private transient DynamicCommentBean dynamicCommentBean;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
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

            public boolean isSelf() {
                return self;
            }

            public void setSelf(boolean self) {
                this.self = self;
            }

            /**
             * Returns the stored list itself, so edits made through it are seen by every holder of
             * this comment.
             */
            public List<ReplylistBean> getReplylist() {
                return replylist;
            }

            public void setReplylist(List<ReplylistBean> replylist) {
                this.replylist = replylist;
            }

            public DynamicCommentBean getDynamicCommentBean() {
                return dynamicCommentBean;
            }

            /**
             * Rows built straight from the answer leave this null, because the field is transient
             * and parsing skips it.
             */
            public void setDynamicCommentBean(DynamicCommentBean dynamicCommentBean) {
                this.dynamicCommentBean = dynamicCommentBean;
            }

            /**
             * A reply holds no user ids and no time, only its id, the two name fields and the
             * encoded text.
             */
            public static class ReplylistBean {

                private String id;
                private String uname;// whom the reply answers ("" for the comment itself)
                private String pname;// who wrote the reply
                private String content;// Base64

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUname() {
                    return uname;
                }

                public void setUname(String uname) {
                    this.uname = uname;
                }

                public String getPname() {
                    return pname;
                }

                public void setPname(String pname) {
                    this.pname = pname;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
