/*
 * Binds HnExitDialogView's annotated fields to views found under the given root view, and sends
 * clicks on the cancel and OK buttons to its onClick. The constructor looks up each required view
 * and fails if one is missing or has the wrong type. It keeps the two clickable views in fields so
 * unbind can remove their listeners. unbind clears every bound field and may run only once.
 */
package com.hn.zan.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnExitDialogView_ViewBinding implements Unbinder {
  private HnExitDialogView target;

  /**
   * Holds the cancel button so unbind can remove its click listener.
   */
  private View view2131298021;

  /**
   * Holds the OK button for the same reason.
   */
  private View view2131298023;

  public HnExitDialogView_ViewBinding(final HnExitDialogView target, View source) {
    this.target = target;

    View view;
    target.mPxDialogTitle = Utils.findRequiredViewAsType(source, R.id.px_dialog_title, "field 'mPxDialogTitle'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, R.id.px_dialog_cancel, "field 'mPxDialogCancel' and method 'onClick'");
    target.mPxDialogCancel = Utils.castView(view, R.id.px_dialog_cancel, "field 'mPxDialogCancel'", TextView.class);
    view2131298021 = view;
    // The debouncing wrapper makes a quick double tap call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPxDialogBtnDivider = Utils.findRequiredView(source, R.id.px_dialog_btn_divider, "field 'mPxDialogBtnDivider'");
    view = Utils.findRequiredView(source, R.id.px_dialog_ok, "field 'mPxDialogOk' and method 'onClick'");
    target.mPxDialogOk = Utils.castView(view, R.id.px_dialog_ok, "field 'mPxDialogOk'", TextView.class);
    view2131298023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDialogBtnContainer = Utils.findRequiredViewAsType(source, R.id.dialog_btn_container, "field 'mDialogBtnContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HnExitDialogView target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPxDialogTitle = null;
    target.mDivider = null;
    target.mPxDialogCancel = null;
    target.mPxDialogBtnDivider = null;
    target.mPxDialogOk = null;
    target.mDialogBtnContainer = null;

    // Removing the listeners drops their references to target, so a held button no longer keeps
    // the dialog fragment reachable.
    view2131298021.setOnClickListener(null);
    view2131298021 = null;
    view2131298023.setOnClickListener(null);
    view2131298023 = null;
  }
}
