/*
 * Binds the radio-set detail activity's views. The one-argument constructor uses the window's
 * decor view as the lookup root. The two-argument constructor finds each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners to the image, the
 * anchor name and the subscribe wrapper. References to those three clickable views are kept so
 * unbind can detach their listeners; unbind may run only once and leaves every bound field of the
 * activity null.
 */
package com.hn.zan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;

public class AlfRadioSetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private AlfRadioSetDetailActivity target;

  /**
   * Clickable views are held in these fields only so unbind can remove their listeners.
   */
  private View radioSetImgView;

  private View anchorNameView;

  private View subscribeWrapperView;

  public AlfRadioSetDetailActivity_ViewBinding(AlfRadioSetDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlfRadioSetDetailActivity_ViewBinding(final AlfRadioSetDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.item_loveline_img, "field 'mRadioSetImg' and method 'onViewClicked'");
    target.mRadioSetImg = Utils.castView(view, R.id.item_loveline_img, "field 'mRadioSetImg'", SimpleDraweeView.class);
    radioSetImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRadioSetTitle = Utils.findRequiredViewAsType(source, R.id.item_loveline_title, "field 'mRadioSetTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.anchor_name, "field 'mAnchorName' and method 'onViewClicked'");
    target.mAnchorName = Utils.castView(view, R.id.anchor_name, "field 'mAnchorName'", TextView.class);
    anchorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the image and subscribe listeners, the anchor name calls the no-argument
        // onViewClicked overload, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.mPlayCount = Utils.findRequiredViewAsType(source, R.id.item_loveline_num, "field 'mPlayCount'", TextView.class);
    target.mSubscribe = Utils.findRequiredViewAsType(source, R.id.activity_lovelinedetail_subscribe_tv, "field 'mSubscribe'", TextView.class);
    target.mDownloadAll = Utils.findRequiredViewAsType(source, R.id.activity_lovelinedetail_download, "field 'mDownloadAll'", ViewGroup.class);
    // The wrapper is stored without castView, so a view of any type at this id is accepted.
    view = Utils.findRequiredView(source, R.id.activity_lovelinedetail_subscribe, "field 'mSubscribe_wrapper' and method 'onViewClicked'");
    target.mSubscribe_wrapper = view;
    subscribeWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AlfRadioSetDetailActivity target = this.target;
    // Nulling target before clearing anything makes a repeat call fail here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioSetImg = null;
    target.mRadioSetTitle = null;
    target.mAnchorName = null;
    target.mPlayCount = null;
    target.mSubscribe = null;
    target.mDownloadAll = null;
    target.mSubscribe_wrapper = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    radioSetImgView.setOnClickListener(null);
    radioSetImgView = null;
    anchorNameView.setOnClickListener(null);
    anchorNameView = null;
    subscribeWrapperView.setOnClickListener(null);
    subscribeWrapperView = null;
  }
}
