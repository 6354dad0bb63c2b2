/*
 * Looks up the activity's five views by id and stores them in its fields, throwing if a required
 * view is missing or of the wrong type.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class HnLovePhotoUploadActivity_ViewBinding implements Unbinder {
  private HnLovePhotoUploadActivity target;

  public HnLovePhotoUploadActivity_ViewBinding(HnLovePhotoUploadActivity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HnLovePhotoUploadActivity_ViewBinding(HnLovePhotoUploadActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
    target.mPhotoNameView = Utils.findRequiredViewAsType(source, R.id.photo_name_view, "field 'mPhotoNameView'", TextView.class);
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    target.mPhotoSummaryView = Utils.findRequiredViewAsType(source, R.id.photo_summary_view, "field 'mPhotoSummaryView'", EditText.class);
    target.mCurNum = Utils.findRequiredViewAsType(source, R.id.tv_curr_num, "field 'mCurNum'", TextView.class);
  }

  @Override
  public void unbind() {
    HnLovePhotoUploadActivity target = this.target;
    // unbind may run only once. It clears target before nulling the view fields, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPhotoNameView = null;
    target.mSimpleDraweeView = null;
    target.mPhotoSummaryView = null;
    target.mCurNum = null;
  }
}
