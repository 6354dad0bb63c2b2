/*
 * Connects HnFeedBackActivity to its layout. The constructor finds the content field, character
 * counter and contact field under the source view (the decor view by default) and stores them. It
 * then makes the commit view call onCommit through a debounced listener. unbind may run only once;
 * it nulls those fields and removes the listener. The photo list is not bound here.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;
import com.hn.zan.widget.ExEditText;

public class HnFeedBackActivity_ViewBinding implements Unbinder {
    private HnFeedBackActivity target;

    /**
     * Kept so unbind can remove the commit listener.
     */
    private View view2131298667;

    public HnFeedBackActivity_ViewBinding(HnFeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnFeedBackActivity_ViewBinding(final HnFeedBackActivity target, View source) {
        this.target = target;

        View view;
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", ExEditText.class);
        target.mTvCurrNum = Utils.findRequiredViewAsType(source, R.id.tv_curr_num, "field 'mTvCurrNum'", TextView.class);
        target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", ExEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onCommit'");
        view2131298667 = view;
        // The debounced listener drops further taps until the first has been handled, so a double
        // tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommit();
            }
        });
    }

    @Override
    public void unbind() {
        HnFeedBackActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mTvCurrNum = null;
        target.mEtContact = null;

        view2131298667.setOnClickListener(null);
        view2131298667 = null;
    }
}
