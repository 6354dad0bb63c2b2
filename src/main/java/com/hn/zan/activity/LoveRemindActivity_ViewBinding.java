/*
 * Connects LoveRemindActivity to its layout. It finds five clickable views and forwards their
 * clicks: the back icon goes to onInvite, and the four repeat options go to noRemind, weekRemind,
 * monthRemind and yearRemind. It sets no activity fields, so unbind only detaches the listeners
 * and drops the stored views.
 */
package com.hn.zan.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class LoveRemindActivity_ViewBinding implements Unbinder {
  private LoveRemindActivity target;

  /**
   * Each view field is held only so unbind can remove the listener set on it.
   */
  private View viewBack;

  private View viewNoRemind;

  private View viewWeekRemind;

  private View viewMonthRemind;

  private View viewYearRemind;

  /**
   * Uses the window's decor view as the root for finding the views.
   */
  public LoveRemindActivity_ViewBinding(LoveRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoveRemindActivity_ViewBinding(final LoveRemindActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onInvite'");
    viewBack = view;
    // The debouncing listener drops a repeat tap until the first one is handled, so a quick double
    // tap posts one event and finishes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvite();
      }
    });
    // The same pattern is repeated for each option: find the view, keep it, and forward taps to
    // the matching method.
    view = Utils.findRequiredView(source, R.id.tv_no_remind, "method 'noRemind'");
    viewNoRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noRemind();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week_remind, "method 'weekRemind'");
    viewWeekRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weekRemind();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month_remind, "method 'monthRemind'");
    viewMonthRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthRemind();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year_remind, "method 'yearRemind'");
    viewYearRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yearRemind();
      }
    });
  }

  @Override
  public void unbind() {
    LoveRemindActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Listeners are detached so the views stop holding the activity after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNoRemind.setOnClickListener(null);
    viewNoRemind = null;
    viewWeekRemind.setOnClickListener(null);
    viewWeekRemind = null;
    viewMonthRemind.setOnClickListener(null);
    viewMonthRemind = null;
    viewYearRemind.setOnClickListener(null);
    viewYearRemind = null;
  }
}
