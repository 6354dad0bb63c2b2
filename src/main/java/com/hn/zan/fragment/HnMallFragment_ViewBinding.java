/*
 * Connects HnMallFragment's annotated fields and click handlers to views found under a source
 * view, and undoes those links in unbind. The constructor looks up each required view by id and
 * type, keeps the two clickable views so their listeners can be cleared later, and forwards their
 * clicks to onSearchClick and onShopCartClick.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;

public class HnMallFragment_ViewBinding implements Unbinder {
  private HnMallFragment target;

  private View view7f090804;

  private View view7f090847;

  public HnMallFragment_ViewBinding(final HnMallFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted text names the field in that error.
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTableLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", RelativeLayout.class);
    target.mSearchWrapperLayout = Utils.findRequiredViewAsType(source, R.id.search_wrapper_layout, "field 'mSearchWrapperLayout'", RelativeLayout.class);
    target.mSearchTipView = Utils.findRequiredViewAsType(source, R.id.search_tip_view, "field 'mSearchTipView'", TextView.class);
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mStatusLayout'", ViewGroup.class);
    view7f090804 = Utils.findRequiredView(source, R.id.search_click_view, "method 'onSearchClick'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap does not open two activities.
    view7f090804.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view7f090847 = Utils.findRequiredView(source, R.id.shop_cart_view, "method 'onShopCartClick'");
    view7f090847.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopCartClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind fail at the check above
    // instead of running twice.
    this.target = null;

    target.mTableLayout = null;
    target.mViewPager = null;
    target.mSearchLayout = null;
    target.mSearchWrapperLayout = null;
    target.mSearchTipView = null;
    target.mStatusLayout = null;

    // Removing the listeners drops the reference to the fragment that the anonymous listener
    // classes hold.
    view7f090804.setOnClickListener(null);
    view7f090804 = null;
    view7f090847.setOnClickListener(null);
    view7f090847 = null;
  }
}
