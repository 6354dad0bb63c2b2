/*
 * Holds what the play screen shows for one program. D carries the program's name, logo, text and
 * counters, plus its album and its anchor. It also holds like, reply and subscribe flags, a
 * ProgramCommentBean with a total and a comment list, and a ProgramListBean with the RadioBean
 * play list. The classes only store values. Object fields start null and the comment total 0 until
 * set, so each nested block needs a null check.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;
import com.hn.zan.bean.bean.RadioBean;

import java.util.List;

/**
 * 播放节目 (r/playProgram): the program, its album, its anchor, comments and the play list.
 */
public class RadioPlayModel extends BaseResponseModel {

    /**
     * Public and behind getD/setD. It is null until set, so check it before reading any field.
     */
    public D d;

    public D getD() {
        return d;
    }

    public void setD(D d) {
        this.d = d;
    }

    /**
     * Every program field is a String. Counts such as programPlaycount and likecount are shown as
     * text and parsed before arithmetic, e.g. moving a like count from "7" to 8 needs
     * Integer.parseInt and then String.valueOf to store it back.
     */
    public static class D {

        private String programName;
        private String programLogo;
        private String programDetail;
        private String programPlaycount;
        private String likecount;
        /**
         * Compare with "是".equals(getIslike()). == on strings tests identity, and putting the
         * literal first makes a null flag read as not liked instead of throwing.
         */
        private String islike;// "是" or "否"
        /**
         * Use the same test as islike. Only the exact text "是" counts, so any other value, null
         * included, reads as no.
         */
        private String isreply;// "是" when the current user may reply to comments
        /**
         * ctime is a String and its format is not fixed here, so parse it before comparing or
         * ordering.
         */
        private String ctime;
        /**
         * Test this flag like islike. It is a separate String from radioalbumSubscribe below, so
         * updating one after a subscribe leaves the other unchanged.
         */
        private String isSubscribe;// "是" or "否"
        private String radioalbumName;
        private String radioalbumLogo;
        private String radioalbumSubscribe;
        /**
         * The anchor fields are Strings like the rest, so compare the anchorFollow flag with
         * equals rather than ==.
         */
        private String anchorId;
        private String anchorName;
        private String anchorLogo;
        private String anchorFollow;
        /**
         * Null until set, so check it before reading total or items.
         */
        private ProgramCommentBean programComment;
        /**
         * Null until set, so check it before reading the play list.
         */
        private ProgramListBean programList;

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public String getProgramLogo() {
            return programLogo;
        }

        public void setProgramLogo(String programLogo) {
            this.programLogo = programLogo;
        }

        public String getProgramDetail() {
            return programDetail;
        }

        public void setProgramDetail(String programDetail) {
            this.programDetail = programDetail;
        }

        public String getProgramPlaycount() {
            return programPlaycount;
        }

        public void setProgramPlaycount(String programPlaycount) {
            this.programPlaycount = programPlaycount;
        }

        public String getLikecount() {
            return likecount;
        }

        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }

        public String getIslike() {
            return islike;
        }

        public void setIslike(String islike) {
            this.islike = islike;
        }

        public String getIsreply() {
            return isreply;
        }

        public void setIsreply(String isreply) {
            this.isreply = isreply;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(String isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public String getRadioalbumName() {
            return radioalbumName;
        }

        public void setRadioalbumName(String radioalbumName) {
            this.radioalbumName = radioalbumName;
        }

        public String getRadioalbumLogo() {
            return radioalbumLogo;
        }

        public void setRadioalbumLogo(String radioalbumLogo) {
            this.radioalbumLogo = radioalbumLogo;
        }

        public String getRadioalbumSubscribe() {
            return radioalbumSubscribe;
        }

        public void setRadioalbumSubscribe(String radioalbumSubscribe) {
            this.radioalbumSubscribe = radioalbumSubscribe;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public String getAnchorLogo() {
            return anchorLogo;
        }

        public void setAnchorLogo(String anchorLogo) {
            this.anchorLogo = anchorLogo;
        }

        public String getAnchorFollow() {
            return anchorFollow;
        }

        public void setAnchorFollow(String anchorFollow) {
            this.anchorFollow = anchorFollow;
        }

        public ProgramCommentBean getProgramComment() {
            return programComment;
        }

        public void setProgramComment(ProgramCommentBean programComment) {
            this.programComment = programComment;
        }

        public ProgramListBean getProgramList() {
            return programList;
        }

        public void setProgramList(ProgramListBean programList) {
            this.programList = programList;
        }

        /**
         * Comment block. total is an int stored separately from items, so nothing here ties it to
         * items.size(), and it reads 0 when unset.
         */
        public static class ProgramCommentBean {

            private int total;
            /**
             * Null, not empty, when unset, so guard it before iterating.
             */
            private List<CommentBean> items;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<CommentBean> getItems() {
                return items;
            }

            public void setItems(List<CommentBean> items) {
                this.items = items;
            }

            /**
             * One comment. Every field is a String, so likecount needs parsing before it can be
             * raised, e.g. from "3" to 4.
             */
            public static class CommentBean {

                private String id;
                private String uname;
                private String ulogo;
                private String info;
                private String rinfo;// the anchor's reply
                private String ctime;
                private String likecount;
                /**
                 * Compare with "是".equals(getIsFabulous()) as for islike, so a null flag reads as
                 * not liked.
                 */
                private String isFabulous;// "是" or "否"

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

                public String getUlogo() {
                    return ulogo;
                }

                public void setUlogo(String ulogo) {
                    this.ulogo = ulogo;
                }

                public String getInfo() {
                    return info;
                }

                public void setInfo(String info) {
                    this.info = info;
                }

                public String getRinfo() {
                    return rinfo;
                }

                public void setRinfo(String rinfo) {
                    this.rinfo = rinfo;
                }

                public String getCtime() {
                    return ctime;
                }

                public void setCtime(String ctime) {
                    this.ctime = ctime;
                }

                public String getLikecount() {
                    return likecount;
                }

                public void setLikecount(String likecount) {
                    this.likecount = likecount;
                }

                public String getIsFabulous() {
                    return isFabulous;
                }

                public void setIsFabulous(String isFabulous) {
                    this.isFabulous = isFabulous;
                }
            }
        }

        /**
         * Play list. Unlike RadioListModel.D it has no paging counters, so a caller cannot page
         * through it with this class.
         */
        public static class ProgramListBean {

            /**
             * Null until set, so guard it before iterating.
             */
            private List<RadioBean> items;

            public List<RadioBean> getItems() {
                return items;
            }

            public void setItems(List<RadioBean> items) {
                this.items = items;
            }
        }
    }
}
