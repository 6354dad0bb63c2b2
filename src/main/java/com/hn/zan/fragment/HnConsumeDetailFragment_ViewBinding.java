/*
 * Connects HnConsumeDetailFragment's pager and ranking radio controls to the views of its layout,
 * and disconnects them again on unbind.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

/**
 * Binds the fragment's views by id, looked up under the root view passed in.
 * unbind clears the fields; a second unbind throws.
 */
public class HnConsumeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks that unbind has already run.
   */
  private HnConsumeDetailFragment target;

  @UiThread
  public HnConsumeDetailFragment_ViewBinding(HnConsumeDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type,
    // so a layout mismatch surfaces at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRbWeek = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'mRbWeek'", RadioButton.class);
    target.mRbTotal = Utils.findRequiredViewAsType(source, R.id.rb_total, "field 'mRbTotal'", RadioButton.class);
    target.mRgRank = Utils.findRequiredViewAsType(source, R.id.rg_rank, "field 'mRgRank'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields still be cleared after this.target is reset.
    HnConsumeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRbWeek = null;
    target.mRbTotal = null;
    target.mRgRank = null;
  }
}
