package com.hn.zan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;

/**
 * ButterKnife binding that fills mHeadImageView from the layout.
 */
public class HnLoveMarkDayActivity_ViewBinding implements Unbinder {
    private HnLoveMarkDayActivity target;

    @UiThread
    public HnLoveMarkDayActivity_ViewBinding(HnLoveMarkDayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HnLoveMarkDayActivity_ViewBinding(HnLoveMarkDayActivity target, View source) {
        this.target = target;

        // Throws if head_image_view is missing or is not a SimpleDraweeView.
        target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.head_image_view, "field 'mHeadImageView'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HnLoveMarkDayActivity target = this.target;
        // Unbinding is allowed once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

       target.mHeadImageView = null;
    }
}
