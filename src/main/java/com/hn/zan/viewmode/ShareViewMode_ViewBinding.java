/*
 * Wires only the back button of a ShareViewMode: a debounced click on back_image_view calls the
 * target's onBackClick. Unlike the nearby binding, it assigns no view fields, so unbind only
 * removes that listener.
 */
package com.hn.zan.viewmode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class ShareViewMode_ViewBinding implements Unbinder {
    private ShareViewMode target;
    private View backImageView;
    public ShareViewMode_ViewBinding(final ShareViewMode target, View source) {
        this.target = target;
        backImageView = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackClick'");
        backImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        backImageView.setOnClickListener(null);
        backImageView = null;
    }
}
