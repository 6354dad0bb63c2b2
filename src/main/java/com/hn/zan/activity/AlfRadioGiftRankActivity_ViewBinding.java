/*
 * Binds the two views that AlfRadioGiftRankActivity marks with @BindView, finding them by id under
 * the activity's decor view or a given root view, and sets them back to null on unbind.
 */
package com.hn.zan.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.R;

public class AlfRadioGiftRankActivity_ViewBinding implements Unbinder {
  private AlfRadioGiftRankActivity target;

  public AlfRadioGiftRankActivity_ViewBinding(AlfRadioGiftRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlfRadioGiftRankActivity_ViewBinding(AlfRadioGiftRankActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view has
    // a different type.
    target.mRV = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRV'", RRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", HnSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlfRadioGiftRankActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRV = null;
    target.mRefreshLayout = null;
  }
}
