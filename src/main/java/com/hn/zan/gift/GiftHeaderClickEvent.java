package com.hn.zan.gift;

/**
 * Posted when the sender's avatar in a left gift row is tapped; the room shows that user's card.
 */
public class GiftHeaderClickEvent {

    private final GiftModel gift;

    public GiftHeaderClickEvent(GiftModel gift) {
        this.gift = gift;
    }

    public GiftModel getGift() {
        return gift;
    }
}
