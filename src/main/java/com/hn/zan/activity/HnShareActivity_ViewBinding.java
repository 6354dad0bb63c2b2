/*
 * Wires HnShareActivity's annotated views and its invite click handler to the views under a root,
 * and undoes that wiring on unbind.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnShareActivity_ViewBinding implements Unbinder {
  private HnShareActivity target;

  private View viewInviteView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public HnShareActivity_ViewBinding(HnShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnShareActivity_ViewBinding(final HnShareActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    // findRequiredView throws if the id is missing, so the layout must contain invite_view; the
    // debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.invite_view, "field 'mInviteView' and method 'onInvite'");
    target.mInviteView = Utils.castView(view, R.id.invite_view, "field 'mInviteView'", TextView.class);
    viewInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvite();
      }
    });
    target.mBindShare = Utils.findRequiredViewAsType(source, R.id.bt_bind_share, "field 'mBindShare'", Button.class);
  }

  @Override
  public void unbind() {
    HnShareActivity target = this.target;
    // A second unbind call throws; clearing the fields and the click listener drops this binding's
    // references to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mInviteView = null;
    target.mBindShare = null;

    viewInviteView.setOnClickListener(null);
    viewInviteView = null;
  }
}
