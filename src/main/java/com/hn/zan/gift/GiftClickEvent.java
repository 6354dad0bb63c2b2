/*
 * Immutable event that carries whether the gift send controls may be used; the gift dialog posts
 * it on the EventBus.
 */
package com.hn.zan.gift;

public class GiftClickEvent {
    private final boolean clickable;

    public GiftClickEvent(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }
}
