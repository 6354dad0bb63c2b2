/*
 * Shows the mall's goods in a two-column grid, loading them page by page from the goods search
 * endpoint with an empty search key. onCreateNew sets up a swipe layout: a top pull reloads page
 * 1, and a bottom pull asks for the next page only while hasNext is set. loadPageData sends the
 * request. Its success handler creates or updates the adapter, then refreshes hasNext and the
 * empty layout from the page numbers in the response. The back, search and cart buttons open other
 * screens.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.adapter.HnShopMallAdapter;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.base.BaseAdapter;
import com.hn.zan.bean.model.ShopModel;
import com.hn.zan.control.ShopControl;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Refresh;
import com.hn.zan.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class HnShopMallActivity extends BaseActivity {

    @BindView(R.id.search_tip_view)
    TextView mSearchTipView;
    @BindView(R.id.search_wrapper_layout)
    RelativeLayout mSearchWrapperLayout;
    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;

    @BindView(R.id.mall_empty)
    EmptyLayout emptyLayout;

    private HnSwipeRefreshLayout mSwipeRefreshLayout;
    private HnShopMallAdapter shopMallAdapter;
    /**
     * Set by checkHasNextPage after each successful load, and read by the bottom pull to choose
     * between requesting more data and stopping the spinner.
     */
    private boolean hasNext;

    @Override
    public int getContentViewId() {
        return R.layout.activity_mall;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        mSearchTipView.setText("搜索商品名称");
        mRecyclerView.setLayoutAnim(false);

        // The returned layout serves both pull directions. It must exist before the listener is
        // attached and before any response handler calls setRefreshing on it.
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                switch (direction) {
                    case TOP:
                        loadPageData(1);
                        break;
                    case BOTTOM:
                        // The page sent is whatever object the refresh layout holds as its tag at
                        // this moment.
                        if (hasNext)
                            loadPageData(mSwipeRefreshLayout.getTag());
                        else {
                            T.show(HnShopMallActivity.this, "没有更多数据了");
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                }
            }
        });
        // The first page loads straight away, without waiting for a pull.
        loadPageData(1);
    }

    @Override
    public void getInitData() {

    }

    public static void launcher(Context activity) {
        activity.startActivity(new Intent(activity, HnShopMallActivity.class));
    }

    @OnClick(R.id.back_image_view)
    public void onBackImageClick() {
        onBackPressed();
    }

    @OnClick(R.id.search_click_view)
    public void onSearchClick(View view) {
        HnSearchShopActivity.launcher(this);
    }

    @OnClick(R.id.shop_cart_view)
    public void onShopCartClick(View view) {
        HnShopCartActivity.launcher(this);
    }

    /**
     * page is joined into the parameter text, so an Integer and the tag object both work. With
     * page 1 the parameter reads "page:1".
     */
    private void loadPageData(Object page) {

        Http.get(Http.METHOD_SEARCH_GOODS, P.build(
                "page:" + page,
                "skey:"),
                new HnResponseHandler<ShopModel>(ShopModel.class) {
                    @Override
                    public void hnSuccess(String response) {

                        List<ShopControl.ShopBean> shops = new ArrayList<>();
                        // Each response item is copied into a ShopBean through Http.fill, so the
                        // adapter works with ShopBean rather than the response type.
                        for (ShopModel.Bean.ItemsBean dd : model.d.getItems()) {
                            ShopControl.ShopBean s = new ShopControl.ShopBean();
                            Http.fill(dd, s);
                            shops.add(s);
                        }
                        // The adapter and the grid layout manager are created only on the first
                        // successful response. Later responses reuse them.
                        if (shopMallAdapter == null) {
                            shopMallAdapter = new HnShopMallAdapter(HnShopMallActivity.this, shops);
                            mRecyclerView.setAdapter(shopMallAdapter);
                            mRecyclerView.setLayoutManager(new GridLayoutManager(HnShopMallActivity.this, 2));
                        }

                        // The page number returned by the server, not the one requested, picks the
                        // mode. Page 1 replaces the list and replays the layout animation. A
                        // higher page appends its rows and scrolls the list 200 pixels so the new
                        // rows come into view.
                        if (model.d.getPage() > 1) {
                            shopMallAdapter.appendData(shops);
                            mRecyclerView.smoothScrollBy(0, 200);
                        } else {
                            shopMallAdapter.resetData(shops);
                            mRecyclerView.startLayoutAnimation();
                        }
                        // The refresh layout and hasNext are both updated from the same page and
                        // next pair. For example, page 2 with next 3 leaves more loading possible.
                        Refresh.checkMoreData(mSwipeRefreshLayout, model.d.getPage(), model.d.getNext());
                        checkHasNextPage(model.d.getPage(), model.d.getNext());
                        checkEmptyData(mSwipeRefreshLayout, false, shopMallAdapter);
                    }

                    // On failure the current list and the empty layout are left as they are, the
                    // message is shown and the spinner is stopped.
                    @Override
                    public void hnErr(int errCode, String message) {
                        T.show(HnShopMallActivity.this, message);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Stores and returns whether more pages follow. The result is true only when page is less than
     * next: page 2 with next 3 gives true, and page 3 with next 3 gives false.
     */
    protected boolean checkHasNextPage(int page, int next) {

        if (page < next) {
            hasNext = true;
        } else {
            hasNext = false;
        }
        return hasNext;
    }

    /**
     * Shows the empty layout and returns true when the adapter holds no items. Otherwise it hides
     * the layout and returns false.
     */
    protected boolean checkEmptyData(final View target, boolean get, BaseAdapter adapter) {

        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            return true;
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
