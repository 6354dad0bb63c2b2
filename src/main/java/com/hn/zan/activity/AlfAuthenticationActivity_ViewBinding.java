/*
 * Connects AlfAuthenticationActivity's three clickable views (person button, group button,
 * agreement text) to its onViewClicked method. Each view is looked up by id, must be present, and
 * gets a DebouncingOnClickListener that forwards the clicked view. The views are kept in fields so
 * that unbind can detach their listeners and release the references.
 */
package com.hn.zan.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class AlfAuthenticationActivity_ViewBinding implements Unbinder {
  private AlfAuthenticationActivity target;

  private View personButton;
  private View complyButton;
  private View anchorAgreementView;

  public AlfAuthenticationActivity_ViewBinding(AlfAuthenticationActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlfAuthenticationActivity_ViewBinding(final AlfAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_authentication_bt_person, "method 'onViewClicked'");
    personButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_authentication_bt_comply, "method 'onViewClicked'");
    complyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_authentication_tv_anchor_agreement, "method 'onViewClicked'");
    anchorAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    personButton.setOnClickListener(null);
    personButton = null;
    complyButton.setOnClickListener(null);
    complyButton = null;
    anchorAgreementView.setOnClickListener(null);
    anchorAgreementView = null;
  }
}
