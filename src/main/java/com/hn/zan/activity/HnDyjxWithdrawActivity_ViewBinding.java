/*
 * Binds HnDyjxWithdrawActivity's sticky-header list by finding stickyListView in the given view,
 * or in the activity's decor view by default, and clears that field again on unbind.
 */
package com.hn.zan.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HnDyjxWithdrawActivity_ViewBinding implements Unbinder {
  private HnDyjxWithdrawActivity target;

  public HnDyjxWithdrawActivity_ViewBinding(HnDyjxWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnDyjxWithdrawActivity_ViewBinding(HnDyjxWithdrawActivity target, View source) {
    this.target = target;

    target.stickyListHeadersListView = Utils.findRequiredViewAsType(source, R.id.stickyListView, "field 'stickyListHeadersListView'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    HnDyjxWithdrawActivity target = this.target;
    // A second unbind throws, since the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickyListHeadersListView = null;
  }
}
