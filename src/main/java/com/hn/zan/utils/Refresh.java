package com.hn.zan.utils;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Paging of the lists over HnSwipeRefreshLayout. The layout's tag holds the page that the next
 * pull from the bottom asks for: it starts at 1, a pull from the top reloads page 1 (the screens
 * do that themselves), and checkMoreData moves it on to the server's "next" page after each
 * answer. When the answer is the last page, pulling from the bottom is switched off until a later
 * answer has more again.
 */
public class Refresh {

    /**
     * Layouts whose bottom pull was switched off at the last page, with the direction to restore.
     */
    private static final Map<HnSwipeRefreshLayout, SwipeRefreshLayoutDirection> sEnded = new WeakHashMap<>();

    private Refresh() {
    }

    /**
     * Returns the swipe layout around the list: the one the list already sits in, or a new one
     * put in the list's place (taking over its position and layout params). The page tag starts
     * at 1.
     */
    public static HnSwipeRefreshLayout apply(RRecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        HnSwipeRefreshLayout layout;
        if (parent instanceof HnSwipeRefreshLayout) {
            layout = (HnSwipeRefreshLayout) parent;
        } else {
            layout = new HnSwipeRefreshLayout(recyclerView.getContext());
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                int index = group.indexOfChild(recyclerView);
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                group.removeView(recyclerView);
                layout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (params != null) {
                    group.addView(layout, index, params);
                } else {
                    group.addView(layout, index);
                }
            } else {
                layout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            layout.setColorSchemeResources(R.color.main_color);
        }
        if (layout.getTag() == null) {
            layout.setTag(1);
        }
        return layout;
    }

    /**
     * Ends the running refresh and sets up the next page after an answer for page "page" whose
     * following page is "next". next greater than page means there is more: the tag becomes next.
     * Otherwise this was the last page and the bottom pull is switched off.
     */
    public static void checkMoreData(HnSwipeRefreshLayout layout, int page, int next) {
        if (layout == null) {
            return;
        }
        layout.setRefreshing(false);
        if (next > page) {
            layout.setTag(next);
            SwipeRefreshLayoutDirection before = sEnded.remove(layout);
            if (before != null) {
                layout.setDirection(before);
                layout.setEnabled(true);
            }
        } else {
            layout.setTag(Math.max(page, 1));
            if (!sEnded.containsKey(layout)) {
                SwipeRefreshLayoutDirection direction = layout.getDirection();
                if (direction == SwipeRefreshLayoutDirection.BOTH) {
                    sEnded.put(layout, direction);
                    layout.setDirection(SwipeRefreshLayoutDirection.TOP);
                } else if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
                    // Nothing is left to pull for.
                    sEnded.put(layout, direction);
                    layout.setEnabled(false);
                }
            }
        }
    }
}
