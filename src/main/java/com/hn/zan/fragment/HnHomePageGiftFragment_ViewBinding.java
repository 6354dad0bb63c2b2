/*
 * Binds four views of HnHomePageGiftFragment's layout into its fields and clears them again. The
 * constructor looks up each id in the source view and checks its type. unbind nulls the fields and
 * drops the target, so it can run only once per binding.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.R;

public class HnHomePageGiftFragment_ViewBinding implements Unbinder {
  private HnHomePageGiftFragment target;

  public HnHomePageGiftFragment_ViewBinding(HnHomePageGiftFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", HnSwipeRefreshLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmpty'", RelativeLayout.class);
    target.mFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'mFlag'", TextView.class);
  }

  @Override
  public void unbind() {
    HnHomePageGiftFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.mSwipe = null;
    target.mEmpty = null;
    target.mFlag = null;
  }
}
