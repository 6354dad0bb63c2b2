/*
 * Binds the close button, the conversation list and the swipe-refresh layout to fields of
 * PrivateLetterDialog and sends close-button clicks to its onClick. unbind nulls those fields and
 * detaches the listener, and it may run only once.
 */
package com.hn.zan.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class PrivateLetterDialog_ViewBinding implements Unbinder {
  private PrivateLetterDialog target;

  /**
   * Kept so unbind can remove the click listener after mIvClose is cleared on the target.
   */
  private View ivCloseView;

  public PrivateLetterDialog_ViewBinding(final PrivateLetterDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and refresh layout get no click handler here; PrivateLetterDialog attaches its own
    // listeners to them after binding.
    target.mPrivateListView = Utils.findRequiredViewAsType(source, R.id.private_listview, "field 'mPrivateListView'", ListView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_progress, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PrivateLetterDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mPrivateListView = null;
    target.mSwipeRefresh = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
