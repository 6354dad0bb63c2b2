/*
 * Event carrying the gift a user tapped, posted by GiftViewPagerAdapter.onItemClick.
 */
package com.hn.zan.gift;

public class GiftItemSelectedEvent {
    private Gift giftItem;

    public GiftItemSelectedEvent(Gift item) {
        this.giftItem = item;
    }

    public Gift getGiftItem() {
        return giftItem;
    }

    public void setGiftItem(Gift giftItem) {
        this.giftItem = giftItem;
    }
}
