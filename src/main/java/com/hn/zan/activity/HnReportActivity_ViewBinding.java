/*
 * Binds HnReportActivity's text views by id and routes clicks on the commit view to onCommit. It
 * keeps that view so unbind can remove its listener after clearing the activity's fields; a second
 * unbind throws.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.widget.ExEditText;

public class HnReportActivity_ViewBinding implements Unbinder {
  private HnReportActivity target;

  private View mCommitView;

  public HnReportActivity_ViewBinding(HnReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnReportActivity_ViewBinding(final HnReportActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing or the view is not of the stated type.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", ExEditText.class);
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'mTvLimit'", TextView.class);
    target.mTvCurrNum = Utils.findRequiredViewAsType(source, R.id.tv_curr_num, "field 'mTvCurrNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onCommit'");
    mCommitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps calls onCommit
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
  }

  @Override
  public void unbind() {
    HnReportActivity target = this.target;
    // target is cleared first, so the null check detects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mTvLimit = null;
    target.mTvCurrNum = null;

    mCommitView.setOnClickListener(null);
    mCommitView = null;
  }
}
