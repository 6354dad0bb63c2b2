/*
 * Base for mall list controllers that share one paging scheme. The constructor wires the swipe
 * layout so a pull at the top calls refreshData with page 1 and a pull at the bottom calls
 * loadMoreData with the next page. Subclasses call checkMoreData after each response to set which
 * page comes next.
 */
package com.hn.zan.control;

import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.fragment.HnMallSubFragment;
import com.hn.zan.fragment.MallEmptyAdapter;

/**
 * Describe: 基础商城的控制器
 **/
public abstract class BaseMallControl {
    protected HnMallSubFragment mMallSubFragment;
    protected MallEmptyAdapter mAdapter;
    protected HnSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both start at 1 until checkMoreData is first called.
     */
    protected int mPage = 1, mNext = 1;

    public BaseMallControl(HnMallSubFragment mallSubFragment, MallEmptyAdapter adapter, HnSwipeRefreshLayout swipeRefreshLayout) {
        this.mMallSubFragment = mallSubFragment;
        this.mAdapter = adapter;
        this.mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    //顶部刷新
                    refreshData("page:1");
                } else if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
                    // 加载更多
                    loadMoreData("page:" + mNext);
                }
            }
        });
    }

    public abstract void refreshData(String... param);

    public abstract void loadMoreData(String... param);

    /**
     * If page equals do_page the next page is bumped by one, e.g. page 2 and do_page 2 give mNext
     * 3; otherwise mNext takes do_page as it is.
     */
    public void checkMoreData(int page, int do_page) {
        mPage = page;
        mNext = do_page;
        if (page == do_page) {
            mNext++;
        }
    }

}
