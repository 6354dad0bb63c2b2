/*
 * Carries a single result flag, set by its only constructor.
 */
package com.hn.zan.eventbus;

public class ShopSettleMoneyEvent {
    public boolean result;
    public ShopSettleMoneyEvent(boolean result){
        this.result  =result;
    }
}
