/*
 * Binds LovePhotoViewMode's annotated views and click methods to a source view hierarchy, and
 * releases them again. The constructor looks up each required id, stores the views on the target,
 * and attaches debouncing listeners that call onBackClick and onCreatePhoto. The two clicked views
 * are kept so that unbind can detach their listeners.
 */
package com.hn.zan.viewmode;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class LovePhotoViewMode_ViewBinding implements Unbinder {
  private LovePhotoViewMode target;

  private View view7f090106;

  private View view7f090248;

  public LovePhotoViewMode_ViewBinding(final LovePhotoViewMode target, View source) {
    this.target = target;

    View view;
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyLayout'");
    target.mManageView = Utils.findRequiredViewAsType(source, R.id.manage_view, "field 'mManageView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
    target.bt_delete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'bt_delete'", Button.class);
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackClick'");
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_photo_view, "method 'onCreatePhoto'");
    view7f090248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatePhoto(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LovePhotoViewMode target = this.target;
    // unbind works once: the target reference is cleared before anything else, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mManageView = null;
    target.mRecyclerView = null;
    target.bt_delete = null;

    // Detaching the listeners stops later clicks from reaching the released target.
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
  }
}
