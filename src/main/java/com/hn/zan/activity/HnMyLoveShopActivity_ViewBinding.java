/*
 * Butter Knife binding for the shop screen: it fills six view fields of the activity from the
 * given root and routes clicks on the search view to onSearchClick through a debouncing listener.
 * The one-argument constructor searches the window's decor view. unbind() nulls those fields,
 * detaches the search listener and throws IllegalStateException if called a second time.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnMyLoveShopActivity_ViewBinding implements Unbinder {
  private HnMyLoveShopActivity target;

  private View searchClickView;

  public HnMyLoveShopActivity_ViewBinding(HnMyLoveShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMyLoveShopActivity_ViewBinding(final HnMyLoveShopActivity target, View source) {
    this.target = target;

    target.mSearchTipView = Utils.findRequiredViewAsType(source, R.id.search_tip_view, "field 'mSearchTipView'", TextView.class);
    // These three fields are bound as plain Views because the activity only toggles their
    // visibility.
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mControlLayout = Utils.findRequiredView(source, R.id.control_layout, "field 'mControlLayout'");
    target.mSearchWrapperLayout = Utils.findRequiredView(source, R.id.search_wrapper_layout, "field 'mSearchWrapperLayout'");
    target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.delete_view, "field 'mDeleteView'", TextView.class);
    target.mAllSelectorBox = Utils.findRequiredViewAsType(source, R.id.all_check_box, "field 'mAllSelectorBox'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_click_view, "method 'onSearchClick'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, since onSearchClick takes a View parameter.
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnMyLoveShopActivity target = this.target;
    // target is nulled right after this check, so only the first unbind proceeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTipView = null;
    target.mSearchLayout = null;
    target.mControlLayout = null;
    target.mSearchWrapperLayout = null;
    target.mDeleteView = null;
    target.mAllSelectorBox = null;

    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
