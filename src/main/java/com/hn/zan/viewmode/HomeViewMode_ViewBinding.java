/*
 * Connects HomeViewMode's view fields to views found by id under a source view, and clears them
 * again on unbind. Every lookup is required, so a missing id or a view of the wrong type makes the
 * constructor throw instead of leaving a field null.
 */
package com.hn.zan.viewmode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.R;

public class HomeViewMode_ViewBinding implements Unbinder {
  private HomeViewMode target;

  public HomeViewMode_ViewBinding(HomeViewMode target, View source) {
    this.target = target;

    target.http_view_add = Utils.findRequiredViewAsType(source, R.id.http_view_add, "field 'http_view_add'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mHttpView = Utils.findRequiredViewAsType(source, R.id.http_view, "field 'mHttpView'", TextView.class);
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_title, "field 'mStatusLayout'", ViewGroup.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", HnSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeViewMode target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the HomeViewMode object itself lives
    // on.
    target.http_view_add = null;
    target.mTitleView = null;
    target.mHttpView = null;
    target.mStatusLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
