/*
 * Fills the three FrameLayout fields of HnAudienceActivity by looking up their ids in a source
 * view, which defaults to the window's decor view when only the activity is given. Each lookup
 * throws if the view is missing or of the wrong type. unbind sets the fields back to null.
 */
package com.hn.zan.play;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnAudienceActivity_ViewBinding implements Unbinder {
  private HnAudienceActivity target;

  public HnAudienceActivity_ViewBinding(HnAudienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnAudienceActivity_ViewBinding(HnAudienceActivity target, View source) {
    this.target = target;

    target.mLiveFrame = Utils.findRequiredViewAsType(source, R.id.live_frame, "field 'mLiveFrame'", FrameLayout.class);
    target.mInfoFrame = Utils.findRequiredViewAsType(source, R.id.info_frame, "field 'mInfoFrame'", FrameLayout.class);
    target.mRootContent = Utils.findRequiredViewAsType(source, R.id.root_content, "field 'mRootContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HnAudienceActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveFrame = null;
    target.mInfoFrame = null;
    target.mRootContent = null;
  }
}
