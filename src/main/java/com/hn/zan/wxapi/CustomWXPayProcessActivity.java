/*
 * Acts as a short-lived relay for WeChat pay. It copies the extras, action and data of its
 * launching Intent into an explicit Intent for WXPayEntryActivity and starts it. It then finishes
 * itself 100 ms later. A 5-second timeout runnable shares the Handler and finishes the activity if
 * it is still open. The timeout is removed in onDestroy, and the back key is swallowed, so leaving
 * only happens through finish().
 */
package com.hn.zan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.hn.library.utils.L;

/**
 * 自定义微信支付处理中页面
 */
public class CustomWXPayProcessActivity extends Activity {

    private static final String TAG = "CustomWXPayProcess";

    private Handler mHandler = new Handler();
    private Runnable mTimeoutRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.d(TAG + " onCreate");

        // 创建超时保护，5秒后自动关闭
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // The timeout can fire after the 100 ms finish has already started, so this test
                // keeps finish() from being called a second time.
                if (!isFinishing()) {
                    L.d(TAG + " 超时保护，自动关闭");
                    finish();
                }
            }
        };
        // This delay is measured from onCreate. If it runs out before the normal path finishes the
        // activity, the runnable above closes it.
        mHandler.postDelayed(mTimeoutRunnable, 5000);

        // 获取Intent数据，转发给WXPayEntryActivity
        Intent intent = getIntent();
        if (intent != null) {
            Intent targetIntent = new Intent(this, com.hn.zan.wxapi.WXPayEntryActivity.class);
            // Copies every extra of the incoming Intent, so WXPayEntryActivity sees the same
            // payload the relay received.
            targetIntent.putExtras(intent);
            targetIntent.setAction(intent.getAction());
            // The action and data are carried over as well, since putExtras moves only the extras
            // bundle.
            targetIntent.setData(intent.getData());

            // 启动目标Activity
            startActivity(targetIntent);

            // 延迟关闭当前Activity
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        } else {
            // With no Intent there is nothing to forward, so the activity closes at once;
            // onDestroy still clears the pending timeout.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.d(TAG + " onDestroy");

        // 清理Handler
        if (mHandler != null && mTimeoutRunnable != null) {
            // Removing the timeout runnable keeps it from running against a destroyed activity.
            mHandler.removeCallbacks(mTimeoutRunnable);
        }
    }

    /**
     * super is not called, so pressing back neither closes nor navigates; only the log line runs.
     */
    @Override
    public void onBackPressed() {
        // 禁用返回键
        L.d(TAG + " onBackPressed - ignored");
    }
}
