/*
 * Wires the seven views of HnShopIntroduceFragment to its fields by id, and unbind clears them
 * again. Each lookup goes through findRequiredViewAsType, which throws if the bound view tree
 * lacks the id or holds a view of another type than the field expects, including the imported
 * WebView class.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.view.CircleIndicator;
import com.hn.zan.R;
import com.hn.zan.widget.AutoViewPager;
import com.hn.zan.widget.DragLayout;
import com.tencent.smtt.sdk.WebView;

public class HnShopIntroduceFragment_ViewBinding implements Unbinder {
    private HnShopIntroduceFragment target;

    public HnShopIntroduceFragment_ViewBinding(HnShopIntroduceFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mViewPager'", AutoViewPager.class);
        target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCircleIndicator'", CircleIndicator.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mShopNameView = Utils.findRequiredViewAsType(source, R.id.shop_name_view, "field 'mShopNameView'", TextView.class);
        target.mShopPriceView = Utils.findRequiredViewAsType(source, R.id.shop_price_view, "field 'mShopPriceView'", TextView.class);
        target.mDragTipView = Utils.findRequiredViewAsType(source, R.id.drag_tip_view, "field 'mDragTipView'", TextView.class);
        target.mDragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'mDragLayout'", DragLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target and then nulling it means a second unbind throws IllegalStateException
        // instead of clearing the fields twice.
        HnShopIntroduceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mCircleIndicator = null;
        // Only the field is cleared here; stopping and destroying the web view happens in the
        // fragment's onDestroyView.
        target.mWebView = null;
        target.mShopNameView = null;
        target.mShopPriceView = null;
        target.mDragTipView = null;
        target.mDragLayout = null;
    }
}
