/*
 * Holds the parsed detail of one topic. d carries the topic's text, images, counters and its list
 * of comments; each comment carries its replies and can point back at the topic through a
 * client-side field. Counters arrive as strings, so any arithmetic on them needs parsing first.
 * The classes only store values and do no checking.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 话题详情 (1/getTopicDetails).
 */
public class TopicDetailModel extends BaseResponseModel {

    /**
     * Null until set, so callers check it before reading the topic.
     */
    public DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private String id;
        private String title;
        private String content;
        private String logo;
        /**
         * Null until set, and a topic may have no images, so a caller showing them checks for both
         * null and an empty list.
         */
        private List<String> image;
        private String type;
        /**
         * Stored as received text; nothing here parses or formats the time.
         */
        private String ctime;
        /**
         * Kept as a String, so changing the count after a tap means parsing it, adding or
         * subtracting, and storing the text back.
         */
        private String praise;// 点赞数
        private String comment;// 评论数
        private String collection;// 收藏数, "0" when not collected
        /**
         * Compare against the exact text; any other value, including null, matches neither state.
         */
        private String ispraise;// "是" praised, "否" not
        /**
         * Primitive, so it reads false when not set; it is a separate flag from the count held in
         * collection, and the two are not kept in step here.
         */
        private boolean iscollection;
        /**
         * Null until set, and may be empty when the topic has no comments.
         */
        private List<CommentListBean> commentlist;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCollection() {
            return collection;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public String getIspraise() {
            return ispraise;
        }

        public void setIspraise(String ispraise) {
            this.ispraise = ispraise;
        }

        public boolean getIscollection() {
            return iscollection;
        }

        public void setIscollection(boolean iscollection) {
            this.iscollection = iscollection;
        }

        public List<CommentListBean> getCommentlist() {
            return commentlist;
        }

        public void setCommentlist(List<CommentListBean> commentlist) {
            this.commentlist = commentlist;
        }

        /**
         * Every field except dBean carries reply data; dBean starts null and stays null unless
         * setdBean is called.
         */
        public static class CommentListBean {

            private String id;
            private String nick;
            private String avatar;
            private String content;// Base64
            private String ctime;
            private boolean self;// the comment is the current user's own
            /**
             * Null until set; replies keep the order of the list, and nothing here sorts them.
             */
            private List<ReplylistBean> replylist;
            /**
             * Set on the client only: the first list row wraps the topic itself. Transient, so
             * Gson neither reads nor writes it (the topic holds this comment in turn).
             */
            private transient DBean dBean;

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

            public List<ReplylistBean> getReplylist() {
                return replylist;
            }

            public void setReplylist(List<ReplylistBean> replylist) {
                this.replylist = replylist;
            }

            /**
             * Returns null unless setdBean was called on this instance.
             */
            public DBean getdBean() {
                return dBean;
            }

            /**
             * Holds the object passed in, not a copy, so later changes to that topic show through
             * every comment that links to it.
             */
            public void setdBean(DBean dBean) {
                this.dBean = dBean;
            }

            /**
             * One reply under a comment. All fields are Strings that stay null until set, so a
             * missing name has to be handled before the displayed line is built.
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
