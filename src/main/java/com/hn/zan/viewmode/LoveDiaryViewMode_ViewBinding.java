/*
 * Connects LoveDiaryViewMode to its layout. The constructor finds the required views, stores the
 * recycler and empty views in the target's fields, and routes taps on the back and add views to
 * onBackClick and onAddView. unbind reverses this once, clearing fields and listeners, and a
 * second call throws IllegalStateException.
 */
package com.hn.zan.viewmode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class LoveDiaryViewMode_ViewBinding implements Unbinder {
    private LoveDiaryViewMode target;

    private View view7f090106;

    private View view7f0900b4;

    public LoveDiaryViewMode_ViewBinding(final LoveDiaryViewMode target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception quoting the given description if the id is missing,
        // so a layout without these ids cannot be bound.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackClick'");
        view7f090106 = view;
        // The debouncing listener passes the click through doClick and drops a rapid repeat tap,
        // so the handler runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_view, "method 'onAddView'");
        view7f0900b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoveDiaryViewMode target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated unbind hits the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;

        view7f090106.setOnClickListener(null);
        view7f090106 = null;
        view7f0900b4.setOnClickListener(null);
        view7f0900b4 = null;
    }
}
