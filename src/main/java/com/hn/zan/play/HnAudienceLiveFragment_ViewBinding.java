/*
 * Looks up the GLViewContainer view in the given root and assigns it to the fragment's
 * frameContainer field; unbind clears it. The target is nulled after the first unbind, so a second
 * call throws IllegalStateException.
 */
package com.hn.zan.play;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnAudienceLiveFragment_ViewBinding implements Unbinder {
  private HnAudienceLiveFragment target;

  public HnAudienceLiveFragment_ViewBinding(HnAudienceLiveFragment target, View source) {
    this.target = target;

    target.frameContainer = Utils.findRequiredViewAsType(source, R.id.GLViewContainer, "field 'frameContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HnAudienceLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameContainer = null;
  }
}
