/*
 * Shows a paged grid of love videos, 20 per page, loaded through LovelineControl.getLoveVideoList.
 * Pull-down reloads page 1 and pull-up asks for nextPage. onLoadDataFinish receives each
 * LoveVideoListModel on the main thread, then appends or replaces the adapter data by page number.
 * It also records the next page and marks the end of data when the page equals the page total.
 */
package com.hn.zan.fragment;

import android.widget.Toast;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.adapter.LovelineRadioAdapter;
import com.hn.zan.base.HnBaseRecyclerFragment;
import com.hn.zan.bean.model.LoveVideoListModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.Empty;
import com.hn.zan.utils.Refresh;
import com.hn.zan.utils.SystemUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class AlfLoveVideoFragment extends HnBaseRecyclerFragment<LoveVideoListModel.LoveVideoBean.ItemsBean> {
    private HnSwipeRefreshLayout mHnSwipeRefreshLayout;

    /**
     * Left empty because initView replaces the recycler's adapter with a LovelineRadioAdapter that
     * binds its own items.
     */
    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, LoveVideoListModel.LoveVideoBean.ItemsBean bean) {
    }


    private int totalPage;
    LovelineRadioAdapter loveVideoAdapter;

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setTag("GV3");
        mRecyclerView.setPadding(SystemUtils.dip2px(10), 0, SystemUtils.dip2px(10), 0);
        mRecyclerView.setItemAnim(false);
        // The list field is created at construction, so it is ready when the adapter takes it
        // here.
        loveVideoAdapter = new LovelineRadioAdapter<LoveVideoListModel.LoveVideoBean.ItemsBean>(getContext(), list, 3);
        mRecyclerView.setAdapter(loveVideoAdapter);
        mHnSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mHnSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    // Pull-down clears the end flag so paging can start again from page 1.
                    isDataEnd = false;
                    LovelineControl.getLoveVideoList("", 20, 1);
                } else {
                    // After the last page, pull-up stops the spinner and shows a toast instead of
                    // sending a request.
                    if (isDataEnd) {
                        Dialog.hide();
                        mHnSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(mBaseActivity, "已经到底了", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LovelineControl.getLoveVideoList("", 20, nextPage);
                }
            }
        });
        mHnSwipeRefreshLayout.setRefreshing(true);
        // The blocking dialog is hidden on the first result, whether or not it succeeded.
        Dialog.show(mBaseActivity, false);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        onShow();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // isInitData turns true only after a successful result, so a failed first load is tried
        // again on the next resume.
        if (!isInitData) {
            mHnSwipeRefreshLayout.setRefreshing(true);
            LovelineControl.getLoveVideoList("", 20, 1);
        }
    }

    private boolean isDataEnd = false;
    List<LoveVideoListModel.LoveVideoBean.ItemsBean> list = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoadDataFinish(LoveVideoListModel loveVideoListModel) {
        mHnSwipeRefreshLayout.setRefreshing(false);
        if (loveVideoListModel.result) {
            List<LoveVideoListModel.LoveVideoBean.ItemsBean> data = loveVideoListModel.d.getItems();
            int next = loveVideoListModel.d.getNext();
            // Page 3 of pagetotal 3 sets isDataEnd. Page 2 of 3 leaves the flag as it was, since
            // it is only ever set true here.
            if (loveVideoListModel.d.getPagetotal() == loveVideoListModel.d.getPage()) {
                isDataEnd = true;
            }
            int page = loveVideoListModel.d.getPage();
            // Page 1 replaces the data. Later pages append it and scroll the list 200 px down.
            if (page > 1) {
                loveVideoAdapter.appendData(data);
                mRecyclerView.smoothScrollBy(0, 200);
            } else {
                loveVideoAdapter.resetData(data);
            }
            nextPage = next;
            Http.check(mHnSwipeRefreshLayout, page, next);
            isInitData = true;
        }
        Dialog.hide();
        // The empty view follows the adapter count after every event, so a failed reload keeps
        // showing earlier items.
        if (loveVideoAdapter.getItemCount() == 0) {
            Empty.show(mHnSwipeRefreshLayout, true);
        } else {
            Empty.hide(mHnSwipeRefreshLayout);
        }
        mHnSwipeRefreshLayout.setRefreshing(false);
    }

}
