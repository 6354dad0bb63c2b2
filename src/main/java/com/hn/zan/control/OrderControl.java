/*
 * Fetches order-list pages and publishes each outcome on Bus instead of returning it. Both
 * requests use the same "3/getOrderList" endpoint with 20 items per page. Success and failure
 * models carry a type tag so subscribers can route them, and failures post an empty model with
 * setResult(false).
 */
package com.hn.zan.control;

import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.L;
import com.hn.zan.bean.model.OrderListModel;
import com.hn.zan.bean.model.RefundOrderModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

public class OrderControl {

    public static final String GET_ORDER_LIST = "3/getOrderList";
    public static final String getRefundOrder = "3/getOrderList";

    public static void getOrderList( Object page, final int type) {
        // Type 5 is sent to the server as -3, while the posted model keeps 5. For example,
        // getOrderList(2, 5) requests "type:-3" and posts a model with type 5.
        Http.get(GET_ORDER_LIST, P.build("page:" + page, "pagesize:20", "type:" + (type == 5 ? -3 : type)), new HnResponseHandler<OrderListModel>(null, OrderListModel.class) {

            @Override
            public void hnSuccess(OrderListModel dataBean, String msg) {
                // Posts the handler's own model field with the caller's type, not the dataBean
                // parameter.
                model.type = type;
                Bus.post(model);
            }

            @Override
            public void hnErr(int code, String msg) {
                L.i(msg);
                OrderListModel model = new OrderListModel();
                model.setResult(false);
                model.type = type;
                Bus.post(model);
            }

            @Override
            public void hnSuccess(String msg) {

            }

        });
    }

    public static void getRefundOrder(Object page) {
        // Also requests server type -3, but tags results with 6, so subscribers can tell them
        // apart from getOrderList(page, 5), which fetches the same data tagged 5.
        Http.get(GET_ORDER_LIST, P.build("page:" + page, "pagesize:20", "type:" + -3), new HnResponseHandler<RefundOrderModel>(null, RefundOrderModel.class) {

            @Override
            public void hnSuccess(RefundOrderModel dataBean, String msg) {
                dataBean.type = 6;
                Bus.post(dataBean);
            }

            @Override
            public void hnErr(int code, String msg) {
                RefundOrderModel model = new RefundOrderModel();
                model.setResult(false);
                model.type = 6;
                Bus.post(model);
            }

            @Override
            public void hnSuccess(String msg) {

            }

        });
    }

}
