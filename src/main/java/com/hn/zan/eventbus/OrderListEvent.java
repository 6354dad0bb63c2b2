/*
 * Value object with a success flag, an order list bean and a type, all set by the constructor;
 * page and next stay 0 until assigned.
 */
package com.hn.zan.eventbus;

import com.hn.zan.bean.model.OrderListModel;

public class OrderListEvent {
    public boolean result;
    public OrderListModel.OrderListBean mOrderList;
    public int type;
    public int page;
    public int next;

    public OrderListEvent(boolean result, OrderListModel.OrderListBean orderList, int type) {
        this.result = result;
        mOrderList = orderList;
        this.type = type;
    }
}
