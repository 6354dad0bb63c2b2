/*
 * Finds three required views in a source view, stores them in a HnConsumeDealFragment's fields,
 * and nulls them again on unbind.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.zan.R;

public class HnConsumeDealFragment_ViewBinding implements Unbinder {
  private HnConsumeDealFragment target;

  public HnConsumeDealFragment_ViewBinding(HnConsumeDealFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view has a different
    // type.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", HnSwipeRefreshLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HnConsumeDealFragment target = this.target;
    // unbind works only once: the target reference is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.mSwipe = null;
    target.mEmpty = null;
  }
}
