/*
 * Connects the search activity's annotated fields by looking up each id under a source view. When
 * only the activity is given, the source is the window's decor view. Clicks on the back image are
 * routed to onBackImageClick through a debouncing click listener. unbind undoes all of this in one
 * pass.
 */
package com.hn.zan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class HnSearchLiveActivity_ViewBinding implements Unbinder {
  private HnSearchLiveActivity target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View viewBackImage;

  public HnSearchLiveActivity_ViewBinding(HnSearchLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSearchLiveActivity_ViewBinding(final HnSearchLiveActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is absent; the typed
    // variants also check the view's class.
    target.mSearchWrapperLayout = Utils.findRequiredView(source, R.id.search_wrapper_layout, "field 'mSearchWrapperLayout'");
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input_view, "field 'mEditText'", EditText.class);
    target.mTipView = Utils.findRequiredView(source, R.id.search_tip_view, "field 'mTipView'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStatusLayout'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackImageClick'");
    viewBackImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackImageClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnSearchLiveActivity target = this.target;
    // A second call throws because target was already cleared. Nulling the fields and the listener
    // releases the activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchWrapperLayout = null;
    target.mEditText = null;
    target.mTipView = null;
    target.mContentLayout = null;
    target.mStatusLayout = null;
    target.mRecyclerView = null;

    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
  }
}
