/*
 * Binds HnAddTopicActivity to its layout. It casts the close and save views into fields and sends
 * clicks on both to the activity's single onClick, which tells them apart by view id. The title
 * bar and the flow tag layout are bound as fields only. unbind clears the fields and the two click
 * listeners, and it throws if called a second time.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.widget.FlowTag.FlowTagLayout;

public class HnAddTopicActivity_ViewBinding implements Unbinder {
  private HnAddTopicActivity target;

  private View closeView;

  private View saveView;

  public HnAddTopicActivity_ViewBinding(HnAddTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnAddTopicActivity_ViewBinding(final HnAddTopicActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method bound here, and the lookup uses it if this
    // id cannot be found.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageButton.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views have no click handling, so only their fields are set.
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mTitleBarLayout'", RelativeLayout.class);
    target.mFtlTopic = Utils.findRequiredViewAsType(source, R.id.ftl_topic, "field 'mFtlTopic'", FlowTagLayout.class);
  }

  @Override
  public void unbind() {
    HnAddTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvSave = null;
    target.mTitleBarLayout = null;
    target.mFtlTopic = null;

    // Clearing the listeners stops the close and save views from still calling into the released
    // activity.
    closeView.setOnClickListener(null);
    closeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
