/*
 * Connects the fields of AlfPageGiftFragment to views in its layout by id, and clears them again.
 * The constructor looks up each required view in source and assigns it to the target. unbind nulls
 * those fields and throws IllegalStateException if it is called a second time.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.R;

public class AlfPageGiftFragment_ViewBinding implements Unbinder {
  private AlfPageGiftFragment target;

  public AlfPageGiftFragment_ViewBinding(AlfPageGiftFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", HnSwipeRefreshLayout.class);
    target.mIvEmp = Utils.findRequiredViewAsType(source, R.id.iv_emp, "field 'mIvEmp'", ImageView.class);
    target.mFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'mFlag'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlfPageGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so a second unbind hits the IllegalStateException
    // above.
    this.target = null;

    target.mListview = null;
    target.mSwipe = null;
    target.mIvEmp = null;
    target.mFlag = null;
    target.mEmpty = null;
  }
}
