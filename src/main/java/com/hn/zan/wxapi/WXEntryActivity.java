/*
 * Receives WeChat SDK callbacks through Umeng's WXCallbackActivity base. onCreate, onReq and
 * onNewIntent only delegate to super. onResp logs the response, passes it to super, and opens
 * HnMainActivity for mini-program launch responses. It then calls forwardToUniApp, which runs
 * handleUniAppCallback only when io.dcloud.PandoraEntryActivity can be loaded.
 * handleUniAppCallback checks for DCloud's AbsWXCallbackActivity class before calling
 * forwardToUniAppViaIntent, which only logs. Every level catches Exception and logs it, so a
 * failed check never breaks the callback.
 */
package com.hn.zan.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.hn.library.utils.L;
import com.hn.zan.activity.HnMainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
    }

    @Override
    public void onResp(BaseResp resp) {
        L.d("WXEntry: 收到微信回调，类型: " + resp.getType() + ", 错误码: " + resp.errCode);
        super.onResp(resp);
        // Only the mini-program launch type opens the main screen; every response type, this one
        // included, still goes on to forwarding.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            // 处理小程序跳转返回
            L.d("WXEntry: 处理小程序回调");
            startActivity(new Intent(this, HnMainActivity.class));
        }

        // 额外的uniapp转发处理
        forwardToUniApp(resp);
    }

    /**
     * 转发回调到uniapp
     */
    private void forwardToUniApp(BaseResp resp) {
        // Errors thrown here are caught and logged, so onResp always returns normally.
        try {
            // 检查是否在uniapp环境中
            if (isUniAppEnvironment()) {
                L.d("WXEntry: 检测到uniapp环境，转发回调");

                handleUniAppCallback(resp);
            }
        } catch (Exception e) {
            L.e("WXEntry: 转发uniapp回调时出错: " + e.getMessage());
        }
    }

    /**
     * 处理uniapp回调
     */
    private void handleUniAppCallback(BaseResp resp) {
        try {
            // Class.forName either returns the class or throws ClassNotFoundException, which is
            // caught below. So forwarding runs only when the DCloud class is present.
            L.d("WXEntry: 尝试处理uniapp回调，类型: " + resp.getType());

            // 检查是否存在AbsWXCallbackActivity
            if (Class.forName("io.dcloud.feature.payment.weixin.AbsWXCallbackActivity") != null) {
                // 如果DCloud的Activity可用，尝试传递结果
                forwardToUniAppViaIntent(resp);
            }
        } catch (Exception e) {
            L.e("WXEntry: 处理uniapp回调时出错: " + e.getMessage());
        }
    }

    /**
     * 通过Intent转发回调给uniapp（目前仅记录日志）
     */
    private void forwardToUniAppViaIntent(BaseResp resp) {
        try {
            // No data from resp is sent anywhere; this step only writes a log line when an Intent
            // exists.
            if (getIntent() != null) {
                L.d("WXEntry: 通过Intent转发uniapp回调");
            }
        } catch (Exception e) {
            L.e("WXEntry: Intent转发uniapp回调时出错: " + e.getMessage());
        }
    }

    /**
     * 检查是否在uniapp环境中
     */
    private boolean isUniAppEnvironment() {
        try {
            // 通过检查特定的类来判断是否是uniapp环境
            Class.forName("io.dcloud.PandoraEntryActivity");
            // Loading succeeds whenever the DCloud entry class is packaged in the app, whether or
            // not that activity is running.
            return true;
        } catch (ClassNotFoundException e) {
            // A missing class means the app is not running as uniapp, so forwarding is skipped.
            return false;
        }
    }
}
