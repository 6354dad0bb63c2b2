/*
 * Collects the server base addresses and the relative API paths of the app's server calls, grouped
 * by feature: live broadcasting, rooms and private messages, gifts, and user data. The base
 * addresses are copied from Http, and the paths are relative strings of the same form as those
 * PayControl passes to Http.get.
 */
package com.hn.zan.global;

import com.hn.zan.http.Http;

/**
 * @describe：服务器地址
 */
public class HnUrl {

    public final static String SERVER = Http.BASE_URL;
    public final static String FILE_SERVER = Http.BASE_IMAGE_URL;
    /**
     * The file name is appended directly with no separator, so any trailing slash must come from
     * Http.BASE_IMAGE_URL; for example, a base ending in "/" gives ".../index.php".
     */
    public final static String FILE_UPLOAD_API = Http.BASE_IMAGE_URL + "index.php";
    /***上传音视频地址**/
    public final static String FILE_UPLOAD_RADIO_API =Http.BASE_IMAGE_URL+ "video.php";


    /**
     * These four paths cover the anchor's side of a broadcast: creating the room number, sending
     * heartbeats while live, pushing the start notice and ending the broadcast.
     */
    public final static String GEN_LIVE = "1/genLive";//开播通知服务器生成房间号
    public final static String HEARTBEAT = "1/heartbeatAnchor";//心跳通知
    public final static String PUSH_STARTLIVE = "1/startLive";//星座群推
    public final static String STOP_LIVE = "1/stopLive";//结束直播


    public final static String ENTER_ROOM = "1/enterroom";//进入房间
    public final static String PRIVATE_LETTER = "1/getPrimsgList";//私信列表
    public final static String PRIVATE_DETAIL = "1/getPrimsgDetail";//私信详情
    public final static String SEND_PRIVATELETTER = "1/sendPrimsg";//发送私信
    public final static String ROBOT = "1/getRobot";//获取机器人
    public final static String API_GET_GIFTS = "1/getGifts";//得到礼物配置
    public final static String API_APP_SEND_GIFT = "1/sendGift";//发送礼物



    /**
     * The leading number ("1/", "3/", "4/") is part of each path string and is used exactly as
     * written.
     */
    public final static String OBTAIN_TOPIC = "1/getLiveClass";//获取分类
    public final static String GETXP = "1/readexp";//经验值查询
    public final static String BIND_INVITE = "3/bindInviteCode";// 绑定邀请码
    public static final String DELETE_PLAYBACK = "1/delPlayBack";//删除直播回放
    public static final String ENTER_BACKROOM = "1/enterPlaybackRoom";//进入直播回放
    public final static String MSG_CHECK = "4/msgCheck";//查询敏感词
    public final static String PHOTO_NUM = "3/getRemainingPhoto";//查询剩余照片次数
    public final static String GET_GIFT_LIST = "1/getGiftByLiveId";
}
