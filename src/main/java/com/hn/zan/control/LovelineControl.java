/*
 * Wraps the love-line, radio album, program, anchor and download endpoints as static calls that
 * build key:value parameter sets with P.build and send them through Http.get or
 * Http.uploadRadioFile. Overloads that take a HnResponseHandler hand the reply straight to the
 * caller. The others, apart from the two comment-like calls that update a TextView themselves,
 * post the handler's model to Bus, so screens receive results by subscribing to the model class.
 * Failures are usually posted as an instance of the same class carrying the error code, message
 * and a false result, mostly built through getErrModel. Anchor state lives in two places: the
 * static anchorBean field that isAnchor checks, and the SharedPreferences entry under "anchor"
 * written and read by storeAnchorInfo and getAnchorInfo.
 */
package com.hn.zan.control;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.HnUploadHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUtil;
import com.hn.library.view.HnDialog;
import com.hn.zan.R;
import com.hn.zan.activity.AlfAuthenticationActivity;
import com.hn.zan.activity.AlfPersonalAuthenticationActivity;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.bean.LovelineHotBeanNew;
import com.hn.zan.bean.model.AddAlbumModel;
import com.hn.zan.bean.model.AddAnchorFollowModel;
import com.hn.zan.bean.model.AddProgramDownload;
import com.hn.zan.bean.model.AddProgramPlayModel;
import com.hn.zan.bean.model.AnchorAlbumAllModel;
import com.hn.zan.bean.model.AnchorInfoModel;
import com.hn.zan.bean.model.AnchorProgramAllModel;
import com.hn.zan.bean.model.BaseMusicModel;
import com.hn.zan.bean.model.CancelAnchorFollowModel;
import com.hn.zan.bean.model.CancleCommentFabulousModel;
import com.hn.zan.bean.model.CancleProgramLikeModel;
import com.hn.zan.bean.model.CancleSubscriptModel;
import com.hn.zan.bean.model.CommentFabulousModel;
import com.hn.zan.bean.model.ComplainListModel;
import com.hn.zan.bean.model.CompleteDownloadModel;
import com.hn.zan.bean.model.DelateRadioModel;
import com.hn.zan.bean.model.LoveVideoListModel;
import com.hn.zan.bean.model.LoveVideoModel;
import com.hn.zan.bean.model.MyProgramAllModel;
import com.hn.zan.bean.model.MyRadioStoreModel;
import com.hn.zan.bean.model.MySubscribeModel;
import com.hn.zan.bean.model.ProgramCommentModel;
import com.hn.zan.bean.model.ProgramComplaintModel;
import com.hn.zan.bean.model.ProgramLikeModel;
import com.hn.zan.bean.model.RadioAlbumModel;
import com.hn.zan.bean.model.RadioAlbumMoreModel;
import com.hn.zan.bean.model.RadioAlbumTypeListModel;
import com.hn.zan.bean.model.RadioListModel;
import com.hn.zan.bean.model.RadioPlayModel;
import com.hn.zan.bean.model.RadioSetModel;
import com.hn.zan.bean.model.RadioSetMoreModel;
import com.hn.zan.bean.model.ReplyProgramCommentModel;
import com.hn.zan.bean.model.StoreRadioModel;
import com.hn.zan.bean.model.SubscriptModel;
import com.hn.zan.bean.model.UpLoadRadioFileModel;
import com.hn.zan.bean.model.UpLoadRadioModel;
import com.hn.zan.bean.model.UsersModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.ClassRefUtil;
import com.hn.zan.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 爱情热线功能 统一管理
 */
public class LovelineControl {
    // 我关注的人
    public  static  String METHOD_ANCHOR_FOCUSCOUNTLIST ="r/getfocuscountList";
    // 关注我的人
    public  static  String METHOD_ANCHOR_FANSCOUNTLIST ="r/getFanscountList";

    /**
     * 爱情热线页面接口
     */
    public static void loadHot() {
        // Sends an empty parameter set. Success posts the LovelineHotBeanNew reply, and failure
        // posts a hand-built instance of the same class, so subscribers handle one type for both
        // outcomes.
        Http.get(Http.METHOD_LOVELINE_HOT, P.build(),
                new HnResponseHandler<LovelineHotBeanNew>(LovelineHotBeanNew.class) {


                    @Override
                    public void hnSuccess(String response) {
                        HnLogUtils.e("爱情热线--热门:  " + response);
                        Bus.post(model);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // The failure model sets result to false on the public field and carries
                        // the error code and message, letting subscribers branch on result rather
                        // than on type.
                        LovelineHotBeanNew lhbn = new LovelineHotBeanNew();
                        lhbn.result = false;
                        lhbn.setC(errCode);
                        lhbn.setM(msg);
                        Bus.post(lhbn);
                    }
                });
    }


    // 获取节目集信息 type传2
    public static void getRadioSetInfo(String id, String order, int pagesize, int lastId) {
        // Asks for one page of an album's programs with type 2. For example, id "12", pagesize 20
        // and lastId 0 give radioalbumid:12, pagesize:20 and next:0, alongside the sort value as
        // passed and type:2.
        RequestParam params = P.build("radioalbumid:" + id, "sort:" + order, "pagesize:" + pagesize, "next:" + lastId, "type:2");
        Http.get(Http.METHOD_ANCHOR_RADIOSETINFO, params, new HnResponseHandler<RadioSetModel>(RadioSetModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The error model is filled by hand the same way getErrModel does it: code,
                // message and result false.
                RadioSetModel rsm = new RadioSetModel();
                rsm.setC(errCode);
                rsm.setM(msg);
                rsm.setResult(false);
                Bus.post(rsm);
            }
        });
    }

    // 获取微视频的详情
    public static void getLoveVideoInfo(String videoId) {
        // Looks up one video by id. Success and failure both post LoveVideoModel, the failure with
        // result false.
        RequestParam params = P.build("videoId:" + videoId);
        Http.get(Http.METHOD_VIDEO_INFO, params, new HnResponseHandler<LoveVideoModel>(LoveVideoModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                LoveVideoModel lvm = new LoveVideoModel();
                lvm.setC(errCode);
                lvm.setM(msg);
                lvm.setResult(false);
                Bus.post(lvm);
            }
        });
    }

    // 获取微视频的列表
    public static void getLoveVideoList(String anchorId, int pagesize, int lastId) {

        // Pages an anchor's videos with type fixed to 1, sending lastId as the next cursor.
        RequestParam params = P.build("anchorid:" + anchorId, "pagesize:" + pagesize, "next:" + lastId, "type:1");
        Http.get(Http.METHOD_VIDEO_LIST, params, new HnResponseHandler<LoveVideoListModel>(LoveVideoListModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                LoveVideoListModel lvm = new LoveVideoListModel();
                lvm.setC(errCode);
                lvm.setM(msg);
                lvm.setResult(false);
                Bus.post(lvm);
            }
        });
    }


    // 获取背景音乐
    public static void getBackGroundMusic(HnResponseHandler<BaseMusicModel> handler) {
        // Always asks for the first page of five tracks and leaves parsing and delivery to the
        // caller's handler rather than Bus.
        RequestParam requestParam = P.build("page:" + 1, "pagesize:" + 5);
        Http.get(Http.GET_BACKGROUND_MUSIC, requestParam, handler);
    }

    // 获取背景音乐列表
    public static void getBackgroundMusicList(int pageSize, int page, HnResponseHandler<BaseMusicModel> handler) {
        // Uses the same endpoint as getBackGroundMusic, but the caller picks the page and page
        // size. Note that the argument order is pageSize before page.
        RequestParam requestParam = P.build("page:" + page, "pagesize:" + pageSize);
        Http.get(Http.GET_BACKGROUND_MUSIC, requestParam, handler);
    }


    // 获取专辑界面的节目列表信息  type传2
    public static void getRadioAlbumInfo(String radioAlbumId, String order, int pagesize, int lastId) {
        // Sends exactly the parameters of getRadioSetInfo to the same endpoint. Only the posted
        // class differs (RadioAlbumModel here), so subscribers can tell album-page replies from
        // program-set replies by class.
        RequestParam params = P.build("radioalbumid:" + radioAlbumId, "sort:" + order, "pagesize:" + pagesize, "next:" + lastId, "type:2");
        Http.get(Http.METHOD_ANCHOR_RADIOSETINFO, params, new HnResponseHandler<RadioAlbumModel>(RadioAlbumModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnLogUtils.e("获取专辑数据成功-->" + response);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                RadioAlbumModel rsm = new RadioAlbumModel();
                rsm.setC(errCode);
                rsm.setM(msg);
                rsm.setResult(false);
                Bus.post(rsm);
            }
        });
    }

    /**
     * 获取专辑的节目列表（type 参数不使用，固定传 2）
     *
     * @param aId        专辑ID
     * @param forOrder   是否是排序切换数据的请求
     * @param forWherePP 来自哪个页面的请求
     */
    public static void requestRadioList(String aId, int type, String sort, int pageSize, int next, boolean forOrder, int forWherePP) {
        RequestParam params = P.build("radioalbumid:" + aId, "type:" + 2, "sort:" + sort, "pagesize:" + pageSize, "next:" + next);
        Http.get(Http.METHOD_ANCHOR_RADIOLIST, params, new HnResponseHandler<RadioListModel>(RadioListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The sort-switch flag and the source page from the call are copied onto the
                // reply, so a subscriber can tell which page asked and whether the request came
                // from a sort change.
                model.setForChangeOrder(forOrder);
                model.setForWhere(forWherePP);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Failure replies carry the same two markers, so the requesting page can also be
                // identified when the call fails.
                RadioListModel model = getErrModel(errCode, msg, RadioListModel.class);
                model.setForChangeOrder(forOrder);
                model.setForWhere(forWherePP);
                Bus.post(model);
            }
        });
    }

    /**
     * 获取专辑的节目列表（type 参数不使用，固定传 2）
     */
    public static void requestRadioList(String aId, int type, String sort, int pageSize, int next, HnResponseHandler handler) {

        // Uses the same endpoint and parameters as the Bus overload but delivers to the given
        // handler. Nothing is stamped on the model.
        RequestParam params = P.build("radioalbumid:" + aId, "type:" + 2, "sort:" + sort, "pagesize:" + pageSize, "next:" + next);
        Http.get(Http.METHOD_ANCHOR_RADIOLIST, params, handler);
    }

    /**
     * 订阅接口
     */
    public static void requestSubsctrict(String sId, int type) {
        // Here the type argument is forwarded as given, unlike requestRadioList. Both outcomes
        // post SubscriptModel.
        RequestParam params = P.build("radioalbumid:" + sId, "type:" + type);
        Http.get(Http.METHOD_ANCHOR_SUBSCRIBE, params, new HnResponseHandler<SubscriptModel>(SubscriptModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnLogUtils.e("订阅:  " + response);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(getErrModel(errCode, msg, SubscriptModel.class));
            }
        });
    }

    // 获取已订阅列表
    public static void requestMySubsctrict(int pageSize, int next) {
        // Pages the subscription list. startRequest posts either the parsed MySubscribeModel or an
        // error model from getErrModel.
        RequestParam params = P.build("pagesize:" + pageSize, "next:" + next);
        startRequest(Http.METHOD_ANCHOR_MYSUBSCRIBE, params, MySubscribeModel.class);
    }

    /**
     * 取消订阅接口
     */
    public static void requestCancleSubsctrict(final String sId, final int type) {
        // sId and type are final so the anonymous handler can copy them onto the reply.
        RequestParam params = P.build("radioalbumid:" + sId, "type:" + type);
        Http.get(Http.METHOD_ANCHOR_CANCLESUBSCRIBE, params, new HnResponseHandler<CancleSubscriptModel>(CancleSubscriptModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnLogUtils.e("取消订阅:  " + response);
                // Stamping the album id and type lets subscribers tell which album the
                // cancellation was for.
                model.id = sId;
                model.type = type;
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The failure model carries only the code and message; id and type are not stamped
                // on this path.
                CancleSubscriptModel sub = new CancleSubscriptModel();
                sub.setC(errCode);
                sub.setM(msg);
                Bus.post(sub);
            }
        });
    }

    // 节目推荐接口 更多点击返回数据的接口
    public static void requestRadioSetMore(int pageSize, int next, final int type) {
        // type is final so both callbacks can stamp it onto the reply, letting one subscriber
        // serve several recommendation lists.
        RequestParam params = P.build("pagesize:" + pageSize, "next:" + next, "type:" + type);
        Http.get(Http.METHOD_RADIOSET_MORE, params, new HnResponseHandler<RadioSetMoreModel>(RadioSetMoreModel.class) {
            @Override
            public void hnSuccess(String response) {
                model.setType(type);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // getErrModel supplies the code, message and a false result. The type is added
                // afterwards so failures can be routed the same way as successes.
                RadioSetMoreModel model = getErrModel(errCode, msg, RadioSetMoreModel.class);
                model.setType(type);
                Bus.post(model);
            }
        });
    }

    // 专辑推荐接口  更多点击返回数据的接口
    public static void requestRadioAlbumMore(int pageSize, int next, String type) {
        // Here type is a String sent as given and is not stamped on the reply, unlike
        // requestRadioSetMore.
        RequestParam params = P.build("pagesize:" + pageSize, "next:" + next, "type:" + type);
        Http.get(Http.METHOD_RADIOALBUM_MORE, params, new HnResponseHandler<RadioAlbumMoreModel>(RadioAlbumMoreModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(getErrModel(errCode, msg, RadioAlbumMoreModel.class));
            }
        });
    }

    // 播放节目
    public static void requestRadioPlayInfo(String aId, String pId, String type) {
        // Requests play info for one program within an album. The failure path posts a
        // RadioPlayModel built by getErrModel.
        RequestParam params = P.build("radioalbumid:" + aId, "programid:" + pId, "type:" + type);
        Http.get(Http.METHOD_ANCHOR_PLAYRADIO, params, new HnResponseHandler<RadioPlayModel>(RadioPlayModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(getErrModel(errCode, msg, RadioPlayModel.class));
            }
        });
    }

    // 播放节目  使用 HnResponseHandler
    public static void requestRadioPlayInfo(String aId, String pId, String type, HnResponseHandler<RadioPlayModel> hnResponseHandler) {
        // Takes the same parameters as the Bus overload, but the reply goes only to the caller's
        // handler.
        RequestParam params = P.build("radioalbumid:" + aId, "programid:" + pId, "type:" + type);
        Http.get(Http.METHOD_ANCHOR_PLAYRADIO, params, hnResponseHandler);
    }

    // 获取主播信息
    public static void requestAnchorInfo(String aId) {
        // Fetches one anchor's profile and posts AnchorInfoModel through startRequest.
        RequestParam params = P.build("anchorid:" + aId);
        startRequest(Http.METHOD_ANCHOR_INFO, params, AnchorInfoModel.class);
    }

    // 节目投诉
    public static void requestComplaint(String pId, String complain) {
        // The complaint text travels as the info parameter, and the outcome is posted as
        // ProgramComplaintModel.
        RequestParam params = P.build("programid:" + pId, "info:" + complain);
        startRequest(Http.METHOD_ANCHOR_ADDCOMPLAINT, params, ProgramComplaintModel.class);
    }

    /**
     * 节目投诉
     */
    public static void requestComplaint(String pId, String complain, HnResponseHandler<ProgramComplaintModel> hnResponseHandler) {
        // Handler variant of the complaint call; nothing is posted to Bus.
        RequestParam params = P.build("programid:" + pId, "info:" + complain);
        Http.get(Http.METHOD_ANCHOR_ADDCOMPLAINT, params, hnResponseHandler);
    }


    // 节目留言
    public static void requestProgramComment(String pId, String info) {
        RequestParam params = P.build("programid:" + pId, "info:" + info);
        startRequest(Http.METHOD_ANCHOR_PROGRAMCOMMENT, params, ProgramCommentModel.class);
    }

    // 回复节目留言
    public static void requestReplyProgramComment(String cId, String rinfo) {
        // The comment id is sent under the key programcommenid exactly as written, with the reply
        // text as rinfo.
        RequestParam params = P.build("programcommenid:" + cId, "rinfo:" + rinfo);
        startRequest(Http.METHOD_ANCHOR_REPLYPROGRAMCOMMENT, params, ReplyProgramCommentModel.class);
    }

    // 给留言点赞
    public static void requestCommentFabulous(String cId, final TextView likeTxt, final Context context) {

        // Unlike most calls here, the result is applied directly to the given TextView instead of
        // being posted to Bus. Each callback sets the view clickable again, so a caller that
        // disables it during the request gets it back.
        RequestParam params = P.build("commentid:" + cId);
        Http.get(Http.METHOD_ANCHOR_COMMENTFABULOUS, params, new HnResponseHandler<CommentFabulousModel>(CommentFabulousModel.class) {
            @Override
            public void hnSuccess(String response) {
                try {
                    // Only code 1 counts as liked. Any other code shows the reply message in a
                    // short toast and leaves the icon, count and tag unchanged.
                    if (model.getC() == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_pre);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first; without this the icon would not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        likeTxt.setCompoundDrawables(null, null, drawable, null);
                        // The count comes from the reply's data object. The tag "是" records the
                        // liked state, and requestCancleCommentFabulous replaces it with "否".
                        likeTxt.setText(model.getD().getLikecount());
                        likeTxt.setTag("是");
                    } else {
                        Toast.makeText(context, model.getM(), Toast.LENGTH_SHORT).show();
                    }
                    likeTxt.setClickable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnLogUtils.e("requestCommentFabulous  ", msg);
                // On a request error nothing visible changes apart from re-enabling the view.
                likeTxt.setClickable(true);
            }
        });
    }

    // 给留言取消赞
    public static void requestCancleCommentFabulous(String cId, final TextView likeTxt, final Context context) {
        RequestParam params = P.build("commentid:" + cId);
        Http.get(Http.METHOD_ANCHOR_CANCELCOMMENTFABULOUS, params, new HnResponseHandler<CancleCommentFabulousModel>(CancleCommentFabulousModel.class) {
            @Override
            public void hnSuccess(String response) {
                try {
                    // Mirrors requestCommentFabulous. On code 1 it swaps in the unliked icon,
                    // shows the new count and tags the view "否"; otherwise it shows a toast.
                    if (model.getC() == 1) {
                        AtomicReference<Drawable> ref = new AtomicReference<Drawable>(context.getResources().getDrawable(R.drawable.icon_praise_nor));
                        // The AtomicReference only holds the drawable locally, and its bounds are
                        // set before it is attached, for the same reason as in the like call.
                        ref.get().setBounds(0, 0, ref.get().getMinimumWidth(), ref.get().getMinimumHeight());
                        likeTxt.setCompoundDrawables(null, null, ref.get(), null);
                        likeTxt.setText(model.getD().getLikecount());
                        likeTxt.setTag("否");
                    } else {
                        Toast.makeText(context, model.getM(), Toast.LENGTH_SHORT).show();
                    }
                    likeTxt.setClickable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnLogUtils.e("requestCancleCommentFabulous  ", msg);

                likeTxt.setClickable(true);
            }
        });
    }

    // 给节目点赞
    public static void requestProgramLike(String pId) {
        // Program likes go through startRequest, so the reply is posted as ProgramLikeModel rather
        // than applied to a view.
        RequestParam params = P.build("programid:" + pId);
        startRequest(Http.METHOD_ANCHOR_ADDPROGRAMLIKE, params, ProgramLikeModel.class);
    }

    // 取消给节目点赞
    public static void requestCancleProgramLike(String pId) {
        RequestParam params = P.build("programid:" + pId);
        startRequest(Http.METHOD_ANCHOR_CANCLEPROGRAMLIKE, params, CancleProgramLikeModel.class);
    }

    // 关注作者
    public static void requestrAddAnchorFollow(String aId, final TextView followButton) {
        // Follows an anchor; the outcome arrives on Bus as AddAnchorFollowModel.
        RequestParam params = P.build("anchorid:" + aId);
        startRequest(Http.METHOD_ANCHOR_ADDANCHORFOLLOW, params, AddAnchorFollowModel.class);
    }

    // 取消关注作者
    public static void requestrCancelAnchorFollow(String aId, final TextView followButton) {
        // Unfollows an anchor; the outcome arrives on Bus as CancelAnchorFollowModel.
        RequestParam params = P.build("anchorid:" + aId);
        startRequest(Http.METHOD_ANCHOR_CANCELANCHORFOLLOW, params, CancelAnchorFollowModel.class);
    }

    // 作者主页列表
    public static void requestrAnchorAlbumAll(String aId, int pageSize, int next) {
        RequestParam params = P.build("anchorid:" + aId, "pagesize:" + pageSize, "next:" + next, "type:" + 1);
        // type   传 1
        startRequest(Http.METHOD_ANCHOR_ANCHORALBUMALL, params, AnchorAlbumAllModel.class);
    }

    // 根据分类获取对应作者
    public static void requestrAnchorAlbumByType(String mId, String secondTypeId, int pageSize, int next, HnResponseHandler<AnchorAlbumAllModel> responseHandler) {
        // Uses the same endpoint as requestrAnchorAlbumAll, which sends type 1 without albumtype.
        // This call filters by the second-level album type with type 2 and delivers the reply to
        // the caller's handler.
        RequestParam params = P.build("anchorid:" + mId, "albumtype:" + secondTypeId, "pagesize:" + pageSize, "next:" + next, "type:" + 2);
        Http.get(Http.METHOD_ANCHOR_ANCHORALBUMALL, params, responseHandler);
        // type  传2
    }

    // 作者节目列表
    public static void requestrAnchorProgramAll(String aId, int pageSize, int next) {
        RequestParam params = P.build("anchorid:" + aId, "pagesize:" + pageSize, "next:" + next, "type:" + 1);
        // type   传 1
        startRequest(Http.METHOD_ANCHOR_ANCHORPROGRAMALL, params, AnchorProgramAllModel.class);
    }

    // 我的 节目列表
    public static void requestrMyProgramAll(int pageSize, int next) {
        // Shares its endpoint with requestrMyRadioStore. Status 2 asks for published programs, and
        // the reply is posted as MyProgramAllModel.
        RequestParam params = P.build("pagesize:" + pageSize, "next:" + next, "status:" + 2);// 0删除 1未发布 2发布
        startRequest(Http.METHOD_ANCHOR_MYPROGRAM, params, MyProgramAllModel.class);
    }

    // 获取我的 节目列表
    public static void requestrMyRadioStore(int pageSize, int next) {
        // Status 1 asks for unpublished drafts. Posting MyRadioStoreModel instead of
        // MyProgramAllModel lets subscribers keep the two lists apart.
        RequestParam params = P.build("pagesize:" + pageSize, "next:" + next, "status:" + 1);// 0删除 1未发布 2发布
        startRequest(Http.METHOD_ANCHOR_MYPROGRAM, params, MyRadioStoreModel.class);
    }

    // 创建专辑
    public static void requestrAddAlbum(String title, String imageUrl, String desc, String type) {
        // Creates an album from a title, logo URL, description and album type id, and posts
        // AddAlbumModel.
        RequestParam params = P.build("name:" + title, "logo:" + imageUrl, "detail:" + desc, "albumtype:" + type);
        startRequest(Http.METHOD_ANCHOR_ADDALBUM, params, AddAlbumModel.class);
    }

    // 上传节目
    public static void requestUpLoadMyRadio(String radioLogo, String artUrl, String artSize, String artTime, String aId, String title, String desc) {
        // Publishes a program at once with status 2. The voice path, size and duration are sent as
        // strings, exactly as passed.
        RequestParam params = P.build("logo:" + radioLogo, "voicepath:" + artUrl, "voicesize:" + artSize, "voiceduration:" + artTime,
                "albumid:" + aId, "name:" + title, "detail:" + desc, "status:" + 2);// 0删除 1未发布 2发布
        startRequest(Http.METHOD_ANCHOR_ADDRADIO, params, UpLoadRadioModel.class);
    }

    // 我的节目  未发布  存储
    public static void requestStoreRadio(String radioLogo, String artUrl, String artSize, String artTime, String aId, String title, String desc) {
        // Sends the same fields as requestUpLoadMyRadio, but status 1 saves an unpublished draft.
        // The reply is posted as StoreRadioModel so the two outcomes can be told apart.
        RequestParam params = P.build("logo:" + radioLogo, "voicepath:" + artUrl, "voicesize:" + artSize, "voiceduration:" + artTime,
                "albumid:" + aId, "name:" + title, "detail:" + desc, "status:" + 1);// 0删除 1未发布 2发布
        startRequest(Http.METHOD_ANCHOR_ADDRADIO, params, StoreRadioModel.class);
    }

    // 添加播放量
    public static void requestAddRadioPlay(String pId, String playTiem) {
        // Reports one play of a program together with the played duration string.
        RequestParam params = P.build("programid:" + pId, "duration:" + playTiem);
        startRequest(Http.METHOD_ANCHOR_ADDPROGRAMPLAY, params, AddProgramPlayModel.class);
    }

    // 删除发布的节目
    private static final String SOUND_ID_KEY = "soundID";
    /**
     * Map key under which the list position travels with the reply into ClassRefUtil.
     */
    private static final String POSITION_KEY = "position";

    /**
     * Sends the program id under the soundID key with status 2 and carries the caller's list
     * position along with the reply. Position 3 becomes the map entry position="3", which is
     * applied to the DelateRadioModel on both success and failure, so the subscriber knows which
     * row the reply concerns.
     */
    public static void requestDelateRadio(String pId, int position) {
        RequestParam params = P.build(SOUND_ID_KEY + ":" + pId, "status:" + 2);// 0删除 1未发布 2发布
        Map<String, String> map = new HashMap<String, String>();
        map.put(POSITION_KEY, position + "");
        startRequestWithValueOfModel(Http.METHOD_ANCHOR_DELPROGRAM, params, DelateRadioModel.class, map);
    }


    /**
     * 添加节目到下载中列表
     *
     * @param pId     节目ID
     * @param albumId 专辑ID
     */
    public static void requestAddProgramDownload(String pId, String albumId, int type, String artUrl, String fileName) {
        // The request sends only the program id, album id and type. The map also keeps the voice
        // path and file name, so the posted AddProgramDownload carries them for the subscriber on
        // both outcomes.
        RequestParam params = P.build("programid:" + pId, "radioalbumid:" + albumId, "type:" + type);
        Map<String, String> map = new HashMap<String, String>();
        map.put("voicepath", artUrl);
        map.put("programid", pId);
        map.put("radioalbumid", albumId);
        // type is stored as its decimal string (1 becomes "1") because the map holds only strings.
        map.put("type", String.valueOf(type));
        map.put("name", fileName);
        startRequestWithValueOfModel(Http.METHOD_ANCHOR_ADDPROGRAMDOWNLOAD, params, AddProgramDownload.class, map);
    }


    /**
     * 完成下载
     *
     * @param downloadId 下载记录id
     */
    public static void requestCompleteDownload(String downloadId) {
        // Marks a download record complete by its id; both outcomes post CompleteDownloadModel.
        RequestParam params = P.build("programDownloadid:" + downloadId);

        Http.get(Http.METHOD_ANCHOR_COMPLETEDOWNLOAD, params, new HnResponseHandler<CompleteDownloadModel>(CompleteDownloadModel.class) {

            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(getErrModel(errCode, msg, CompleteDownloadModel.class));
            }
        });
    }

    // 上传音频文件
    public static void upLoadRadioFile(String url, final String type) {
        // Uploads the file at url. type is final so the success callback can tag the reply with
        // it.
        Http.uploadRadioFile(url, new HnUploadHandler<UpLoadRadioFileModel>(UpLoadRadioFileModel.class) {

            @Override
            public void hnProgress(long currentBytes, long totalBytes) {

                // The percentage is computed as a double and then truncated: 512 of 2048 bytes
                // gives 51200*1.0/2048 = 25.0, logged as 25. With totalBytes 0 the division yields
                // NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE; only the
                // log line is affected.
                HnLogUtils.e("上传进度" + ((int) (currentBytes * 100 * 1.0 / totalBytes)));
            }

            @Override
            public void hnSuccess(String response) {
                HnLogUtils.e("声音上传成功");
                // Tagging the reply with the caller's type lets subscribers know which upload it
                // belongs to.
                model.setTag(type);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnLogUtils.e("声音上传失败:  " + msg);
                // The failure path posts a bare UpLoadRadioFileModel with no tag, code or message
                // set here.
                Bus.post(new UpLoadRadioFileModel());
            }
        });
    }


    // 获取投诉列表
    public static void getComplainList(HnResponseHandler<ComplainListModel> handler) {
        // Fetches the complaint reason list with no parameters and delivers it to the caller's
        // handler.
        Http.get(Http.METHOD_GET_COMPLAINTLIST, P.build(), handler);
    }

    //----------------------------------------------------------------------------
    // 封装的方法
    // 普通方法封装

    /**
     * 封装了一个最普通发送接收方法
     */
    private static <T extends BaseResponseModel> void startRequest(String url, RequestParam params, final Class<T> cls) {
        // The handler is built with cls so its model has that type. The error path reads the same
        // class back through this.cls, so getErrModel builds a model of the same class.
        Http.get(url, params, new HnResponseHandler<T>(cls) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(getErrModel(errCode, msg, this.cls));
            }
        });
    }

    /**
     * 通过字段名称来进行赋值对应的属性值
     */
    private static <T extends BaseResponseModel> void startRequestWithValueOfModel(String url, RequestParam params, final Class<T> cls, final Map<String, String> map) {
        // Works like startRequest, except that on both paths the map of request-time values is
        // passed with the model to ClassRefUtil.setFieldValue before posting.
        Http.get(url, params, new HnResponseHandler<T>(cls) {
            @Override
            public void hnSuccess(String response) {
                ClassRefUtil.setFieldValue(model, map);
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The error model gets the same map values, so subscribers can still tell which
                // item failed.
                BaseResponseModel model = getErrModel(errCode, msg, this.cls);
                ClassRefUtil.setFieldValue(model, map);
                Bus.post(model);
            }
        });
    }

    // 制造无数据的解析类
    public static <T extends BaseResponseModel> T getErrModel(int errCode, String msg, Class<T> cls) {
        // Creates an instance through the accessible no-argument constructor of cls and fills in
        // the message, code and a false result, so failures can be posted under the same class as
        // successes.
        BaseResponseModel model;
        try {
            model = cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            model = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            model = null;
        }
        model.setM(msg);
        model.setC(errCode);
        model.setResult(false);
        // The unchecked cast holds because the instance was created from cls.
        return (T) model;
    }



    //-------------------------------------------------------------------------

    /**
     * 判断是否是主播----------主播相关操作
     */
    public static LovelineHotBeanNew.DBean.AnchorBean anchorBean;

    /**
     * 存储主播信息
     */
    public static void storeAnchorInfo(LovelineHotBeanNew.DBean.AnchorBean anchorBean) {
        // Persists the bean under the "anchor" key. It does not touch the static anchorBean field
        // that isAnchor reads.
        SharedPreferencesUtils.setObject("anchor", anchorBean);
    }

    /**
     * Reads back the object stored under "anchor" as an AnchorBean.
     */
    public static LovelineHotBeanNew.DBean.AnchorBean getAnchorInfo() {
        return SharedPreferencesUtils.getObject("anchor", LovelineHotBeanNew.DBean.AnchorBean.class);
    }

    /**
     * 是否是主播
     *
     * @return 是否是主播，不是时弹出去认证的对话框
     */
    public static boolean isAnchor(final HnBaseActivity baseActivity, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        // Works from the static anchorBean field, copied into a final local so the dialog's click
        // handler sees the value taken at this call.
        final LovelineHotBeanNew.DBean.AnchorBean bean = anchorBean;
        // Only status "1" counts as an anchor, and in that case no dialog is shown.
        if (bean != null && bean.getStatus().equals("1")) {
            return true;
        }
        // The dialog offers to go to verification or to cancel. The caller's cancel and dismiss
        // listeners are attached before it is shown.
        HnDialog dialog = HnUtil.dialog(baseActivity, "去认证", "取消", R.color.lite_blue, R.color.color_999999, "温馨提示", " 您还不是主播哦，快去认证再来录音吧~", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去认证
                // 如果为null  跳转到选择界面
                if (bean == null) {
                    // With no anchor record, the user is sent to AlfAuthenticationActivity and the
                    // current activity finishes.
                    AlfAuthenticationActivity.launcher(baseActivity);
                    baseActivity.finish();
                } else {
                    // With a record, the type string picks the form mode: "个人认证" opens it with 0
                    // and any other type with 1, passing the bean along. The current activity
                    // stays open.
                    if (bean.getType().equals("个人认证")) {
                        // 个人认证  0 代表个人认证
                        AlfPersonalAuthenticationActivity.laucher(baseActivity, 0, bean);
                    } else {// 1 代表机构认证
                        AlfPersonalAuthenticationActivity.laucher(baseActivity, 1, bean);
                    }
                }
            }
        });
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        // false is returned as soon as the dialog is shown, not when the user picks an option.
        return false;
    }


    /**
     * 网络请求部分
     */
    // 获取专辑类型列表
    public static void getRadioAlbumTypeList() {
        // Posts RadioAlbumTypeListModel through startRequest; the overload below delivers to a
        // handler instead.
        startRequest(Http.METHOD_ANCHOR_RADIOALBUMTYPELISTL, P.build(), RadioAlbumTypeListModel.class);
    }

    /**
     * 获取专辑类型列表
     */
    public static void getRadioAlbumTypeList(HnResponseHandler<RadioAlbumTypeListModel> responseHandler) {
        Http.get(Http.METHOD_ANCHOR_RADIOALBUMTYPELISTL, P.build(), responseHandler);
    }


    /**
     * page is an Object joined by string conversion, so 2 and "2" both send page:2. uid selects
     * whose followed list is fetched.
     */
    public static void getfocuscountList(final Object page, final String userId) {
        Http.get(METHOD_ANCHOR_FOCUSCOUNTLIST, P.build("page:" + page, "uid:" + userId), new HnResponseHandler<UsersModel>(UsersModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The failure model has only result false set; no error code or message is
                // attached.
                Bus.post(new UsersModel().setResult(false));
            }
        });
    }

    /**
     * Same shape as getfocuscountList but against the fans endpoint, and it also posts UsersModel.
     * A screen showing both lists therefore needs its own way to tell the two replies apart.
     */
    public static void getFanscountList(final Object page, final String userId) {
        Http.get(METHOD_ANCHOR_FANSCOUNTLIST, P.build("page:" + page, "uid:" + userId), new HnResponseHandler<UsersModel>(UsersModel.class) {
            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new UsersModel().setResult(false));
            }
        });
    }
}
