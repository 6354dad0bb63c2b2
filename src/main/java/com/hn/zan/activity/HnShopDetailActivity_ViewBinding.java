package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;

/**
 * Binds the activity's views by id, looked up under the window's decor view.
 * Clicks go through DebouncingOnClickListener, which drops quick repeat taps.
 * unbind clears the fields and detaches the listeners; a second unbind throws.
 */
public class HnShopDetailActivity_ViewBinding implements Unbinder {
  private HnShopDetailActivity target;

  private View viewPayView;

  private View viewAddShopCarView;

  private View viewShopCarView;

  @UiThread
  public HnShopDetailActivity_ViewBinding(HnShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnShopDetailActivity_ViewBinding(final HnShopDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_view, "field 'mPayView' and method 'onPayClick'");
    target.mPayView = Utils.castView(view, R.id.pay_view, "field 'mPayView'", TextView.class);
    viewPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_shop_car_view, "field 'mShopCarView' and method 'onAddShopCarClick'");
    target.mShopCarView = Utils.castView(view, R.id.add_shop_car_view, "field 'mShopCarView'", TextView.class);
    viewAddShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddShopCarClick(p0);
      }
    });
    target.mSopCarNumView = Utils.findRequiredViewAsType(source, R.id.shop_cat_number_view, "field 'mSopCarNumView'", TextView.class);
    target.mControlLayout = Utils.findRequiredView(source, R.id.control_layout, "field 'mControlLayout'");
    view = Utils.findRequiredView(source, R.id.shop_car_view, "method 'onOpenShopCarClick'");
    viewShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenShopCarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mPayView = null;
    target.mShopCarView = null;
    target.mSopCarNumView = null;
    target.mControlLayout = null;

    viewPayView.setOnClickListener(null);
    viewPayView = null;
    viewAddShopCarView.setOnClickListener(null);
    viewAddShopCarView = null;
    viewShopCarView.setOnClickListener(null);
    viewShopCarView = null;
  }
}
