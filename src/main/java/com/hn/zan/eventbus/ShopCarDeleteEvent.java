/*
 * Carries a single result flag, set by its only constructor.
 */
package com.hn.zan.eventbus;

public class ShopCarDeleteEvent {
    public boolean result;
    public ShopCarDeleteEvent(boolean result){
        this.result = result;
    }
}
