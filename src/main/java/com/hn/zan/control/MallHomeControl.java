/*
 * Builds the mall home list from two chained requests. refreshData adds fixed options to the
 * caller's parameters and calls getNewGoods. Its success handler replaces the adapter contents
 * with a text header and a new-goods section, then calls getDiscountGoods with the same
 * parameters, which sets the header image and appends a discount section. isHeaderEmpty tells the
 * second callback whether the first changed the list without notifying the adapter. The swipe
 * indicator stops when the discount request finishes or when either request fails, and a failure
 * in getNewGoods ends the chain.
 */
package com.hn.zan.control;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.bean.model.ShopModel;
import com.hn.zan.fragment.HnMallSubFragment;
import com.hn.zan.fragment.HnMallSubFragment.HomeBean;
import com.hn.zan.fragment.MallEmptyAdapter;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>description : 商城的首页
 */
public class MallHomeControl extends BaseMallControl {
    /**
     * Set by getNewGoods and read by getDiscountGoods. True means the adapter's list was refilled
     * directly with no notification, so a full notifyDataSetChanged is needed later.
     */
    boolean isHeaderEmpty = false;

    public MallHomeControl(HnMallSubFragment mallSubFragment, MallEmptyAdapter mallSubFragmentAdapter,
                           HnSwipeRefreshLayout mSwipeRefreshLayout) {
        super(mallSubFragment, mallSubFragmentAdapter, mSwipeRefreshLayout);
    }

    @Override
    public void refreshData(String... s) {
        // Copies the caller's parameters and appends two fixed ones. For s = {"page:1"} the array
        // becomes {"page:1", "allowedbuy:1", "pagesize:2"}, and the same array is passed on to
        // getDiscountGoods.
        String[] concat = new String[s.length + 2];
        System.arraycopy(s, 0, concat, 0, s.length);
        concat[s.length] = "allowedbuy:1";
        concat[s.length + 1] = "pagesize:2";
        getNewGoods(concat);
    }

    /**
     * Left empty: the home list has no further pages to load.
     */
    @Override
    public void loadMoreData(String... args) {

    }

    private void getNewGoods(String... args) {

        Http.get("2/getNewGoods", P.build(args),
                new HnResponseHandler<ShopModel>(mMallSubFragment, ShopModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        // Index 0 is the HomeBean(1) text header; the other callbacks read that
                        // index back and cast it to HomeBean.
                        List list = new ArrayList<>();
                        HomeBean newGoods = new HomeBean(3);
                        HomeBean text = new HomeBean(1);
                        list.add(text);

                        for (ShopModel.Bean.ItemsBean itemsBean : model.d.getItems()) {
                            ShopControl.ShopBean shopBean = new ShopControl.ShopBean();
                            Http.fill(itemsBean, shopBean);
                            newGoods.mShopBeanList.add(shopBean);
                        }
                        // With items, [header, new goods] replaces the adapter data through
                        // resetData. With none, only the header is written into the adapter's list
                        // directly, and isHeaderEmpty records that the adapter was not told.
                        if (model.d.getItems().size() > 0) {
                            isHeaderEmpty = false;
                            mAdapter.setEmpty(isHeaderEmpty);
                            list.add(newGoods);
                            mAdapter.resetData(list);
                        } else {
                            isHeaderEmpty = true;
                            mAdapter.getAllDatas().clear();
                            mAdapter.getAllDatas().addAll(list);
                        }

                        // Called only after the new-goods response, so index 0 already holds the
                        // header when the discount callback reads it.
                        getDiscountGoods(args);
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                        T.show(mMallSubFragment.getActivity(), msg);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void getHotGoods(String... args) {

        Http.get("2/getHotGoods", P.build(args),
                new HnResponseHandler<ShopModel>(mMallSubFragment, ShopModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        // Sets the header image from this response. If index 0 is missing or is
                        // not a HomeBean, the exception is ignored and the section is still built.
                        try {
                            HomeBean header = ((HomeBean) mAdapter.getAllDatas().get(0));
                            header.setImgUrl(model.d.img);
                            mAdapter.notifyItemChanged(0);
                        } catch (Exception ignore) {
                        }
                        HomeBean newGoods = new HomeBean(4);



                        for (ShopModel.Bean.ItemsBean itemsBean : model.d.getItems()) {
                            ShopControl.ShopBean shopBean = new ShopControl.ShopBean();
                            Http.fill(itemsBean, shopBean);
                            newGoods.mShopBeanList.add(shopBean);
                        }
                        // This section is appended only when more than one item came back.
                        if (model.d.getItems().size() > 1) {
                            mAdapter.addLastItem(newGoods);
                        }

                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                        T.show(mMallSubFragment.getActivity(), msg);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void getDiscountGoods(String... args) {

        Http.get("2/getDiscountGoods", P.build(args),
                new HnResponseHandler<ShopModel>(mMallSubFragment, ShopModel.class) {

                    @Override
                    public void hnSuccess(String response) {
                        try {
                            // Writes this response's img into the header that getNewGoods built;
                            // any exception is printed and the discount section is still built.
                            HomeBean header = ((HomeBean) mAdapter.getAllDatas().get(0));
                            header.setImgUrl(model.d.img);
                            mAdapter.setEmpty(false);
                            // When getNewGoods refilled the list directly, the whole list must be
                            // redrawn; otherwise only the header row changed.
                            if (isHeaderEmpty) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.notifyItemChanged(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        HomeBean newGoods = new HomeBean(5);


                        for (ShopModel.Bean.ItemsBean itemsBean : model.d.getItems()) {
                            ShopControl.ShopBean shopBean = new ShopControl.ShopBean();
                            Http.fill(itemsBean, shopBean);
                            newGoods.mShopBeanList.add(shopBean);
                        }
                        // The discount section is appended only when at least one item came back;
                        // with none, the list stays as getNewGoods left it.
                        if (model.d.getItems().size() > 0) {
                            mAdapter.setEmpty(false);
                            mAdapter.addLastItem(newGoods);
                        } else {
                            if (isHeaderEmpty){

                            }

                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void hnErr(int status, String msg) {
                        T.show(mMallSubFragment.getActivity(), msg);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
