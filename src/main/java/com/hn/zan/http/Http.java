/*
 * Collects the app's endpoint paths and base URLs and offers thin static helpers around
 * HnHttpUtils. get and post send through the shared client with the application context, using the
 * path itself as the cancel tag. P builds their parameters from key:value strings. Other helpers
 * join lists into comma strings, filter image lists, copy same-named fields between beans by
 * reflection, validate phone numbers and passwords, and build share and download URLs from BASE.
 */
package com.hn.zan.http;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.IntDef;

import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.HnUploadHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.application.AppInit;
import com.hn.zan.bean.model.ShopModel;
import com.hn.zan.control.ShopControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.utils.Refresh;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTP api
 */
public class Http {

    public static final String AUTHENTICATION = "authentication";
    public static final String BIND = "bind";
    public static final String CASH = "cash";
    public static final String CHANGE_BIND = "change_bind";
    public static final String FIND = "find";
    public static final String MODIFY = "modify";
    public static final String REGISTER = "register";

    // The setting zan.server points the app at another server (the stand-in, in tests and the start).
    public static String BASE = System.getProperty("zan.server", "http://app.appserver.example/");
    public static String REST_BASE = "http://dev.devserver.example/";
    /**
     * BASE_URL and the other derived fields are concatenated once at class load, so assigning BASE
     * later does not update them. For a BASE ending in a slash, BASE_URL is BASE followed by app/.
     */
    public static String BASE_URL = BASE + "app/";
    /**
     * Images and downloads share the same upload/ prefix under BASE.
     */
    public static String BASE_IMAGE_URL = BASE + "upload/";
    public static String BASE_DOWNLOAD_URL = BASE + "upload/";
    /**
     * {首页引导页用}
     */
    public static String BASE_LOGO_URL = BASE + "static/images/reglogo.png";
    /**
     * {隐私政策}
     */
    public static String PRIVACY_URL = "http://www.website.example/about/privacy.html";
    /**
     * {用户协议}
     */
    public static String PROTOCOL_URL = "http://www.website.example/about/protocol.html";

    /**
     * {注册功能}
     */
    public static String METHOD_REGISTER = "1/register";
    /**
     * These method paths are relative; get and post resolve them against HnUrl.SERVER, not against
     * BASE_URL.
     */
    public static String METHOD_CANCEL_ACCOUNT = "1/cancelAccount";
    public static String USER_AGREEMENT = BASE + "agreement";
    public static String PRIVACY_POLICY = BASE + "privacyPolicy";

    /**
     * {游客登录}
     */
    public static String GET_GUEST_ID = "1/getGuestId";

    /**
     * {绑定手机}
     */
    public static String METHOD_BIND_USER = "3/bindUser";

    /**
     * {登录}
     */
    public static String METHOD_LOGIN_DYJX = "3/loginDyjx";
    public static String METHOD_LOGIN = "1/login";

    /**
     * 商城 {搜索商品}
     */
    public static String METHOD_SEARCH_GOODS = "3/getGoodsList";
    //2/{首页商品}
    public static String METHOD_NEW_GOODS = "2/getNewGoods";
    //2/{获取商品分类}
    public static String METHOD_GET_CATE = "2/getCate";
    //2/{根据分类获取商品列表}
    public static String METHOD_GET_CATE_GOODS = "2/getCateGoods";
    //3/{获取商品详情}
    public static String METHOD_GET_GOODS_INFO = "3/getGoodsInfo";
    //2/{获取优惠活动列表}
    public static String METHOD_GET_SALE_LIST = "2/getSaleList";
    //2/{获取商品列表 商品促销}
    public static String METHOD_GET_SALE_GOODS_LIST = "2/getSaleGoodsList";
    //3/{商品立即购买}
    public static String METHOD_FATST_BUY = "3/fastBuy";
    //2/{根据属性值获取商品价格}
    public static String METHOD_GET_GOODS_BY_SPEC = "2/getGoodsPriceBySpec";
    //3/{加入购物车}
    public static String METHOD_ADD_CART = "3/addCart";
    //3/{获取购物车商品列表}
    public static String METHOD_GET_CART = "3/getCart";
    //3/{删除购物车中的商品}
    public static String METHOD_DESTROY_CART_GOODS = "3/destroyCartGoods";
    //3/{选中购物车中的商品}
    public static String METHOD_SELECTED_CART_GOODS = "3/selectedCartGoods";
    //3/{修改购物车中商品数量}
    public static String METHOD_UPDATE_CART_GOODS = "3/updateCartNum";
    //3/{根据购物车中商品下单}
    public static String METHOD_CREATE_ORDER = "3/createOrder";
    //3/{预下单}
    public static String METHOD_PRE_ORDER = "3/preOrder";
    //3/{再次购买订单商品}
    public static String METHOD_BUY_AGAIN = "3/buyAgain";
    //3/{获取订单详情}
    public static String METHOD_GET_ORDER_INFO = "3/getOrderInfo";
    //3/{添加收货地址}
    public static String METHOD_ADD_ADDRESS = "3/addAddress";
    //3/{修改收货地址}
    public static String METHOD_EDIT_ADDRESS = "3/editAddress";
    //3/{删除收货地址}
    public static String METHOD_DESTROY_ADDRESS = "3/destroyAddress";
    //3/{获取收货地址列表}
    public static String METHOD_GET_ADDRESS_LIST = "3/getAddressList";

    //3/{约见-获取甜蜜动态}
    public static String METHOD_GET_SECRETLOVEDYNAMIC = "3/getSecretLoveDynamic";
    //3/{删除约见---甜蜜分享}
    public static String METHOD_GET_DELSECRETLOVEDYNAMIC = "3/delSecretLoveDynamic";

    //{r/获取举报列表}
    public static String METHOD_GET_COMPLAINTLIST = "r/getComplaintList";

    //{主页-首页情侣热线}
    public static String METHOD_LOVELINE_HOT = "r/Homeradio";
    //{主页-首页情侣热线更多}
    public static String METHOD_RADIOSET_MORE = "r/RadioAll";
    //{主页-首页情侣热线--二级}
    public static String METHOD_RADIOALBUM_MORE = "r/AlbumAll";

    //{/r/审核电台主播}
    public static String METHOD_ANCHOR_AUTHENTICATION = "r/AnchorAuthentication";

    //{r/获取电台节目详情}
    public static String METHOD_ANCHOR_RADIOSETINFO = "r/radioInfo";
    //{v/视频详情}
    public static String METHOD_VIDEO_INFO = "v/videoinfo";
    //{v/电视节目列表}
    public static String METHOD_VIDEO_LIST = "v/videolist";
    //{r/获取电台节目列表}
    public static String METHOD_ANCHOR_RADIOLIST = "r/radioProgramList";
    //{r/专辑订阅}
    public static String METHOD_ANCHOR_SUBSCRIBE = "r/subscribe";
    //{r/取消专辑订阅}
    public static String METHOD_ANCHOR_CANCLESUBSCRIBE = "r/cancelsubscribe";
    //{r/我订阅的专辑（我的音频）}
    public static String METHOD_ANCHOR_MYSUBSCRIBE = "r/mySubscribe";
    //{r/添加听电台节目量}
    public static String METHOD_ANCHOR_PLAYRADIO = "r/playProgram";
    //{r/获取主播信息}
    public static String METHOD_ANCHOR_INFO = "r/anchorInfo";

    //{r/关注主播--取消关注}
    public static String METHOD_ANCHOR_FOLLOW = "r/anchorInfo";
    public static String METHOD_ANCHOR_CANCLEFOLLOW = "r/anchorInfo";

    //{/r/评论点赞}
    public static String METHOD_ANCHOR_COMMENTFABULOUS ="r/commentFabulous";
    //{/r/取消评论点赞}
    public static String METHOD_ANCHOR_CANCELCOMMENTFABULOUS ="r/cancelCommentFabulous";
    //{/r/添加节目点赞}
    public static String METHOD_ANCHOR_ADDPROGRAMLIKE ="r/addProgramLike";
    //{/r/取消节目点赞}
    public static String METHOD_ANCHOR_CANCLEPROGRAMLIKE ="r/cancelProgramLike";
    //{/r/节目留言评论}
    public static String METHOD_ANCHOR_PROGRAMCOMMENT="r/programComment";
    //{/r/回复电台评论}
    public static String METHOD_ANCHOR_REPLYPROGRAMCOMMENT="r/replyProgramComment";
    //{/r/删除电台评论}
    public static String METHOD_ANCHOR_DELPROGRAMCOMMENT="r/delProgramComment";
    //{/r/添加举报}
    public static String METHOD_ANCHOR_ADDCOMPLAINT="r/addComplaint";
    //{/r/关注}
    public static String METHOD_ANCHOR_ADDANCHORFOLLOW="r/addAnchorFollow";
    //{/r/取消关注}
    public static String METHOD_ANCHOR_CANCELANCHORFOLLOW="r/cancelAnchorFollow";
    //{/r/获取主播信息（我的电台）}
    public static String METHOD_ANCHOR_ANCHORALBUMALL="r/anchorAlbumAll";
    //{/r/获取电台专辑类型}
    public static String METHOD_ANCHOR_RADIOALBUMTYPELISTL="r/getRadioAlbumTypeList";
    //{/r/获取电台音频列表}
    public static String METHOD_ANCHOR_ANCHORPROGRAMALL="r/anchorProgramAll";
    //{/r/获取节目信息}
    public static String METHOD_ANCHOR_MYPROGRAM="r/getMyProgram";
    //{/r/新增专辑}
    public static String METHOD_ANCHOR_ADDALBUM="r/addAlbum";
    //{/r/新增音频}
    public static String METHOD_ANCHOR_ADDRADIO="r/addProgram";
    //{/r/获取背景音乐列表}
    public static String GET_BACKGROUND_MUSIC="r/getSoundtrackList";
    //{/r/删除音频}
    public static String METHOD_ANCHOR_DELPROGRAM="r/delProgram";
    //{/r/添加下载量}
    public static String METHOD_ANCHOR_ADDPROGRAMDOWNLOAD="r/addProgramDownload";
    //{/r/批量下载}
    public static String METHOD_ANCHOR_BATCHPROGRAMDOWNLOAD="r/batchProgramDownload";
    //{/r/暂停下载}
    public static String METHOD_ANCHOR_SUSPENDPROGRAMDOWNLOAD="r/suspendProgramDownload";
    //{/r/确定下载}
    public static String METHOD_ANCHOR_COMPLETEDOWNLOAD="r/completeDownload";
    //{/r/我的下载（我的电台）}
    public static String METHOD_ANCHOR_MYPROGRAMDOWNLOAD="r/myProgramDownload";
    //{/r/节目播放量（录制音频）}
    public static String METHOD_ANCHOR_ADDPROGRAMPLAY="r/addProgramPlay";

    /**
     * Restricts switchHttp arguments to 1 or -1 for lint checks only, since retention is SOURCE.
     */
    @IntDef({1, -1})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    static {
        // Runs once when the class loads, passing 1, the value HttpSwitch passes for its
        // filter_outer item.
        switchHttp(1);
    }

    public static void get(String url, RequestParam params,
                           HnResponseHandler responseHandler) {
        // The path doubles as the tag, so HnHttpUtils.cancelRequest with the same path cancels it;
        // for relative paths the query is built from params.
        HnHttpUtils.getRequest(AppInit.app, url, params, url, responseHandler);
    }

    public static void post(String url, RequestParams params,
                            HnResponseHandler responseHandler) {
        // Unlike get, post always prefixes HnUrl.SERVER, so the path must be relative.
        HnHttpUtils.postRequest(AppInit.app, url, params, url, responseHandler);
    }

    public static void sendSms(String phone, String type, HnResponseHandler hn) {
        // Each argument is a key:value string that P splits at its first colon, so the phone or
        // type may itself contain colons.
        Http.get("1/sendSms",
                P.build("phone:" + phone, "type:" + type), hn);
    }

    /**
     * Drops the last character, the trailing separator left by the list version. Math.max keeps an
     * empty builder from giving a negative end index.
     */
    public static String safe(StringBuilder builder) {
        return builder.substring(0, Math.max(0, builder.length() - 1));
    }

    /**
     * Joins elements with commas using their toString: [1, 2] builds 1,2, and returns 1,2. Null or
     * empty lists give an empty string, and null elements appear as null.
     */
    public static <T> String safe(List<T> list) {
        if (list == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (T obj : list) {
            builder.append(obj);
            builder.append(",");
        }

        return safe(builder);
    }

    /**
     * Always returns a new non-null list holding only the non-empty strings, in their original
     * order.
     */
    public static ArrayList<String> getSafeImageList(List<String> list) {
        ArrayList<String> value = new ArrayList<>();

        if (list != null && list.isEmpty() == false) {
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                if (!TextUtils.isEmpty(s)) {
                    value.add(s);
                }
            }
        }

        return value;
    }

    /**
     * Passes the layout and both counts straight to Refresh.checkMoreData.
     */
    public static void check(HnSwipeRefreshLayout swipeRefreshLayout, int size, int value) {
        Refresh.checkMoreData(swipeRefreshLayout, size, value);
    }

    public static void switchHttp(@Type int type) {
        // 不做任何处理
    }

    /**
     * Wraps the HnHttpUtils upload; a missing file fails through the handler without a request.
     */
    public static void uploadFile(String path, HnUploadHandler uploadHandler) {
        HnHttpUtils.uploadFile(path, uploadHandler);
    }

    public static void uploadRadioFile(String path, HnUploadHandler uploadHandler) {
        HnHttpUtils.uploadRadioFile(path, uploadHandler);
    }

    /**
     * Copies each item into a new ShopBean by matching field names; the list must not be null.
     */
    public static  ArrayList<ShopControl.ShopBean> fillShop(List<ShopModel.Bean.ItemsBean> hotList) {
        ArrayList<ShopControl.ShopBean> beans = new ArrayList<>();

        for (ShopModel.Bean.ItemsBean itemsBean : hotList) {
            ShopControl.ShopBean shopBean = new ShopControl.ShopBean();
            Http.fill(itemsBean, shopBean);
            beans.add(shopBean);
        }

        return beans;
    }

    /**
     * Copies values only between fields declared directly on the two classes, not inherited ones.
     * Names match ignoring case, and the first matching target field wins; fields whose type name
     * contains List are skipped on both sides. If setting fails, for example because the types
     * differ, the error is printed and that source field is left uncopied.
     */
    public static void fill(Object source, Object target) {
        Field[] sourceFields = source.getClass().getDeclaredFields();
        Field[] targetFields = target.getClass().getDeclaredFields();

        for (Field sourceField : sourceFields) {
            if (sourceField.getType().getName().contains("List")) {
                continue;
            }
            String name = sourceField.getName();
            for (Field targetField : targetFields) {
                if (targetField.getType().getName().contains("List")) {
                    continue;
                }
                if (name.equalsIgnoreCase(targetField.getName())) {
                    try {
                        sourceField.setAccessible(true);
                        targetField.setAccessible(true);
                        // setAccessible on both fields lets private members be read and written.
                        targetField.set(target, sourceField.get(source));
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Accepts exactly 11 digits starting with 1; the [0-9] and \d{9} together cover the remaining
     * ten.
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1[0-9]\\d{9}$");
    }


    /**
     * Only length is checked: six or more characters of any kind.
     */
    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    /**
     * Builds BASE plus share/ plus the Base64 of rid_userId, adding a slash only when BASE lacks a
     * trailing one. A null rid becomes the text null in the joined string.
     */
    public static String shareUrl(String  rid){
        StringBuilder builder = new StringBuilder(BASE);
        String ridStr = rid + "_" + UserControl.getUserId();

        builder.append(BASE.endsWith("/") ? "share/" : "/share/");
        builder.append(encode(ridStr));
        return builder.toString();
    }

    //String to string base 64
    public static String encode(String str) {
        // Null or empty input returns an empty string early.
        if (str == null || str.length() == 0) {
            return "";
        }

        byte[] bytes;
        try {
            bytes = str.getBytes("UTF-8");
            // NO_WRAP suppresses line breaks, so the result is a single line; the standard Base64
            // alphabet can still produce +, / and =.
            return new String(Base64.encode(bytes, Base64.NO_WRAP), "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取下载文件的url地址
     */
    public static String handleDownloadPath(String path){
        // Only paths with an http: or https: scheme pass through; anything else is appended to
        // BASE_DOWNLOAD_URL. The path must not be null.
        if(path.startsWith("http:") || path.startsWith("https:")){
            return path;
        }
        return BASE_DOWNLOAD_URL + path;
    }
}
