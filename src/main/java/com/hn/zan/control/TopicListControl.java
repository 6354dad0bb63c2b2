/*
 * Sends topic and home-page requests through Http.get and reports outcomes only by posting model
 * objects on Bus, from both hnSuccess and hnErr, so callers get no return value and must subscribe
 * for the posted model class. Each static method builds its query with P.build from "key:value"
 * strings and passes an HnResponseHandler typed to the expected model. On success it posts that
 * handler's model; on error it posts a new model of the same class with result set to false.
 * Collection, praise and comment calls also set a type tag, so subscribers sharing one model class
 * can tell which kind of action finished. The class holds no mutable state, so each call is
 * independent of the others.
 */
package com.hn.zan.control;

import com.hn.library.http.HnResponseHandler;
import com.hn.zan.bean.model.BaseCollectionModel;
import com.hn.zan.bean.model.BasePraiseModel;
import com.hn.zan.bean.model.HomePageListModel;
import com.hn.zan.bean.model.TopicDetailModel;
import com.hn.zan.bean.model.TopicListModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

public class TopicListControl {

    /**
     * Private, unlike the other paths, so only getHomePageList uses it; every path constant goes
     * straight in as the first argument to Http.get.
     */
    private static final String URL_HOMEPAGE = "1/homePage";

    //获取最新话题
    public static final String getTopicList = "1/getTopicList";

    //忽略最新话题
    public static final String addTopicIgnore = "1/addTopicIgnore";

    //获取话题详情
    public static final String getTopicDetails = "1/getTopicDetails";

    //话题收藏
    public static final String TopicCollectionAdd = "1/TopicCollectionAdd";

    //话题取消收藏
    public static final String TopicCollectionCancel = "1/TopicCollectionCancel";

    //话题点赞
    public static final String TopicPraiseAdd = "1/TopicPraiseAdd";

    //话题取消点赞
    public static final String TopicPraiseCancel = "1/TopicPraiseCancel";

    //添加评论
    public static final String addTopicComment = "1/addTopicComment";

    //删除评论
    public static final String delTopicComment = "1/delTopicComment";

    //添加评论回复
    public static final String addTopicCommentReply = "1/addTopicCommentReply";

    //删除评论回复
    public static final String delTopicCommentReply = "1/delTopicCommentReply";

    //话题收藏成功
    public static final String TOPIC_SUCCESS_TYPE_COLLECTION = "TOPIC_SUCCESS_TYPE_COLLECTION";

    //话题点赞
    public static final String TOPIC_SUCCESS_TYPE_PRAISE = "TOPIC_SUCCESS_TYPE_PRAISE";

    //评论帖子成功
    public static final String TOPIC_SUCCESS_TYPE_COMMENT = "TOPIC_SUCCESS_TYPE_COMMENT";


    //获取最新话题
    public static void getTopicList(){
        // The method shares its name with the string constant; Java keeps fields and methods
        // apart, so getTopicList here is the path string, not a recursive call.
        Http.get(getTopicList, P.build(), new HnResponseHandler<TopicListModel>(TopicListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Posted without a type tag, so subscribers can only recognise it by its class,
                // TopicListModel.
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The failure model is new and otherwise empty, so subscribers should check the
                // result flag before reading any other field.
                Bus.post(new TopicListModel().setResult(false));
            }
        });
    }

    //忽略最新话题
    public static void addTopicIgnore(String topicid){
        // Example: topicid "42" gives the parameter "topicid:42"; a null topicid gives
        // "topicid:null", because StringBuilder appends the text "null".
        Http.get(addTopicIgnore, P.build(new StringBuilder("topicid:").append(topicid).toString()), new HnResponseHandler<TopicListModel>(TopicListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Same model class as getTopicList, so a TopicListModel subscriber receives
                // replies to both calls and cannot tell them apart by class alone.
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new TopicListModel().setResult(false));
            }
        });
    }

    //获取话题详情
    public static void getTopicDetails(String topicid){
        Http.get(getTopicDetails, P.build(new StringBuilder("topicid:").append(topicid).toString()), new HnResponseHandler<TopicDetailModel>(TopicDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Subscribers get a TopicDetailModel either way and must rely on the result flag
                // to know whether details arrived.
                Bus.post(new TopicDetailModel().setResult(false));
            }
        });

    }


    //话题收藏
    public static void TopicCollectionAdd(String topicid){
        Http.get(TopicCollectionAdd, P.build(new StringBuilder("topicid:").append(topicid).toString()), new HnResponseHandler<BaseCollectionModel>(BaseCollectionModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The tag is set before posting so subscribers see it; add and cancel both use the
                // collection tag, so the caller has to remember which one it sent.
                model.setType(TOPIC_SUCCESS_TYPE_COLLECTION);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // No type tag on this failure model, so a subscriber that filters on
                // TOPIC_SUCCESS_TYPE_COLLECTION will not match it.
                Bus.post(new BaseCollectionModel().setResult(false));
            }
        });
    }

    //话题取消收藏
    public static void TopicCollectionCancel(String topicid){
        Http.get(TopicCollectionCancel, P.build(new StringBuilder("topicid:").append(topicid).toString()), new HnResponseHandler<BaseCollectionModel>(BaseCollectionModel.class) {
            @Override
            public void hnSuccess(String response) {
                model.setType(TOPIC_SUCCESS_TYPE_COLLECTION);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new BaseCollectionModel().setResult(false));
            }
        });
    }


    //话题点赞
    public static void TopicPraiseAdd(String topicid){
        Http.get(TopicPraiseAdd, P.build(new StringBuilder("topicid:").append(topicid).toString()), new HnResponseHandler<BasePraiseModel>(BasePraiseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Add and cancel share the praise tag, just as the two collection calls share
                // theirs.
                model.setType(TOPIC_SUCCESS_TYPE_PRAISE);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new BasePraiseModel().setResult(false));
            }
        });
    }


    //话题取消点赞
    public static void TopicPraiseCancel(String topicid){
        Http.get(TopicPraiseCancel, P.build(new StringBuilder("topicid:").append(topicid).toString()), new HnResponseHandler<BasePraiseModel>(BasePraiseModel.class) {
            @Override
            public void hnSuccess(String response) {
                model.setType(TOPIC_SUCCESS_TYPE_PRAISE);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new BasePraiseModel().setResult(false));
            }
        });
    }


    //添加评论
    public static void addTopicComment(String content , String topicid){
        // Parameters are built in the order content, then topicid; both are appended as-is, so a
        // null becomes the text "null".
        Http.get(addTopicComment, P.build(new StringBuilder("content:").append(content).toString() , new StringBuilder("topicid:").append(topicid).toString()), new HnResponseHandler<BaseCollectionModel>(BaseCollectionModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Comments reuse BaseCollectionModel, and the comment tag is the only thing that
                // separates them from collection replies.
                model.setType(TOPIC_SUCCESS_TYPE_COMMENT);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Unlike most failure paths, this one is tagged, so a subscriber that filters on
                // the comment tag also receives failures and should check the result flag.
                BaseCollectionModel failed = new BaseCollectionModel();
                failed.setType(TOPIC_SUCCESS_TYPE_COMMENT);
                Bus.post(failed.setResult(false));
            }
        });
    }

    //删除评论
    public static void delTopicComment( String topiccontentid){
        Http.get(delTopicComment, P.build(new StringBuilder("topiccontentid:").append(topiccontentid).toString()), new HnResponseHandler<BaseCollectionModel>(BaseCollectionModel.class) {
            @Override
            public void hnSuccess(String response) {
                model.setType(TOPIC_SUCCESS_TYPE_COMMENT);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // This failure model carries no tag, unlike addTopicComment, so a subscriber that
                // filters on TOPIC_SUCCESS_TYPE_COMMENT will not match it.
                Bus.post(new BaseCollectionModel().setResult(false));
            }
        });
    }


    //添加评论回复
    public static void addTopicCommentReply( String topiccontentid  , String content , String sid){
        // Three parameters, in the order topiccontentid, content, sid; each is passed through
        // unchanged.
        Http.get(addTopicCommentReply, P.build(new StringBuilder("topiccontentid:").append(topiccontentid).toString() , new StringBuilder("content:").append(content).toString(), new StringBuilder("sid:").append(sid).toString()), new HnResponseHandler<BaseCollectionModel>(BaseCollectionModel.class) {
            @Override
            public void hnSuccess(String response) {
                model.setType(TOPIC_SUCCESS_TYPE_COMMENT);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Tagged on failure for the same reason as in addTopicComment.
                BaseCollectionModel failed = new BaseCollectionModel();
                failed.setType(TOPIC_SUCCESS_TYPE_COMMENT);
                Bus.post(failed.setResult(false));
            }
        });
    }


    //删除评论回复
    public static void delTopicCommentReply( String topiccontentid){
        Http.get(delTopicCommentReply, P.build(new StringBuilder("topiccontentid:").append(topiccontentid).toString()), new HnResponseHandler<BaseCollectionModel>(BaseCollectionModel.class) {
            @Override
            public void hnSuccess(String response) {
                model.setType(TOPIC_SUCCESS_TYPE_COMMENT);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // No tag on this failure either, so it behaves like the failure path of
                // delTopicComment.
                Bus.post(new BaseCollectionModel().setResult(false));
            }
        });
    }


    //获取首页数据
    public static void getHomePageList(){
        Http.get(URL_HOMEPAGE, P.build(), new HnResponseHandler<HomePageListModel>(HomePageListModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The home page has no type tag; subscribers recognise it by HomePageListModel and
                // its result flag.
                Bus.post(new HomePageListModel().setResult(false));
            }
        });
    }

}
