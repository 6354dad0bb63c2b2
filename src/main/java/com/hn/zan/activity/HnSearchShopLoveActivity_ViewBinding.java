/*
 * Finds the search screen's views under a root view and assigns them to the activity's fields,
 * including the results recycler view. It also sends back-image clicks to onBackImageClick; unbind
 * nulls those fields and removes the listener. The one-argument constructor roots the lookup at
 * the window's decor view, so the content view must already be set.
 */
package com.hn.zan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class HnSearchShopLoveActivity_ViewBinding implements Unbinder {
  private HnSearchShopLoveActivity target;

  /**
   * Kept so unbind can detach the back-image listener.
   */
  private View backImageView;

  public HnSearchShopLoveActivity_ViewBinding(HnSearchShopLoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSearchShopLoveActivity_ViewBinding(final HnSearchShopLoveActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchWrapperLayout = Utils.findRequiredView(source, R.id.search_wrapper_layout, "field 'mSearchWrapperLayout'");
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input_view, "field 'mEditText'", EditText.class);
    target.mTipView = Utils.findRequiredView(source, R.id.search_tip_view, "field 'mTipView'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStatusLayout'", ViewGroup.class);
    // Throws if the view is missing or is not an RRecyclerView, with the field name in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackImageClick'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackImageClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnSearchShopLoveActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchWrapperLayout = null;
    target.mEditText = null;
    target.mTipView = null;
    target.mContentLayout = null;
    target.mStatusLayout = null;
    target.mRecyclerView = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
