/*
 * Binds HnRefundActivity's views by id and adds text watchers that pass edits of the amount and
 * quantity fields to afterTextChangedAmount and afterTextChangedNum. It also adds a debounced
 * click listener that calls onSubmitClick. Each view that gets a listener is kept in a field, so
 * unbind can remove exactly the listener it added. unbind also clears the activity's view fields
 * and throws IllegalStateException if it is called twice.
 */
package com.hn.zan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class HnRefundActivity_ViewBinding implements Unbinder {
    private HnRefundActivity target;

    /**
     * The amount field and its watcher are kept together, because removeTextChangedListener needs
     * the same watcher instance that was added.
     */
    private View view7f0900ca;

    private TextWatcher view7f0900caTextWatcher;

    private View view7f0908a6;

    private View view7f090637;

    private TextWatcher view7f090637TextWatcher;

    public HnRefundActivity_ViewBinding(HnRefundActivity target) {
        // Looks the ids up in the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public HnRefundActivity_ViewBinding(final HnRefundActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds the id and also checks the view's class; either failure
        // throws with the quoted field description.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RRecyclerView.class);
        target.mReasonView = Utils.findRequiredViewAsType(source, R.id.reason_view, "field 'mReasonView'", EditText.class);
        // One lookup serves both the field and the watcher, which is why the description names
        // both.
        view = Utils.findRequiredView(source, R.id.amount_view, "field 'mAmountView' and method 'afterTextChangedAmount'");
        // castView checks that the view found above is an EditText before it is assigned.
        target.mAmountView = Utils.castView(view, R.id.amount_view, "field 'mAmountView'", EditText.class);
        view7f0900ca = view;
        // The handlers run from afterTextChanged, not onTextChanged. The Editable is passed
        // through as is.
        view7f0900caTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChangedAmount(p0);
            }
        };
        ((TextView) view).addTextChangedListener(view7f0900caTextWatcher);
        target.mRemarkView = Utils.findRequiredViewAsType(source, R.id.remark_view, "field 'mRemarkView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_view, "field 'mSubmitView' and method 'onSubmitClick'");
        target.mSubmitView = Utils.castView(view, R.id.submit_view, "field 'mSubmitView'", TextView.class);
        view7f0908a6 = view;
        // Debouncing ignores repeated submit clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        // The quantity field is bound like the amount field: it is found once, cast, kept, and
        // given its own watcher.
        view = Utils.findRequiredView(source, R.id.num_view, "field 'mNumView' and method 'afterTextChangedNum'");
        target.mNumView = Utils.castView(view, R.id.num_view, "field 'mNumView'", EditText.class);
        view7f090637 = view;
        view7f090637TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChangedNum(p0);
            }
        };
        ((TextView) view).addTextChangedListener(view7f090637TextWatcher);
    }

    @Override
    public void unbind() {
        HnRefundActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the check above.
        this.target = null;

        // Nulling these fields drops the activity's references to its views.
        target.mRecyclerView = null;
        target.mReasonView = null;
        target.mAmountView = null;
        target.mRemarkView = null;
        target.mSubmitView = null;
        target.mNumView = null;

        ((TextView) view7f0900ca).removeTextChangedListener(view7f0900caTextWatcher);
        // The watcher and view references are dropped only after the listener has been removed
        // from the view.
        view7f0900caTextWatcher = null;
        view7f0900ca = null;
        // Removes the submit listener so the view no longer calls into the activity.
        view7f0908a6.setOnClickListener(null);
        view7f0908a6 = null;
        ((TextView) view7f090637).removeTextChangedListener(view7f090637TextWatcher);
        view7f090637TextWatcher = null;
        view7f090637 = null;
    }
}
