/*
 * Lists one user's gift record page by page in a pull-to-refresh list. newInstance packs position,
 * uid, isSend and isMine into arguments, and initView reads them back to build the adapter and the
 * empty-list wording. initData requests page 1, and the swipe listener reloads page 1 or fetches
 * the next page. The handler in load merges each reply into mDatas, keeps mPage and mNextPage, and
 * toggles the empty view and message together.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.hn.zan.bean.model.GiftModel;
import com.hn.zan.bean.model.GiftModel2;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.OssUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's gift record: the gifts received or sent (isSend), among friends (position 0) or on
 * the radio (position 1). isMine tells whether the record is the current user's own, which only
 * changes the wording. Pull down reloads, pull up loads the next page.
 */
public class HnHomePageGiftFragment extends BaseFragment {

    private static final String KEY_POSITION = "position";
    private static final String KEY_UID = "uid";
    private static final String KEY_SEND = "is_send";
    private static final String KEY_MINE = "is_mine";

    /**
     * initView and initEvent dereference these views, so they must be set before either runs.
     */
    ListView mListview;
    HnSwipeRefreshLayout mSwipe;
    RelativeLayout mEmpty;
    TextView mFlag;

    private int mPosition;
    /**
     * Sent unchanged as the uid of every request.
     */
    private String mUid;
    private boolean mIsSend;
    private boolean mIsMine;
    /**
     * Paging state: the page last loaded and the next page the server reported. Pull-up loads more
     * only while mNextPage is greater than mPage.
     */
    private int mPage = 1;
    private int mNextPage = 1;
    /**
     * Row list given to the adapter; it is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<GiftModel.GiftBean.ItemsBean> mDatas = new ArrayList<>();
    private HnBaseAdapter<GiftModel.GiftBean.ItemsBean> mAdapter;

    public static Fragment newInstance(int position, String uid, boolean isSend, boolean isMine) {
        HnHomePageGiftFragment fragment = new HnHomePageGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        bundle.putString(KEY_UID, uid);
        bundle.putBoolean(KEY_SEND, isSend);
        bundle.putBoolean(KEY_MINE, isMine);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_page_gift;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments survive fragment recreation, so the settings are read from them. Without
        // arguments, position is 0, uid is null and both flags are false.
        Bundle args = getArguments();
        if (args != null) {
            mPosition = args.getInt(KEY_POSITION);
            mUid = args.getString(KEY_UID);
            mIsSend = args.getBoolean(KEY_SEND);
            mIsMine = args.getBoolean(KEY_MINE);
        }
        mAdapter = new HnBaseAdapter<GiftModel.GiftBean.ItemsBean>(R.layout.item_live_gift_list, mDatas, mActivity) {
            @Override
            public void setContent(HnViewHolder vh, GiftModel.GiftBean.ItemsBean item) {
                bindRow(vh, item);
            }
        };
        mListview.setAdapter(mAdapter);
        String who = mIsMine ? "您" : "TA";
        // The message is built from three choices: the subject from isMine, received or sent from
        // isSend, and friends' or radio gifts from position. Any position other than 0 gets the
        // radio wording.
        mFlag.setText(who + (mIsSend ? "还没有送出过" : "还没有收到过") + (mPosition == 0 ? "好友礼物" : "爱之声礼物"));
        // Hidden until the first reply shows whether the list is empty.
        showEmpty(false);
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

    private void bindRow(HnViewHolder vh, GiftModel.GiftBean.ItemsBean item) {
        if (item == null) {
            return;
        }
        // Only the gift picture slot is used; the user picture is hidden, and the level slot is
        // cleared because a reused row may hold old text.
        vh.getViews(R.id.fiv_user_header).setVisibility(View.GONE);
        OssUtil.hanleAnchorPageUserHeaderImg((FrescoImageView) vh.getViews(R.id.fiv_gift_header), item.getIcon(), 60, 60);
        vh.setTextViewText(R.id.tv_nick, item.getName());
        vh.setTextViewText(R.id.tv_level, "");
        // The price is shown with the currency label appended, so a price of 10 reads as 10
        // followed by that label.
        vh.setTextViewText(R.id.tv_num, item.getPrice() + "财富币");
    }

    private void showEmpty(boolean empty) {
        int visibility = empty ? View.VISIBLE : View.GONE;
        mEmpty.setVisibility(visibility);
        mFlag.setVisibility(visibility);
    }

    /**
     * Every call sends the same uid and filters, so only the page number differs between a reload
     * and a load-more.
     */
    private void load(final int page) {
        // type: which side of the gift; gift_type: friends' gifts or radio gifts.
        Http.get(NearbyControl.getGiftList, P.build("uid:" + mUid,
                "type:" + (mIsSend ? "send" : "receive"),
                "gift_type:" + (mPosition == 0 ? "social" : "radio"),
                "page:" + page),
                new HnResponseHandler<GiftModel2>(this, GiftModel2.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // The reply can arrive after the fragment has left its activity or lost
                        // its views, and then nothing is touched.
                        if (!isAdded() || mSwipe == null) {
                            return;
                        }
                        mSwipe.setRefreshing(false);
                        // Page 1 is a reload, so the old rows are dropped; later pages append.
                        if (page == 1) {
                            mDatas.clear();
                        }
                        if (model.d != null) {
                            // A missing or zero page in the reply falls back to the page that was
                            // asked for.
                            mPage = model.d.getPage() > 0 ? model.d.getPage() : page;
                            mNextPage = model.d.getNext();
                            if (model.d.getItems() != null) {
                                mDatas.addAll(model.d.getItems());
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        showEmpty(mDatas.isEmpty());
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (!isAdded() || mSwipe == null) {
                            return;
                        }
                        mSwipe.setRefreshing(false);
                        // On failure the rows already loaded stay, and the empty view and message
                        // appear only if there are none.
                        showEmpty(mDatas.isEmpty());
                        T.show(mActivity, msg);
                    }
                });
    }
}
