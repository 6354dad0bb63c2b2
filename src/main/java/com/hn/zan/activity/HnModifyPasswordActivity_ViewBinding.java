/*
 * Finds the five views of the password screen in its layout and stores them in the activity's
 * fields. The modify and verify views also get debounced click listeners that call onModify and
 * onVerify. unbind nulls all five fields, removes the two listeners and throws if it is called
 * again.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.widget.VerifyButton;

public class HnModifyPasswordActivity_ViewBinding implements Unbinder {
  private HnModifyPasswordActivity target;

  private View modifyView;
  private View verifyView;

  public HnModifyPasswordActivity_ViewBinding(HnModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnModifyPasswordActivity_ViewBinding(final HnModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // These three text fields are stored without listeners, so the binding keeps no reference of
    // its own to them.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'mCodeView'", TextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'mPasswordView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify_view, "field 'mModifyView' and method 'onModify'");
    target.mModifyView = Utils.castView(view, R.id.modify_view, "field 'mModifyView'", TextView.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModify();
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_view, "field 'mVerifyView' and method 'onVerify'");
    // The cast throws unless the verify_view entry in the layout is a VerifyButton.
    target.mVerifyView = Utils.castView(view, R.id.verify_view, "field 'mVerifyView'", VerifyButton.class);
    verifyView = view;
    // Debouncing keeps rapid double taps from starting onVerify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerify();
      }
    });
  }

  @Override
  public void unbind() {
    HnModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mCodeView = null;
    target.mPasswordView = null;
    target.mModifyView = null;
    target.mVerifyView = null;

    // The stored views are used here because the activity's fields were already nulled above.
    modifyView.setOnClickListener(null);
    modifyView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
  }
}
