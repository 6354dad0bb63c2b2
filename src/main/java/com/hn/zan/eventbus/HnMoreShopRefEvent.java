/*
 * Pairs a refresh flag with a page value of any type, which receivers must cast.
 */
package com.hn.zan.eventbus;

public class HnMoreShopRefEvent {
    public boolean isRefresh;
    public Object page;

    public HnMoreShopRefEvent(boolean isRefresh, Object page) {
        this.isRefresh = isRefresh;
        this.page = page;
    }
}
