/*
 * Connects HnForceBindActivity's fields and click handlers to views in its layout. The constructor
 * looks up photo_view and code_view, stores verify_view as mVerifyButton, and routes clicks on
 * verify_view to onVerify and clicks on bind_view to onBind. unbind reverses this by nulling the
 * fields and removing both listeners.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.widget.VerifyButton;

public class HnForceBindActivity_ViewBinding implements Unbinder {
  private HnForceBindActivity target;

  private View viewVerify;

  private View viewBind;

  public HnForceBindActivity_ViewBinding(HnForceBindActivity target) {
    // With no explicit root, the views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HnForceBindActivity_ViewBinding(final HnForceBindActivity target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'mCodeView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.verify_view, "field 'mVerifyButton' and method 'onVerify'");
    target.mVerifyButton = Utils.castView(view, R.id.verify_view, "field 'mVerifyButton'", VerifyButton.class);
    viewVerify = view;
    // A DebouncingOnClickListener wraps each handler so a quick double tap does not fire it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_view, "method 'onBind'");
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBind();
      }
    });
  }

  @Override
  public void unbind() {
    HnForceBindActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mCodeView = null;
    target.mVerifyButton = null;

    viewVerify.setOnClickListener(null);
    viewVerify = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
  }
}
