/*
 * Fills the direct-purchase mall list in two chained requests. refreshData fetches categories,
 * replaces the adapter data with a hot-goods header row (type 1) plus a category row (type 2) when
 * any categories exist, then calls getShops, which requests hot goods and appends them as a type 3
 * row. isCateEmpty carries the category result into the hot-goods callback, so the empty state is
 * shown only when both lists came back empty. Every path stops the swipe-refresh spinner: on
 * success in getHotGoods, and on error in whichever request failed.
 */
package com.hn.zan.control;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.bean.model.ShopCateModel;
import com.hn.zan.bean.model.ShopModel;
import com.hn.zan.fragment.HnMallSubFragment;
import com.hn.zan.fragment.HnMallSubFragment.StraightBean;
import com.hn.zan.fragment.MallEmptyAdapter;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城-直购
 */
public class MallStraightControl extends BaseMallControl {

    /**
     * Set by the category callback before getHotGoods runs, and read only there to decide whether
     * an empty hot-goods result should show the empty state.
     */
    boolean isCateEmpty = false;

    public MallStraightControl(HnMallSubFragment mMallSubFragment, MallEmptyAdapter mAdapter, HnSwipeRefreshLayout mSwipeRefreshLayout) {
        super(mMallSubFragment, mAdapter, mSwipeRefreshLayout);
    }

    @Override
    public void refreshData(String... params) {
        Http.get(Http.METHOD_GET_CATE, P.build(params), new HnResponseHandler<ShopCateModel>(mMallSubFragment, ShopCateModel.class) {
            @Override
            public void hnSuccess(String result) {
                List<Object> datas = new ArrayList();
                datas.add(new StraightBean(1));//热门商品
                StraightBean bean = new StraightBean(2);//分类
                bean.mCate = model.d;
                // The hot row and the category row replace the adapter data when categories
                // exist. With none, the hot row alone replaces it and isCateEmpty leaves the
                // empty-state decision to getHotGoods.
                if (model.d.getCate().size() > 0) {
                    isCateEmpty = false;
                    datas.add(bean);
                    mAdapter.setEmpty(false);
                    mAdapter.resetData(datas);
                } else {
                    isCateEmpty = true;
                    mAdapter.resetData(datas);
                }
                // Called without arguments, so the params given to refreshData reach only the
                // category request and not the hot-goods one.
                getShops();
            }

            @Override
            public void hnErr(int code, String errMsg) {
                T.show(mMallSubFragment.getActivity(), errMsg);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void loadMoreData(String... params) {

    }

    /**
     * Appends the fixed filters after any given params; with no params, as from refreshData,
     * supParams is exactly {"allowedbuy:1", "pagesize:2"}.
     */
    private void getShops(String... params) {
        String[] supParams = new String[params.length + 2];
        System.arraycopy(params, 0, supParams, 0, params.length);
        supParams[params.length] = "allowedbuy:1";
        supParams[params.length + 1] = "pagesize:2";
        getHotGoods(supParams);
    }

    /**
     * 新品秀场
     */
    private void getNewGoods(final String... params) {
        Http.get("2/getNewGoods", P.build(params), new HnResponseHandler<ShopModel>(mMallSubFragment, ShopModel.class) {
            @Override
            public void hnSuccess(String result) {
                StraightBean bean = new StraightBean(3);//商品
                bean.mShopBean = model.d;
                // Appends the new-goods row only when there are two or more items, then chains to
                // getHotGoods with the same params, so this row lands above the hot-goods row.
                if (model.d.getItems().size() > 1) {
                    mAdapter.addLastItem(bean);
                }

                getHotGoods(params);
            }

            @Override
            public void hnErr(int code, String errMsg) {
                T.show(mMallSubFragment.getActivity(), errMsg);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 热门商品
     */
    private void getHotGoods(final String... params) {
        Http.get("2/getHotGoods", P.build(params), new HnResponseHandler<ShopModel>(mMallSubFragment, ShopModel.class) {

            @Override
            public void hnSuccess(String result) {
                //如果设置了图片链接，添加到第一条热门那
                try {
                    ((StraightBean) mAdapter.getAllDatas().get(0)).setImgUrl(model.d.img);
                    // Index 0 is the type 1 hot row that refreshData put first; if the list is
                    // empty or holds something else there, get(0) or the cast throws and the catch
                    // skips the image update.
                    mAdapter.setEmpty(false);
                    mAdapter.notifyItemChanged(0);
                } catch (Exception e) {

                }
                StraightBean bean = new StraightBean(3);//商品
                bean.mShopBean = model.d;
                // With no items but with categories present, the list keeps its header rows as
                // they are; only when categories were empty too does the adapter switch to its
                // empty state.
                if (model.d.getItems().size() > 0) {

                    mAdapter.setEmpty(false);
                    mAdapter.addLastItem(bean);

                } else if (isCateEmpty) {
                    mAdapter.setEmpty(true);
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // Hands the page and next values to the base class for paging; loadMoreData here
                // does nothing.
                checkMoreData(model.d.getPage(), model.d.getNext());
            }

            @Override
            public void hnErr(int code, String errMsg) {
                T.show(mMallSubFragment.getActivity(), errMsg);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
