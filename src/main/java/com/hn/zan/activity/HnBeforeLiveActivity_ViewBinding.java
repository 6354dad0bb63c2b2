/*
 * Connects the pre-live screen's views to fields of an HnBeforeLiveActivity, sends their clicks to
 * its handlers, and undoes both on unbind. The constructor looks up each view by id under a source
 * view. Where the activity keeps a typed field, it casts the view and stores it there. For each
 * clickable view it keeps a private reference so unbind can detach the listener. A second unbind
 * call throws instead of clearing again.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.widget.SoftInputRelativeLayout;

/**
 * Each view* field holds a view whose click listener is set here, so unbind can detach it; views
 * without listeners are held only by the activity's fields.
 */
public class HnBeforeLiveActivity_ViewBinding implements Unbinder {
  private HnBeforeLiveActivity target;

  private View viewClose;

  private View viewStartLive;

  private View viewAddTopic;

  private View viewClickView;

  private View viewWeibo;

  private View viewWeixin;

  private View viewQq;

  public HnBeforeLiveActivity_ViewBinding(HnBeforeLiveActivity target) {
    // Searches from the window's decor view, so every id must exist in the activity's inflated
    // layout; findRequiredView throws if one is missing, naming the field or method in the
    // message.
    this(target, target.getWindow().getDecorView());
  }

  public HnBeforeLiveActivity_ViewBinding(final HnBeforeLiveActivity target, View source) {
    this.target = target;

    View view;
    // One lookup both fills mClose and receives the listener; the description string appears in
    // the error if the id is absent or the view has another type.
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLiveTitle = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'mLiveTitle'", EditText.class);
    target.mSoftInputRelativeLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mSoftInputRelativeLayout'", SoftInputRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.start_live, "field 'mStartLive' and method 'onClick'");
    target.mStartLive = Utils.castView(view, R.id.start_live, "field 'mStartLive'", TextView.class);
    viewStartLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    target.mAddPhoto = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'mAddPhoto'", FrescoImageView.class);
    target.mAddPhotoIv = Utils.findRequiredViewAsType(source, R.id.add_photo_iv, "field 'mAddPhotoIv'", ImageView.class);
    target.mAddPhotoTv = Utils.findRequiredViewAsType(source, R.id.add_photo_tv, "field 'mAddPhotoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_topic, "field 'mTvAddTopic' and method 'onClick'");
    target.mTvAddTopic = Utils.castView(view, R.id.tv_add_topic, "field 'mTvAddTopic'", TextView.class);
    viewAddTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // click_view only routes clicks and calls onImageClick without the view, so no activity field
    // is set for it.
    view = Utils.findRequiredView(source, R.id.click_view, "method 'onImageClick'");
    viewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    // The three share views all call onShareClick with the clicked view, so the activity tells
    // them apart by that view's id.
    view = Utils.findRequiredView(source, R.id.weibo_view, "method 'onShareClick'");
    viewWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_view, "method 'onShareClick'");
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_view, "method 'onShareClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnBeforeLiveActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mLiveTitle = null;
    target.mSoftInputRelativeLayout = null;
    target.mStartLive = null;
    target.mCity = null;
    target.mAddPhoto = null;
    target.mAddPhotoIv = null;
    target.mAddPhotoTv = null;
    target.mTvAddTopic = null;

    // Removing each listener drops the anonymous listener that holds the activity, so the views
    // stop referencing it after unbind.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewStartLive.setOnClickListener(null);
    viewStartLive = null;
    viewAddTopic.setOnClickListener(null);
    viewAddTopic = null;
    viewClickView.setOnClickListener(null);
    viewClickView = null;
    viewWeibo.setOnClickListener(null);
    viewWeibo = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
  }
}
