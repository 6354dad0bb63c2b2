package com.hn.library.swiperefresh;

/**
 * Which pulls an HnSwipeRefreshLayout answers: TOP (pull down to refresh), BOTTOM (pull up to load
 * more) or BOTH. It is also the direction passed to the listener.
 */
public enum SwipeRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH
}
