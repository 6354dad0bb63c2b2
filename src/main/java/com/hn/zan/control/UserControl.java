/*
 * Static client for the user-account endpoints of the server API. Each request method builds
 * "key:value" parameters with P.build and sends one of the path constants through Http.get.
 * Results travel one of two ways: either a caller-supplied HnResponseHandler receives them, or the
 * method posts the parsed model to Bus on success, and on error posts a fresh model of the same
 * type marked setResult(false). getProfile also caches the signed-in user in mUserBean, which the
 * accessor methods read. The class also keeps a comma-joined history of phone numbers in Hawk
 * under "user_tel", and has small view helpers for sex icons, level badges and avatar URLs.
 */
package com.hn.zan.control;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.commonlibrary.util.MD5;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.L;
import com.hn.zan.R;
import com.hn.zan.bean.model.AlfRCSearchUserModel;
import com.hn.zan.bean.model.AnchorGoodsListModel;
import com.hn.zan.bean.model.AnchorUserInfoModel;
import com.hn.zan.bean.model.CashListModel;
import com.hn.zan.bean.model.CoinListModel;
import com.hn.zan.bean.model.CoinModel;
import com.hn.zan.bean.model.FriendModel;
import com.hn.zan.bean.model.HnLiveGiftListModel;
import com.hn.zan.bean.model.IncomeModel;
import com.hn.zan.bean.model.ShopFavoritesListModel;
import com.hn.zan.bean.model.TradeDetailModel;
import com.hn.zan.bean.model.UserInfoModel;
import com.hn.zan.bean.model.UserInfoRankModel;
import com.hn.zan.bean.model.UsersModel;
import com.hn.zan.bean.model.WithdrawalsLogListModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * Holds no instance state; every member is static, so the cached user and the refresh timestamp
 * are shared by all callers in the process.
 */
public class UserControl {

    /**
     * Time in milliseconds at which needRefresh last returned true. It starts at 0, so the first
     * check after a profile is cached passes the 60-second test.
     */
    static long endTime;

    /**
     * Null until a getProfile request succeeds; in this class only that success handler assigns
     * it. The accessors below turn null into empty values instead of throwing.
     */
    public static UserInfoModel.UserInfoBean mUserBean;

    //修改用户信息
    public static final String saveUserInfo = "1/saveUserInfo";
    //修改密码
    public static final String modifyPwd = "1/modifyPwd";
    //忘记密码
    public static final String forgetPwd = "1/forgetPwd";
    //获取用户资料
    public static final String getProfile = "1/getProfile";
    //积分列表
    public static final String coinList = "1/coinList";
    //获取积分
    public static final String getCoin = "1/getAccountInfo";
    //关注用户
    public static final String addFollow = "1/addFollow";
    //取消关注用户
    public static final String cancelFollow = "1/cancelFollow";
    //设置用户为管理员
    public static final String addAdmin = "1/addAdmin";
    //取消管理员
    public static final String cancelAdmin = "1/cancelAdmin";
    //获取系统新版本
    public static final String getNewVersion = "1/getNewVersion";
    //获取排行
    public static final String getRankTotal = "1/getRankTotal";
    //fans排行
    public static final String getFansRank = "1/getFansRank";
    //用户黑名单
    public static final String getUserBlacklist = "1/getUserBlacklist";
    //房间管理员
    public static final String getRoomAdmins = "1/getRoomAdmins";
    //获取被邀请用户列表
    public static final String inviteUsers = "1/inviteUsers";
    //获取用户粉丝列表
    public static final String getUserFollowers = "1/getUserFollowers";
    //关注的人列表列表
    public static final String getUserFollowings = "1/getUserFollowings";
    //绑定手机
    public static final String bindMobile = "1/bindMobile";
    //更换绑定手机
    public static final String changeBind = "1/changeBind";
    //提现
    public static final String myWithdrawals = "1/withdrawals";
    //提取记录
    public static final String getWithdrawalsLog = "1/getWithdrawalsLog";
    //电台礼物排行
    public static final String getRadioRank = "r/getRadioGiftList";
    //Dyjx提现记录
    public static final String getDyjxWithdrawalsLog = "1/getDyjxWithdrawalsLog";
    //提现记录
    public static final String getCashLog = "1/getCashLog";
    //获取我的交易记录
    public static final String tradeDetail = "1/tradeDetail";
    //加入黑名单
    public static final String setBlacklist = "1/setBlacklist";
    //解除黑名单
    public static final String delBlacklist = "1/delBlacklist";
    //获取钻石
    public static final String getFinancilAccountInfo = "1/getFinancilAccountInfo";
    //新后台绑定手机
    public static final String newBindMobile = "3/bindPhone";
    //主播货架商品列表
    public static final String getAnchorGoodsList = "2/getAnchorGoodsList";
    //添加主播货架
    public static final String addAnchorGoods = "2/addAnchorGoods";
    //删除主播货架
    public static final String destroyAnchorGoods = "2/destroyAnchorGoods";
    //搜索主播商品
    public static final String searchAnchorGoods = "1/searchAnchorGoods";
    //收藏商品列表
    public static final String goodsFavoritesList = "2/goodsFavoritesList";
    //收藏/取消收藏
    public static final String goodsFavorites = "3/goodsFavorites";
    //获取我的好友
    public static final String getMyFriends = "3/getMyFriends";
    //搜索好友
    public static final String searchFriend = "3/searchFriend";
    //获取申请好友列表
    public static final String getApplyFriend = "3/getApplyFriend";
    //同意添加
    public static final String confirmFriend = "3/confirmFriend";
    //忽略好友申请
    public static final String neglectFriend = "3/neglectFriend";
    //Dyjx提现
    public static final String dyjxWithdrawals = "3/dyjxWithdrawals";
    //获取我的收益
    public static final String myIncome = "3/myIncome";
    //获取交易记录
    public static final String get_Trade_log = "2/getTradeLog";


    /**
     * Callback for getProfile's login path; either method may be skipped by passing null.
     */
    public interface OnLoginListener {
        /**
         * Receives the id of the bean just cached in mUserBean.
         */
        void onSuccess(String mid);

        /**
         * Receives the server's error message unchanged.
         */
        void onError(String err);
    }

    /**
     * Callback for getProfile's unread-badge path.
     */
    public interface NotifyListener {
        /**
         * Gets the value of mUserBean.isMessage() from the freshly loaded profile.
         */
        void onBadgeNumberSuccess(int number);
        /**
         * getProfile always passes 0 here, so a failed load clears the badge count.
         */
        void onBadgeNumberError(int number);
    }

    /**
     * Returns an empty string rather than null before any profile has loaded, so callers can test
     * it with TextUtils.isEmpty.
     */
    public static String getUserId() {
        if (mUserBean == null)
            return "";
        else
            return mUserBean.getId();
    }

    public static String getUserNick() {
        if (mUserBean == null)
            return "";
        else
            return mUserBean.getNick();
    }


    /**
     * When nothing is cached, returns a new empty bean that is not stored. Edits made to it are
     * lost, and mUserBean stays null.
     */
    public static UserInfoModel.UserInfoBean getUserBean() {
        if (mUserBean == null)
            return new UserInfoModel.UserInfoBean();
        return mUserBean;
    }

    /**
     * Fire-and-forget variant: the result reaches only Bus subscribers.
     */
    public static void getProfile() {
        getProfile(null, null);
    }

    /**
     * Throttles profile reloads to once a minute. It only answers the question; the caller still
     * has to call getProfile. Example: a true result at 100000 ms sets endTime to 100000. A call
     * at 130000 differs by 30000, which is under 60000, so it returns false and leaves endTime
     * alone. A call at 161000 differs by 61000, so it returns true and moves endTime to 161000.
     */
    public static boolean needRefresh() {
        long start = System.currentTimeMillis();
        // With no cached user, a reload is always wanted, whatever the elapsed time; the window
        // restarts from now.
        if (mUserBean == null) {
            endTime = start;
            return true;
        }
        // 1000 * 60 = 60000 ms. Calls inside the window do not push endTime forward, so a steady
        // stream of calls still gets one true result per minute.
        if (start - endTime < 1000 * 60)
            return false;
        endTime = start;
        return true;
    }

    /**
     * 获取用户信息
     */
    public static void getProfile(final OnLoginListener loginListener, final NotifyListener notifyListener) {

        // Sends no parameters, so the server answers for the user the request is sent as.
        Http.get(UserControl.getProfile, P.build(), new HnResponseHandler<UserInfoModel>(UserInfoModel.class) {
            @Override
            public void hnSuccess(String data) {
                // model is the parsed UserInfoModel kept by the handler. The cache is replaced
                // before anything is notified, so a subscriber or listener that calls getUserId or
                // getUserNick already sees the new user.
                mUserBean = model.d;

                // Broadcasts the whole model, so screens can react to a profile load without
                // passing a listener.
                Bus.post(model);
                if (loginListener != null)
                    loginListener.onSuccess(mUserBean.getId());
                if (notifyListener != null)
                    notifyListener.onBadgeNumberSuccess(mUserBean.isMessage());
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                L.e(errmsg);
                // mUserBean is not cleared on failure, so the last successfully loaded user stays
                // cached. Subscribers get a failure-marked model so they can stop waiting.
                Bus.post(new UserInfoModel().setResult(false));
                if (loginListener != null)
                    loginListener.onError(errmsg);
                if (notifyListener != null)
                    notifyListener.onBadgeNumberError(0);
            }
        });
    }

    /**
     * 获取主播信息
     * 接口参数： uid：    要查询的主播id
     */
    public static void getAnchorProfile(String uid) {

        // Uses the same endpoint as the current user's profile but adds uid. The result goes out
        // as an AnchorUserInfoModel and never touches mUserBean.
        Http.get(getProfile, P.build("uid:" + uid), new HnResponseHandler<AnchorUserInfoModel>(AnchorUserInfoModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new AnchorUserInfoModel().setResult(false));
            }
        });
    }

    /**
     * 收藏商品列表
     * 接口参数：
     * page  页数
     */
    public static void goodsFavoritesList(Object page) {
        // page is typed Object so both numbers and strings can be passed; string concatenation
        // turns any value, null included, into text.
        Http.get(goodsFavoritesList, P.build("page:" + page), new HnResponseHandler<ShopFavoritesListModel>(ShopFavoritesListModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new ShopFavoritesListModel().setResult(false));
            }
        });
    }

    /**
     * 收藏/取消收藏
     * 接口参数：
     * goods_id  商品ID
     */
    public static void goodsFavorites(String goods_id, HnResponseHandler hnResponseHandler) {
        // No Bus post here; the outcome reaches only the supplied handler.
        Http.get(goodsFavorites, P.build("goods_id:" + goods_id), hnResponseHandler);
    }

    /**
     * 获取排行接口
     * 接口参数：
     * uid
     * type  排行榜类型
     * date  周期
     * flag  查询方式
     */
    public static void getRankTotal(String uid, String type, String date, String flag) {

        // All four values are sent as text. A null argument becomes the literal "null" through
        // concatenation.
        Http.get(getRankTotal, P.build("uid:" + uid, "type:" + type, "date:" + date, "flag:" + flag), new HnResponseHandler<UsersModel>(UsersModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new UsersModel().setResult(false));
            }
        });
    }

    /**
     * Uses the "r/" endpoint path. The caller's handler parses the result as HnLiveGiftListModel.
     */
    public static void getRadioRankTotal(String uid, int page, HnResponseHandler<HnLiveGiftListModel> hnResponseHandler) {
        Http.get(getRadioRank, P.build("uid:" + uid, "page:" + page), hnResponseHandler);
    }

    public static void getFansRank(String liveId, String rid, Object page) {

        // The request key is "liveid", all lower case, even though the Java parameter is liveId.
        Http.get(getFansRank, P.build("liveid:" + liveId, "rid:" + rid, "page:" + page), new HnResponseHandler<UserInfoRankModel>(UserInfoRankModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new UserInfoRankModel().setResult(false));
            }
        });
    }

    /**
     * 积分列表
     */
    public static void coinList() {

        // Sends no parameters and reports only through Bus with CoinListModel.
        Http.get(coinList, P.build(), new HnResponseHandler<CoinListModel>(CoinListModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new CoinListModel().setResult(false));
            }
        });
    }

    /**
     * 获取用户积分
     */
    public static void getCoin() {
        // The getCoin constant points at "1/getAccountInfo"; the reply is parsed as CoinModel.
        Http.get(getCoin, P.build(), new HnResponseHandler<CoinModel>(CoinModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new CoinModel().setResult(false));
            }
        });
    }

    /**
     * 绑定手机
     * mcode  验证码
     * phone  手机号码
     * forceBind 如果手机号码已存在，是否强制转移绑定
     */
    public static void bindMobile(String phone, String mcode, String forceBind, HnResponseHandler HnResponseHandler) {
        // forceBind is sent as the caller's text, unchanged.
        Http.get(bindMobile, P.build("phone:" + phone, "mcode:" + mcode, "forceBind:" + forceBind), HnResponseHandler);
    }

    /**
     * 新后台绑定手机
     */
    public static void newBindMobile(String phone, String mcode, String forceBind, String openid, String zanId, String uniId, HnResponseHandler hnResponseHandler) {
        // Request keys differ from the Java names: zanId goes as "zanid", uniId as "uniqueid" and
        // openid as "openid". Posts to the "3/bindPhone" path instead of bindMobile's path.
        Http.get(newBindMobile, P.build("phone:" + phone, "mcode:" + mcode, "forceBind:" + forceBind, "zanid:" + zanId, "uniqueid:" + uniId, "openid:" + openid), hnResponseHandler);
    }

    /**
     * 更换绑定手机号码
     * phone   新手机号码
     * mcode   验证码
     */
    public static void changeBind(String phone, String mcode, HnResponseHandler HnResponseHandler) {
        // Unlike bindMobile, sends no forceBind flag; only the new phone and its code are sent.
        Http.get(changeBind, P.build("mcode:" + mcode, "phone:" + phone), HnResponseHandler);
    }

    /**
     * 修改密码
     * 接口参数：
     * phone   手机号码
     * mcode   验证码
     * password 新密码
     */
    public static void modifyPwd(String phone, String mcode, String password, HnResponseHandler hnResponseHandler) {
        // The password is hashed with MD5.toMD5 before sending, so the server receives the digest.
        // Callers must pass the raw password and must not hash it themselves.
        Http.get(modifyPwd, P.build("phone:" + phone, "mcode:" + mcode, "password:" + MD5.toMD5(password)), hnResponseHandler);
    }

    /**
     * 忘记密码接口
     * 接口参数：
     * phone 手机号码
     * mcode 验证码
     * password 新密码
     */
    public static void forgetPwd(String phone, String mcode, String password, HnResponseHandler hnResponseHandler) {
        // Hashes the new password the same way as modifyPwd, so both flows send the password in
        // the same form.
        Http.get(forgetPwd, P.build("phone:" + phone, "mcode:" + mcode, "password:" + MD5.toMD5(password)), hnResponseHandler);
    }

    /**
     * 关注用户
     * 接口参数：
     * uid  用户ID
     */
    public static void addFollow(String uid, HnResponseHandler hnResponseHandler) {

        // Only sends the request; any follow-state change on screen is left to the supplied
        // handler.
        Http.get(addFollow, P.build("uid:" + uid), hnResponseHandler);
    }

    /**
     * 取消关注
     * 接口参数：
     * uid  用户ID
     */
    public static void cancelFollow(String uid, HnResponseHandler hnResponseHandler) {

        // Mirrors addFollow with the same single uid key.
        Http.get(cancelFollow, P.build("uid:" + uid), hnResponseHandler);
    }

    /**
     * Sends only uid; the outcome goes to the caller's handler.
     */
    public static void setBlacklist(String uid, HnResponseHandler hnResponseHandler) {
        Http.get(setBlacklist, P.build("uid:" + uid), hnResponseHandler);
    }

    /**
     * Reverse of setBlacklist, with the same single uid key.
     */
    public static void delBlacklist(String uid, HnResponseHandler hnResponseHandler) {
        Http.get(delBlacklist, P.build("uid:" + uid), hnResponseHandler);
    }

    /**
     * 取消管理员
     */
    public static void cancelAdmin(String rid, String uid, HnResponseHandler cb) {
        // Sends rid and uid exactly as given; the caller's handler receives the result.
        Http.get(cancelAdmin, P.build("rid:" + rid, "uid:" + uid), cb);
    }

    /**
     * 设置为管理员
     */
    public static void addAdmin(String rid, String uid, HnResponseHandler cb) {
        // Same parameters as cancelAdmin, sent to the grant endpoint.
        Http.get(addAdmin, P.build("rid:" + rid, "uid:" + uid), cb);
    }

    /**
     * 获取用户黑名单
     */
    public static void getUserBlacklist(Object page) {
        // Posts UsersModel, the same type posted by getRankTotal, getRoomAdmins, inviteUsers,
        // getUserFollowers, getUserFollowings and the Bus form of getMyFriends. Nothing in the
        // posted object marks which request it came from.
        Http.get(getUserBlacklist, P.build("page:" + page), new HnResponseHandler<UsersModel>(UsersModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new UsersModel().setResult(false));
            }
        });
    }

    /**
     * 获取管理员列表
     */
    public static void getRoomAdmins(Object page) {
        // Sends only the page; no room id is included.
        Http.get(getRoomAdmins, P.build("page:" + page), new HnResponseHandler<UsersModel>(UsersModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new UsersModel().setResult(false));
            }
        });
    }

    /**
     * 获取被邀请用户列表
     */
    public static void inviteUsers(Object page) {
        // Paged like the other list calls, with results posted as UsersModel.
        Http.get(inviteUsers, P.build("page:" + page), new HnResponseHandler<UsersModel>(UsersModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new UsersModel().setResult(false));
            }
        });
    }

    /**
     * 获取用户粉丝列表
     */
    public static void getUserFollowers(Object page, String uid) {
        // uid selects whose followers are listed; the page goes first in the parameter list.
        Http.get(getUserFollowers, P.build("page:" + page, "uid:" + uid), new HnResponseHandler<UsersModel>(UsersModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new UsersModel().setResult(false));
            }
        });
    }

    /**
     * 获取我的好友
     */
    public static void getMyFriends(Object page) {
        // Bus form of the friends list, posted as UsersModel. The handler overload below parses
        // the same endpoint as FriendModel.
        Http.get(getMyFriends, P.build("page:" + page), new HnResponseHandler<UsersModel>(UsersModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new UsersModel().setResult(false));
            }
        });
    }

    /**
     * 搜索好友
     * 接口参数：
     * keyword       ID或名称
     */
    public static void searchFriend(Object keyword) {
        // keyword is typed Object and sent as text. The reply is posted as AlfRCSearchUserModel, a
        // separate type from the other user lists.
        Http.get(searchFriend, P.build("keyword:" + keyword), new HnResponseHandler<AlfRCSearchUserModel>(AlfRCSearchUserModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new AlfRCSearchUserModel().setResult(false));
            }
        });
    }

    /**
     * 获取我的好友
     */
    public static void getMyFriends(Object page, HnResponseHandler<FriendModel> hnResponseHandler) {
        // Same endpoint and page key as the Bus form, but the result reaches only the caller's
        // FriendModel handler.
        Http.get(getMyFriends, P.build("page:" + page), hnResponseHandler);
    }

    /**
     * 获取好友申请列表
     */
    public static void getApplyFriendList(Object page, HnResponseHandler<UsersModel> hnResponseHandler) {
        // Calls the getApplyFriend constant, whose name differs from this method's.
        Http.get(getApplyFriend, P.build("page:" + page), hnResponseHandler);
    }

    /**
     * 同意添加接口
     * 接口参数：
     * friendid     要添加的好友id
     */
    public static void confirmFriend(String friendid, HnResponseHandler<BaseResponseModel> hnResponseHandler) {
        // Sends a single friendid value; the server reply is parsed as BaseResponseModel.
        Http.get(confirmFriend, P.build("friendid:" + friendid), hnResponseHandler);
    }

    /**
     * 忽略好友申请
     * 接口参数：
     * friendid     要忽略的好友id
     */
    public static void neglectFriend(String friendid, HnResponseHandler<BaseResponseModel> hnResponseHandler) {
        // Same single friendid parameter as confirmFriend, sent to the dismiss endpoint.
        Http.get(neglectFriend, P.build("friendid:" + friendid), hnResponseHandler);
    }

    /**
     * 主播货架商品列表
     * 接口参数：
     * uid      主播id
     */
    public static void getAnchorGoodsList(String uid) {

        // Posts AnchorGoodsListModel for the given uid; a failure-marked instance is posted on
        // error.
        Http.get(getAnchorGoodsList, P.build("uid:" + uid), new HnResponseHandler<AnchorGoodsListModel>(AnchorGoodsListModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new AnchorGoodsListModel().setResult(false));
            }
        });
    }

    /**
     * 删除主播货架
     * 接口参数：
     * goods_ids     删除的商品ID
     */
    public static void destroyAnchorGoods(String goods_ids, HnResponseHandler hnResponseHandler) {

        // goods_ids is sent as one value, as the caller built it.
        Http.get(destroyAnchorGoods, P.build("goods_ids:" + goods_ids), hnResponseHandler);
    }

    /**
     * 添加主播货架
     * 接口参数：
     * goods_id      商品ID
     */
    public static void addAnchorGoods(String goods_id, HnResponseHandler hnResponseHandler) {

        // Sends a single goods_id value.
        Http.get(addAnchorGoods, P.build("goods_id:" + goods_id), hnResponseHandler);
    }

    /**
     * 获取关注的人列表
     */
    public static void getUserFollowings(Object page, String uid) {
        // Counterpart of getUserFollowers, with the same page and uid keys and the same UsersModel
        // type.
        Http.get(getUserFollowings, P.build("page:" + page, "uid:" + uid), new HnResponseHandler<UsersModel>(UsersModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new UsersModel().setResult(false));
            }
        });
    }


    /**
     * 修改用户信息
     */
    public static void saveUserInfo(String nick, String intro, String sex, String birth, String avatar, HnResponseHandler hnResponseHandler) {
        // Sends all five fields on every call. This method does not update mUserBean, so
        // getUserNick keeps returning the old value until getProfile succeeds again.
        Http.get(saveUserInfo, P.build("nick:" + nick, "intro:" + intro, "sex:" + sex, "birth:" + birth, "avatar:" + avatar), hnResponseHandler);
    }

    /**
     * 注销账号
     */
    public static void cancelAccount(HnResponseHandler HnResponseHandler) {
        // Its path comes from Http.METHOD_CANCEL_ACCOUNT rather than from a constant here. The
        // cached mUserBean is not cleared by this method.
        Http.get(Http.METHOD_CANCEL_ACCOUNT, P.build(), HnResponseHandler);
    }


    //我的收益
    public static void myIncome() {
        // Sends no parameters and posts IncomeModel.
        Http.get(myIncome, P.build(), new HnResponseHandler<IncomeModel>(IncomeModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new IncomeModel().setResult(false));
            }
        });
    }


    /**
     * 用户提现接口
     */
    public static void withdrawals() {
        // Sends no parameters, so no amount is part of the request. It posts the same IncomeModel
        // type as myIncome.
        Http.get(myWithdrawals, P.build(), new HnResponseHandler<IncomeModel>(IncomeModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new IncomeModel().setResult(false));
            }
        });
    }

    /**
     * 交易记录查询
     */
    public static void tradeDetail(Object page) {
        // Paged trade history, posted as TradeDetailModel.
        Http.get(tradeDetail, P.build("page:" + page), new HnResponseHandler<TradeDetailModel>(TradeDetailModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new TradeDetailModel().setResult(false));
            }
        });
    }

    /**
     * 提现记录
     */
    public static void getCashLog(Object page) {
        // Paged history posted as CashListModel.
        Http.get(getCashLog, P.build("page:" + page), new HnResponseHandler<CashListModel>(CashListModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new CashListModel().setResult(false));
            }
        });
    }

    /**
     * 获取用户提现列表
     */
    public static void getWithdrawalsLog(Object page) {
        // Posts WithdrawalsLogListModel, the same type as getDyjxWithdrawalsLog.
        Http.get(getWithdrawalsLog, P.build("page:" + page), new HnResponseHandler<WithdrawalsLogListModel>(WithdrawalsLogListModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new WithdrawalsLogListModel().setResult(false));
            }
        });
    }

    /**
     * 获取Dyjx提现列表
     */
    public static void getDyjxWithdrawalsLog(Object page) {
        // Differs from getWithdrawalsLog only in the endpoint path.
        Http.get(getDyjxWithdrawalsLog, P.build("page:" + page), new HnResponseHandler<WithdrawalsLogListModel>(WithdrawalsLogListModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errno, String errmsg) {
                Bus.post(new WithdrawalsLogListModel().setResult(false));
            }
        });
    }

    // 手机号以逗号分隔保存，最近使用的在末尾
    public static void savePhone(String phone) {
        // Reads the stored history, defaulting to an empty string when nothing is saved yet.
        String allPhone = Hawk.get("user_tel", "");
        // Trimming keeps the same number with stray spaces from being stored as a second entry.
        phone = phone.trim();
        // Removing any earlier copy before appending moves a reused number to the end. Example:
        // ",138,139" with "138" becomes ",,139", then ",139", then ",139,138".
        allPhone = allPhone.replace(phone, "");
        // Collapses the double comma left behind when an entry is removed from the middle.
        allPhone = allPhone.replace(",,", ",");
        // Always appends with a leading comma, so the first save of "138" into an empty history
        // stores ",138"; readers skip the empty first piece.
        allPhone += "," + phone;
        Hawk.put("user_tel", allPhone);
    }

    /**
     * The last list entry is the most recently saved number, because savePhone appends at the end.
     * Returns an empty string when no number has been saved.
     */
    public static String getLastPhone() {
        ArrayList<String> list = getAllPhone();
        if (list.size() > 0)
            return list.get(list.size() - 1);
        return "";
    }

    public static ArrayList<String> getAllPhone() {
        return getAllPhone("");
    }

    /**
     * Returns a new list each call, oldest first. An empty query matches every entry, because
     * contains("") is true.
     */
    public static ArrayList<String> getAllPhone(String queryString) {
        ArrayList<String> list = new ArrayList();
        String allPhone = Hawk.get("user_tel", "");
        if (TextUtils.isEmpty(allPhone)) return list;
        String[] arr = allPhone.split(",");
        for (String p : arr) {
            // Skips the empty piece produced by the leading comma that savePhone writes.
            if (TextUtils.isEmpty(p)) continue;
            // Plain substring match, so "39" matches both "139" and "1390".
            if (!p.contains(queryString)) continue;
            list.add(p);
        }
        return list;
    }

    /**
     * Leaves the image untouched when sex is empty.
     */
    public static void setUserSex(ImageView iv, String sex) {
        if (TextUtils.isEmpty(sex))
            return;
        // Only the exact value "女" selects the woman icon; any other non-empty text falls through
        // to the man icon.
        if ("女".equalsIgnoreCase(sex)) {
            iv.setImageResource(R.drawable.woman);
        } else {
            iv.setImageResource(R.drawable.man);
        }
    }

    /**
     * Uses inclusive upper bounds: 1 to 10 star, 11 to 20 moon, 21 to 30 sun, 31 to 40 the next
     * tier, and above 40 the crown. Example: "20" gives dengji_yueliang. Zero and negative values
     * land in the first tier.
     */
    public static void setUserLevel(TextView tv, String lev) {
        if (TextUtils.isEmpty(lev))
            return;
        // Any non-numeric text throws NumberFormatException, which is not caught here.
        int level = Integer.valueOf(lev);
        // This default is overwritten by every branch below.
        int resId = R.drawable.dengji_xingxing;
        if (level <= 10) {
            resId = R.drawable.dengji_xingxing;
        } else if (level <= 20) {
            resId = R.drawable.dengji_yueliang;
        } else if (level <= 30) {
            resId = R.drawable.dengji_taiyang;
        } else if (level <= 40) {
            resId = R.drawable.dengji_mangxing;
        } else {
            resId = R.drawable.dengj_huangguan;
        }
        // Sets the badge as the background and shows the level number on top of it.
        tv.setBackgroundResource(resId);
        tv.setText(lev);
    }

    /**
     * Uses exclusive upper bounds, so the same level can map to a different tier than in
     * setUserLevel. Example: "10" returns yueliang here, while setUserLevel shows the star tier
     * for 10. An empty value returns the xingxing drawable.
     */
    public static int getUserLevelRes(String lev) {
        if (TextUtils.isEmpty(lev))
            return R.drawable.xingxing;
        // Non-numeric text throws NumberFormatException here as well.
        int level = Integer.valueOf(lev);
        int resId = R.drawable.xingxing;
        if (level < 10) {
            resId = R.drawable.xingxing;
        } else if (level < 20) {
            resId = R.drawable.yueliang;
        } else if (level < 30) {
            resId = R.drawable.taiyang;
        } else if (level < 40) {
            resId = R.drawable.mangxing;
        } else {
            resId = R.drawable.huangguan;
        }
        return resId;
    }

    /**
     * Returns an empty string for null. Values starting with "http" (so "https" too) are returned
     * unchanged. Anything else, including an empty string, is appended directly to
     * Http.BASE_IMAGE_URL with no separator added. Example: "a/b.png" becomes BASE_IMAGE_URL +
     * "a/b.png".
     */
    public static String getUserAvatar(String avatar) {
        if (avatar == null) return "";
        if (avatar.startsWith("http"))
            return avatar;
        else
            return Http.BASE_IMAGE_URL + avatar;
    }

}
