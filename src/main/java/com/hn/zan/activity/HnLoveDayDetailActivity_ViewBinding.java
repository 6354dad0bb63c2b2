/*
 * ButterKnife view binding for HnLoveDayDetailActivity: the constructor finds each annotated view
 * under the given root, assigns it to the activity's fields, and wires the back and more buttons
 * to onBackImageClick and onMoreClick through debouncing click listeners. unbind reverses this
 * once, clearing the fields and the listeners.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;

public class HnLoveDayDetailActivity_ViewBinding implements Unbinder {
  private HnLoveDayDetailActivity target;

  private View baseBackImageView;

  private View moreImageView;

  public HnLoveDayDetailActivity_ViewBinding(HnLoveDayDetailActivity target) {
    // Binding to an activity searches its whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HnLoveDayDetailActivity_ViewBinding(final HnLoveDayDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.background_image_view, "field 'mBackImageView'", SimpleDraweeView.class);
    target.mBaseTitleView = Utils.findRequiredViewAsType(source, R.id.base_title_view, "field 'mBaseTitleView'", TextView.class);
    target.mBaseTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.base_title_bar_layout, "field 'mBaseTitleBarLayout'", RelativeLayout.class);
    target.mTitleBarWrapperLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_wrapper_layout, "field 'mTitleBarWrapperLayout'", FrameLayout.class);
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.day_view, "field 'mDayView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", TextView.class);
    // The two clickable views are kept in fields so unbind can remove their listeners.
    View view;
    view = Utils.findRequiredView(source, R.id.base_back_image_view, "method 'onBackImageClick'");
    baseBackImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_image_view, "method 'onMoreClick'");
    moreImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnLoveDayDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's onEvent sees mBackImageView as null and skips its work.
    target.mBackImageView = null;
    target.mBaseTitleView = null;
    target.mBaseTitleBarLayout = null;
    target.mTitleBarWrapperLayout = null;
    target.mDayView = null;
    target.mContentView = null;

    baseBackImageView.setOnClickListener(null);
    baseBackImageView = null;
    moreImageView.setOnClickListener(null);
    moreImageView = null;
  }
}
