package com.hn.zan.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

/**
 * Binds the dialog's views by id, looked up under the root view passed in.
 * Clicks go through DebouncingOnClickListener, which drops quick repeat taps.
 * unbind clears the fields and detaches the listeners; a second unbind throws.
 */
public class HnLiveGiftListDialog_ViewBinding implements Unbinder {
  private HnLiveGiftListDialog target;

  private View viewIvClose;

  @UiThread
  public HnLiveGiftListDialog_ViewBinding(final HnLiveGiftListDialog target, View source) {
    this.target = target;

    View view;
    target.mPrivateListView = Utils.findRequiredViewAsType(source, R.id.private_listview, "field 'mPrivateListView'", ListView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_progress, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnLiveGiftListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivateListView = null;
    target.mTvTitle = null;
    target.mSwipeRefresh = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
