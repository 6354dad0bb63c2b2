/*
 * Fills gift-record rows from HnLiveGiftListModel items: sender avatar, gift icon, nickname,
 * wealth level and count. Both images go through OssUtil with their own target sizes. The text
 * fields take the item's strings as they are.
 */
package com.hn.zan.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseAdapter;
import com.hn.zan.base.HnViewHolder;
import com.hn.zan.bean.model.HnLiveGiftListModel;
import com.hn.zan.utils.OssUtil;

import java.util.List;

public class HnLiveGiftListAdapter extends HnBaseAdapter<HnLiveGiftListModel.HnLiveGiftList.ItemsBean> {
    public HnLiveGiftListAdapter(int resId, List<HnLiveGiftListModel.HnLiveGiftList.ItemsBean> list, Context context) {
        super(resId, list, context);
    }

    @Override
    public void setContent(HnViewHolder vh, HnLiveGiftListModel.HnLiveGiftList.ItemsBean item) {
        FrescoImageView userHeaderFiv = (FrescoImageView) vh.getViews(R.id.fiv_user_header);
        FrescoImageView giftHeaderFiv = (FrescoImageView) vh.getViews(R.id.fiv_gift_header);
        TextView nickTv = (TextView) vh.getViews(R.id.tv_nick);
        TextView levelTv = (TextView) vh.getViews(R.id.tv_level);
        TextView numTv = (TextView) vh.getViews(R.id.tv_num);

        // A null item leaves every view in the holder unchanged, so a reused row keeps its earlier
        // contents.
        if (item != null) {
            // The avatar is requested at 100 by 100 and the gift icon at 60 by 60, matching the
            // two image slots.
            OssUtil.hanleAnchorPageUserHeaderImg(userHeaderFiv, item.avatar, 100, 100);
            OssUtil.hanleAnchorPageUserHeaderImg(giftHeaderFiv, item.icon, 60, 60);
            nickTv.setText(item.fname);
            levelTv.setText(item.richlvl);
            numTv.setText(item.num);
        }
    }

}
