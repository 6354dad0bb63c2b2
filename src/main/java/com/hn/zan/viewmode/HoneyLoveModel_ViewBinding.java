package com.hn.zan.viewmode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

/**
 * Binds the view mode's views by id, looked up under the root view passed in.
 * unbind clears the fields; a second unbind throws.
 */
public class HoneyLoveModel_ViewBinding implements Unbinder {
  private HoneyLoveModel target;

  @UiThread
  public HoneyLoveModel_ViewBinding(HoneyLoveModel target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoneyLoveModel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
