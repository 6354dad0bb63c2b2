package com.hn.commonlibrary.github.common;

import android.view.View;

/**
 * View measuring.
 */
public class ViewUtils {

    /**
     * The height the view wants when unconstrained; measures it if it has not been laid out.
     */
    public static int getViewHeight(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
