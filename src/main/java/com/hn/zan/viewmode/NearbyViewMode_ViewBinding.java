/*
 * Binds a NearbyViewMode to its layout. The constructor looks up five required views in the source
 * view and stores them in the target's fields. It also gives the back button a debounced click
 * listener that calls the target's onBackClick. unbind reverses all of this so the target stops
 * holding views, and it may run only once.
 */
package com.hn.zan.viewmode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class NearbyViewMode_ViewBinding implements Unbinder {
    private NearbyViewMode target;
    private View backImageView;
    public NearbyViewMode_ViewBinding(final NearbyViewMode target, View source) {
        this.target = target;
        // The quoted string names the field in the error that Butter Knife raises when the id is
        // absent or the view has another type.
        target.mCircleTransitionLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mCircleTransitionLayout'", CircleTransitionLayout.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTextView'", TextView.class);
        target.mTitleBarWrapperLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mTitleBarWrapperLayout'", ViewGroup.class);
        target.mFilterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'mFilterView'", ImageButton.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
        // The back view is kept in a field so that unbind can remove its listener later.
        backImageView = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackClick'");
        // DebouncingOnClickListener drops rapid repeat clicks, so onBackClick fires once per
        // burst.
        backImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The binding's target is copied to a local before it is nulled, so the fields can still
        // be cleared afterwards. A second unbind sees null and throws.
        NearbyViewMode target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.mCircleTransitionLayout = null;
        target.mTextView = null;
        target.mTitleBarWrapperLayout = null;
        target.mFilterView = null;
        target.mRecyclerView = null;

        backImageView.setOnClickListener(null);
        backImageView = null;
    }
}
