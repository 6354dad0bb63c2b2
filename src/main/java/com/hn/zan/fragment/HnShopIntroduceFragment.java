/*
 * Shows one goods item's introduction: an auto view pager of images with a circle indicator, name
 * and price texts, and a WebView inside a DragLayout. initView sets up the pager adapter and the
 * web view. Callers then push content through setImages, setShopName, setShopPrice and setShopUrl,
 * and onDestroyView releases the web view.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.commonlibrary.base.RBaseFragment;
import com.hn.library.view.CircleIndicator;
import com.hn.zan.R;
import com.hn.zan.activity.HnWebActivity;
import com.hn.zan.adapter.SimpleImageViewPager;
import com.hn.zan.widget.AutoViewPager;
import com.hn.zan.widget.DragLayout;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

public class HnShopIntroduceFragment extends RBaseFragment {
    @BindView(R.id.indicator)
    CircleIndicator mCircleIndicator;
    @BindView(R.id.web_view)
    WebView         mWebView;

    public static HnShopIntroduceFragment newInstance() {
        HnShopIntroduceFragment fragment = new HnShopIntroduceFragment();
        return fragment;
    }

    @BindView(R.id.vp_guide)
    AutoViewPager           mViewPager;
    @BindView(R.id.shop_name_view)
    TextView                mShopNameView;
    @BindView(R.id.shop_price_view)
    TextView                mShopPriceView;
    @BindView(R.id.drag_tip_view)
    TextView                mDragTipView;
    @BindView(R.id.drag_layout)
    DragLayout              mDragLayout;
    private SimpleImageViewPager mImageViewPager;

    @Override
    protected int getContentView() {
        return R.layout.fragment_shop_introduce;
    }

    @Override
    protected void initView(View rootView) {
        mImageViewPager = new SimpleImageViewPager(mBaseActivity).setData(getImageData());
        mViewPager.setAdapter(mImageViewPager);

        HnWebActivity.initWebView(mWebView, null);

        mDragLayout.setOnViewChangedListener(new DragLayout.OnViewChangedListener() {
            @Override
            public void onViewChanged(boolean show) {

            }
        });
    }

    public void setImages(List<SimpleImageViewPager.ImageBean> beans) {
        // Replaces the pager's images and then attaches the indicator to the pager again, so it is
        // rebuilt against the updated adapter. mImageViewPager exists only after initView has run.
        mImageViewPager.setData(beans);
        if (mCircleIndicator != null) {
            mCircleIndicator.setViewPager(mViewPager);
            mCircleIndicator.invalidate();
        }
    }

    public void setShopName(String str) {
        try {
            // Writes through mViewHolder by id rather than through the bound mShopNameView field,
            // and any exception from that call is discarded.
            mViewHolder.tV(R.id.shop_name_view).setText(str);
        } catch (Exception e) {
            ;
        }

    }

    public void setShopPrice(String str) {
        mViewHolder.tV(R.id.shop_price_view).setText(str);
    }

    public void setShopUrl(String url) {
        if (mWebView != null) {
            // The string is loaded as HTML content in UTF-8 and is not fetched as an address, so
            // url has to hold markup.
            mWebView.loadData(url, "text/html; charset=UTF-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Stops any load and destroys the web view before the base class tears the view down.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    private List<SimpleImageViewPager.ImageBean> getImageData() {
        return null;
    }
}
