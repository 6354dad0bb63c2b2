/*
 * Butter Knife binding for LovelineViewMode: the constructor looks up the required back_image_view
 * in source and forwards its debounced clicks to target.onBackClick. unbind() detaches that
 * listener and drops both references. A second unbind() call throws because target is already
 * null.
 */
package com.hn.zan.viewmode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class LovelineViewMode_ViewBinding implements Unbinder {
   private LovelineViewMode target;

   private View backImageView;

   public LovelineViewMode_ViewBinding(final LovelineViewMode target, View source) {
      this.target = target;

      View view;
      view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackClick'");
      backImageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onBackClick(p0);
         }
      });
   }

   @Override
   public void unbind() {
      // target doubles as the bound/unbound flag, so this check must come before it is cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target = null;

      backImageView.setOnClickListener(null);
      backImageView = null;
   }
}
