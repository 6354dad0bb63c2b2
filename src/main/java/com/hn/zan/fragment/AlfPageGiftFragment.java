/*
 * Shows one ranking page in a pull-to-refresh list. newInstance stores the page position and the
 * list type as arguments, and initView reads them back and builds the adapter. initData then
 * requests page 1, and the swipe listener asks for page 1 again or for the next page. Every
 * request goes through load, whose handler replaces or extends mDatas, records the paging state
 * and toggles the empty view.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.hn.zan.bean.model.UsersModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.OssUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the gift ranking: who gave the most gifts in the day, week, month or overall
 * (position 0 to 3) for one kind of list (the type of AlfGiftListFragment). Pull down reloads,
 * pull up loads the next page.
 */
public class AlfPageGiftFragment extends BaseFragment {

    private static final String KEY_POSITION = "position";
    private static final String KEY_TYPE = "type";
    /**
     * Period codes sent as "date", indexed by page position.
     */
    private static final String[] DATES = {"d", "w", "m", "t"};

    /**
     * initView and initEvent dereference these views, so they must be set before either runs.
     */
    ListView mListview;
    HnSwipeRefreshLayout mSwipe;
    ImageView mIvEmp;
    TextView mFlag;
    RelativeLayout mEmpty;

    private int mPosition;
    private int mType;
    /**
     * mPage is the page last loaded and mNextPage the next page the server reported. Pull-up loads
     * more only while mNextPage is greater than mPage.
     */
    private int mPage = 1;
    private int mNextPage = 1;
    /**
     * Row list given to the adapter; it is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<UsersModel.UsersBean.ItemsBean> mDatas = new ArrayList<>();
    private HnBaseAdapter<UsersModel.UsersBean.ItemsBean> mAdapter;

    public static Fragment newInstance(int position, int type) {
        AlfPageGiftFragment fragment = new AlfPageGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_page_gift;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are kept by the fragment across recreation, so position and type are read from
        // them. Without arguments both stay 0, which gives the daily page of type 0.
        Bundle args = getArguments();
        if (args != null) {
            mPosition = args.getInt(KEY_POSITION);
            mType = args.getInt(KEY_TYPE);
        }
        mAdapter = new HnBaseAdapter<UsersModel.UsersBean.ItemsBean>(R.layout.item_live_gift_list, mDatas, mActivity) {
            @Override
            public void setContent(HnViewHolder vh, UsersModel.UsersBean.ItemsBean item) {
                bindRow(vh, item);
            }
        };
        mListview.setAdapter(mAdapter);
        mFlag.setText("暂无上榜用户");
        // Hidden until the first reply shows whether there is anything to list.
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

    private void bindRow(HnViewHolder vh, UsersModel.UsersBean.ItemsBean item) {
        if (item == null) {
            return;
        }
        // Rank is the row's index plus one, so it follows the order the server sent. indexOf
        // matches by equals, so an item equal to an earlier one shows that earlier rank.
        int rank = mDatas.indexOf(item) + 1;
        OssUtil.hanleAnchorPageUserHeaderImg((FrescoImageView) vh.getViews(R.id.fiv_user_header), item.getAvatar(), 100, 100);
        vh.getViews(R.id.fiv_gift_header).setVisibility(View.GONE);
        vh.setTextViewText(R.id.tv_nick, item.getNick());
        UserControl.setUserLevel((TextView) vh.getViews(R.id.tv_level), item.getRichlvl());
        vh.setTextViewText(R.id.tv_num, "NO." + rank);
    }

    private void showEmpty(boolean empty) {
        int visibility = empty ? View.VISIBLE : View.GONE;
        mEmpty.setVisibility(visibility);
        mIvEmp.setVisibility(visibility);
        mFlag.setVisibility(visibility);
    }

    private void load(final int page) {
        // Clamps the position into 0 to 3 so an out-of-range argument still picks a period: 5
        // gives "t" and -1 gives "d".
        String date = DATES[Math.max(0, Math.min(DATES.length - 1, mPosition))];
        Http.get(UserControl.getRankTotal, P.build("type:" + mType, "date:" + date, "flag:1", "page:" + page),
                new HnResponseHandler<UsersModel>(this, UsersModel.class) {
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
                            // asked for, which keeps the pull-up comparison meaningful.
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
                        // On failure the rows already loaded stay, and the empty view appears only
                        // if there are none.
                        showEmpty(mDatas.isEmpty());
                        T.show(mActivity, msg);
                    }
                });
    }
}
