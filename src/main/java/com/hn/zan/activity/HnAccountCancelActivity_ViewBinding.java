/*
 * Wires HnAccountCancelActivity's cancel button and privacy link to its click methods, and removes
 * those listeners on unbind.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnAccountCancelActivity_ViewBinding implements Unbinder {
  private HnAccountCancelActivity target;

  private View mCancelAccountView;
  private View cancelPrivacyView;

  public HnAccountCancelActivity_ViewBinding(HnAccountCancelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnAccountCancelActivity_ViewBinding(final HnAccountCancelActivity target, View source) {
    this.target = target;

    View view;
    // The cancel button is both a field and a click target. The same view is cast into
    // mCancelAccount and also kept in mCancelAccountView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_cancel_account, "field 'mCancelAccount' and method 'onClick'");
    target.mCancelAccount = Utils.castView(view, R.id.bt_cancel_account, "field 'mCancelAccount'", TextView.class);
    mCancelAccountView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread. This keeps rapid taps from sending several cancel requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The privacy link has a click method but no field, so only the view reference is kept.
    view = Utils.findRequiredView(source, R.id.cancel_account_privacy, "method 'onPrivacyClick'");
    cancelPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnAccountCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelAccount = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity after unbind.
    mCancelAccountView.setOnClickListener(null);
    mCancelAccountView = null;
    cancelPrivacyView.setOnClickListener(null);
    cancelPrivacyView = null;
  }
}
