/*
 * Lists the user's trade log page by page in a pull-to-refresh list. initView builds the adapter
 * over mDatas, initData fetches page 1, and the swipe listener reloads page 1 or fetches the next
 * page. The handler in load merges each reply into mDatas, updates mPage and mNextPage, and shows
 * the empty view when no rows remain. bindRow reuses the gift-list row layout with goods data in
 * its slots.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.base.BaseFragment;
import com.hn.zan.base.HnBaseAdapter;
import com.hn.zan.base.HnViewHolder;
import com.hn.zan.bean.model.HnTradeLogModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.OssUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The current user's trade record (goods bought in the mall): picture, name, state, amount and
 * time of each trade. Pull down reloads, pull up loads the next page.
 */
public class HnConsumeDealFragment extends BaseFragment {

    ListView mListview;
    HnSwipeRefreshLayout mSwipe;
    RelativeLayout mEmpty;

    /**
     * Paging state: the page last loaded and the next page the server reported. More is loaded
     * only while mNextPage exceeds mPage.
     */
    private int mPage = 1;
    private int mNextPage = 1;
    private final List<HnTradeLogModel.HnTradeLog.ItemsBean> mDatas = new ArrayList<>();
    private HnBaseAdapter<HnTradeLogModel.HnTradeLog.ItemsBean> mAdapter;

    public static Fragment newInstance() {
        return new HnConsumeDealFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_consume_deal;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAdapter = new HnBaseAdapter<HnTradeLogModel.HnTradeLog.ItemsBean>(R.layout.item_live_gift_list, mDatas, mActivity) {
            @Override
            public void setContent(HnViewHolder vh, HnTradeLogModel.HnTradeLog.ItemsBean item) {
                bindRow(vh, item);
            }
        };
        mListview.setAdapter(mAdapter);
        // Hidden until a reply shows whether there are any trades.
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        load(1);
    }

    @Override
    protected void initEvent() {
        mSwipe.setDirection(SwipeRefreshLayoutDirection.BOTH);
        mSwipe.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    load(1);
                } else if (mNextPage > mPage) {
                    load(mNextPage);
                } else {
                    mSwipe.setRefreshing(false);
                    T.show(mActivity, "没有更多数据！");
                }
            }
        });
    }

    private void bindRow(HnViewHolder vh, HnTradeLogModel.HnTradeLog.ItemsBean item) {
        if (item == null) {
            return;
        }
        // The row has slots for a user picture and a goods picture; only the goods picture is
        // used, loaded at 60 by 60.
        vh.getViews(R.id.fiv_user_header).setVisibility(View.GONE);
        OssUtil.hanleAnchorPageUserHeaderImg((FrescoImageView) vh.getViews(R.id.fiv_gift_header), item.default_img, 60, 60);
        vh.setTextViewText(R.id.tv_nick, item.goods_name);
        // The level slot holds the trade time in this layout.
        vh.setTextViewText(R.id.tv_level, formatTime(item.create_time));
        // A blank state adds nothing; otherwise it follows the amount after one space, so amount
        // 12 with state X shows as ¥12 X.
        String state = TextUtils.isEmpty(item.order_state) ? "" : " " + item.order_state;
        vh.setTextViewText(R.id.tv_num, "¥" + item.amount + state);
    }

    /**
     * Unix seconds become a readable time; any other text is shown as it is.
     */
    private static String formatTime(String time) {
        // Null, empty or non-digit text is not parsed: it is returned unchanged, with null
        // becoming an empty string.
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
            return time == null ? "" : time;
        }
        long seconds = Long.parseLong(time);
        // Seconds are multiplied by 1000 because Date takes milliseconds, and the result is
        // formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private void load(final int page) {
        Http.get(UserControl.get_Trade_log, P.build("page:" + page),
                new HnResponseHandler<HnTradeLogModel>(this, HnTradeLogModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // The reply can arrive after the fragment has left its activity or lost
                        // its views, and then nothing is touched.
                        if (!isAdded() || mSwipe == null) {
                            return;
                        }
                        mSwipe.setRefreshing(false);
                        // Page 1 means a reload, so old rows are dropped before the new ones are
                        // added.
                        if (page == 1) {
                            mDatas.clear();
                        }
                        if (model.d != null) {
                            // A zero page in the reply falls back to the page that was requested.
                            mPage = model.d.page > 0 ? model.d.page : page;
                            mNextPage = model.d.next;
                            if (model.d.items != null) {
                                mDatas.addAll(model.d.items);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        mEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (!isAdded() || mSwipe == null) {
                            return;
                        }
                        mSwipe.setRefreshing(false);
                        // On failure the rows already shown stay visible, and the empty view
                        // appears only if there are none.
                        mEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                        T.show(mActivity, msg);
                    }
                });
    }
}
