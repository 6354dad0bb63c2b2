/*
 * Connects HnSelectPicDialog to its inflated layout. The constructor finds the three buttons by
 * id, assigns the two field-backed ones to the dialog, and sends every click through a
 * DebouncingOnClickListener to target.onClick. It keeps each view so unbind can detach the
 * listeners later. unbind clears the dialog's fields and the listeners, and throws if called a
 * second time.
 */
package com.hn.zan.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnSelectPicDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private HnSelectPicDialog target;

  /**
   * View references are kept only so unbind can remove their click listeners.
   */
  private View view2131296609;

  private View view2131296614;

  private View view2131296613;

  public HnSelectPicDialog_ViewBinding(final HnSelectPicDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bt_capture_photo, "field 'mBtCapturePhoto' and method 'onClick'");
    target.mBtCapturePhoto = Utils.castView(view, R.id.bt_capture_photo, "field 'mBtCapturePhoto'", TextView.class);
    view2131296609 = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gallery_photo, "field 'mBtGalleryPhoto' and method 'onClick'");
    target.mBtGalleryPhoto = Utils.castView(view, R.id.bt_gallery_photo, "field 'mBtGalleryPhoto'", TextView.class);
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel button only gets a click listener; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.bt_gallery_cancel, "method 'onClick'");
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnSelectPicDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtCapturePhoto = null;
    target.mBtGalleryPhoto = null;

    // Removing the listeners stops the views from keeping the dialog reachable.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
  }
}
