/*
 * Butter Knife binding for the income screen: it looks up four TextViews in the activity's view
 * tree and wires four clickable views to the activity's handlers, each through a debouncing click
 * listener. The one-argument constructor uses the window's decor view as the root to search. The
 * clickable views are kept in fields so that unbind() can detach their listeners. unbind() nulls
 * the activity's bound fields and drops every kept view, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnMyIncomeActivity_ViewBinding implements Unbinder {
  private HnMyIncomeActivity target;

  /**
   * Held only so unbind() can clear this view's click listener; the other three fields below serve
   * the same purpose.
   */
  private View withdrawRecordLayoutView;
  private View withdrawRecordLayoutDyjxView;
  private View cashDyjxView;
  private View cashView;

  public HnMyIncomeActivity_ViewBinding(HnMyIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMyIncomeActivity_ViewBinding(final HnMyIncomeActivity target, View source) {
    this.target = target;

    // Fails at bind time if the id is absent from the layout or is not a TextView; the quoted text
    // names the field in that error.
    target.mCoinView = Utils.findRequiredViewAsType(source, R.id.coin_view, "field 'mCoinView'", TextView.class);
    target.mCoinCashView = Utils.findRequiredViewAsType(source, R.id.coin_cash_view, "field 'mCoinCashView'", TextView.class);
    target.mCoinCashViewDyjx = Utils.findRequiredViewAsType(source, R.id.coin_cash_view_dyjx, "field 'mCoinCashViewDyjx'", TextView.class);
    target.mCoinViewDyjx = Utils.findRequiredViewAsType(source, R.id.coin_view_dyjx, "field 'mCoinViewDyjx'", TextView.class);
    View view;
    // A plain View is enough here because only its click listener is set; the quoted text names
    // the handler if the id is missing.
    view = Utils.findRequiredView(source, R.id.withdraw_record_layout, "method 'onWithdrawRecord'");
    withdrawRecordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdrawRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_record_layout_dyjx, "method 'onDyjxWithdrawRecord'");
    withdrawRecordLayoutDyjxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDyjxWithdrawRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_view_dyjx, "method 'onCashDyjxClick'");
    cashDyjxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCashDyjxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_view, "method 'onCashClick'");
    cashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCashClick();
      }
    });
  }

  @Override
  public void unbind() {
    HnMyIncomeActivity target = this.target;
    // Guards against a double unbind; target is cleared first, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinView = null;
    target.mCoinCashView = null;
    target.mCoinCashViewDyjx = null;
    target.mCoinViewDyjx = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // released activity.
    withdrawRecordLayoutView.setOnClickListener(null);
    withdrawRecordLayoutView = null;
    withdrawRecordLayoutDyjxView.setOnClickListener(null);
    withdrawRecordLayoutDyjxView = null;
    cashDyjxView.setOnClickListener(null);
    cashDyjxView = null;
    cashView.setOnClickListener(null);
    cashView = null;
  }
}
