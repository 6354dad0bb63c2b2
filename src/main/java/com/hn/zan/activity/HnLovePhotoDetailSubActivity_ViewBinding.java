/*
 * Looks up the activity's views in a root view and stores them in its fields, and routes clicks on
 * the delete and cancel buttons to onDeleteView and onCancelView; unbind reverses both steps.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class HnLovePhotoDetailSubActivity_ViewBinding implements Unbinder {
  private HnLovePhotoDetailSubActivity target;

  private View deleteView;
  private View cancelView;

  public HnLovePhotoDetailSubActivity_ViewBinding(HnLovePhotoDetailSubActivity target) {
    // With no root given, views are found in the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HnLovePhotoDetailSubActivity_ViewBinding(final HnLovePhotoDetailSubActivity target,
      View source) {
    this.target = target;

    target.mControlLayout = Utils.findRequiredView(source, R.id.control_layout, "field 'mControlLayout'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
    View view;
    // The view is kept beside the cast field so unbind can still detach its listener after the
    // target's fields are nulled.
    view = Utils.findRequiredView(source, R.id.delete_view, "field 'mDeleteControlView' and method 'onDeleteView'");
    target.mDeleteControlView = Utils.castView(view, R.id.delete_view, "field 'mDeleteControlView'", TextView.class);
    deleteView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteView();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_view, "field 'mCancelControlView' and method 'onCancelView'");
    target.mCancelControlView = Utils.castView(view, R.id.cancel_view, "field 'mCancelControlView'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelView();
      }
    });
  }

  @Override
  public void unbind() {
    HnLovePhotoDetailSubActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mControlLayout = null;
    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mDeleteControlView = null;
    target.mCancelControlView = null;

    // Detaching the listeners drops the views' references to the activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
