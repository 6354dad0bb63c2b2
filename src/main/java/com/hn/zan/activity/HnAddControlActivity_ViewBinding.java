/*
 * Binds HnAddControlActivity's search box from its window or a given root view and clears it on
 * unbind. A layout without search_input_view fails at bind time.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnAddControlActivity_ViewBinding implements Unbinder {
  private HnAddControlActivity target;

  public HnAddControlActivity_ViewBinding(HnAddControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnAddControlActivity_ViewBinding(HnAddControlActivity target, View source) {
    this.target = target;

    target.mInputView = Utils.findRequiredViewAsType(source, R.id.search_input_view, "field 'mInputView'", TextView.class);
  }

  @Override
  public void unbind() {
    HnAddControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a repeat unbind throws instead of doing nothing.
    this.target = null;

    target.mInputView = null;
  }
}
