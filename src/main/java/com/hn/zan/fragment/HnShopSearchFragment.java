/*
 * Shows search results as a recycler list whose loading is done by the host activity. The fragment
 * only forwards pull events to HnBaseActivity.loadData and gets results back through resetData and
 * appendData. createContentView builds the RRecyclerView and captures the host, initView wraps the
 * list in a swipe layout, and onBindView hands each row to ShopControl.fillShopView.
 */
package com.hn.zan.fragment;

import android.view.View;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.base.HnBaseRecyclerFragment;
import com.hn.zan.control.ShopControl;
import com.hn.zan.utils.Refresh;

import java.util.List;

public class HnShopSearchFragment extends HnBaseRecyclerFragment<ShopControl.ShopBean> {
    private HnBaseActivity mShopActivity;

    public static HnShopSearchFragment newInstance() {
        HnShopSearchFragment fragment = new HnShopSearchFragment();
        return fragment;
    }

    @Override
    protected List<ShopControl.ShopBean> getBaseData() {
        return null;
    }

    public HnSwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected View createContentView() {
        // The cast throws ClassCastException unless the hosting activity is an HnBaseActivity. The
        // refresh listener uses this field, so this method must have run before any pull.
        mShopActivity = (HnBaseActivity) mBaseActivity;
        mRecyclerView = new RRecyclerView(mBaseActivity);
        mRecyclerView.setTag("GV2");
        return mRecyclerView;
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    mShopActivity.loadData(1);
                } else {
                    // A bottom pull passes the swipe layout's tag as the page argument, where a
                    // top pull passes 1.
                    mShopActivity.loadData(mSwipeRefreshLayout.getTag());
                }
            }
        });
    }

    /**
     * Both resetData and appendData stop the spinner and recheck the empty state, so each finished
     * load is expected to come back through one of them.
     */
    public void resetData(List<ShopControl.ShopBean> beanList) {
        mBaseAdapter.resetData(beanList);
        mSwipeRefreshLayout.setRefreshing(false);
        checkEmptyData(mSwipeRefreshLayout);
    }

    public void appendData(List<ShopControl.ShopBean> beanList) {
        mBaseAdapter.appendData(beanList);
        mSwipeRefreshLayout.setRefreshing(false);
        checkEmptyData(mSwipeRefreshLayout);
    }

    @Override
    protected void onBindView(RBaseViewHolder viewHolder, int viewType, int position, ShopControl.ShopBean bean) {
        ShopControl.fillShopView(viewHolder.itemView, bean);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_shop_search_layout;
    }
}
