/*
 * Toggles an empty-state overlay on any view by wrapping it in place. The first call replaces the
 * view in its parent with a new EmptyLayout that holds it; later calls find that wrapper as the
 * parent and only toggle it.
 */
package com.hn.zan.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.hn.zan.widget.EmptyLayout;

public class Empty {

    public static EmptyLayout show(final View v) {
        return check(v, true, true);
    }

    public static EmptyLayout show(final View v, boolean dim) {
        return check(v, true, dim);
    }

    public static EmptyLayout hide(final View v) {
        return check(v, false, true);
    }

    private static EmptyLayout check(final View v, boolean isShow, boolean dim) {
        EmptyLayout layout;
        ViewParent parent = v.getParent();
        // The match is by exact class name, so a subclass of EmptyLayout is wrapped again; v must
        // already have a ViewGroup parent.
        if (TextUtils.equals(EmptyLayout.class.getName(), parent.getClass().getName())) {
            layout = (EmptyLayout) parent;
            layout.setShow(isShow, dim);
        } else {
            ViewGroup parentView = (ViewGroup) parent;
            int index = parentView.indexOfChild(v);
            parentView.removeView(v);

            layout = new EmptyLayout(v.getContext());
            // The wrapper takes v's old index and layout params in the parent, while v fills the
            // wrapper.
            ViewGroup.LayoutParams params = v.getLayoutParams();
            layout.addView(v, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setShow(isShow, dim);
            parentView.addView(layout, index, params);
        }
        return layout;
    }

}
