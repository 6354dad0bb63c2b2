/*
 * Wires clicks on back_image_view to LoveChatViewMode.onBackClick and keeps that view so unbind
 * can remove the listener again.
 */
package com.hn.zan.viewmode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class LoveChatViewMode_ViewBinding implements Unbinder {
  private LoveChatViewMode target;

  private View backImageView;

  public LoveChatViewMode_ViewBinding(final LoveChatViewMode target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackClick'");
    backImageView = view;
    // The debouncing listener ignores further clicks until it re-enables on the next frame, so a
    // double tap calls onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous listener's reference to target.
    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
