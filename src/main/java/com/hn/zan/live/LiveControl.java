/*
 * Static helpers for live-room HTTP calls: each method GETs one of the path constants through
 * Http.get, with parameters built by P.build from "name:value" strings, and hands the reply to a
 * HnResponseHandler. Most take the caller's handler; stopLive(), sendRoomMessage and sendGift
 * supply their own, which log, toast or post to Bus. StopLiveModel is the reply type of the
 * no-argument stopLive.
 */
package com.hn.zan.live;

import android.content.Context;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.L;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.live.bean.SendGiftModel;

/**
 * 当前类注释: 直播控制类 用于HTTP请求控制直播
 */

public class LiveControl {
    /**
     * Relative endpoint paths; each is used by the method of the same name.
     */
    public static final String sendPubmsg = "1/sendPubmsg";
    public static final String sendPrimsg = "1/sendPrimsg";
    public static final String getOnlines = "1/getOnlines";
    public static final String sendLaba = "1/sendLaba";
    public static final String addKick = "1/addKick";
    public static final String addMute = "1/addMute";
    public static final String sendGift = "1/sendGift";
    public static final String stopLive = "1/stopLive";

    /**
     * 停止直播
     */
    public static void stopLive() {
        // Fire-and-forget: the outcome is only logged, and nothing is reported to the caller.
        Http.get(stopLive, P.build(), new HnResponseHandler<LiveControl.StopLiveModel>(LiveControl.StopLiveModel.class) {
            @Override
            public void hnSuccess(String data) {
                L.w("已停止直播!");
            }

            @Override
            public void hnErr(int err, String msg) {
                L.e("停止直播失败:" + msg);
            }
        });
    }

    /**
     * Same request, but the caller's handler decides the reply type and what happens next.
     */
    public static void stopLive(HnResponseHandler handler) {
        Http.get(stopLive, P.build(), handler);
    }

    /**
     * 发送聊天信息(群聊)
     *
     * @param rid    直播间ID
     * @param msg    消息
     * @param hnResp 回调
     */
    public static void sendPubmsg(String rid, String msg, HnResponseHandler hnResp) {
        // rid and msg go in as "rid:<rid>" and "msg:<msg>"; a null argument becomes the text
        // "null" through string concatenation.
        Http.get(sendPubmsg, P.build("rid:" + rid, "msg:" + msg), hnResp);
    }

    /**
     * 发送聊天信息(私聊)
     *
     * @param uid    接受人UID即:目标用户UID
     * @param msg    消息
     * @param hnResp 回调
     */
    public static void sendPrimsg(String uid, String msg, HnResponseHandler hnResp) {
        Http.get(sendPrimsg, P.build("uid:" + uid, "msg:" + msg), hnResp);
    }

    /**
     * 获取直播间在线人数总数及列表
     *
     * @param rid    直播间ID
     * @param hnResp 回调
     */
    public static void getOnlines(String rid, HnResponseHandler hnResp) {
        // Only the room id is sent; the count and list come back in whatever model hnResp parses.
        Http.get(getOnlines, P.build("rid:" + rid), hnResp);
    }

    /**
     * 发送喇叭
     *
     * @param rid    直播间ID
     * @param msg    消息
     * @param hnResp 回调
     */
    public static void sendLaba(String rid, String msg, HnResponseHandler hnResp) {
        Http.get(sendLaba, P.build("rid:" + rid, "msg:" + msg), hnResp);
    }

    /**
     * 直播间发言: a laba (danmaku on) or a public message. The line comes back through the room's
     * messages; only a refusal is shown here.
     */
    public static void sendRoomMessage(final Context context, String rid, String msg, boolean laba) {
        HnResponseHandler<StringResponseModel> handler = new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
            }

            @Override
            public void hnErr(int code, String msg) {
                T.show(context, msg);
            }
        };
        // laba true sends through 1/sendLaba and false through 1/sendPubmsg; both use the same
        // handler.
        if (laba) {
            sendLaba(rid, msg, handler);
        } else {
            sendPubmsg(rid, msg, handler);
        }
    }

    /**
     * 踢出用户
     *
     * @param rid    直播间ID
     * @param uid    目标用户UID
     * @param hnResp 回调
     */
    public static void addKick(String rid, String uid, HnResponseHandler hnResp) {
        Http.get(addKick, P.build("rid:" + rid, "uid:" + uid), hnResp);
    }

    /**
     * 禁言用户
     *
     * @param rid    直播间ID
     * @param uid    目标用户UID
     * @param hnResp 回调
     */
    public static void addMute(String rid, String uid, HnResponseHandler hnResp) {
        Http.get(addMute, P.build("rid:" + rid, "uid:" + uid), hnResp);
    }

    /**
     * 直播间送礼物
     *
     * @param rid 直播间的ID
     * @param uid 目标用户UID
     * @param gid 礼物ID
     * @param num 数量
     */
    public static void sendGift(String rid, String uid, String gid, String num) {
        // Both outcomes post a SendGiftModel on Bus: the parsed model on success, or a new one
        // with setResult(false) on error, so subscribers learn the result without a callback.
        Http.get(sendGift, P.build("rid:" + rid, "uid:" + uid, "gid:" + gid, "num:" + num), new HnResponseHandler<SendGiftModel>(SendGiftModel.class) {
            @Override
            public void hnSuccess(String data) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int err, String msg) {
                Bus.post(new SendGiftModel().setResult(false));
            }
        });
    }

    /**
     * Reply body for stopLive(): d holds the broadcast summary of coin, livetitle and liveonlines.
     * It is separate from com.hn.zan.bean.model.StopLiveModel, which the anchor fragment parses.
     */
    public static class StopLiveModel extends BaseResponseModel {
        public LiveControl.StopLiveModel.StopLiveBean d;

        public static class StopLiveBean {

            private int coin;
            private String livetitle;
            private int liveonlines;

            public int getCoin() {
                return coin;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public String getLivetitle() {
                return livetitle;
            }

            public void setLivetitle(String livetitle) {
                this.livetitle = livetitle;
            }

            public int getLiveonlines() {
                return liveonlines;
            }

            public void setLiveonlines(int liveonlines) {
                this.liveonlines = liveonlines;
            }
        }
    }
}
