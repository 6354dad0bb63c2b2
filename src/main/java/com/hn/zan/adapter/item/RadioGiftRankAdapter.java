/*
 * Adapter for a live room's gift ranking list. Each row shows the giver's avatar, nickname and
 * level, the gift icon and a count, and tapping the row opens that user's home page. Every view
 * type uses the same row layout.
 */
package com.hn.zan.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.bean.model.HnLiveGiftListModel;
import com.hn.zan.utils.OssUtil;

/**
 * 直播间送礼物排行
 */

public class RadioGiftRankAdapter extends RBaseAdapter<HnLiveGiftListModel.HnLiveGiftList.ItemsBean> {

    public RadioGiftRankAdapter(Context context) {
        super(context);
    }


    @Override
    protected void onBindView(RBaseViewHolder vh, int position, HnLiveGiftListModel.HnLiveGiftList.ItemsBean item) {
        FrescoImageView userHeader = (FrescoImageView) vh.v(R.id.fiv_user_header);
        FrescoImageView giftHeader = (FrescoImageView) vh.v(R.id.fiv_gift_header);

        TextView tv_nick = vh.tv(R.id.tv_nick);
        TextView tv_level = vh.tv(R.id.tv_level);
        TextView tv_num = vh.tv(R.id.tv_num);

        // A null item leaves the row's views as they were.
        if (item != null) {
            try {
                OssUtil.hanleAnchorPageUserHeaderImg(userHeader, item.avatar, 100, 100);
                OssUtil.hanleAnchorPageUserHeaderImg(giftHeader, item.icon, 60, 60);
                tv_nick.setText(item.fname);
                tv_level.setText(item.richlvl);
                // The count gets an X prefix, so a num of 5 shows as X5.
                tv_num.setText(String.format("X%s", item.num));

                // Copied into a final local so the anonymous click listener can capture it.
                final String userId = item.id;
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HnUserHomeActivity.launcher(mContext, userId);
                    }
                });
            } catch (Exception e) {
                // Any exception skips the remaining steps, so a row can be left partly filled and
                // without its new click listener. The exception is printed and then logged with an
                // empty message.
                e.printStackTrace();
                HnLogUtils.e(getClass().getName(), "");
            }
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_live_gift_list;
    }
}
