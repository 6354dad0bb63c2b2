/*
 * Assigns the four dot views, the tip text and the edit field from a root view into the activity,
 * throwing if any id is missing or has the wrong type. unbind nulls these fields and may be called
 * only once. The one-argument form searches the window's decor view.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnSetPasswordActivity_ViewBinding implements Unbinder {
  private HnSetPasswordActivity target;

  public HnSetPasswordActivity_ViewBinding(HnSetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSetPasswordActivity_ViewBinding(HnSetPasswordActivity target, View source) {
    this.target = target;

    target.mView1 = Utils.findRequiredView(source, R.id.password_1, "field 'mView1'");
    target.mView2 = Utils.findRequiredView(source, R.id.password_2, "field 'mView2'");
    target.mView3 = Utils.findRequiredView(source, R.id.password_3, "field 'mView3'");
    target.mView4 = Utils.findRequiredView(source, R.id.password_4, "field 'mView4'");
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    HnSetPasswordActivity target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView1 = null;
    target.mView2 = null;
    target.mView3 = null;
    target.mView4 = null;
    target.mTipView = null;
    target.mEditText = null;
  }
}
