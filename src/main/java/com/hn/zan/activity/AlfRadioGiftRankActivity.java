/*
 * Shows a paged gift ranking for the logged-in user in a swipe-refresh recycler view. initView
 * builds the adapter and loads page 1. Pulling down reloads page 1, and pulling up asks for
 * currentPage + 1 until currentPage reaches totalPage. loadData sends the user id and page, and
 * its callback sends page 1 to refreshSuccess, which replaces the rows, and any later page to
 * loadMoreSuccess, which appends them. Both write the shared currentPage and totalPage fields that
 * onRefresh checks, and a logged-out user gets a login prompt instead of a request.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.adapter.item.RadioGiftRankAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.HnLiveGiftListModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.utils.Empty;
import com.hn.zan.utils.LoginUtil;

import java.util.ArrayList;
import java.util.List;

public class AlfRadioGiftRankActivity extends HnBaseActivity implements HnSwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    RRecyclerView mRV;

    @BindView(R.id.refresh_layout)
    HnSwipeRefreshLayout mRefreshLayout;
    private RadioGiftRankAdapter mAdapter;

    /**
     * Builds the intent that opens this screen; no extras are needed, because the request uses the
     * logged-in user's id.
     */
    public static Intent getIntent(Context activity) {
        return new Intent(activity, AlfRadioGiftRankActivity.class);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_refresh_recycler;
    }


    @Override
    protected void initView() {
        super.initView();
        changeTitle();
        mTitleView.setText("r礼物榜");
        mTopLine.setVisibility(View.VISIBLE);
        // BOTH turns on pull-down and pull-up, and onRefresh tells the two apart by direction.
        mRefreshLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new RadioGiftRankAdapter(this);
        mRV.setAdapter(mAdapter);
        loadData(1);
    }

    @Override
    protected boolean showBottomController() {
        return false;
    }

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                loadData(1);
                break;
            case BOTTOM:
                // With currentPage 3 and totalPage 3 no request is sent, and the spinner is
                // stopped here because no callback will stop it.
                if (currentPage >= totalPage) {
                    mRefreshLayout.setRefreshing(false);
                    T.show(this, "没有更多数据了");
                    return;
                }
                loadData(currentPage + 1);
                break;
        }
    }

    /**
     * Paging state written by the success handlers; before any response both are 1, so a pull-up
     * at that point only shows the no-more toast.
     */
    int currentPage=1;
    int totalPage=1;

    private void loadData(final int page) {
        if (LoginUtil.isLogin()) {
            // The page argument, not the response, decides whether rows are replaced or appended;
            // every outcome stops the spinner first.
            UserControl.getRadioRankTotal(UserControl.getUserId(),page, new HnResponseHandler<HnLiveGiftListModel>(HnLiveGiftListModel.class) {
                @Override
                public void hnSuccess(String response) {
                    mRefreshLayout.setRefreshing(false);
                    if (page == 1) {
                        refreshSuccess(model);
                    } else {
                        loadMoreSuccess(model);
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    mRefreshLayout.setRefreshing(false);
                    T.show(AlfRadioGiftRankActivity.this, msg);
                }
            });
        } else {
            // When logged out no request is sent, so a running pull spinner has to be stopped
            // here.
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            LoginUtil.loginTip(this);
        }
    }

    /**
     * currentPage takes the page number sent back in the response; after a failed request it stays
     * unchanged, so the next pull-up asks for the same page again.
     */
    private void loadMoreSuccess(HnLiveGiftListModel model) {
        if (model!=null){
            HnLiveGiftListModel.HnLiveGiftList d = model.d;
            if (d!=null){
                List<HnLiveGiftListModel.HnLiveGiftList.ItemsBean> items = d.items;
                currentPage=d.page;
                totalPage=d.total;
                if (items == null || items.size() == 0) {
                    T.show(this, "没有更多数据了");
                } else {
                    mAdapter.appendData(items);
                }
            }
        }
    }

    private void refreshSuccess(HnLiveGiftListModel model) {
        if (model!=null){
            HnLiveGiftListModel.HnLiveGiftList d = model.d;
            if (d!=null){
                List<HnLiveGiftListModel.HnLiveGiftList.ItemsBean> items = d.items;
                // A reload restarts paging at page 1 whatever page the response reports, while
                // totalPage takes the new total.
                currentPage=1;
                totalPage=d.total;
                // An empty first page shows the empty view, and the adapter is cleared of any rows
                // it had.
                if (items == null || items.size() == 0) {
                    mAdapter.resetData(new ArrayList<HnLiveGiftListModel.HnLiveGiftList.ItemsBean>());
                    Empty.show(mRefreshLayout);
                } else {
                    Empty.hide(mRefreshLayout);
                    mAdapter.resetData(items);
                }
            }
        }
    }
}
