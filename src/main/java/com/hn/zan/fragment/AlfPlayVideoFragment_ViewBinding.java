/*
 * Fills AlfPlayVideoFragment's seven @BindView fields from a root view and clears them again for
 * ButterKnife. Each lookup fails at once if a view is missing or of the wrong type; unbind nulls
 * every field, which is why the fragment's delayed tasks check their views for null.
 */
package com.hn.zan.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class AlfPlayVideoFragment_ViewBinding implements Unbinder {
  private AlfPlayVideoFragment target;

  public AlfPlayVideoFragment_ViewBinding(AlfPlayVideoFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the id is absent or the type does
    // not match.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    target.mCurrentDuration = Utils.findRequiredViewAsType(source, R.id.current_duration, "field 'mCurrentDuration'", TextView.class);
    target.mFragmentPlayVideoProgress = Utils.findRequiredViewAsType(source, R.id.fragment_play_video_progress, "field 'mFragmentPlayVideoProgress'", SeekBar.class);
    target.mTotalDuration = Utils.findRequiredViewAsType(source, R.id.total_duration, "field 'mTotalDuration'", TextView.class);
    target.mFragmentPlayCbControlPlay = Utils.findRequiredViewAsType(source, R.id.fragment_play_cb_control_play, "field 'mFragmentPlayCbControlPlay'", CheckBox.class);
    target.mFragmentPlayCbControlEnlarge = Utils.findRequiredViewAsType(source, R.id.fragment_play_cb_control_enlarge, "field 'mFragmentPlayCbControlEnlarge'", CheckBox.class);
    target.mViewButtom = Utils.findRequiredViewAsType(source, R.id.view_buttom, "field 'mViewButtom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlfPlayVideoFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mCurrentDuration = null;
    target.mFragmentPlayVideoProgress = null;
    target.mTotalDuration = null;
    target.mFragmentPlayCbControlPlay = null;
    target.mFragmentPlayCbControlEnlarge = null;
    target.mViewButtom = null;
  }
}
