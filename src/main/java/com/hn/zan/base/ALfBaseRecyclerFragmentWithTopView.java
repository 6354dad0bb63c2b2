/*
 * Base recycler fragment that inflates a layout holding a header supplied by the subclass, the
 * list and an empty placeholder, and can also wire swipe refresh. Subclasses pick the refresh
 * direction, build the header, and override loadData to fetch a page. They call loadFinish when a
 * request ends, and call checkHasNextPage so a bottom pull knows whether more pages exist.
 * initView always requests page 1 once, whether or not refresh is enabled.
 */
package com.hn.zan.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.utils.Refresh;
import com.hn.zan.widget.EmptyLayout;

/**
 * 创建顶部view的Fragment
 */

public class ALfBaseRecyclerFragmentWithTopView<T> extends HnBaseRecyclerFragment<T> {

    private HnSwipeRefreshLayout mRefreshLayout;
    private SwipeRefreshLayoutDirection mDirection;
    private EmptyLayout mEmptyLayout;
    private boolean hasNext = true;

    @Override
    protected View createContentView() {

        View view = mLayoutInflater.inflate(R.layout.framgnet_album, mContainerLayout, false);
        LinearLayout topviewcontainer = (LinearLayout) view.findViewById(R.id.top_view);
        // Subclasses must override creatTopView to return a view, because addView rejects the
        // default null with an IllegalArgumentException.
        View topview = creatTopView(topviewcontainer);
        topviewcontainer.addView(topview);

        mRecyclerView = (RRecyclerView) view.findViewById(R.id.recycler_view);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.layout_empty);
        return view;

    }

    @Override
    protected void initView(){
        super.initView();
        mDirection = setRefreshDirection();
        // A null direction, which is the default, skips all refresh setup and leaves
        // mRefreshLayout null; loadFinish checks for that.
        if(mDirection != null){
            mRefreshLayout = Refresh.apply(mRecyclerView);
            mRefreshLayout.setDirection(mDirection);
            // TOP and BOTH show the spinner at once to cover the loadData(1) call below; BOTTOM
            // waits for a pull.
            switch (mDirection) {
                case TOP:
                    mRefreshLayout.setRefreshing(true);
                    break;
                case BOTTOM:
                    break;
                case BOTH:
                    mRefreshLayout.setRefreshing(true);
                    break;
            }
            mRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipeRefreshLayoutDirection direction) {
                    switch (direction) {
                        case TOP:
                            loadData(1);
                            break;
                        case BOTTOM:
                            // Only checkHasNextPage updates hasNext, so a subclass that never
                            // calls it keeps requesting nextPage on every bottom pull.
                            if(hasNext){
                                loadData(nextPage);
                            }else{
                                Toast.makeText(mBaseActivity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                // loadFinish is still needed here to stop the spinner that the
                                // bottom pull started.
                                loadFinish();
                            }
                            break;
                    }
                }
            });
        }

        loadData(1);

    }

    /**
     * Overrides should call super to clear isLoadDataEnd, start the request, then call loadFinish
     * on success or failure.
     */
    protected void loadData(Object nextPage) {
        isLoadDataEnd = false;
    }

    protected void loadFinish() {
        isLoadDataEnd = true;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        checkEmptyData();
    }

    @Override
    protected boolean checkEmptyData() {
        // Shows the empty placeholder when the adapter has no items and returns false; otherwise
        // it hides the placeholder and returns true.
        if (getItemCount() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            return false;
        }
        mEmptyLayout.setVisibility(View.GONE);
        return true;
    }

    /**
     * 初始化刷新方向，不需要刷新处理 返回NULL
     */
    protected SwipeRefreshLayoutDirection setRefreshDirection() {
        return null;
    }

    /**
     * @return 顶部view
     */
    protected View creatTopView(LinearLayout topView) {
        return null;
    }

    protected boolean checkHasNextPage(int nextPage, int totalPage) {
        // Example: nextPage 3 with totalPage 3 gives false, so the next bottom pull shows the
        // no-more-data toast instead of loading.
        if (nextPage < totalPage) {
            hasNext = true;
            return true;
        } else {
            hasNext = false;
            return false;
        }
    }
}
