/*
 * Connects HnPhotoChangeBindActivity to its layout. The constructor finds photo_view, code_view
 * and verify_view and stores them in the activity's fields. It also sets debouncing click
 * listeners on verify_view and bind_view that call onVerify and onBind. unbind nulls those fields,
 * removes both listeners and throws if it is called again.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.widget.VerifyButton;

public class HnPhotoChangeBindActivity_ViewBinding implements Unbinder {
  private HnPhotoChangeBindActivity target;

  private View mVerifyView;

  private View mBindView;

  public HnPhotoChangeBindActivity_ViewBinding(HnPhotoChangeBindActivity target) {
    // With only the activity given, the search starts from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HnPhotoChangeBindActivity_ViewBinding(final HnPhotoChangeBindActivity target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'mCodeView'", TextView.class);
    // The same verify_view instance becomes the VerifyButton field and the view that triggers
    // onVerify.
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
    HnPhotoChangeBindActivity target = this.target;
    // Clearing target before the views makes a repeated unbind throw here rather than call methods
    // on null views.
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
