/*
 * Carries a count; the no-argument constructor leaves num at 0, and the other constructor sets it.
 */
package com.hn.zan.eventbus;

public class ShopCarEvent {
    public ShopCarEvent(){}
    public ShopCarEvent(int num ){
        this.num = num;
    }
    public int num;
}
