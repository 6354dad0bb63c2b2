/*
 * Binds HnReceiptAddressActivity's views: it finds the empty-address layout and attaches debounced
 * click listeners to the two add buttons, which call onAddAddress and onNewAddress. unbind undoes
 * this by clearing the field and both listeners, and a second unbind throws IllegalStateException.
 */
package com.hn.zan.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnReceiptAddressActivity_ViewBinding implements Unbinder {
    private HnReceiptAddressActivity target;

    /**
     * Kept so that unbind can detach the click listener from add_address_view.
     */
    private View view7f0900a3;

    private View view7f090615;

    public HnReceiptAddressActivity_ViewBinding(HnReceiptAddressActivity target) {
        // Looks the ids up in the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public HnReceiptAddressActivity_ViewBinding(final HnReceiptAddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the given description, if the id is not in the layout.
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_address_layout, "field 'emptyLayout'");
        view = Utils.findRequiredView(source, R.id.add_address_view, "method 'onAddAddress'");
        view7f0900a3 = view;
        // Debouncing ignores repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddAddress(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_address_view, "method 'onNewAddress'");
        view7f090615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewAddress(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HnReceiptAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the check above.
        this.target = null;

        target.emptyLayout = null;

        view7f0900a3.setOnClickListener(null);
        view7f0900a3 = null;
        view7f090615.setOnClickListener(null);
        view7f090615 = null;
    }
}
