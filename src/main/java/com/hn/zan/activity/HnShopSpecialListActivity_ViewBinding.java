/*
 * Binds HnShopSpecialListActivity's views with ButterKnife: the constructor looks up each required
 * view by id in the given root and writes it into the activity's field, and three text views also
 * get click listeners that forward to the activity's onViewClicked. unbind reverses this by
 * clearing the fields and removing those listeners; it may run once, as a second call throws.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.lqr.emoji.EmotionLayout;

public class HnShopSpecialListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is what the double-unbind check tests.
   */
  private HnShopSpecialListActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View viewCollection;

  private View viewComments;

  private View viewLike;

  /**
   * Uses the window's decor view as root, so ids are searched across the whole activity window.
   */
  public HnShopSpecialListActivity_ViewBinding(HnShopSpecialListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnShopSpecialListActivity_ViewBinding(final HnShopSpecialListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field in its
    // message, so a layout that drops one of these ids fails at bind time.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'mEditText'", EditText.class);
    target.mSendView = Utils.findRequiredViewAsType(source, R.id.send_view, "field 'mSendView'", TextView.class);
    target.mControlLayout = Utils.findRequiredView(source, R.id.control_layout, "field 'mControlLayout'");
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mRootView'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mElEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'mElEmotion'", EmotionLayout.class);
    target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.iv_emo, "field 'mIvEmo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.topic_detail_tv_collection, "field 'topicDetailTvCollection' and method 'onViewClicked'");
    target.topicDetailTvCollection = Utils.castView(view, R.id.topic_detail_tv_collection, "field 'topicDetailTvCollection'", TextView.class);
    viewCollection = view;
    // DebouncingOnClickListener drops further taps until the current one is handled, so a quick
    // double tap calls onViewClicked once; all three views share onViewClicked, which receives the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_detail_tv_comments, "field 'topicDetailTvComments' and method 'onViewClicked'");
    target.topicDetailTvComments = Utils.castView(view, R.id.topic_detail_tv_comments, "field 'topicDetailTvComments'", TextView.class);
    viewComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_detail_tv_like, "field 'topicDetailTvLike' and method 'onViewClicked'");
    target.topicDetailTvLike = Utils.castView(view, R.id.topic_detail_tv_like, "field 'topicDetailTvLike'", TextView.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.controlLayoutBottom = Utils.findRequiredViewAsType(source, R.id.control_layout_bottom, "field 'controlLayoutBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HnShopSpecialListActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mSendView = null;
    target.mControlLayout = null;
    target.mRootView = null;
    target.mLlContent = null;
    target.mElEmotion = null;
    target.mIvEmo = null;
    target.topicDetailTvCollection = null;
    target.topicDetailTvComments = null;
    target.topicDetailTvLike = null;
    target.controlLayoutBottom = null;

    // Removing the listeners drops their references back to the target activity.
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewComments.setOnClickListener(null);
    viewComments = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
  }
}
