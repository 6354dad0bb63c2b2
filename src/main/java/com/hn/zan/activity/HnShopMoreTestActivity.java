/*
 * Shows one goods list, new, hot or discount as chosen by an intent extra, under two tabs that
 * order it by sales or by price; tapping the selected tab again flips that tab's direction and its
 * rise/decline arrow. loadData shows a loading dialog and calls one of three static request
 * methods, which post the response model, tagged with its request parameters, on the event bus.
 * onEvent takes that model on the main thread, hides the dialog, drops answers for the other tab
 * and resets or appends the shown tab's fragment. The pager position together with saleSort and
 * priceSort decides the order and sort of every request.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.R;
import com.hn.zan.adapter.BaseFragmentPagerAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.ShopModel;
import com.hn.zan.control.ShopControl;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.HnMoreShopRefEvent;
import com.hn.zan.fragment.HnShopSearchFragment;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.Refresh;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 最新上新 热门商品 优惠商品
 */
public class HnShopMoreTestActivity extends HnBaseActivity {

    /**
     * Intent extra keys; launcher writes both and initView reads them back, with allowBuy falling
     * back to false.
     */
    public static final String KEY_SHOPS = "key_shops";
    public static final String KEY_ALLOW_BUY = "key_allow_buy";
    /**
     * Sent as allowedbuy:1 or allowedbuy:0 with every request.
     */
    private boolean allowBuy;

    /**
     * newGoods should be ITEM_NEW, ITEM_HOT or ITEM_DISCOUNT; any other value leaves the title
     * unset in initView and matches no request method in loadDataInner.
     */
    public static void launcher(Activity activity, boolean allowedBuy, int newGoods) {
        Intent intent = new Intent(activity, HnShopMoreTestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_ALLOW_BUY, allowedBuy);
        bundle.putInt(KEY_ITEM_TYPE, newGoods);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * List kinds passed as KEY_ITEM_TYPE; each one picks a title in initView and an endpoint in
     * loadDataInner.
     */
    public static final int ITEM_NEW = 3;
    public static final int ITEM_HOT = 4;
    public static final int ITEM_DISCOUNT = 5;

    public static final String KEY_ITEM_TYPE = "key_is_new";

    /**
     * Kind used when the intent carries no KEY_ITEM_TYPE extra.
     */
    private int mItemType = ITEM_NEW;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Requests new goods; on success the handler's parsed model gets the request args attached
     * before it is posted, so onEvent can tell which tab it was sent for. getHotGoods and
     * getDiscountGoods below work the same way on their own endpoints.
     */
    public static void getNewGoods(String... args) {
        Http.get("2/getNewGoods", P.build(args), new HnResponseHandler<ShopMoreModel>(ShopMoreModel.class) {
            @Override
            public void hnSuccess(String response) {
                model.args = args;
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Failures post an empty model with neither args nor d, which onEvent stops on
                // right after hiding the dialog.
                Bus.post(new ShopMoreModel().setResult(false));
            }
        });
    }

    public static void getHotGoods(String... args) {
        Http.get("2/getHotGoods", P.build(args), new HnResponseHandler<ShopMoreModel>(ShopMoreModel.class) {
            @Override
            public void hnSuccess(String response) {
                model.args = args;
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new ShopMoreModel().setResult(false));
            }
        });
    }

    public static void getDiscountGoods(String... args) {
        Http.get("2/getDiscountGoods", P.build(args), new HnResponseHandler<ShopMoreModel>(ShopMoreModel.class) {
            @Override
            public void hnSuccess(String response) {
                model.args = args;
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Bus.post(new ShopMoreModel().setResult(false));
            }
        });
    }

    @Override
    protected void initView() {
        // Both extras are read first because the title and the first request depend on them.
        allowBuy = getIntent().getBooleanExtra(KEY_ALLOW_BUY, false);
        mItemType = getIntent().getIntExtra(KEY_ITEM_TYPE, mItemType);
        if (mItemType == ITEM_NEW) {
            setTitleString("最新上架");
        } else if (mItemType == ITEM_HOT) {
            setTitleString("最热商品");
        } else if (mItemType == ITEM_DISCOUNT) {
            setTitleString("优惠商品");
        }

        // Created once and kept in fields, since getItem, getFragment and the response handling
        // must all reach the same two instances.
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
        // Switching page reloads page 1 of the newly shown tab with that tab's order and sort.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadData(1);
            }
        });

        // setupWithViewPager builds one tab per adapter title, 销量 (sales) then 价格 (price); the
        // custom views built below are attached to these tabs.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);


        // The super calls keep a tab tap moving the pager; the overrides add the arrow styling,
        // and a tap on the tab already selected flips its sort through switchSort.
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                selectorTab(tab, true, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                selectorTab(tab, false, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
                switchSort(tab);
            }
        });


        // Gives every tab a custom view: a centred row holding a sort arrow, hidden at first,
        // followed by the title text; selectorTab finds both by their tags.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            RelativeLayout tabLayout = new RelativeLayout(this);
            tabLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView indexView = new TextView(this);
            // TabLayout writes the tab title into the custom view's child with id
            // android.R.id.text1, so this id is what makes the title appear.
            indexView.setId(android.R.id.text1);
            indexView.setTag("index");
            indexView.setGravity(Gravity.CENTER);
            indexView.setPadding((int) ResUtil.dpToPx(getResources(), 10), 0, 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setTag("image");
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.sort_rise_default);
            imageView.setVisibility(View.INVISIBLE);
            // Added first, so the arrow sits left of the title; the title's 10dp left padding
            // keeps the two apart.
            linearLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            linearLayout.addView(indexView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            tabLayout.addView(linearLayout, params);
            tabAt.setCustomView(tabLayout);
        }
        // Tab 0 was already selected before this listener and the custom views existed, so its
        // styling is applied by hand here.
        selectorTab(mTabLayout.getTabAt(0), true, false);
        // First request: page 1 of the sales tab.
        loadData(1);
    }


    /**
     * The selected tab shows its arrow in the main colour; an unselected one hides the arrow and
     * uses the plain text colour. The arrow direction comes from the sort of the page the pager
     * shows, not from the tab's position; coming from onTabSelected, the super call has already
     * moved the pager to that tab.
     */
    private void selectorTab(TabLayout.Tab tabAt, boolean isSelector, boolean isAnim) {
        ImageView imageView = (ImageView) tabAt.getCustomView().findViewWithTag("image");
        TextView indexView = (TextView) tabAt.getCustomView().findViewWithTag("index");
        if (isSelector) {
            imageView.setVisibility(View.VISIBLE);
            indexView.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            imageView.setVisibility(View.INVISIBLE);
            indexView.setTextColor(getResources().getColor(R.color.main_text_color));
        }
        if (mViewPager.getCurrentItem() == 0) {
            updateImageView(imageView, saleSort, isAnim);
        } else {
            updateImageView(imageView, priceSort, isAnim);
        }
    }

    /**
     * Sort "1" shows the rise arrow and any other value the decline arrow. With isAnim the arrow
     * first turns 180 degrees over 300 ms, then the end action puts rotation back to 0 and swaps
     * the drawable, so the view ends unrotated with the new image and the next animation again
     * starts from 0.
     */
    private void updateImageView(final ImageView imageView, final String sort, boolean isAnim) {
        if (isAnim) {
            ViewCompat.animate(imageView).rotation(180).setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setRotation(0);
                            if (TextUtils.equals(sort, "1")) {
                                imageView.setImageResource(R.drawable.sort_rise_default);
                            } else {
                                imageView.setImageResource(R.drawable.sort_decline_default);
                            }
                        }
                    })
                    .start();
        } else {
            if (TextUtils.equals(sort, "1")) {
                imageView.setImageResource(R.drawable.sort_rise_default);
            } else {
                imageView.setImageResource(R.drawable.sort_decline_default);
            }
        }
    }

    /**
     * Page 0 fragment, ordered by sales, and page 1 fragment, ordered by price.
     */
    HnShopSearchFragment saleFragment;
    HnShopSearchFragment priceFragment;

    /**
     * Each tab keeps its own direction, "1" or "0", starting at "1"; it is sent as sort and picks
     * the arrow drawable.
     */
    private String saleSort = "1";
    private String priceSort = "1";


    /**
     * Runs when the selected tab is tapped again: flips the sort of the shown page, for example
     * saleSort "1" to "0", turns the arrow, and reloads from page 1 so the list is replaced in the
     * new order.
     */
    private void switchSort(TabLayout.Tab tabAt) {
        if (mViewPager.getCurrentItem() == 0) {
            saleSort = updateSort(saleSort);
            selectorTab(tabAt, true, true);
        } else {
            priceSort = updateSort(priceSort);
            selectorTab(tabAt, true, true);
        }
        loadData(1);
    }

    /**
     * Toggles "1" to "0"; every other value, "0" included, yields "1".
     */
    private String updateSort(String origin) {
        if ("1".equalsIgnoreCase(origin)) {
            return "0";
        } else {
            return "1";
        }

    }


    /**
     * Reloads event.page for the shown tab with its current order and sort; in onEvent page 1
     * replaces the list and higher pages are appended.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRefEvent(HnMoreShopRefEvent event) {
        loadData(event.page);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_more_shop;
    }

    @Override
    public void loadData(Object id) {
        // The dialog stays up until onEvent, which hides it for success and failure alike.
        Dialog.show(this);
        loadDataInner(id);
    }

    private void loadDataInner(Object id) {
        // Every request carries four key:value strings; for example allowBuy true and page 2 on
        // the price tab with priceSort "0" give allowedbuy:1, page:2, order:price, sort:0.
        String[] params = new String[4];
        params[0] = allowBuy ? "allowedbuy:1" : "allowedbuy:0";
        params[1] = "page:" + id;
        params[2] = "order:" + getOrder();
        params[3] = "sort:" + getSort();
        // The list kind picks the endpoint; all three post their result to onEvent.
        if (mItemType == ITEM_NEW) {
            getNewGoods(params);
        } else if (mItemType == ITEM_HOT) {
            getHotGoods(params);
        } else if (mItemType == ITEM_DISCOUNT) {
            getDiscountGoods(params);
        }
    }

    /**
     * Order and sort both follow the pager position, so they describe the shown tab; onEvent
     * matches this order string against the response args.
     */
    private String getOrder() {
        if (mViewPager.getCurrentItem() == 0) {
            return "sale";
        } else {
            return "price";
        }
    }

    private String getSort() {
        if (mViewPager.getCurrentItem() == 0) {
            return saleSort;
        } else {
            return priceSort;
        }
    }

    /**
     * Hides the dialog before any check so it closes for every answer; the d check must come
     * before the args check, because failure models carry null args.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ShopMoreModel model) {
        Dialog.hide();
        // failed requests post a model without data
        if (model.d == null) {
            return;
        }
        // a late answer for the page no longer shown is dropped; selecting a page reloads it
        if (!Arrays.asList(model.args).contains("order:" + getOrder())) {
            return;
        }
        // A page above 1 appends to the list; page 1 replaces it. The fragment is chosen by the
        // pager position, which the request was sent for.
        this.refreshData(model.d.getItems(), model.d.getPage() > 1);
        Refresh.checkMoreData(getFragment().mSwipeRefreshLayout, model.d.getPage(), model.d.getNext());
    }

    /**
     * Copies each item into a new ShopBean via Http.fill; an empty list with isAppend false resets
     * the fragment to empty.
     */
    private void refreshData(List<ShopModel.Bean.ItemsBean> data, boolean isAppend) {
        List<ShopControl.ShopBean> datas = new ArrayList<>();
        for (ShopModel.Bean.ItemsBean itemsBean : data) {
            ShopControl.ShopBean shopBean = new ShopControl.ShopBean();
            Http.fill(itemsBean, shopBean);
            datas.add(shopBean);
        }
        if (isAppend) {
            getFragment().appendData(datas);
        } else {
            getFragment().resetData(datas);
        }
    }

    /**
     * The pager position is read when this is called, so in onEvent it is the page shown when the
     * answer arrives.
     */
    private HnShopSearchFragment getFragment() {
        if (mViewPager.getCurrentItem() == 0) {
            return saleFragment;
        } else {
            return priceFragment;
        }
    }


    /**
     * Response of the three goods requests; d holds the page data and is null in the models posted
     * on failure.
     */
    public static class ShopMoreModel extends BaseResponseModel {
        public ShopModel.Bean d;
        // the parameters the request was sent with
        public transient String[] args;
    }

}
