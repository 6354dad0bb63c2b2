/*
 * Connects LoveMarkDayViewMode to its layout. It finds the recycler, the head image and the two
 * header text views and stores them in the target. It routes a long press on the head image to
 * onHeadImage, and taps on back and add to onBackClick and onAddClick. Every view here is
 * required, so a layout lacking any of these ids fails at bind time with an exception quoting the
 * field or method. unbind clears every field and listener once, and calling it again throws
 * IllegalStateException.
 */
package com.hn.zan.viewmode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class LoveMarkDayViewMode_ViewBinding implements Unbinder {
    private LoveMarkDayViewMode target;

    private View view7f090405;

    private View view7f090106;

    private View view7f0900b4;

    public LoveMarkDayViewMode_ViewBinding(final LoveMarkDayViewMode target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
        // The head image is both a field and a long-press source, so it is found once, then
        // castView checks that it is a SimpleDraweeView before assigning it.
        view = Utils.findRequiredView(source, R.id.head_image_view, "field 'mSimpleDraweeView' and method 'onHeadImage'");
        target.mSimpleDraweeView = Utils.castView(view, R.id.head_image_view, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
        view7f090405 = view;
        // A plain long-click listener with no debouncing; it returns whatever onHeadImage returns,
        // and that value decides whether the press is consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onHeadImage(p0);
            }
        });
        target.tvLoveTime = Utils.findRequiredViewAsType(source, R.id.tv_love_time, "field 'tvLoveTime'", TextView.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onBackClick'");
        view7f090106 = view;
        // The debouncing listener drops a rapid repeat tap on back or add, so the handler runs
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_view, "method 'onAddClick'");
        view7f0900b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoveMarkDayViewMode target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a second unbind reaches the check above and
        // throws.
        this.target = null;

        target.mRecyclerView = null;
        target.mSimpleDraweeView = null;
        target.tvLoveTime = null;
        target.tvDays = null;

        // Listeners are removed from the kept views so they no longer call into the released
        // target.
        view7f090405.setOnLongClickListener(null);
        view7f090405 = null;
        view7f090106.setOnClickListener(null);
        view7f090106 = null;
        view7f0900b4.setOnClickListener(null);
        view7f0900b4 = null;
    }
}
