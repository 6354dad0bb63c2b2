/*
 * Holds cart and pending-order state in static fields and refreshes them through HTTP calls,
 * reporting outcomes on the event bus. fetchShopCarData replaces the cached cart list and posts
 * the total item count. Select and update requests both end in a refetch, so list and count follow
 * the server. Delete only posts a success flag. preOrder stores the returned order before posting
 * its event, and the address setter and getters work on that stored order.
 */
package com.hn.zan.control;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.application.AppInit;
import com.hn.zan.bean.model.OrderModel;
import com.hn.zan.bean.model.ShopCarModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.OrderEvent;
import com.hn.zan.eventbus.ShopCarDeleteEvent;
import com.hn.zan.eventbus.ShopCarEvent;
import com.hn.zan.eventbus.ShopSettleMoneyEvent;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShopCarControl {
    /**
     * Shared by all callers and replaced wholesale on each successful fetch whose payload is not
     * null, so it always shows the last cart the server returned.
     */
    public static ArrayList<ShopCarModel.ShopCarBean> mShopCarBeans = new ArrayList<>();

    public static void fetchShopCarData() {
        Http.get(Http.METHOD_GET_CART, P.build(), new HnResponseHandler<ShopCarModel>(null, ShopCarModel.class) {
            @Override
            public void hnSuccess(String msg) {
                Dialog.hide();
            }

            @Override
            public void hnSuccess(ShopCarModel model, String msg) {
                // When the payload is null this returns before hiding the dialog, leaves the
                // cached list unchanged and posts no ShopCarEvent.
                if (model.d == null) {
                    return;
                }
                Dialog.hide();
                mShopCarBeans.clear();
                mShopCarBeans.addAll(model.d);

                // Sums goods_num across beans, for example counts "2" and "3" give 5; a
                // non-numeric count throws NumberFormatException from Integer.valueOf.
                int totalNum = 0;
                for (ShopCarModel.ShopCarBean bean : model.d) {
                    totalNum += Integer.valueOf(bean.getGoods_num());
                }
                EventBus.getDefault().post(new ShopCarEvent(totalNum));
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                Dialog.hide();
                T.show(AppInit.app, errMsg);
            }
        });
    }

    /**
     * shopStrId is sent as cart_ids in whatever format the caller built; the cached list is not
     * refreshed here, so subscribers to ShopCarDeleteEvent must refetch.
     */
    public static void deleteShopCarData(String shopStrId) {
        Http.get(Http.METHOD_DESTROY_CART_GOODS, P.build("cart_ids:" + shopStrId), new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String msg) {
                EventBus.getDefault().post(new ShopCarDeleteEvent(true));
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                EventBus.getDefault().post(new ShopCarDeleteEvent(false));
            }
        });
    }

    /**
     * On success the whole cart is fetched again rather than patched locally.
     */
    public static void selectorShopCarData(String shopStrId) {
        Http.get(Http.METHOD_SELECTED_CART_GOODS, P.build("cart_ids:" + shopStrId), new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String msg) {
                fetchShopCarData();
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                T.show(AppInit.app, errMsg);
            }
        });
    }

    /**
     * Refetches on error too, so a failed quantity change is replaced on screen by the server's
     * quantities.
     */
    public static void updateShopCarData(String cart_id, int num) {
        Http.get(Http.METHOD_UPDATE_CART_GOODS, P.build("cart_id:" + cart_id, "num:" + num), new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String msg) {
                fetchShopCarData();
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                T.show(AppInit.app, errMsg);
                fetchShopCarData();
            }
        });
    }


    /**
     * attr_id is sent under the key addr_id; success posts OrderEvent carrying the order number
     * from the parsed response.
     */
    public static void createOrder(String attr_id, String remark, String type, String pay_type, String order_key) {
        Http.get(Http.METHOD_CREATE_ORDER,
                P.build("addr_id:" + attr_id, "remark:" + remark, "type:" + type, "pay_type:" + pay_type
                        , "order_key:" + order_key), new HnResponseHandler<OrderModel>(null, OrderModel.class) {
                    @Override
                    public void hnSuccess(String msg) {
                        Bus.post(new OrderEvent(true, model.d.getOrder_sn()));
                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {
                        Bus.post(new OrderEvent(false));
                    }
                });
    }


    /**
     * The order is stored before the event is posted, so a ShopSettleMoneyEvent(true) subscriber
     * can read it at once through getOrderBean.
     */
    public static void preOrder() {
        Http.get(Http.METHOD_PRE_ORDER,
                P.build(), new HnResponseHandler<OrderModel>(null, OrderModel.class) {
                    @Override
                    public void hnSuccess(String msg) {
                        mOrderBean = model.d;
                        Bus.post(new ShopSettleMoneyEvent(true));
                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {
                        Bus.post(new ShopSettleMoneyEvent(false));
                    }
                });
    }

    /**
     * Shared by preOrder, setAddr, getOrderBean and setOrderBean; it holds the last pre-order
     * result or whatever was set last.
     */
    private static OrderModel.OrderBean mOrderBean;


    /**
     * Does nothing when no order has been stored yet, so the address is lost if this runs before
     * preOrder or getOrderBean.
     */
    public static void setAddr(OrderModel.OrderBean.AddrBean addrBean) {
        if (mOrderBean != null) {
            mOrderBean.setAddr(addrBean);
        }
    }

    /**
     * Lazily creates an empty bean, so this never returns null.
     */
    public static OrderModel.OrderBean getOrderBean() {
        if (mOrderBean == null) {
            mOrderBean = new OrderModel.OrderBean();
        }
        return mOrderBean;
    }

    public static void setOrderBean(OrderModel.OrderBean orderBean) {
        mOrderBean = orderBean;
    }
}
