/*
 * Wraps the dynamic-feed server calls as static methods. Each one builds "name:value" parameters
 * with P, sends them through Http.get or Http.post to one of the relative paths held in the
 * constants, and reports back by posting an object on Bus instead of returning a value. List and
 * detail loads post the parsed model on success, or an empty model marked setResult(false) on
 * failure. Write calls post small event objects that carry a success flag, except praise and
 * cancelPraise, which post nothing. getItemType makes no request.
 */
package com.hn.zan.control;

import android.text.TextUtils;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.bean.model.DynamicCommentModel;
import com.hn.zan.bean.model.DynamicModel;
import com.hn.zan.bean.model.UserDynamicModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.CollectionDynEvent;
import com.hn.zan.eventbus.DelCommentEvent;
import com.hn.zan.eventbus.PublishCommentEvent;
import com.hn.zan.eventbus.PublishEvent;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import com.loopj.android.http.RequestParams;
import java.util.List;

/**
 * description : 动态相关网络请求
 */
public class DynamicControl {
    /**
     * Feed kinds passed to getDynamic as type; the same value is also written into the returned
     * DynamicModel.
     */
    public static final int HOT = 1;
    public static final int NEW = 2;

    /**
     * Applied to getDynamic's type parameter; with SOURCE retention it is dropped at compile time,
     * so nothing checks at runtime that the value is HOT or NEW.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Relative request paths handed to Http.get or Http.post by the methods below.
     */
    public static final String getDynamic = "3/getDynamic";
    public static final String getDynamicByUserId = "3/getDynamicByUserId";
    public static final String getCommentById = "3/getCommentById";
    public static final String getDynamicById = "3/getDynamicById";

    public static final String addSocialDynamicPraise = "3/addSocialDynamicPraise";
    public static final String cancelPraise = "3/cancelSocialDynamicPraise";
    public static final String delDynamic = "3/delSocialDynamic";

    public static final String publishDynamic = "3/publishDynamic";
    public static final String collDyn = "3/addSocialDynamicCollection";
    public static final String getCollecDynamic = "3/getFavoriteDynamic";
    public static final String delCollDyn = "3/cancelSocialDynamicCollection";
    public static final String publishComment = "3/addSocialDynamicComment";
    public static final String addSocialDynamicCommentReply = "3/addSocialDynamicCommentReply";
    public static final String delComment = "3/delSocialDynamicComment";


    /**
     * Counts entries that are neither null nor empty and returns 0 when there are none, otherwise
     * 1; a null or empty list also gives 0. For example ["", "a.jpg"] counts 1 and returns 1,
     * ["a.jpg", "b.jpg"] counts 2 and returns 1 through the size check, and ["", ""] returns 0.
     */
    public static int getItemType(List<String> imgs) {
        int num = 0;

        if (imgs == null || imgs.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < imgs.size(); i++) {
            if (!TextUtils.isEmpty(imgs.get(i))) {
                num++;
            }
        }

        if (num == 0) {
            return 0;
        }
        if (num == 1) {
            return 1;
        }
        if (imgs.size() > 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Sends the delete request and leaves the outcome to the caller's handler; nothing is posted
     * on Bus here.
     */
    public static void delDynamic(String id, HnResponseHandler hnResponseHandler) {
        Http.get(delDynamic, P.build("dynamicid:" + id), hnResponseHandler);
    }

    /**
     * Loads one page of the HOT or NEW feed. type is sent to the server and also written into the
     * result, because both feeds post the same DynamicModel class and subscribers need the field
     * to tell them apart.
     */
    public static void getDynamic(@Type final int type, int page) {
        Http.get(getDynamic, P.build("type:" + type, "page:" + page), new HnResponseHandler<DynamicModel>(null, DynamicModel.class) {

            @Override
            public void hnSuccess(DynamicModel dataBean, String response) {
                dataBean.type = type;
                Bus.post(dataBean);
            }

            @Override
            public void hnErr(int status, String msg) {
                // The failure model has no type assigned here, so it does not say which feed
                // failed.
                Bus.post(new DynamicModel().setResult(false));
            }

            // The string-only success overload is left empty; results are handled in the typed
            // overload above.
            @Override
            public void hnSuccess(String response) {
            }
        });
    }

    /**
     * Only the page is sent; type is never sent to the server and only labels the posted
     * DynamicModel so subscribers can route it.
     */
    public static void getCollectionDynamic(final int type, int page) {
        Http.get(getCollecDynamic, P.build("page:" + page), new HnResponseHandler<DynamicModel>(null, DynamicModel.class) {

            @Override
            public void hnSuccess(DynamicModel dataBean, String response) {
                dataBean.type = type;
                Bus.post(dataBean);
            }

            @Override
            public void hnErr(int status, String msg) {
                Bus.post(new DynamicModel().setResult(false));
            }

            @Override
            public void hnSuccess(String response) {
            }
        });
    }

    /**
     * page is an Object joined by string concatenation, so its toString is sent, and a null page
     * becomes "page:null".
     */
    public static void getDynamicByUserId(String uid, Object page) {
        Http.get(getDynamicByUserId, P.build("uid:" + uid, "page:" + page), new HnResponseHandler<UserDynamicModel>(null, UserDynamicModel.class) {

            @Override
            public void hnSuccess(UserDynamicModel dataBean, String response) {
                Bus.post(dataBean);
            }

            @Override
            public void hnErr(int status, String msg) {
                Bus.post(new UserDynamicModel().setResult(false));
            }

            @Override
            public void hnSuccess(String response) {
            }
        });
    }

    /**
     * Sends only dynamicid and content. Both outcomes arrive as PublishCommentEvent, and the
     * failure event carries the server message.
     */
    public static void publishComment(String dynamicid, int rreplyid, String content, String sid) {

        Http.post(publishComment, P.builds("dynamicid:" + dynamicid, "content:" + content),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Bus.post(new PublishCommentEvent(true));
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                        Bus.post(new PublishCommentEvent(false, msg));
                    }
                });
    }

    /**
     * sid is added only when it is non-empty, so a null or "" sid leaves the request with just
     * dynamiccommentid and content.
     */
    public static void addSocialDynamicCommentReply(String dynamiccommentid, String content, String sid) {
        RequestParams builds = TextUtils.isEmpty(sid) ?
                P.builds("dynamiccommentid:" + dynamiccommentid, "content:" + content) :
                P.builds("dynamiccommentid:" + dynamiccommentid, "content:" + content, "sid:" + sid);

        Http.post(addSocialDynamicCommentReply, builds, new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(new PublishCommentEvent(true));
            }

            @Override
            public void hnErr(int status, String msg) {
                // This failure event carries no message, unlike the one in publishComment.
                Bus.post(new PublishCommentEvent(false));
            }
        });
    }

    /**
     * Both callbacks are empty, so the like result is neither posted nor shown and callers get
     * nothing back.
     */
    public static void praise(String dyID) {
        Http.get(addSocialDynamicPraise, P.build("dynamicid:" + dyID),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                    }
                });
    }

    public static void cancelPraise(String dyID) {
        Http.get(cancelPraise, P.build("dynamicid:" + dyID),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                    }
                });
    }

    /**
     * In CollectionDynEvent the first flag is true for adding here and false in delCollcetionDyn
     * for removing; the second flag reports success.
     */
    public static void collcetionDyn(String dyID) {
        Http.get(collDyn, P.build("dynamicid:" + dyID),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Bus.post(new CollectionDynEvent(true, true));
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                        Bus.post(new CollectionDynEvent(true, false));
                    }
                });
    }

    public static void delCollcetionDyn(String dyID) {
        Http.get(delCollDyn, P.build("dynamicid:" + dyID),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Bus.post(new CollectionDynEvent(false, true));
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                        Bus.post(new CollectionDynEvent(false, false));
                    }
                });
    }

    /**
     * commentId is echoed in DelCommentEvent for both outcomes, so a subscriber can find the
     * affected row. The parameter is captured by the anonymous handler, so it must stay
     * effectively final.
     */
    public static void delComment(String commentId) {
        Http.get(delComment, P.build("dynamiccommentid:" + commentId),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Bus.post(new DelCommentEvent(true, commentId));
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                        Bus.post(new DelCommentEvent(false, commentId));
                    }
                });
    }

    public static void getCommentById(String id, Object page) {
        Http.get(getCommentById, P.build("id:" + id, "page:" + page), new HnResponseHandler<DynamicCommentModel>(null, DynamicCommentModel.class) {

            @Override
            public void hnSuccess(DynamicCommentModel dataBean, String response) {
                Bus.post(dataBean);
            }

            @Override
            public void hnErr(int status, String msg) {
                Bus.post(new DynamicCommentModel().setResult(false));
            }

            @Override
            public void hnSuccess(String response) {
            }
        });
    }

    /**
     * Posts a DynamicCommentModel, the same class getCommentById posts, so a subscriber to that
     * type receives both responses.
     */
    public static void getDynamicById(String id) {
        Http.get(getDynamicById, P.build("id:" + id), new HnResponseHandler<DynamicCommentModel>(null, DynamicCommentModel.class) {

            @Override
            public void hnSuccess(DynamicCommentModel dataBean, String response) {
                Bus.post(dataBean);
            }

            @Override
            public void hnErr(int status, String msg) {
                Bus.post(new DynamicCommentModel().setResult(false));
            }

            @Override
            public void hnSuccess(String response) {
            }
        });
    }

    /**
     * 发布动态的接口
     *
     * @param isImage 是否是图片类型
     */
    public static void publishDynamic(String title, String desc, ArrayList<String> imgs, boolean isImage,
                                      String video_thumal_img) {
        // Appends every entry followed by a comma, so ["a","b"] builds "a,b," before Http.safe
        // handles it. An empty list gives an empty builder, and a null list throws in the loop.
        StringBuilder stringBuilder1 = new StringBuilder();
        String imgUrl = "";
        String videoUrl = "";
        for (String img : imgs) {
            stringBuilder1.append(img);
            stringBuilder1.append(",");
        }
        // The joined list goes to imgUrl for image posts and to videoUrl otherwise; the other
        // field stays "" and is still sent.
        if (isImage) {
            imgUrl = Http.safe(stringBuilder1);
        } else {
            videoUrl = Http.safe(stringBuilder1);
        }
        // All five fields are sent every time, including videoThumlImg for image posts.
        Http.post(publishDynamic,
                P.builds("title:" + title, "desc:" + desc, "imgUrl:" + imgUrl, "videoUrl:" + videoUrl,
                        "videoThumlImg:" + video_thumal_img)
                , new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Bus.post(new PublishEvent(true));
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                        Bus.post(new PublishEvent(false));
                    }
                });
    }
}
