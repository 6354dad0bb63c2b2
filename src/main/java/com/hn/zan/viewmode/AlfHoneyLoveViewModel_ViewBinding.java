/*
 * Binds and clears the recycler view field of AlfHoneyLoveViewModel: the constructor looks up the
 * required view by id in the source view, and unbind sets it back to null.
 */
package com.hn.zan.viewmode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class AlfHoneyLoveViewModel_ViewBinding implements Unbinder {
  private AlfHoneyLoveViewModel target;

  public AlfHoneyLoveViewModel_ViewBinding(AlfHoneyLoveViewModel target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_honey_love, "field 'mRecyclerView'", RRecyclerView.class);
  }

  @Override
  public void unbind() {
    AlfHoneyLoveViewModel target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
