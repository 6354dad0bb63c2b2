/*
 * Connects HnMsgFragment's annotated fields and its login click handler to views in the inflated
 * layout. The constructor looks up each required view by id, casts it, and assigns it to the
 * fragment; the login view also gets a debounced click listener that calls onLoginClick. unbind
 * reverses this by nulling the fields and removing the listener, and it can succeed only once per
 * instance.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnMsgFragment_ViewBinding implements Unbinder {

    /**
     * This is set to null by unbind, which marks the bindings as cleared.
     */
    private HnMsgFragment target;
    /**
     * The login view is kept so unbind can remove its click listener.
     */
    private View tvImmediatelyLoginView;

    public HnMsgFragment_ViewBinding(final HnMsgFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // type. The quoted text names the field in that error.
        target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'mStatusLayout'", ViewGroup.class);

        View viewImmediatelyLogin = Utils.findRequiredView(source, R.id.tv_immediately_login, "field 'mTvImmediatelyLogin' and method 'onLoginClick'");
        target.mTvImmediatelyLogin = Utils.castView(viewImmediatelyLogin, R.id.tv_immediately_login, "field 'mTvImmediatelyLogin'", TextView.class);
        tvImmediatelyLoginView = viewImmediatelyLogin;
        // The debouncing listener drops taps that come in quick succession, so a burst of taps
        // does not launch the login screen several times.
        viewImmediatelyLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick(p0);
            }
        });

        target.mRlNotLoginContainer = Utils.findRequiredViewAsType(source, R.id.rl_not_login_container, "field 'mRlNotLoginContainer'", RelativeLayout.class);
        target.mLlLoginedContainer = Utils.findRequiredViewAsType(source, R.id.ll_logined_container, "field 'mLlLoginedContainer'", LinearLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        HnMsgFragment target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusLayout = null;
        target.mTvImmediatelyLogin = null;
        target.mRlNotLoginContainer = null;
        target.mLlLoginedContainer = null;
        target.tv_empty = null;

        // Removing the listener drops its reference to the fragment held inside the anonymous
        // class.
        tvImmediatelyLoginView.setOnClickListener(null);
        tvImmediatelyLoginView = null;
    }
}
