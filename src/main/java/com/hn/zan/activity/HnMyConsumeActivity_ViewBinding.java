/*
 * Binds HnMyConsumeActivity's radio group and pager, and wires the close button to onClsoe through
 * a debouncing listener. The close button is not stored on the activity. It is kept here only so
 * unbind can remove its listener after clearing the two activity fields.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnMyConsumeActivity_ViewBinding implements Unbinder {
  private HnMyConsumeActivity target;

  /**
   * The close view, held only for its click listener.
   */
  private View ivCloseView;

  public HnMyConsumeActivity_ViewBinding(HnMyConsumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMyConsumeActivity_ViewBinding(final HnMyConsumeActivity target, View source) {
    this.target = target;

    View view;
    target.mRgColl = Utils.findRequiredViewAsType(source, R.id.rg_coll, "field 'mRgColl'", RadioGroup.class);
    target.mVpColl = Utils.findRequiredViewAsType(source, R.id.vp_coll, "field 'mVpColl'", ViewPager.class);
    // Found only to attach the click handler; a missing view makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClsoe'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClsoe();
      }
    });
  }

  @Override
  public void unbind() {
    HnMyConsumeActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgColl = null;
    target.mVpColl = null;

    // Removes the listener so a later tap cannot reach the unbound activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
