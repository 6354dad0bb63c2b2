/*
 * Binds one kind of list row per adapter instance: the type given to the constructor picks both
 * the row layout in getItemLayoutId and the branch in onBindView. Types 0 and 1 hand a
 * RadioSetBeanNew to a set or album item. Type 2 hands a RadioBean to a RadioItem wired with the
 * stored download listener and observable, and type 3 fills a video row directly. The setters
 * store state that onBindView reads on each bind, so setting them before the list binds its rows
 * lets every row receive them.
 */
package com.hn.zan.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.activity.AlfLoveVideoDetailActivity;
import com.hn.zan.adapter.item.RadioALbumItem;
import com.hn.zan.adapter.item.RadioItem;
import com.hn.zan.adapter.item.RadioSetItem;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.bean.RadioSetBeanNew;
import com.hn.zan.bean.model.LoveVideoListModel;
import com.hn.zan.fragment.AlfMyDownloadDurringDowanloadFragment;
import com.hn.zan.utils.OssUtil;

import java.util.List;

public class LovelineRadioAdapter<T> extends RBaseAdapter<T> {

    /**
     * Fixed at construction, so all rows of one adapter share one layout whatever viewType the
     * holder reports.
     */
    int type = -1;

    private RadioItem.OnDownLoadClickedListener onDownLoadClickedListener;

    public LovelineRadioAdapter(Context context, List<T> datas, int type) {
        super(context, datas);
        this.type = type;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int position, T bean) {
        // A bean whose class does not match the branch is skipped and its row is left as inflated,
        // except in type 2, where it falls into the video branch.
        switch (type) {
            case 0:
                if (bean instanceof RadioSetBeanNew) {
                    RadioSetBeanNew radioSetBean = (RadioSetBeanNew)bean;
                    RadioSetItem.build(mContext).bindView(holder, holder.getViewType(), position, radioSetBean);
                }
                break;
            case 1:
                if (bean instanceof RadioSetBeanNew) {
                    RadioSetBeanNew bean2 = (RadioSetBeanNew)bean;
                    RadioALbumItem.build(mContext).bindView(holder, holder.getViewType(), position, bean2);
                }
                break;
            case 2:
                if (bean instanceof RadioBean) {
                    RadioBean radioBean = (RadioBean)bean;
                    // A new RadioItem is built on each bind, so the listener is passed to it again
                    // every time.
                    RadioItem radioItem = RadioItem.build(mContext);
                    radioItem.setOnDownLoadClickedListener(onDownLoadClickedListener);

                    // The bean's id is removed from the observable before the fresh item is bound,
                    // and this order holds on every bind.
                    if (downloadObservalbe != null) {
                        downloadObservalbe.remove(radioBean.getId());
                        downloadObservalbe.bind(radioItem);
                    }

                    radioItem.bindView(holder, holder.getViewType(), position, radioBean, RadioItem.RadioItemType.RADIO_lIST_ANCHOR_DETAIL);
                    break;
                }
                // not a radio item: bind it as a video item like type 3
            case 3:
                if (bean instanceof LoveVideoListModel.LoveVideoBean.ItemsBean) {
                    SimpleDraweeView logView = holder.simpleDraweeView(R.id.item_log_img);
                    LoveVideoListModel.LoveVideoBean.ItemsBean itemsBean = (LoveVideoListModel.LoveVideoBean.ItemsBean)bean;
                    logView.setImageURI(OssUtil.handleUrl(itemsBean.getLogo()));
                    holder.tv(R.id.item_video_title).setText(itemsBean.getName());
                    holder.v(R.id.play_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the video detail screen for this item's id, passing 2 as the
                            // third argument.
                            AlfLoveVideoDetailActivity.launcher(mContext, ((LoveVideoListModel.LoveVideoBean.ItemsBean)bean).getId(), 2);
                        }
                    });
                }
                break;
        }
    }

    private AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe downloadObservalbe;

    public void setDownloadObservalbe(AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe downloadObservalbe) {
        this.downloadObservalbe = downloadObservalbe;
    }

    public void setOnDownLoadClickedListener(RadioItem.OnDownLoadClickedListener onDownLoadClickedListener) {
        this.onDownLoadClickedListener = onDownLoadClickedListener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (type == 1) {
            return R.layout.item_loveline_radioalbum;
        } else if(type == 0) {
            return R.layout.item_loveline_radioset;
        } else if(type == 2) {
            return R.layout.item_simple_radio;
        } else if(type == 3) {
            return R.layout.home_recycler_item_video_item;
        }
        // Any type other than 0 to 3 yields 0 here.
        return 0;
    }
}
