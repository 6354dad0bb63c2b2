/*
 * Bridges a uni-app mini-program run through the DCloud SDK to WeChat: it can open a WeChat
 * mini-program, open a uni mini-program, and carry payment requests from the uni side into WeChat
 * Pay. goToUniMp initializes the SDK when needed, registers an event listener and opens the app;
 * payment events then pass through handlePaymentRequest to callWeChatPay. Once WeChat accepts a
 * pay request, its JS callback waits in one static slot until handlePaymentResult answers it once
 * and clears it. Every reply to the JS side is a JSON object with success and message.
 */
package com.hn.zan.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hn.zan.application.AppInit;
import com.hn.zan.global.WeiXinPayBean;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import org.json.JSONObject;

public class CommonUtil {
    private static final String TAG = "CommonUtil";
    /**
     * Holds at most one pending payment callback; a second request accepted before a result
     * arrives overwrites the first, and the overwritten callback is not invoked by this class.
     */
    private static DCUniMPJSCallback currentPaymentCallback = null;

    
    /**
     * 创建标准回调响应JSON
     */
    private static JSONObject createCallbackResponse(boolean success, String message) {
        // Builds {"success": success, "message": message}; if that fails it falls back to a fixed
        // failure object, and if that fails too it returns an empty object, so callers never
        // receive null.
        try {
            JSONObject response = new JSONObject();
            response.put("success", success);
            response.put("message", message);
            return response;
        } catch (Exception e) {
            Log.e(TAG, "创建回调响应失败", e);
            // 返回最基本的响应
            try {
                JSONObject errorResponse = new JSONObject();
                errorResponse.put("success", false);
                errorResponse.put("message", "创建响应失败");
                return errorResponse;
            } catch (Exception ex) {
                return new JSONObject();
            }
        }
    }

    /**
     * 处理微信支付结果回调
     * @param success 支付是否成功
     * @param message 支付结果消息
     */
    public static void handlePaymentResult(boolean success, String message) {
        Log.d(TAG, "处理支付结果: success=" + success + ", message=" + message);

        // Only a callback stored by callWeChatPay after a successful send is answered here; with
        // none pending the result is just logged.
        if (currentPaymentCallback != null) {
            // The reply gets closeLoading added, e.g. handlePaymentResult(false, "x") sends
            // {"success":false,"message":"x","closeLoading":true}.
            try {
                // 创建标准的回调响应，确保UniApp能正确处理
                JSONObject response = createCallbackResponse(success, message);

                // 添加额外的标识，帮助UniApp关闭loading
                response.put("closeLoading", true);

                // 通知 uniapp 支付结果
                currentPaymentCallback.invoke(response);
                Log.d(TAG, "支付结果已通知给 uniapp");
            } catch (Exception e) {
                Log.e(TAG, "通知支付结果失败", e);
                // 即使发送失败，也尝试发送一个基本的失败响应
                try {
                    // If the first invoke threw, the same callback gets a plain failure reply
                    // instead; a failure of that attempt is only logged.
                    if (currentPaymentCallback != null) {
                        currentPaymentCallback.invoke(createCallbackResponse(false, "支付结果通知失败"));
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "发送失败响应也失败了", ex);
                }
            } finally {
                // 清理回调，避免重复调用
                currentPaymentCallback = null;
            }
        } else {
            Log.d(TAG, "没有待处理的支付回调");
        }
    }
    /**
     * 是否已经安装了微信
     */
    public static boolean isWXAppInstalled(Context context){
        // A new API handle is created from the given context on each check.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        return iwxapi.isWXAppInstalled();
    }

    /**
     * 去小程序
     */
    public static void goToMp(Context mContext, String path, String originId, String type) {
        if (!isWXAppInstalled(mContext)) {
            Toast.makeText(mContext, "请安装微信", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, "正在进入，请稍等...", Toast.LENGTH_LONG).show();
            // WeChat's launcher activity is started in a new task first, using only the component
            // of the package's launch intent; the mini-program request is sent afterwards through
            // the API.
            Intent localIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            Intent newIntent = new Intent(Intent.ACTION_MAIN);
            newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setComponent(localIntent.getComponent());
            mContext.startActivity(newIntent);
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = originId;
            req.path = path;
            // "0" selects preview, "2" selects test, and any other value, null included, selects
            // release (0).
            if ("0".equals(type)) {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
            } else if ("2".equals(type)) {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
            } else {
                // 正式版
                req.miniprogramType = 0;
            }
            api.sendReq(req);
        }
    }

    /**
     * 去uniapp
     */
    public static void goToUniMp(Context mContext, String appId, String uid) {
        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
        try {
            // The uid reaches the mini-program as extra data under the key "zan".
            configuration.extraData.put("zan", uid);

            // 检查UniMP SDK是否已初始化
            if (DCUniMPSDK.getInstance().isInitialize()) {
                // 设置事件监听器
                setupUniMPEventListener(mContext);

                // 已初始化，直接启动小程序
                Log.d(TAG, "DCUniMPSDK已初始化，直接启动小程序");
                // The event listener is registered before each open, so payment events from this
                // mini-program reach handlePaymentRequest with mContext.
                DCUniMPSDK.getInstance().openUniMP(mContext, appId, configuration);
            } else {
                // 未初始化，先初始化
                Log.d(TAG, "DCUniMPSDK未初始化，先初始化");
                // The SDK is initialized with the capsule enabled, and the open happens inside
                // onInitFinished, whatever boolean that callback receives.
                DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                        .setCapsule(true).build();
                DCUniMPSDK.getInstance().initialize(mContext, config, new IDCUniMPPreInitCallback() {
                    @Override
                    public void onInitFinished(boolean b) {
                        Log.d(TAG, "DCUniMPSDK初始化完成，启动小程序");
                        try {
                            // 设置事件监听器
                            setupUniMPEventListener(mContext);

                            DCUniMPSDK.getInstance().openUniMP(mContext, appId, configuration);
                        } catch (Exception e) {
                            Log.e(TAG, "启动小程序失败", e);
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Failures in setting extra data, initializing or opening are logged only; the caller
            // gets no result.
            Log.e(TAG, "goToUniMp异常", e);
            e.printStackTrace();
        }
    }
    
    /**
     * 设置UniMP事件监听器
     */
    private static void setupUniMPEventListener(Context context) {
        try {
            // Events "wxPay", "payment" and "requestPayment" all take the payment path; any other
            // event is answered at once with a failure that names it.
            DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
                @Override
                public void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback) {
                    Log.d(TAG, "收到UniMP事件: appid=" + appid + ", event=" + event + ", data=" + data);

                    try {
                        switch (event) {
                            case "wxPay":
                            case "payment":
                            case "requestPayment":
                                handlePaymentRequest(context, data, callback);
                                break;
                            default:
                                Log.d(TAG, "未处理的事件: " + event);
                                if (callback != null) {
                                    callback.invoke(createCallbackResponse(false, "不支持的事件类型: " + event));
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // An exception while routing is sent back through the same callback with
                        // its message.
                        Log.e(TAG, "处理UniMP事件异常", e);
                        if (callback != null) {
                            callback.invoke(createCallbackResponse(false, "处理事件异常: " + e.getMessage()));
                        }
                    }
                }
            });
            Log.d(TAG, "UniMP事件监听器设置成功");
        } catch (Exception e) {
            Log.e(TAG, "设置UniMP事件监听器失败", e);
        }
    }
    
    /**
     * 处理支付请求
     */
    private static void handlePaymentRequest(Context context, Object data, DCUniMPJSCallback callback) {
        Log.d(TAG, "处理支付请求: " + data);

        // Checks run in order: WeChat installed, data non-null, then parsing; each failure answers
        // the callback and returns, so nothing is parked in currentPaymentCallback.
        try {
            // 检查微信是否已安装
            if (!isWXAppInstalled(context)) {
                Toast.makeText(context, "请安装微信！", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.invoke(createCallbackResponse(false, "微信未安装"));
                }
                return;
            }

            if (data == null) {
                Log.e(TAG, "支付数据为空");
                if (callback != null) {
                    callback.invoke(createCallbackResponse(false, "支付数据为空"));
                }
                return;
            }

            // 将对象转换为字符串
            String dataString = data.toString();
            Log.d(TAG, "支付数据字符串: " + dataString);

            // 解析JSON数据
            try {
                // data is read through its toString form, which must be a JSON object such as
                // {"appid":"a","partnerid":"p","prepayid":"x","sign":"s","noncestr":"n","timestamp":1700000000};
                // any other text makes getAsJsonObject throw into the parse-failure reply.
                JsonObject dataParam = new JsonParser().parse(dataString).getAsJsonObject();

                // 验证必需参数
                if (!dataParam.has("appid") || !dataParam.has("partnerid") ||
                    !dataParam.has("prepayid") || !dataParam.has("sign")) {
                    Log.e(TAG, "缺少必要的微信支付参数");
                    if (callback != null) {
                        callback.invoke(createCallbackResponse(false, "缺少必要的微信支付参数"));
                    }
                    return;
                }

                // Only four keys are checked above; noncestr and timestamp are read
                // unconditionally, so a missing one makes get return null and the resulting
                // exception lands in the parse-failure reply, as does a timestamp that is not an
                // integer.
                WeiXinPayBean payBean = new WeiXinPayBean();
                payBean.setAppid(dataParam.get("appid").getAsString());
                payBean.setPartnerid(dataParam.get("partnerid").getAsString());
                payBean.setPrepayid(dataParam.get("prepayid").getAsString());
                // A missing package falls back to "Sign=WXPay".
                payBean.setPackageX(dataParam.has("package") ? dataParam.get("package").getAsString() : "Sign=WXPay");
                payBean.setNoncestr(dataParam.get("noncestr").getAsString());
                payBean.setTimestamp(dataParam.get("timestamp").getAsInt());
                payBean.setSign(dataParam.get("sign").getAsString());

                Log.d(TAG, "解析微信支付参数成功");
                Log.d(TAG, "appid: " + payBean.getAppid());
                Log.d(TAG, "partnerid: " + payBean.getPartnerid());
                Log.d(TAG, "prepayid: " + payBean.getPrepayid());

                callWeChatPay(payBean, callback);

            } catch (Exception e) {
                Log.e(TAG, "解析微信支付参数失败: " + e.getMessage());
                if (callback != null) {
                    callback.invoke(createCallbackResponse(false, "解析支付参数失败: " + e.getMessage()));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "处理支付请求异常", e);
            if (callback != null) {
                callback.invoke(createCallbackResponse(false, "支付调用失败: " + e.getMessage()));
            }
        }
    }
    
    /**
     * 调用微信支付
     */
    private static void callWeChatPay(WeiXinPayBean dataBean, DCUniMPJSCallback callback) {
        try {
            PayReq request = new PayReq();
            request.appId = dataBean.getAppid();
            request.partnerId = dataBean.getPartnerid();
            request.prepayId = dataBean.getPrepayid();
            request.nonceStr = dataBean.getNoncestr();
            // timestamp was parsed as int and is sent as its decimal string, e.g. 1700000000
            // becomes "1700000000"; extData is a fixed string.
            request.timeStamp = String.valueOf(dataBean.getTimestamp());
            request.packageValue = dataBean.getPackageX();
            request.sign = dataBean.getSign();
            request.extData = "ZhenAiNi";
            
            // 注册微信API并发送支付请求
            IWXAPI api = WXAPIFactory.createWXAPI(AppInit.app, request.appId);
            // The API is built from the application context with the app id from the payment data,
            // registered before sending, and that app id is saved in Hawk under "key_weixin_id".
            api.registerApp(request.appId);

            // 保存weixin id
            Hawk.put("key_weixin_id", request.appId);
            
            boolean success = api.sendReq(request);
            Log.d(TAG, "微信支付请求发送结果: " + success);
            
            // true from sendReq only means WeChat took the request, so the callback is parked
            // until handlePaymentResult; false answers it with a failure at once.
            if (success) {
                // 保存回调引用，等待支付结果
                currentPaymentCallback = callback;
                Log.d(TAG, "支付请求发送成功，等待支付结果");
            } else {
                if (callback != null) {
                    callback.invoke(createCallbackResponse(false, "支付请求发送失败"));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "调用微信支付异常", e);
            if (callback != null) {
                callback.invoke(createCallbackResponse(false, "微信支付调用失败: " + e.getMessage()));
            }
        }
    }
}
