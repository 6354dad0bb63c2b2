/*
 * Lists the goods of one category under two tabs, ordered by sales or by goods price, each tab
 * backed by its own HnShopSearchFragment. Category name and id arrive as string extras; loadData
 * requests a page for the shown tab, sending gc_id and the tab's order, and its handler writes
 * into the fragment that was shown when the request went out. Page 1 replaces a fragment's list
 * and higher pages are appended; switching tabs reloads page 1, and initViewEvent triggers the
 * first load.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.R;
import com.hn.zan.adapter.BaseFragmentPagerAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.ShopModel;
import com.hn.zan.control.ShopControl;
import com.hn.zan.fragment.HnShopSearchFragment;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

import java.util.ArrayList;
import java.util.List;

public class HnShopTypeListActivity extends HnBaseActivity {

    public static final String KEY_TYPE_NAME = "title";
    public static final String KEY_ID = "id";

    private String mTypeName;
    private String id;

    /**
     * id is a String here, matching SubTypeBean.id, and is sent as gc_id unchanged.
     */
    public static void launcher(Activity activity, String name, String id) {
        Intent intent = new Intent(activity, HnShopTypeListActivity.class);
        intent.putExtra(KEY_TYPE_NAME, name);
        intent.putExtra(KEY_ID, id);
        activity.startActivity(intent);
    }

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void initDataBefore() {
        mTypeName = getIntent().getStringExtra(KEY_TYPE_NAME);
        id = getIntent().getStringExtra(KEY_ID);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_shop_type_list;
    }

    @Override
    protected void initView() {
        setTitleString(mTypeName);

        // Created once and kept, so getItem, getFragment and loadData refer to the same two
        // instances.
        saleFragment = HnShopSearchFragment.newInstance();
        priceFragment = HnShopSearchFragment.newInstance();

        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), "销量", "价格") {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return saleFragment;
                }
                return priceFragment;
            }
        });
        // Each page change reloads page 1 for the newly shown tab in its order.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadData(1);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);

    }
    @Override
    protected void initViewEvent() {
        loadData(1);
    }

    HnShopSearchFragment saleFragment;
    HnShopSearchFragment priceFragment;

    private HnShopSearchFragment getFragment() {
        if (mViewPager.getCurrentItem() == 0) {
            return saleFragment;
        } else {
            return priceFragment;
        }
    }

    /**
     * Page 0 orders by sale, page 1 by goods_price; no sort direction is sent.
     */
    private String getOrder() {
        if (mViewPager.getCurrentItem() == 0) {
            return "sale";
        } else {
            return "goods_price";
        }
    }

    @Override
    public void loadData(Object id) {
        // Captured at request time, so if the user switches tabs before the answer arrives the
        // result still lands in the tab it was requested for.
        final HnShopSearchFragment fragment = getFragment();
        // For example page 2 on the price tab with id 12 sends page:2, gc_id:12, order:goods_price
        // to the METHOD_GET_CATE_GOODS endpoint given by getRequestTag.
        Http.get(getRequestTag(), P.build("page:" + id, "gc_id:" + this.id, "order:" + getOrder()), new HnResponseHandler<ShopModel>(this, ShopModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A page above 1 appends, page 1 replaces.
                refreshData(fragment, model.d.getItems(), model.d.getPage() > 1);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure the message is shown and the fragment's list stays unchanged.
                T.show(HnShopTypeListActivity.this, msg);
            }
        });
    }

    @Override
    protected String getRequestTag() {
        return Http.METHOD_GET_CATE_GOODS;
    }


    /**
     * Results go to the fragment of the page shown now; loadData passes the fragment of the page
     * its request was sent for.
     */
    private void refreshData(List<ShopModel.Bean.ItemsBean> data, boolean isAppend) {
        refreshData(getFragment(), data, isAppend);
    }

    /**
     * Converts each item into a ShopBean with Http.fill; an empty page 1 clears the fragment.
     */
    private void refreshData(HnShopSearchFragment fragment, List<ShopModel.Bean.ItemsBean> data, boolean isAppend) {
        List<ShopControl.ShopBean> datas = new ArrayList<>();
        for (ShopModel.Bean.ItemsBean itemsBean : data) {
            ShopControl.ShopBean shopBean = new ShopControl.ShopBean();
            Http.fill(itemsBean, shopBean);
            datas.add(shopBean);
        }
        if (isAppend) {
            fragment.appendData(datas);
        } else {
            fragment.resetData(datas);
        }
    }
}
