/*
 * Pushes an anchor's avatar, level icon, nickname, id and coin count into the five views handed in
 * at construction. A RoomInfo is first turned into a StartLive.AnthorBean and passed to the bean
 * overload, which draws the views and records the id in a static field.
 */
package com.hn.zan.live;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.bean.RoomInfo;
import com.hn.zan.bean.StartLive;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.utils.OssUtil;

public class AnchorInfoHelper {

    SimpleDraweeView mAnchorIcoView;
    ImageView mAnchorLevelView;
    TextView mAnchorNameView;
    TextView mAnchorIdView;
    TextView mAnchorCoinView;

    public AnchorInfoHelper(SimpleDraweeView anchorIcoView, ImageView anchorLevelView, TextView anchorNameView, TextView anchorIdView, TextView anchorCoinView) {
        mAnchorIcoView = anchorIcoView;
        mAnchorLevelView = anchorLevelView;
        mAnchorNameView = anchorNameView;
        mAnchorIdView = anchorIdView;
        mAnchorCoinView = anchorCoinView;
    }


    /**
     * Builds a bean from the room's anchor with Http.fill, then sets avatar and coin afterwards,
     * so those two come from getAvator and the room-level getCoin whatever Http.fill left there.
     */
    public void fillView(RoomInfo roomInfo) {
        StartLive.AnthorBean anthorBean = new StartLive.AnthorBean();
        Http.fill(roomInfo.getAnchor(), anthorBean);
        anthorBean.setAvatar(roomInfo.getAnchor().getAvator());
        anthorBean.setCoin(roomInfo.getCoin());

        fillView(anthorBean);

    }

    public void fillView(StartLive.AnthorBean anthorBean) {
        //用户头像处理
        OssUtil.hanleAnchorPageUserHeaderImg(mAnchorIcoView, anthorBean.getAvatar(), 40,
                40);
        //用户等级
        mAnchorLevelView.setImageResource(UserControl.getUserLevelRes(anthorBean.getAnchorlvl()));
        mAnchorNameView.setText(anthorBean.getNick());
        mAnchorIdView.setText(anthorBean.getId());
        mAnchorCoinView.setText(anthorBean.getCoin());
        mUserId = anthorBean.getId();
    }

    private Context getContext() {
        return mAnchorCoinView.getContext();
    }

    /**
     * Static, so it holds the id from the latest fillView call across every helper instance; it
     * stays empty until the first call.
     */
    public static String mUserId = "";
}
