/*
 * Butter Knife binder for the gift ranking fragment. The constructor looks up each annotated view
 * in the inflated layout and assigns it to the fragment's field. unbind clears those fields again,
 * and it can run once per binder.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class AlfGiftListFragment_ViewBinding implements Unbinder {
  private AlfGiftListFragment target;

  public AlfGiftListFragment_ViewBinding(AlfGiftListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The quoted field name appears in
    // that error message.
    target.mRbDay = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'mRbDay'", RadioButton.class);
    target.mRbWeek = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'mRbWeek'", RadioButton.class);
    target.mRbMonth = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'mRbMonth'", RadioButton.class);
    target.mRbTotal = Utils.findRequiredViewAsType(source, R.id.rb_total, "field 'mRbTotal'", RadioButton.class);
    target.mRgGiftList = Utils.findRequiredViewAsType(source, R.id.rg_gift_list, "field 'mRgGiftList'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AlfGiftListFragment target = this.target;
    // A second unbind call fails here. Because target is nulled first, the fields are cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbDay = null;
    target.mRbWeek = null;
    target.mRbMonth = null;
    target.mRbTotal = null;
    target.mRgGiftList = null;
    target.mViewPager = null;
  }
}
