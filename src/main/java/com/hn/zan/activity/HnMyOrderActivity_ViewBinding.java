package com.hn.zan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;

/**
 * Binds the activity's views by id, looked up under the window's decor view.
 * unbind clears the fields; a second unbind throws.
 */
public class HnMyOrderActivity_ViewBinding implements Unbinder {
  private HnMyOrderActivity target;

  @UiThread
  public HnMyOrderActivity_ViewBinding(HnMyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnMyOrderActivity_ViewBinding(HnMyOrderActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnMyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
