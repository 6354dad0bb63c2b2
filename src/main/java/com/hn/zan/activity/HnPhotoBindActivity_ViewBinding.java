/*
 * Connects HnPhotoBindActivity to its layout. The constructor finds photo_view, code_view and
 * verify_view and stores them in the activity's fields. It also sets debouncing click listeners on
 * verify_view and bind_view that call onVerify and onBind. unbind reverses all of this and throws
 * if it is called a second time.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.widget.VerifyButton;

public class HnPhotoBindActivity_ViewBinding implements Unbinder {
  private HnPhotoBindActivity target;

  private View mVerifyView;

  private View mBindView;

  public HnPhotoBindActivity_ViewBinding(HnPhotoBindActivity target) {
    // With only the activity given, views are looked up from the window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HnPhotoBindActivity_ViewBinding(final HnPhotoBindActivity target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'mCodeView'", TextView.class);
    // verify_view is looked up once and serves both as the VerifyButton field and as the onVerify
    // click target.
    View view = Utils.findRequiredView(source, R.id.verify_view, "field 'mVerifyButton' and method 'onVerify'");
    target.mVerifyButton = Utils.castView(view, R.id.verify_view, "field 'mVerifyButton'", VerifyButton.class);
    mVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_view, "method 'onBind'");
    mBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBind();
      }
    });
  }

  @Override
  public void unbind() {
    HnPhotoBindActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of reaching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mCodeView = null;
    target.mVerifyButton = null;

    mVerifyView.setOnClickListener(null);
    mVerifyView = null;
    mBindView.setOnClickListener(null);
    mBindView = null;
  }
}
