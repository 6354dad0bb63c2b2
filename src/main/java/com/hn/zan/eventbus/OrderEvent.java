/*
 * Pairs a create flag with an order number string. The one-argument constructor leaves orderSn as
 * an empty string rather than null.
 */
package com.hn.zan.eventbus;

public class OrderEvent {
    public boolean isCreate;
    public String orderSn = "";

    public OrderEvent(boolean isCreate) {
        this.isCreate = isCreate;
    }

    public OrderEvent(boolean isCreate, String orderSn) {
        this.isCreate = isCreate;
        this.orderSn = orderSn;
    }
}
