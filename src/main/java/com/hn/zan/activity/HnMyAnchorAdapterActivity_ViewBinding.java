/*
 * Binds three views of HnMyAnchorAdapterActivity by id, an empty-state layout and two text views.
 * The lookup uses the activity's decor view or a given root, and the views are stored on the
 * activity's fields. unbind nulls those fields.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnMyAnchorAdapterActivity_ViewBinding implements Unbinder {
  private HnMyAnchorAdapterActivity target;

  public HnMyAnchorAdapterActivity_ViewBinding(HnMyAnchorAdapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMyAnchorAdapterActivity_ViewBinding(HnMyAnchorAdapterActivity target, View source) {
    this.target = target;

    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mButtonView = Utils.findRequiredViewAsType(source, R.id.button_view, "field 'mButtonView'", TextView.class);
    target.mEmptyTipView = Utils.findRequiredViewAsType(source, R.id.empty_tip_view, "field 'mEmptyTipView'", TextView.class);
  }

  @Override
  public void unbind() {
    HnMyAnchorAdapterActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mButtonView = null;
    target.mEmptyTipView = null;
  }
}
