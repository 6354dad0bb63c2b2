/*
 * Calls the diary endpoints. getDiary posts the parsed list on the bus, or on error a fresh model
 * with result false; the add, edit, delete and detail calls hand the reply to the caller's
 * handler. Adding and editing send images as one comma-joined string.
 */
package com.hn.zan.control;

import com.hn.library.http.HnResponseHandler;
import com.hn.zan.bean.model.DiaryListModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

import java.util.ArrayList;

/**
 * Describe: 日记
 **/
public class DiaryControl {

    public static final String addDiary = "3/addDiary";

    public static final String getDiary = "3/getDiary";

    public static final String editDiary = "3/editDiary";

    public static final String delDiary = "3/delDiary";

    public static final String getDiaryDetail = "3/getDiaryDetail";

    public static void addDiary(String content, ArrayList<String> images, HnResponseHandler hnResponseHandler) {

        // Every path is followed by a comma, the last one included: a and b give "a,b,"; an empty
        // list gives an empty string, and a null list throws NullPointerException in the loop.
        StringBuilder img = new StringBuilder();
        for (String item : images) {
            img.append(item + ",");
        }

        Http.post(addDiary,
                P.builds("content:" + content, "img:" + img),
                hnResponseHandler);
    }

    /**
     * page is sent by its string form, so an Integer or a String both work.
     */
    public static void getDiary(Object page) {
        Http.post(getDiary,
                P.builds("page:" + page),
                new HnResponseHandler<DiaryListModel>(DiaryListModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        Bus.post(model);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        Bus.post(new DiaryListModel().setResult(false));
                    }
                });
    }


    /**
     * Joins images exactly as addDiary does, trailing comma included.
     */
    public static void editDiary(String id, String content, ArrayList<String> images, HnResponseHandler hnResponseHandler) {
        StringBuilder img = new StringBuilder();
        for (String item : images) {
            img.append(item + ",");
        }

        Http.post(editDiary,
                P.builds("id:" + id, "content:" + content, "img:" + img),
                hnResponseHandler);
    }

    public static void delDiary(String id, HnResponseHandler hnResponseHandler) {
        Http.get(delDiary,
                P.build("id:" + id),
                hnResponseHandler);
    }

    public static void getDiaryDetail(String id, HnResponseHandler hnResponseHandler) {
        Http.get(getDiaryDetail,
                P.build("id:" + id),
                hnResponseHandler);
    }

}
