/*
 * Connects a HnShopMallActivity to its views. The constructor looks up four required views by id
 * and stores them in the activity's fields. It then attaches debouncing click listeners that
 * forward taps to onBackImageClick, onSearchClick and onShopCartClick. unbind reverses all of this
 * and may be called only once per binding.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.widget.EmptyLayout;

public class HnShopMallActivity_ViewBinding implements Unbinder {
  private HnShopMallActivity target;

  private View backImageView;
  private View searchClickView;
  private View shopCartView;

  public HnShopMallActivity_ViewBinding(HnShopMallActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public HnShopMallActivity_ViewBinding(final HnShopMallActivity target, View source) {
    this.target = target;

    target.mSearchTipView = Utils.findRequiredViewAsType(source, R.id.search_tip_view, "field 'mSearchTipView'", TextView.class);
    target.mSearchWrapperLayout = Utils.findRequiredViewAsType(source, R.id.search_wrapper_layout, "field 'mSearchWrapperLayout'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.mall_empty, "field 'emptyLayout'", EmptyLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
    // One local variable is reused for each clickable view. Each view is also kept in a field so
    // that unbind can later remove its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackImageClick'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_click_view, "method 'onSearchClick'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onSearchClick and onShopCartClick receive the tapped view, while onBackImageClick takes
        // no argument.
        target.onSearchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_cart_view, "method 'onShopCartClick'");
    shopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopCartClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnShopMallActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTipView = null;
    target.mSearchWrapperLayout = null;
    target.emptyLayout = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the activity, which they captured as
    // target.
    backImageView.setOnClickListener(null);
    backImageView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    shopCartView.setOnClickListener(null);
    shopCartView = null;
  }
}
