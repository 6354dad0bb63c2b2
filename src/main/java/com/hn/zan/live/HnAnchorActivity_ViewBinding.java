/*
 * Binds the three FrameLayout fields of HnAnchorActivity to their views and clears them again
 * through ButterKnife's Unbinder.
 */
package com.hn.zan.live;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnAnchorActivity_ViewBinding implements Unbinder {
  private HnAnchorActivity target;

  @UiThread
  public HnAnchorActivity_ViewBinding(HnAnchorActivity target) {
    // Looks views up under the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnAnchorActivity_ViewBinding(HnAnchorActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent or the view is not a FrameLayout.
    target.mLiveFrame = Utils.findRequiredViewAsType(source, R.id.live_frame, "field 'mLiveFrame'", FrameLayout.class);
    target.mInfoFrame = Utils.findRequiredViewAsType(source, R.id.info_frame, "field 'mInfoFrame'", FrameLayout.class);
    target.mRootContent = Utils.findRequiredViewAsType(source, R.id.root_content, "field 'mRootContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnAnchorActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveFrame = null;
    target.mInfoFrame = null;
    target.mRootContent = null;
  }
}
