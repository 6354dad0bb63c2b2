/*
 * Wires HnSexSelectorActivity to its layout. The constructor finds the two images and two labels
 * and stores them into the activity's fields, then puts debounced click listeners on the man row,
 * the woman row and the back arrow, which call onMan, onWoman and onBackClick. unbind clears those
 * fields and listeners and may run only once.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnSexSelectorActivity_ViewBinding implements Unbinder {
  private HnSexSelectorActivity target;

  private View viewManLayout;

  private View viewWomanLayout;

  private View viewBack;

  public HnSexSelectorActivity_ViewBinding(HnSexSelectorActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HnSexSelectorActivity_ViewBinding(final HnSexSelectorActivity target, View source) {
    this.target = target;

    View view;
    target.manImageView = Utils.findRequiredViewAsType(source, R.id.man_image_view, "field 'manImageView'", ImageView.class);
    target.manTitleView = Utils.findRequiredViewAsType(source, R.id.man_title_view, "field 'manTitleView'", TextView.class);
    target.womanImageView = Utils.findRequiredViewAsType(source, R.id.woman_image_view, "field 'womanImageView'", ImageView.class);
    target.womanTitleView = Utils.findRequiredViewAsType(source, R.id.woman_title_view, "field 'womanTitleView'", TextView.class);
    // The rows have no field in the activity. Each is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.man_layout, "method 'onMan'");
    viewManLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.woman_layout, "method 'onWoman'");
    viewWomanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWoman();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through to match onBackClick's View parameter.
        target.onBackClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HnSexSelectorActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manImageView = null;
    target.manTitleView = null;
    target.womanImageView = null;
    target.womanTitleView = null;

    // Detaching the listeners drops the views' references to the activity before the views are
    // released.
    viewManLayout.setOnClickListener(null);
    viewManLayout = null;
    viewWomanLayout.setOnClickListener(null);
    viewWomanLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
