/*
 * Fills a FindViewMode's tab layout and view pager fields and routes taps on the back and publish
 * views to its onBackClick and onPublishClick. The target and both clickable views are kept so
 * that unbind can detach the listeners and drop every reference.
 */
package com.hn.zan.viewmode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;

/**
 * Binds the view mode's views by id, looked up under the root view passed in.
 * Clicks go through DebouncingOnClickListener, which drops quick repeat taps.
 * unbind clears the fields and detaches the listeners; a second unbind throws.
 */
public class FindViewMode_ViewBinding implements Unbinder {
  private FindViewMode target;

  private View viewBackImageView;

  private View viewHomePublish;

  @UiThread
  public FindViewMode_ViewBinding(final FindViewMode target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the id is absent under source or the view has another
    // type. The quoted text names the field or method in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackClick'");
    viewBackImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, passed on unchanged to the target's handler.
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_publish, "method 'onPublishClick'");
    viewHomePublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindViewMode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated unbind reaches the throw above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Listeners are removed before the references are dropped, so taps on these views no longer
    // call into the unbound target.
    viewBackImageView.setOnClickListener(null);
    viewBackImageView = null;
    viewHomePublish.setOnClickListener(null);
    viewHomePublish = null;
  }
}
