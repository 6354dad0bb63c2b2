/*
 * Wraps the nearby-people, friend, partner, gift, chat and report endpoints. Most query methods
 * GET through Http and post on Bus. Success posts the received model marked setResult(true) or a
 * dedicated event, and failure posts an empty model marked setResult(false) or a false event.
 * Action methods either take a caller's handler or post events such as RemoveFriendEvent,
 * LovePhotoEvent and GiftEvent. hasPartner also writes the shared static
 * HomeRecyclerAdapter.mPartnerBean. Every nearby search entry point ends at
 * METHOD_GET_NEARBY_PEOPLE, each with a different parameter set.
 */
package com.hn.zan.control;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.adapter.HomeRecyclerAdapter;
import com.hn.zan.application.AppInit;
import com.hn.zan.bean.model.GiftModel;
import com.hn.zan.bean.model.GiftModel2;
import com.hn.zan.bean.model.NearbyModel;
import com.hn.zan.bean.model.NearbyUserModel;
import com.hn.zan.bean.model.PartnerModel;
import com.hn.zan.bean.model.PhoneModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.GiftEvent;
import com.hn.zan.eventbus.LovePhotoEvent;
import com.hn.zan.eventbus.RemoveFriendEvent;
import com.hn.zan.eventbus.RemovePartenerEvent;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NearbyControl {
    public static final String MEN = "1", WOMEN = "2", HELLO = "3", CLEAR = "4";

    /**
     * Sex has no members and source retention, so the compiler discards it. It only marks
     * parameters such as the sex argument of getNearbyPeopleBySex.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Sex {
    }

    /**
     * Endpoint paths passed to Http. These fields are not final, so a reassignment changes the
     * path that every later call uses.
     */
    public static String METHOD_GET_NEARBY_PEOPLE = "3/getNearbyPeople";
    public static String getInfoById = "3/getInfoById";
    public static String addFriend = "3/addFriend";
    public static String removePartner = "3/removePartner";
    public static String removeFriend = "3/removeFriend";
    public static String blackFriend = "3/blackFriend";
    public static String removeBlack = "3/removeBlack";
    public static String invitePartner = "3/invitePartner";
    public static String agreeInvitation = "3/agreeInvitation";
    public static String refuseInvitation = "3/refuseInvitation";
    public static String hasPartner = "3/hasPartner";
    public static String getPhone = "3/getPhone";
    public static String getSocialGift = "3/getSocialGift";
    public static String chat = "3/chat";
    public static String sendGift = "3/sendGift";
    public static String getGiftList = "3/getGiftList";
    public static String reportUser = "1/reportUser";
    public static String getUpToken = "1/getUploadToken";
    public static String feedBack = "1/feedback";


    /**
     * 搜索附近的人
     *
     * @param sex         类型
     * @param nikeOrphone 关键字
     */
    public static void getNearbyPeopleInner(String lat, String lng, int sex, String nikeOrphone, Object page) {
        // Searches by type and value. getNearbyPeopleByName passes type 1 with a nickname or
        // phone, and getNearbyPeopleBySex passes type 2 with a sex code, both at page 1. The int
        // sex parameter carries this search type.
        Http.get(METHOD_GET_NEARBY_PEOPLE, P.build("lng:" + lng, "lat:" + lat, "type:" + sex, "value:" + nikeOrphone, "page:" + page), new HnResponseHandler<NearbyModel>(null, NearbyModel.class) {

            @Override
            public void hnSuccess(NearbyModel dataBean, String response) {
                // Results are posted from the two-argument hnSuccess, and the model is marked
                // setResult(true) first. The one-argument override below does nothing.
                Bus.post(dataBean.setResult(true));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Failure posts an empty NearbyModel marked false, the same class subscribers
                // receive on success.
                Bus.post(new NearbyModel().setResult(false));
            }

            @Override
            public void hnSuccess(String response) {
            }
        });
    }

    /**
     * 附近的人
     *
     * @param sex 类型
     */
    public static void getNearbyPeopleInner(String lat, String lng, int sex) {
        // Sends only position and type, with no value and no page.
        Http.get(METHOD_GET_NEARBY_PEOPLE, P.build("lng:" + lng, "lat:" + lat, "type:" + sex), new HnResponseHandler<NearbyModel>(null, NearbyModel.class) {

            @Override
            public void hnSuccess(NearbyModel dataBean, String response) {
                Bus.post(dataBean.setResult(true));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new NearbyModel().setResult(false));
            }

            @Override
            public void hnSuccess(String response) {
            }
        });
    }

    /**
     * 附近的人资料
     */
    public static void getInfoById(String id) {
        // Posts the profile as a NearbyUserModel marked true, or an empty one marked false on
        // error.
        Http.get(getInfoById, P.build("id:" + id), new HnResponseHandler<NearbyUserModel>(null, NearbyUserModel.class) {

            @Override
            public void hnSuccess(NearbyUserModel userModel, String response) {
                Bus.post(userModel.setResult(true));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new NearbyUserModel().setResult(false));
            }

            @Override
            public void hnSuccess(String response) {
            }
        });
    }

    /**
     * 加好友
     */
    public static void addFriend(String id, HnResponseHandler hnResponseHandler) {
        Http.get(addFriend, P.build("id:" + id), hnResponseHandler);
    }

    /**
     * 解除伴侣
     */
    public static void removePartner(String id) {
        // Only success is reported, as RemovePartenerEvent; errors produce no event and no
        // message.
        Http.get(removePartner, P.build("id:" + id), new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {

            @Override
            public void hnSuccess(String response) {
                Bus.post(new RemovePartenerEvent());
            }

            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    /**
     * 解除好友
     */
    public static void removeFriend(String id) {
        Http.get(removeFriend, P.build("id:" + id),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        // Success posts RemoveFriendEvent; errors are dropped.
                        Bus.post(new RemoveFriendEvent());
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                    }
                });
    }

    /**
     * 加入黑名单
     */
    public static void blackFriend(String id) {
        Http.get(blackFriend, P.build("id:" + id),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        // Posts the same RemoveFriendEvent that removeFriend posts. Unlike
                        // removeFriend, this method also shows the server's error text.
                        Bus.post(new RemoveFriendEvent());
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // The toast uses the application context, because no Activity is available
                        // here.
                        T.show(AppInit.app, msg);
                    }
                });
    }


    /**
     * Both callbacks are empty, so callers receive no result either way.
     */
    public static void removeBlack(String id) {
        Http.get(removeBlack, P.build("id:" + id),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                    }
                });
    }

    /**
     * Same shape as removeBlack: no result reaches the caller.
     */
    public static void invitePartner(String id) {
        Http.get(invitePartner, P.build("id:" + id),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                    }
                });
    }


    /**
     * Accepts an invitation identified by id and msg_id. The handler is optional and checked for
     * null on both paths.
     */
    public static void agreeInvitation(String id, String msg_id, final HnResponseHandler handler) {
        Http.get(agreeInvitation, P.build("id:" + id, "msg_id:" + msg_id),
                new HnResponseHandler<StringResponseModel>(StringResponseModel.class
                ) {

                    @Override
                    public void hnSuccess(String response) {
                        // Starts a partner-state refresh with hasPartner(null), which updates only
                        // HomeRecyclerAdapter.mPartnerBean, then forwards the raw response to the
                        // caller.
                        NearbyControl.hasPartner(null);
                        if (handler != null)
                            handler.hnSuccess(response);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (handler != null)
                            handler.hnErr(errCode, msg);
                    }
                });
    }

    public static void refuseInvitation(String id, String msg_id, HnResponseHandler hnResponseHandler) {
        Http.get(refuseInvitation, P.build("id:" + id, "msg_id:" + msg_id), hnResponseHandler);
    }


    /**
     * Fetches the current partner and caches it in the static HomeRecyclerAdapter.mPartnerBean;
     * responseHandler is optional.
     */
    public static void hasPartner(final HnResponseHandler responseHandler) {
        Http.get(hasPartner, P.build(),
                new HnResponseHandler<PartnerModel>(PartnerModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        // The cache is set before the caller is notified, so the caller already
                        // sees the new value. The caller receives the two-argument hnSuccess with
                        // the model.
                        HomeRecyclerAdapter.mPartnerBean = model.d;
                        if (responseHandler != null)
                            responseHandler.hnSuccess(model, response);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // An error clears the cache, so a failed request reads as having no
                        // partner.
                        HomeRecyclerAdapter.mPartnerBean = null;
                        if (responseHandler != null)
                            responseHandler.hnErr(errCode, msg);
                    }
                });
    }

    public static void getPhone() {
        Http.get(getPhone, P.build(),
                new HnResponseHandler<PhoneModel>(null, PhoneModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        // Success carries the phone from model.d, and failure posts
                        // LovePhotoEvent(false) with no phone.
                        Bus.post(new LovePhotoEvent(true, model.d.getPhone()));
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        Bus.post(new LovePhotoEvent(false));
                    }
                });
    }

    public static void getSocialGift() {
        // Requests a page size of 40 and posts the GiftModel marked true, or an empty one marked
        // false.
        Http.get(getSocialGift, P.build("pagesize:40"), new HnResponseHandler<GiftModel>(null, GiftModel.class) {

            @Override
            public void hnSuccess(GiftModel dataBean, String response) {
                Bus.post(dataBean.setResult(true));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new GiftModel().setResult(false));
            }

            @Override
            public void hnSuccess(String response) {
            }
        });
    }

    public static void chat(String id, String msg, String is_img, String gid, HnResponseHandler hnResponseHandler) {
        // An is_img of "4" marks a gift: the request carries gid and no msg text. Any other value,
        // including null (the literal is the receiver of equalsIgnoreCase), sends msg and no gid.
        // Example: is_img "4" with gid "12" sends id, message_type:4 and gid:12.
        if ("4".equalsIgnoreCase(is_img)) {//礼物
            Http.post(chat, P.builds("id:" + id, "message_type:" + is_img, "gid:" + gid), hnResponseHandler);
        } else
            Http.post(chat, P.builds("id:" + id, "msg:" + (msg), "message_type:" + is_img), hnResponseHandler);
    }

    /**
     * The ico value is never sent to the server. It rides on the success GiftEvent, so subscribers
     * get the icon of the gift just sent.
     */
    public static void sendGift(String rid, String gid, String ico) {
        Http.get(sendGift, P.build("rid:" + rid, "gid:" + gid), new HnResponseHandler<StringResponseModel>(null, StringResponseModel.class) {

            @Override
            public void hnSuccess(String response) {
                GiftEvent giftEvent = new GiftEvent(true);
                giftEvent.giftIco = ico;
                Bus.post(giftEvent);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Failure posts GiftEvent(false, msg) with the server's message.
                Bus.post(new GiftEvent(false, msg));
            }
        });
    }

    public static void getGiftList(String uid, String type, String gift_type, Object page) {
        // Uses the one-argument handler constructor and posts the handler's model field unchanged,
        // unlike the nearby queries, which mark setResult(true).
        Http.get(getGiftList, P.build("uid:" + uid, "type:" + type, "gift_type:" + gift_type, "page:" + page), new HnResponseHandler<GiftModel2>(GiftModel2.class) {

            @Override
            public void hnSuccess(String response) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new GiftModel2().setResult(false));
            }
        });
    }

    public static void reportUser(String uid, String word) {
        // reportUser and reportByOther call the same endpoint, and reportByOther adds an img
        // parameter. Both show a toast on success and drop errors.
        Http.get(NearbyControl.reportUser, P.build("uid:" + uid, "word:" + word),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        T.show(AppInit.app, "举报成功!");
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                    }
                });
    }

    public static void reportByOther(String uid, String word, String img) {
        Http.get(NearbyControl.reportUser, P.build("uid:" + uid, "word:" + word, "img:" + img),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        T.show(AppInit.app, "举报成功!");
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                    }
                });
    }


    public static void getNearbyPeople(String lat, String lng, Object page) {
        // Pages the nearby list by position and page only, with no type.
        Http.get(METHOD_GET_NEARBY_PEOPLE, P.build("lng:" + lng, "lat:" + lat, "page:" + page), new HnResponseHandler<NearbyModel>(null, NearbyModel.class) {

            @Override
            public void hnSuccess(NearbyModel dataBean, String response) {
                Bus.post(dataBean.setResult(true));
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new NearbyModel().setResult(false));
            }

            @Override
            public void hnSuccess(String response) {
            }
        });
    }

    public static void getNearbyPeopleBySex(String lat, String lng, @NearbyControl.Sex String sex) {
        // Always requests page 1, with search type 2 and the sex code as the value; for example,
        // sex "2" gives type:2 and value:2.
        getNearbyPeopleInner(lat, lng, 2, sex, 1);
    }

    public static void getNearbyPeopleByName(String lat, String lng, String nikeOrphone) {
        // Always requests page 1, with search type 1 and the nickname or phone as the value.
        getNearbyPeopleInner(lat, lng, 1, nikeOrphone, 1);
    }

}
