/*
 * Connects HnEnterPasswordActivity to its layout. The constructor looks up each required view
 * under the source view (the window's decor view when none is given) and stores it in the matching
 * activity field. It then attaches click listeners that call onForgetClick and onClearPwClick.
 * unbind reverses this by nulling the fields and removing both listeners, and it may run only
 * once.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class HnEnterPasswordActivity_ViewBinding implements Unbinder {
    private HnEnterPasswordActivity target;

    /**
     * Kept so unbind can detach the listener from the forget-password view.
     */
    private View view2131297138;
    /**
     * Kept so unbind can detach the listener from the clear button.
     */
    private View view2131297383;

    public HnEnterPasswordActivity_ViewBinding(HnEnterPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnEnterPasswordActivity_ViewBinding(final HnEnterPasswordActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type fails here with an exception that names the
        // field.
        target.mPwTipView = Utils.findRequiredViewAsType(source, R.id.pw_tip_view, "field 'mPwTipView'", TextView.class);
        target.mPw1 = Utils.findRequiredViewAsType(source, R.id.pw1, "field 'mPw1'", TextView.class);
        target.mPw2 = Utils.findRequiredViewAsType(source, R.id.pw2, "field 'mPw2'", TextView.class);
        target.mPw3 = Utils.findRequiredViewAsType(source, R.id.pw3, "field 'mPw3'", TextView.class);
        target.mPw4 = Utils.findRequiredViewAsType(source, R.id.pw4, "field 'mPw4'", TextView.class);
        target.mPwLayout = Utils.findRequiredView(source, R.id.pw_layout, "field 'mPwLayout'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.forget_password_view, "method 'onForgetClick'");
        view2131297138 = view;
        // The debouncing listener drops further taps until the first has been handled, so a quick
        // double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgetClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_clear, "method 'onClearPwClick'");
        view2131297383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearPwClick();
            }
        });
    }

    @Override
    public void unbind() {
        HnEnterPasswordActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPwTipView = null;
        target.mPw1 = null;
        target.mPw2 = null;
        target.mPw3 = null;
        target.mPw4 = null;
        target.mPwLayout = null;
        target.mRecyclerView = null;

        // Removing the listeners stops later taps from reaching the activity.
        view2131297138.setOnClickListener(null);
        view2131297138 = null;
        view2131297383.setOnClickListener(null);
        view2131297383 = null;
    }
}
