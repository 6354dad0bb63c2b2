/*
 * Lists new, hot or discounted goods in a paged grid. The list kind and a buy flag arrive as
 * intent extras set by launcher. initView reads both and loads page 1, and loadDataInner builds
 * the parameters and picks one of three static request methods by type. Those methods keep no
 * reference to the activity. They post the parsed ShopMoreModel to the event bus on success, or a
 * model with result false on error. onEvent runs on the main thread, hides the dialog, passes the
 * page to endLoadData and updates the empty view.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.ShopModel;
import com.hn.zan.control.ShopControl;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.Empty;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class HnShopMoreActivity extends HnBaseRecyclerActivity<ShopModel.Bean.ItemsBean> {

    public static final String KEY_SHOPS = "key_shops";
    public static final String KEY_ITEM_TYPE = "key_is_new";
    public static final String KEY_ALLOW_BUY = "key_allow_buy";

    /**
     * Type codes for the three lists. loadDataInner maps each code to its endpoint, and any other
     * value sends no request.
     */
    public static final int ITEM_NEW = 3;
    public static final int ITEM_HOT = 4;
    public static final int ITEM_DISCOUNT = 5;

    /**
     * Defaults to ITEM_NEW, and initView keeps that value when the intent carries no type.
     */
    private int mItemType = ITEM_NEW;
    private boolean allowBuy;

    public static void launcher(Activity activity,
                                boolean allowedBuy, int type) {

        Intent intent = new Intent(activity, HnShopMoreActivity.class);
        Bundle data = new Bundle();
        data.putBoolean(KEY_ALLOW_BUY, allowedBuy);
        data.putInt(KEY_ITEM_TYPE, type);
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {

        allowBuy = getIntent().getBooleanExtra(KEY_ALLOW_BUY, false);
        mItemType = getIntent().getIntExtra(KEY_ITEM_TYPE, mItemType);
        setTitleString("更多商品");
        mRecyclerView.setTag("GV2");
        enableRefresh();
        onLoadData();
    }

    private void onLoadData() {

        // Both first and later loads show the progress dialog. onEvent hides it when a success or
        // failure event arrives.
        Dialog.show(this);
        loadDataInner(1);
    }

    private void onLoadMore() {
        Dialog.show(this);
        // The next page is taken from the refresh layout's tag.
        loadDataInner(mRefreshLayout.getTag());
    }

    private void loadDataInner(Object page) {

        // With allowBuy true and page 1, the parameters are "allowedbuy:1" and "page:1".
        String[] p = new String[]{
                allowBuy ? "allowedbuy:1" : "allowedbuy:0",
                "page:" + page
        };

        if (mItemType == ITEM_NEW)
            getNewGoods(p);
        else if (mItemType == ITEM_HOT)
            getHotGoods(p);
        else if (mItemType == ITEM_DISCOUNT)
            getDiscountGoods(p);
    }

    @Override
    protected int getItemLayoutId(int type) {
        return R.layout.item_shop_layout;
    }

    @Override
    protected boolean getItemAnim() {
        return false;
    }

    @Override
    protected List<ShopModel.Bean.ItemsBean> initAdapterData() {
        return null;
    }

    @Override
    protected void onBindView(RBaseViewHolder hodler, int type, final int position, ShopModel.Bean.ItemsBean item) {

        ShopControl.fillShopView(hodler.itemView, item);
    }

    @Override
    public void onLoadData(Object requestCode) {

        // null or 1 means a fresh load from page 1. Any other value is first cast to int, then
        // leads to onLoadMore, which takes its page from the layout's tag instead.
        if (requestCode == null || (int) requestCode == 1) {
            onLoadData();
        } else
            onLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ShopMoreModel model) {
        Dialog.hide();
        // The spinner stops for both results, so a failed pull does not stay stuck in the
        // refreshing state.
        mRefreshLayout.setRefreshing(false);
        if (model.result) {
            endLoadData(model.d.getItems(), model.d.getPage(), model.d.getNext());
        } else {
            T.show(this, "数据获取失败, 请重试");
        }
        // This also runs after a failure, so an empty list shows the empty view, whose button
        // closes the activity.
        checkEmpty();
    }

    private void checkEmpty() {

        if (mBaseAdapter.getItemCount() == 0) {
            Empty.show(mRefreshLayout, false).setEmptyTipText("~没有更多了~")
                    .setEmptyButton("返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            Empty.hide(mRefreshLayout);
        }
    }

    /**
     * The three request methods differ only in their endpoint path. Their params are passed to
     * P.build unchanged.
     */
    public static void getNewGoods(String... params) {

        Http.get("2/getNewGoods", P.build(params),
                new HnResponseHandler<ShopMoreModel>(ShopMoreModel.class) {
                    @Override
                    public void hnSuccess(String response) {

                        Bus.post(model);
                    }

                    @Override
                    public void hnErr(int errCode, String message) {
                        // A fresh model with result false carries no page data, so onEvent shows
                        // the retry message and skips endLoadData.
                        Bus.post(new ShopMoreModel().setResult(false));
                    }
                });
    }


    public static void getHotGoods(String... params) {

        Http.get("2/getHotGoods", P.build(params),
                new HnResponseHandler<ShopMoreModel>(ShopMoreModel.class) {
                    @Override
                    public void hnSuccess(String response) {

                        Bus.post(model);
                    }

                    @Override
                    public void hnErr(int errCode, String message) {
                        Bus.post(new ShopMoreModel().setResult(false));
                    }
                });
    }

    public static void getDiscountGoods(String... params) {

        Http.get("2/getDiscountGoods", P.build(params),
                new HnResponseHandler<ShopMoreModel>(ShopMoreModel.class) {
                    @Override
                    public void hnSuccess(String response) {

                        Bus.post(model);
                    }

                    @Override
                    public void hnErr(int errCode, String message) {
                        Bus.post(new ShopMoreModel().setResult(false));
                    }
                });
    }

    /**
     * The response wrapper. Its d field holds the items plus the page and next numbers that
     * onEvent passes to endLoadData.
     */
    public static class ShopMoreModel extends BaseResponseModel {
        public ShopModel.Bean d;
    }
}
