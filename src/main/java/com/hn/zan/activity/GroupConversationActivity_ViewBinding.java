/*
 * Connects GroupConversationActivity's annotated fields to views found in its window or in a given
 * root view, and clears them again on unbind.
 */
package com.hn.zan.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.widget.EmptyLayout;

public class GroupConversationActivity_ViewBinding implements Unbinder {
  private GroupConversationActivity target;

  public GroupConversationActivity_ViewBinding(GroupConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupConversationActivity_ViewBinding(GroupConversationActivity target, View source) {
    this.target = target;

    // Each lookup goes through a required-view helper, so a layout missing one of these ids fails
    // here instead of leaving a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mTitleLayout'", ViewGroup.class);
    target.mBack = Utils.findRequiredView(source, R.id.back_image_view, "field 'mBack'");
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    GroupConversationActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleLayout = null;
    target.mBack = null;
    target.emptyLayout = null;
  }
}
