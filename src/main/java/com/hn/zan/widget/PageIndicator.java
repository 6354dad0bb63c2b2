/*
 * Contract for a ViewPager indicator that hears page changes, binds to a pager at a chosen
 * position, forwards events to another listener, and refreshes on data changes.
 */
package com.hn.zan.widget;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
