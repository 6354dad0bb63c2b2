/*
 * Holds a result flag with an optional message. No constructor sets giftIco, so callers assign it
 * directly.
 */
package com.hn.zan.eventbus;

public class GiftEvent {

    public boolean result;
    public String msg;
    public String giftIco;

    public GiftEvent(boolean result) {
        this.result = result;
    }

    public GiftEvent(boolean result, String msg) {
        this.result = result;
        this.msg = msg;
    }
}
