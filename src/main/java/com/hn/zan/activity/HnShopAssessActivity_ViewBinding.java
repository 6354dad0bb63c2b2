/*
 * Connects HnShopAssessActivity's seven annotated view fields and four click handlers to the views
 * under a root, and releases them on unbind. The three rating layouts pass the clicked view to
 * their handlers, while the submit handler takes no argument.
 */
package com.hn.zan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;

public class HnShopAssessActivity_ViewBinding implements Unbinder {
  private HnShopAssessActivity target;

  private View viewBadLayout;

  private View viewOrdinaryLayout;

  private View viewGoodLayout;

  private View viewSubmitView;

  /**
   * Binds against the window's decor view, so the content layout has to be in place first.
   */
  public HnShopAssessActivity_ViewBinding(HnShopAssessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnShopAssessActivity_ViewBinding(final HnShopAssessActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or has the wrong type, naming the field
    // and method in the message. Each clicked view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.evaluate_ordinary_layout, "field 'mOrdinaryLayout' and method 'onEvaluateOrdinary'");
    target.mOrdinaryLayout = Utils.castView(view, R.id.evaluate_ordinary_layout, "field 'mOrdinaryLayout'", ViewGroup.class);
    viewOrdinaryLayout = view;
    // The debouncing listener ignores taps that arrive before the main thread has handled the
    // previous one, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluateOrdinary(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_good_layout, "field 'mGoodLayout' and method 'onEvaluateGood'");
    target.mGoodLayout = Utils.castView(view, R.id.evaluate_good_layout, "field 'mGoodLayout'", ViewGroup.class);
    viewGoodLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluateGood(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_bad_layout, "field 'mBadLayout' and method 'onEvaluateBad'");
    target.mBadLayout = Utils.castView(view, R.id.evaluate_bad_layout, "field 'mBadLayout'", ViewGroup.class);
    viewBadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluateBad(p0);
      }
    });
    // The image and the anonymity box have no click handler, so only their fields are set.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", SimpleDraweeView.class);
    target.mAnonymityBox = Utils.findRequiredViewAsType(source, R.id.anonymity_box, "field 'mAnonymityBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.submit_view, "field 'mSubmitView' and method 'onSubmitClick'");
    target.mSubmitView = Utils.castView(view, R.id.submit_view, "field 'mSubmitView'", TextView.class);
    viewSubmitView = view;
    // Debouncing matters most here, since each accepted tap on submit would call onSubmitClick and
    // start another comment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentView'", EditText.class);
  }

  @Override
  public void unbind() {
    HnShopAssessActivity target = this.target;
    // Unbinding twice throws. Clearing the fields and detaching all four listeners removes this
    // object's references to the activity and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrdinaryLayout = null;
    target.mGoodLayout = null;
    target.mBadLayout = null;
    target.mImageView = null;
    target.mAnonymityBox = null;
    target.mSubmitView = null;
    target.mCommentView = null;

    viewOrdinaryLayout.setOnClickListener(null);
    viewOrdinaryLayout = null;
    viewGoodLayout.setOnClickListener(null);
    viewGoodLayout = null;
    viewBadLayout.setOnClickListener(null);
    viewBadLayout = null;
    viewSubmitView.setOnClickListener(null);
    viewSubmitView = null;
  }
}
