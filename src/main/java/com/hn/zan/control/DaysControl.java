/*
 * Wraps the anniversary-day and secret-love endpoints. Three fetches, for the days list, love info
 * and secret love, own their handlers and post the parsed model on the bus, or on error a fresh
 * model of the same type with result false, so one subscriber per type sees both outcomes. The
 * remaining calls take the caller's handler and only build parameters: reads, deletes and the
 * image update go by get with P.build, while adding, updating and editing a day go by post with
 * P.builds.
 */
package com.hn.zan.control;

import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.bean.model.DaysListModel;
import com.hn.zan.bean.model.DaysTopModel;
import com.hn.zan.bean.model.SecretLoveDynamicModel;
import com.hn.zan.bean.model.SecretLoveModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

/**
 * Describe: 纪念日
 **/
public class DaysControl {

    /**
     * Path strings passed as the method argument to Http.get or Http.post.
     */
    public static final String addDay = "3/addDay";

    public static final String updateDay = "3/updateDay";

    public static final String editDay = "3/editDay";

    public static final String getLoveInfo = "3/getLoveInfo";

    public static final String updateDayImg = "3/updateDayImg";

    public static final String getDays = "3/getDays";

    public static final String secretLove = "3/secretLove";

    public static final String uploadSecretLoveBg = "3/uploadSecretLoveBg";

    /**
     * status is sent only when it is 0; e.g. page 2 with status 0 sends both page and status,
     * while page 2 with status 1 sends page alone.
     */
    public static void getDays(Object page, int status) {
        Http.get(getDays,
                status == 0 ? P.build("page:" + page, "status:"+status):P.build("page:" + page),
                new HnResponseHandler<DaysListModel>(DaysListModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        Bus.post(model);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // An empty model with result false tells DaysListModel subscribers the
                        // load failed.
                        Bus.post(new DaysListModel().setResult(false));
                    }
                });
    }

    public static void getLoveInfo() {
        Http.get(getLoveInfo,
                P.build(),
                new HnResponseHandler<DaysTopModel>(DaysTopModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        Bus.post(model);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        Bus.post(new DaysTopModel().setResult(false));
                    }
                });
    }


    /**
     * The reply goes only to the caller's handler; nothing is posted on the bus.
     */
    public static void updateDayImg(String img, HnResponseHandler responseHandler) {
        Http.get(updateDayImg,
                P.build("img:" + img),
                responseHandler);
    }

    /**
     * Unlike the reads, the three day-changing calls use Http.post with P.builds.
     */
    public static void addDay(String content, String date, String time_type, String remind_type, HnResponseHandler responseHandler) {
        Http.post(addDay,
                P.builds("content:" + content, "date:" + date, "time_type:" + time_type, "remind_type:" + remind_type),
                responseHandler);
    }

    public static void updateDay(String id, HnResponseHandler responseHandler) {
        Http.post(updateDay,
                P.builds("id:" + id),
                responseHandler);
    }

    public static void editDay(String id, String content, String date, String time_type, String remind_type, HnResponseHandler responseHandler) {
        Http.post(editDay,
                P.builds("id:" + id, "content:" + content, "date:" + date, "time_type:" + time_type, "remind_type:" + remind_type),
                responseHandler);
    }


    public static void getSecretLove() {
        Http.get(secretLove,
                P.build(),
                new HnResponseHandler<SecretLoveModel>(SecretLoveModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        Bus.post(model);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        Bus.post(new SecretLoveModel().setResult(false));
                    }
                });
    }

    /**
     * 获取动态列表
     *
     * @param pages              页码
     * @param requestHandlerList 数据回调
     */
    public static void getSecretLoveDynamic(int pages,
                                            HnResponseHandler<SecretLoveDynamicModel> requestHandlerList) {
        // Page size is fixed at 30 on every request.
        Http.get(Http.METHOD_GET_SECRETLOVEDYNAMIC,
                P.build("page:" + pages, "pagesize:" + 30), requestHandlerList);
    }

    /**
     * 删除动态
     *
     * @param id                    ID
     * @param type                  类型
     * @param requestHandlerNewList 回调
     */
    public static void delSecretLoveDynamic(String id, String type,
                                            HnResponseHandler<StringResponseModel> requestHandlerNewList) {
        // id and type are sent as given, with no check.
        Http.get(Http.METHOD_GET_DELSECRETLOVEDYNAMIC,
                P.build("id:" + id, "type:" + type), requestHandlerNewList);
    }
}
