/*
 * show looks up a LoadLayout among the layout's children or adds a full-size one, then raises and
 * shows it; hide acts only on one that is already there, so calling it before any show does
 * nothing.
 */
package com.hn.zan.utils;

import android.view.View;
import android.widget.RelativeLayout;

import com.hn.zan.widget.LoadLayout;

/**
 * Shows and hides the loading animation (LoadLayout) over a screen's content area. The overlay is
 * added to the content layout the first time and reused after that.
 */
public class Load {

    private Load() {
    }

    public static void show(RelativeLayout contentLayout) {
        if (contentLayout == null) {
            return;
        }
        LoadLayout load = find(contentLayout);
        if (load == null) {
            load = new LoadLayout(contentLayout.getContext());
            contentLayout.addView(load, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // Views added to the layout after the overlay would otherwise be drawn over it.
        load.bringToFront();
        load.setVisibility(View.VISIBLE);
        load.setShow(true, false);
    }

    public static void hide(RelativeLayout contentLayout) {
        if (contentLayout == null) {
            return;
        }
        LoadLayout load = find(contentLayout);
        if (load != null) {
            load.setShow(false, false);
            // The overlay stays attached while gone, so the next show finds and reuses it.
            load.setVisibility(View.GONE);
        }
    }

    private static LoadLayout find(RelativeLayout contentLayout) {
        // Scans from the last child down, so the topmost LoadLayout is returned; null when there
        // is none.
        for (int i = contentLayout.getChildCount() - 1; i >= 0; i--) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof LoadLayout) {
                return (LoadLayout) child;
            }
        }
        return null;
    }
}
