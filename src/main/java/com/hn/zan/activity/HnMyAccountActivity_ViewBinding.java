/*
 * Fills HnMyAccountActivity's recycler view, two radio buttons and their radio group from the
 * given source view; the target must already have its content view set when this runs.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

/**
 * Binds the activity's views by id, looked up under the window's decor view.
 * unbind clears the fields; a second unbind throws.
 */
public class HnMyAccountActivity_ViewBinding implements Unbinder {
  private HnMyAccountActivity target;

  @UiThread
  public HnMyAccountActivity_ViewBinding(HnMyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnMyAccountActivity_ViewBinding(HnMyAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
    target.weixiButton = Utils.findRequiredViewAsType(source, R.id.weixin_view, "field 'weixiButton'", RadioButton.class);
    target.zhifubaoButton = Utils.findRequiredViewAsType(source, R.id.zhifubao_view, "field 'zhifubaoButton'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnMyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.weixiButton = null;
    target.zhifubaoButton = null;
    target.radioGroup = null;
  }
}
