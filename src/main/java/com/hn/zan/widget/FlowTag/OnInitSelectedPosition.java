/*
 * Callback that reports whether a given tag position starts out selected.
 */
package com.hn.zan.widget.FlowTag;

public interface  OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
