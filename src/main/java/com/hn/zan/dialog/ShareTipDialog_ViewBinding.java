/*
 * Connects a ShareTipDialog to its layout. The constructor looks up the confirm button, the cancel
 * button and the content text, stores them in the dialog's fields, and routes both buttons' clicks
 * to the dialog's single onClick, which must tell them apart by the view passed in. The two button
 * views are also kept here, so unbind can detach their listeners after it nulls the dialog's
 * fields.
 */
package com.hn.zan.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

/**
 * Binds the dialog's views by id, looked up under the root view passed in.
 * Clicks go through DebouncingOnClickListener, which drops quick repeat taps.
 * unbind clears the fields and detaches the listeners; a second unbind throws.
 */
public class ShareTipDialog_ViewBinding implements Unbinder {
  private ShareTipDialog target;

  private View viewBtEnsure;

  private View viewBtCancel;

  @UiThread
  public ShareTipDialog_ViewBinding(final ShareTipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and castView throws if the view
    // is not a Button; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_ensure, "field 'mBtEnsure' and method 'onClick'");
    target.mBtEnsure = Utils.castView(view, R.id.bt_ensure, "field 'mBtEnsure'", Button.class);
    viewBtEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'mBtCancel' and method 'onClick'");
    target.mBtCancel = Utils.castView(view, R.id.bt_cancel, "field 'mBtCancel'", Button.class);
    viewBtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareTipDialog target = this.target;
    // target doubles as the bound flag: it is nulled before anything else, so any later call fails
    // here before touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtEnsure = null;
    target.mBtCancel = null;
    target.mTvContent = null;

    viewBtEnsure.setOnClickListener(null);
    viewBtEnsure = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
  }
}
