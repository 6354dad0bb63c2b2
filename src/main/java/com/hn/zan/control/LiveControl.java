/*
 * Issues the live-room list requests and hands each result to subscribers by posting a
 * LiveListModel on Bus. Each success handler writes a numeric type into the handler's model field
 * before posting it: 1 hot, 2 new, 3 followed, 4 nearby, and 5 for both playback lists. All the
 * lists post the same class, so subscribers sort them by that field. Failures post a fresh model
 * marked setResult(false).
 */
package com.hn.zan.control;

import com.hn.library.http.HnResponseHandler;
import com.hn.zan.bean.model.LiveListModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

/**
 * description : 直播相关网络请求
 */
public class LiveControl {

    /**
     * Relative paths passed to Http.get; each one is used by the method of the matching name.
     */
    public static final String getNewAnchors = "1/getNewAnchors";
    public static final String getHotAnchors = "1/getHotAnchors";
    public static final String getFollowAnchors = "1/getFollowedAnchor";
    public static final String getNearAnchors = "1/getNearbyAnchor";
    public static final String getUserPlayBackList = "1/getUserPlayBackList";
    public static final String getHomePlayBackList = "1/getHomePlayBackList";

    /**
     * The roomId argument is sent under the uid parameter name. page is joined by concatenation,
     * so its toString is what gets sent.
     */
    public static void getUserPlayBackList(Object page,String roomId) {
        Http.get(getUserPlayBackList, P.build("page:" + page,"uid:"+roomId), new HnResponseHandler<LiveListModel>(LiveListModel.class) {

            @Override
            public void hnSuccess(String response) {
                // Tagged 5 like the home playback list, so subscribers cannot tell the two
                // playback results apart by type.
                model.type = 5;
                Bus.post(model);
            }

            @Override
            public void hnErr(int status, String msg) {
                Bus.post(new LiveListModel().setResult(false));
            }
        });
    }

    /**
     * Pages by time rather than by page number; time is sent as ctime.
     */
    public static void getHomePlayBackList(int time) {
        Http.get(getHomePlayBackList, P.build("ctime:" + time), new HnResponseHandler<LiveListModel>(LiveListModel.class) {

            @Override
            public void hnSuccess(String response) {
                model.type = 5;
                Bus.post(model);
            }

            @Override
            public void hnErr(int status, String msg) {
                // Only this failure path tags its model with type 5, so a subscriber filtering on
                // type 5 also receives this failure. The other failure paths leave type
                // unassigned.
                LiveListModel liveListModel = new LiveListModel();
                liveListModel.setResult(false);
                liveListModel.type = 5;
                Bus.post(liveListModel);
            }
        });
    }

    public static void getNewAnchors(Object page) {
        Http.get(getNewAnchors, P.build("page:" + page), new HnResponseHandler<LiveListModel>(LiveListModel.class) {

            @Override
            public void hnSuccess(String response) {
                model.type = 2;
                Bus.post(model);
            }

            @Override
            public void hnErr(int status, String msg) {
                Bus.post(new LiveListModel().setResult(false));
            }
        });
    }

    public static void getHotAnchors(Object page) {
        Http.get(getHotAnchors, P.build("page:" + page), new HnResponseHandler<LiveListModel>(LiveListModel.class) {

            @Override
            public void hnSuccess(String response) {
                model.type = 1;
                Bus.post(model);
            }

            @Override
            public void hnErr(int status, String msg) {
                Bus.post(new LiveListModel().setResult(false));
            }
        });
    }

    public static void getFollowAnchors(Object page) {
        Http.get(getFollowAnchors, P.build("page:" + page), new HnResponseHandler<LiveListModel>(LiveListModel.class) {

            @Override
            public void hnSuccess(String response) {
                model.type = 3;
                Bus.post(model);
            }

            @Override
            public void hnErr(int status, String msg) {
                Bus.post(new LiveListModel().setResult(false));
            }
        });
    }

    /**
     * lat and lng are sent exactly as the caller passes them, with no parsing or checking here.
     */
    public static void getNearAnchors(String lat, String lng, Object page) {
        Http.get(getNearAnchors, P.build("lat:" + lat, "lng:" + lng, "page:" + page), new HnResponseHandler<LiveListModel>(LiveListModel.class) {

            @Override
            public void hnSuccess(String response) {
                model.type = 4;
                Bus.post(model);
            }

            @Override
            public void hnErr(int status, String msg) {
                Bus.post(new LiveListModel().setResult(false));
            }
        });
    }
}
