// Stand-in for DCloud uniMP SDK's AbsWXPayCallbackActivity, the base of the app's
// wxapi.WXPayEntryActivity: hands the starting Intent to the served WeChat OpenSDK
// (IWXAPI.handleIntent), which calls the subclass's onReq or onResp. An Intent that is not
// WeChat's closes the activity. Nothing here makes a payment succeed.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class AbsWXPayCallbackActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "AbsWXPayCallback";

    protected IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        boolean handled = false;
        try {
            handled = api.handleIntent(intent, this);
        } catch (Exception e) {
            Log.w(TAG, "handleIntent failed", e);
        }
        if (!handled) {
            finish();
        }
    }
}
