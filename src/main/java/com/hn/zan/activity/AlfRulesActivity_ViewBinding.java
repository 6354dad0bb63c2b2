/*
 * Looks up the rules activity's WebView by id, searching the window's decor view when no root is
 * given, and stores it in the activity's field.
 */
package com.hn.zan.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class AlfRulesActivity_ViewBinding implements Unbinder {
  private AlfRulesActivity target;

  public AlfRulesActivity_ViewBinding(AlfRulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlfRulesActivity_ViewBinding(AlfRulesActivity target, View source) {
    this.target = target;

    target.webViewRules = Utils.findRequiredViewAsType(source, R.id.web_view_rules, "field 'webViewRules'", WebView.class);
  }

  /**
   * Clears the stored WebView; calling unbind a second time throws IllegalStateException, since
   * the target reference is nulled on the first call.
   */
  @Override
  public void unbind() {
    AlfRulesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewRules = null;
  }
}
