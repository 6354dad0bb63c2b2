/*
 * Loads the mall's sale list into the shared adapter, turning each returned item into a
 * SpecialBean with Http.fill. refreshData replaces the list or switches the adapter to its empty
 * state, while loadMoreData appends a further page. Both send the caller's "name:value" parameters
 * unchanged, stop the swipe refresh indicator, and pass the response's page and next values to the
 * inherited checkMoreData.
 */
package com.hn.zan.control;

import android.widget.Toast;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.bean.model.ShopSaleListModel;
import com.hn.zan.fragment.HnMallSubFragment;
import com.hn.zan.fragment.HnMallSubFragment.SpecialBean;
import com.hn.zan.fragment.MallEmptyAdapter;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>description : 商城的特卖列表
 */
public class MallSpecialControl extends BaseMallControl {

    public MallSpecialControl(HnMallSubFragment mallSubFragment, MallEmptyAdapter mallSubFragmentAdapter,
                              HnSwipeRefreshLayout mSwipeRefreshLayout) {
        super(mallSubFragment, mallSubFragmentAdapter, mSwipeRefreshLayout);
    }

    @Override
    public void refreshData(String... s) {
        Http.get(Http.METHOD_GET_SALE_LIST, P.build(s),
                new HnResponseHandler<ShopSaleListModel>(mMallSubFragment, ShopSaleListModel.class) {

                    @Override
                    public void hnSuccess(ShopSaleListModel dataBean, String response) {
                        List beanList = new ArrayList<>();

                        for (ShopSaleListModel.SaleListBean.ItemsBean bean : dataBean.d.getItems()) {
                            SpecialBean specialBean = new SpecialBean();
                            Http.fill(bean, specialBean);
                            beanList.add(specialBean);
                        }
                        // An empty page only switches the adapter to its empty state; resetData is
                        // not called, so the adapter's list is not replaced here.
                        if (beanList.size() == 0) {
                            mAdapter.setEmpty(true);
                        } else {
                            mAdapter.setEmpty(false);
                            mAdapter.resetData(beanList);
                        }

                        mSwipeRefreshLayout.setRefreshing(false);

                        // Paging values are read from the handler's model field after the
                        // indicator has been stopped.
                        checkMoreData(model.d.getPage(), model.d.getNext());
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                        T.show(mMallSubFragment.getActivity(), msg);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // The string-only overload is left empty; results are handled in the typed
                    // overload above.
                    @Override
                    public void hnSuccess(String response) {
                    }
                });
    }

    @Override
    public void loadMoreData(String... args) {

        // Uses the same endpoint as refreshData. Nothing here advances the page, so the caller's
        // arguments decide which page is fetched.
        Http.get(Http.METHOD_GET_SALE_LIST, P.build(args),
                new HnResponseHandler<ShopSaleListModel>(mMallSubFragment, ShopSaleListModel.class) {

                    @Override
                    public void hnSuccess(ShopSaleListModel dataBean, String response) {


                        List beanList = new ArrayList<>();


                        for (ShopSaleListModel.SaleListBean.ItemsBean bean : dataBean.d.getItems()) {
                            SpecialBean specialBean = new SpecialBean();
                            Http.fill(bean, specialBean);
                            beanList.add(specialBean);
                        }

                        mSwipeRefreshLayout.setRefreshing(false);
                        // An empty page shows a short toast and skips both checkMoreData and
                        // appendData, so the list is left as it was.
                        if (beanList.size() == 0){
                            Toast.makeText(mMallSubFragment.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                        } else {
                            checkMoreData(model.d.getPage(), model.d.getNext());
                            mAdapter.appendData(beanList);
                        }
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                        T.show(mMallSubFragment.getActivity(), msg);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void hnSuccess(String response) {
                    }
                });
    }
}
