/*
 * Product search with two result tabs, sales and price, each backed by a HnShopSearchFragment that
 * shows the list. Each request is built from the debounced search key, the pager's current index
 * and a per-tab sort flag. The index picks the order field, the sort value and the fragment that
 * receives the rows. Reselecting the active tab flips its sort between "1" and "0", animates the
 * arrow and reloads page 1, while a page change reloads page 1 with the new tab's settings.
 * Results are copied into ShopControl.ShopBean objects before they reach the fragment, and a
 * dialog is shown while each request runs.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hn.commonlibrary.util.ResUtil;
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
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.Refresh;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HnSearchShopActivity extends HnBaseActivity {

    public static final long ANIM_TIME = 300;

    @BindView(R.id.search_wrapper_layout)
    View mSearchWrapperLayout;

    @BindView(R.id.search_input_view)
    EditText mEditText;

    @BindView(R.id.search_tip_view)
    View mTipView;

    @BindView(R.id.content_layout)
    View mContentLayout;

    @BindView(R.id.status_layout)
    ViewGroup mStatusLayout;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String lastKey;

    /**
     * Sort flag for the sales tab, sent as the sort parameter. "1" shows the rising arrow and any
     * other value shows the falling one.
     */
    private String saleSort = "1";

    /**
     * Same flag for the price tab, kept separately so each tab remembers its own direction.
     */
    private String priceSort = "1";

    public static void launcher(Activity activity) {
        activity.startActivity(new Intent(activity, HnSearchShopActivity.class));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_search_shop;
    }

    @Override
    protected void initView() {
        mTitleBarWrapperLayout.setVisibility(View.GONE);

        // Both fragments are created once and the adapter always returns these same instances, so
        // getFragment can reach the one on screen.
        saleFragment = HnShopSearchFragment.newInstance();
        priceFragment = HnShopSearchFragment.newInstance();

        // The two strings are the tab titles for the sales and price pages. Position 0 is sales,
        // which getOrder, getSort and getFragment all rely on.
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), "销量", "价格") {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return saleFragment;
                } else {
                    return priceFragment;
                }
            }
        });
        // Any page change, by swipe or by tab tap, reloads page 1, so the new tab shows results
        // for the current key with its own order and sort.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadData(1);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        // Calling super keeps the pager following tab taps. The extra work only restyles the tabs,
        // and reselecting the active tab becomes the sort toggle.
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

        // Custom tab view: sort arrow image followed by the tab title
        for (int i = 0, count = mTabLayout.getTabCount(); i < count; i++) {
            final TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            RelativeLayout wrapperRL = new RelativeLayout(this);
            wrapperRL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);

            final TextView textView = new TextView(this);
            // The id android.R.id.text1 lets TabLayout put the tab title into this custom text
            // view. The "index" and "image" tags are how selectorTab finds the text and the arrow
            // later.
            textView.setId(android.R.id.text1);
            textView.setTag("index");
            textView.setGravity(Gravity.CENTER);
            textView.setPadding((int) ResUtil.dpToPx(getResources(), 10), 0, 0, 0);

            final ImageView imageView = new ImageView(this);
            imageView.setTag("image");
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.sort_rise_default);
            // INVISIBLE rather than GONE keeps the arrow's space, so the title does not shift when
            // its tab becomes selected.
            imageView.setVisibility(View.INVISIBLE);

            layout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            wrapperRL.addView(layout, layoutParams);
            tabAt.setCustomView(wrapperRL);
        }

        mContentLayout.setAlpha(0);

        // This must come after the loop, because selectorTab reads the custom views it builds. It
        // highlights the first tab at startup.
        selectorTab(mTabLayout.getTabAt(0), true, false);
    }

    HnShopSearchFragment saleFragment, priceFragment;

    /**
     * Shows and colors the arrow for a selected tab and hides it otherwise. It then picks the
     * arrow image from the sort of the pager's current page, not from the tab passed in.
     */
    private void selectorTab(TabLayout.Tab tab, boolean isSelector, boolean anim) {
        final ImageView imageView = tab.getCustomView().findViewWithTag("image");
        final TextView textView = tab.getCustomView().findViewWithTag("index");
        if (isSelector) {
            imageView.setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            imageView.setVisibility(View.INVISIBLE);
            textView.setTextColor(getResources().getColor(R.color.main_text_color));
        }

        if (mViewPager.getCurrentItem() == 0) {
            updateImageView(imageView, saleSort, anim);
        } else {
            updateImageView(imageView, priceSort, anim);
        }
    }

    /**
     * Only reached on reselect, so the flag that changes belongs to the visible page. For example,
     * saleSort "1" becomes "0", the sales arrow turns and shows the falling image, and page 1 is
     * requested with sort:0.
     */
    private void switchSort(TabLayout.Tab tab) {
        if (mViewPager.getCurrentItem() == 0) {
            saleSort = updateSort(saleSort);
        } else {
            priceSort = updateSort(priceSort);
        }

        selectorTab(tab, true, true);

        loadData(1);
    }

    private void updateImageView(final ImageView imageView, final String sort, boolean anim) {
        if (anim) {
            // The 180 degree turn is only visual. At the end the rotation is reset to 0 and the
            // drawable is swapped for the new direction, so the final image does not depend on the
            // rotation.
            ViewCompat.animate(imageView)
                    .rotation(180)
                    .setDuration(ANIM_TIME)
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

    private String updateSort(String sort) {
        // Any value other than "1", including null, flips to "1".
        if ("1".equalsIgnoreCase(sort)) {
            return "0";
        }

        return "1";
    }

    @Override
    protected void initViewEvent() {
        // Same key handling as in the anchor search: a 700 ms quiet period, delivery on the main
        // thread, the tip or the content faded by emptiness, and then a page 1 load.
        RxTextView.textChanges(mEditText)
                .debounce(700, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence $) {
                        if (TextUtils.isEmpty($)) {
                            mTipView.animate().alpha(1).setDuration(ANIM_TIME).start();
                            mContentLayout.animate().alpha(0).setDuration(ANIM_TIME).start();
                        } else {
                            mTipView.animate().alpha(0).setDuration(ANIM_TIME).start();
                            mContentLayout.animate().alpha(1).setDuration(ANIM_TIME).start();
                        }

                        lastKey = $.toString();
                        loadData(1);
                    }
                });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after layout so the measured width is known. The bar starts one width to the right
        // and slides to 0 over ANIM_TIME.
        mSearchWrapperLayout.post(new Runnable() {
            @Override
            public void run() {
                final int width = mSearchWrapperLayout.getMeasuredWidth();
                mSearchWrapperLayout.setTranslationX(width);
                mSearchWrapperLayout.animate()
                        .translationX(0)
                        .setDuration(ANIM_TIME)
                        .start();
            }
        });
    }

    @Override
    @OnClick(R.id.back_image_view)
    public void onBackImageClick(View v) {
        onBackPressed();
    }

    @Override
    protected String getRequestTag() {
        // Used as both the request path and the tag for Http.get.
        return Http.METHOD_SEARCH_GOODS;
    }

    @Override
    public void loadData(Object pageIndex) {
        // Key, order and sort are all read now, so they match the page that is visible when the
        // load starts.
        final String value = lastKey;
        final String order = getOrder();
        final String sort = getSort();

        if (TextUtils.isEmpty(value)) {
            return;
        }

        // The empty-key return comes before this point, so the dialog is only shown when a request
        // follows, and both callbacks hide it.
        Dialog.show(this, false);
        // For the key "tea" on the price tab with priceSort "0", the parameters are skey:tea,
        // order:goods_price, page:1 and sort:0.
        Http.get(getRequestTag(), P.build(
                "skey:" + value,
                "order:" + order,
                "page:" + pageIndex,
                "sort:" + sort),
                new HnResponseHandler<ShopModel>(this, ShopModel.class) {
                    @Override
                    public void hnSuccess(String data) {
                        Dialog.hide();
                        refreshData(model.d.getItems(), model.d.getPage() > 1);
                        // getFragment is evaluated when the response arrives, so it targets
                        // whichever page is shown at that moment.
                        Refresh.checkMoreData(getFragment().mSwipeRefreshLayout, model.d.getPage(), model.d.getNext());
                    }

                    @Override
                    public void hnErr(int code, String msg) {
                        T.show(HnSearchShopActivity.this, msg);
                        Dialog.hide();
                    }
                });
    }

    private void refreshData(List<ShopModel.Bean.ItemsBean> beanList, boolean isAppend) {
        // Each ItemsBean is copied into a new ShopControl.ShopBean through Http.fill, because the
        // fragment takes that type. An empty result gives an empty list, which still resets the
        // fragment when page 1 comes back.
        List<ShopControl.ShopBean> beanList2 = new ArrayList<>();
        for (ShopModel.Bean.ItemsBean itemsBean : beanList) {
            ShopControl.ShopBean itemsBean2 = new ShopControl.ShopBean();
            Http.fill(itemsBean, itemsBean2);
            beanList2.add(itemsBean2);
        }
        if (isAppend) {
            getFragment().appendData(beanList2);
        } else {
            getFragment().resetData(beanList2);
        }
    }

    private HnShopSearchFragment getFragment() {
        // Index 0 is the sales fragment and any other index is the price fragment, matching the
        // adapter.
        if (mViewPager.getCurrentItem() == 0) {
            return saleFragment;
        } else {
            return priceFragment;
        }
    }

    private String getOrder() {
        // The order field for the visible tab: "sale" for index 0 and "goods_price" otherwise.
        if (mViewPager.getCurrentItem() == 0) {
            return "sale";
        } else {
            return "goods_price";
        }
    }

    private String getSort() {
        // Returns the visible tab's own flag, so toggling one tab never changes the other tab's
        // requests.
        if (mViewPager.getCurrentItem() == 0) {
            return saleSort;
        } else {
            return priceSort;
        }
    }
}
