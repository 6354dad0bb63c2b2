/*
 * Looks up the search screen's views under a root view, stores them in the activity's fields and
 * routes clicks on the back image to onBackImageClick. unbind clears all of them again. The
 * one-argument constructor uses the activity window's decor view as the root, so it must run after
 * the content view is set. Each binding object can be unbound only once.
 */
package com.hn.zan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;

public class HnSearchShopActivity_ViewBinding implements Unbinder {
  private HnSearchShopActivity target;

  /**
   * Held only so unbind can remove the click listener that the constructor set.
   */
  private View backImageView;

  public HnSearchShopActivity_ViewBinding(HnSearchShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSearchShopActivity_ViewBinding(final HnSearchShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id and names the field in the message, so a
    // layout missing any of these views fails at bind time rather than later.
    target.mSearchWrapperLayout = Utils.findRequiredView(source, R.id.search_wrapper_layout, "field 'mSearchWrapperLayout'");
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input_view, "field 'mEditText'", EditText.class);
    target.mTipView = Utils.findRequiredView(source, R.id.search_tip_view, "field 'mTipView'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStatusLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackImageClick'");
    backImageView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls
    // onBackImageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackImageClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnSearchShopActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchWrapperLayout = null;
    target.mEditText = null;
    target.mTipView = null;
    target.mContentLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mStatusLayout = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
