/*
 * Finds the activity's seven annotated views by id within a root view, casts them to their field
 * types and stores them in its fields; unbind later clears those fields.
 */
package com.hn.zan.play.widget;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HorizontalScreenActivity_ViewBinding implements Unbinder {
  private HorizontalScreenActivity target;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public HorizontalScreenActivity_ViewBinding(HorizontalScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HorizontalScreenActivity_ViewBinding(HorizontalScreenActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; the description names the field in
    // any failure message.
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
    HorizontalScreenActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of silently
    // repeating.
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
