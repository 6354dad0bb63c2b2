/*
 * Starts in-app payments through WeChat Pay and Alipay. For WeChat, the server is asked for signed
 * payment parameters, the response's d field is mapped into a PayReq, and that request is sent to
 * the WeChat app after its app id is registered and stored in Hawk. For Alipay, alipayMobile
 * fetches order data with a handler the caller supplies, and payZhiFuBao passes the signed order
 * string to PayTask.payV2. It then turns the status code into a boolean that goes to onResult.
 */
package com.hn.zan.global;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.hn.commonlibrary.util.Rx;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.application.AppInit;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;

public class PayControl {

    public static final String wechatRecharge = "payment/wechatRecharge";
    public static final String wechatOrderPay = "payment/wechatOrderPay";
    public static final String alipayMobile = "3/alipayMobile";


    /********支付相关start*********/
    public static void wxPay(int money) {
        // Parameters are passed to P.build as "key:value" strings; money 100 becomes "money:100".
        Http.get(wechatRecharge, P.build("money:" + money), new HnResponseHandler<WeiXinModel>(WeiXinModel.class) {
            @Override
            public void hnSuccess(String response) {
                // model is the response parsed into WeiXinModel by the handler; its d field holds
                // the signed WeChat order used to build the PayReq.
                WeiXinModel.sendReq(model.d);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Hides the shared progress dialog before showing the server's error message.
                Dialog.hide();
                T.show(AppInit.app, msg);
            }
        });
    }


    public static void wechatOrderPay(String order_sn) {
        Http.get(wechatOrderPay, P.build("order_sn:" + order_sn, "pay_env:dist"), new HnResponseHandler<WeiXinModel>(WeiXinModel.class) {
            @Override
            public void hnSuccess(String response) {
                WeiXinModel.sendReq(model.d);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                T.show(AppInit.app, msg);
            }
        });
    }



    /**
     * The float money is concatenated as text, so 10.5f is sent as "money:10.5" and 10f as
     * "money:10.0".
     */
    public static void alipayMobile(String type, float money, String order_sn, HnResponseHandler responseHandler) {
        Http.get(alipayMobile, P.build("type:" + type, "money:" + money, "order_sn:" + order_sn, "pay_env:dist"), responseHandler);
    }

    public static void payZhiFuBao(final Activity activity, final String orderInfo, Action1<Boolean> onResult) {
        // Rx.base applies the function below to orderInfo and hands the resulting Boolean to
        // onResult.
        Rx.base(orderInfo, new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay checkout finishes; true asks the SDK to show its
                // loading indicator.
                Map<String, String> result = alipay.payV2(s, true);
                Log.i("msp", result.toString());

                PayResult payResult = new PayResult(result);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    return true;
                } else {
                    return false;
                }
            }
        }, onResult);
    }


    public static final String BUY = "buy";
    public static final String RECHARGE = "recharge";

    /**
     * SOURCE retention means the annotation is discarded at compile time; it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    /**
     * Response model for the WeChat endpoints; d carries the prepay fields the server has signed.
     */
    public static class WeiXinModel extends BaseResponseModel {
        public WeiXinPayBean d;

        public static PayReq getReq(WeiXinPayBean weiXinPayBean) {
            PayReq request = new PayReq();
            request.appId = weiXinPayBean.getAppid();
            request.partnerId = weiXinPayBean.getPartnerid();
            request.prepayId = weiXinPayBean.getPrepayid();
            request.nonceStr = weiXinPayBean.getNoncestr();
            // PayReq holds the timestamp as a String, so the numeric value is converted here.
            request.timeStamp = String.valueOf(weiXinPayBean.getTimestamp());
            request.packageValue = weiXinPayBean.getPackageX();
            request.sign = weiXinPayBean.getSign();
            // Fixed extra data sent with every WeChat payment request.
            request.extData = "ZhenAiNi";
            return request;
        }

        public static void sendReq(WeiXinPayBean payBean) {
            PayReq payReq = getReq(payBean);
            // The API is created with the app id from the server's response, not with
            // Constant.WX_APP_ID.
            IWXAPI api = WXAPIFactory.createWXAPI(AppInit.app, payReq.appId);
            System.out.println("-------------:" + payReq.appId);
            // The app id is registered before sendReq, so the request is sent under that id.
            api.registerApp(payReq.appId);
            // Stores the app id under Constant.KEY_WEIXIN_ID in Hawk, so it can be read back after
            // this call returns.
            Hawk.put(Constant.KEY_WEIXIN_ID,payReq.appId);
            api.sendReq(payReq);
        }
    }
}
