/*
 * Binds HnConfirmOrderActivity's views and click handlers to the views under a root, and releases
 * them in unbind. The one-argument constructor uses the window's decor view as that root. Each
 * lookup is required and fails if the id is missing, quoting the field or method text. The settle
 * view is both stored and wired to onSettleMoneyClick, while address_layout is only wired to
 * onAddAddress, each through a DebouncingOnClickListener.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnConfirmOrderActivity_ViewBinding implements Unbinder {
    private HnConfirmOrderActivity target;

    /**
     * These two views have listeners, so they are kept for unbind to clear.
     */
    private View view7f09083f;
    private View view7f0900bb;

    public HnConfirmOrderActivity_ViewBinding(HnConfirmOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnConfirmOrderActivity_ViewBinding(final HnConfirmOrderActivity target, View source) {
        this.target = target;

        View view;
        target.mAddressLayout = Utils.findRequiredView(source, R.id.address_item_layout, "field 'mAddressLayout'");
        target.mAddressTipView = Utils.findRequiredView(source, R.id.add_address_tip_view, "field 'mAddressTipView'");
        target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'mAddressView'", TextView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
        target.mTelView = Utils.findRequiredViewAsType(source, R.id.tel_view, "field 'mTelView'", TextView.class);
        // The description names both the field and the handler, because one lookup serves both.
        view = Utils.findRequiredView(source, R.id.settle_money_view, "field 'mSettleMoneyView' and method 'onSettleMoneyClick'");
        target.mSettleMoneyView = view;
        view7f09083f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettleMoneyClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_layout, "method 'onAddAddress'");
        view7f0900bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddAddress(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HnConfirmOrderActivity target = this.target;
        // Since target is set to null on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's fields so it no longer holds the views after unbinding.
        target.mAddressLayout = null;
        target.mAddressTipView = null;
        target.mAddressView = null;
        target.mNameView = null;
        target.mTelView = null;
        target.mSettleMoneyView = null;

        // Removes the click listeners, which hold a reference to the activity.
        view7f09083f.setOnClickListener(null);
        view7f09083f = null;
        view7f0900bb.setOnClickListener(null);
        view7f0900bb = null;
    }
}
