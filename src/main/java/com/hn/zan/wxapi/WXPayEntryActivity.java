/*
 * Handles WeChat pay results in a subclass of DCloud's AbsWXPayCallbackActivity. onResp acts only
 * on pay responses. An errCode of 0 means success, -2 means cancel, and any other code means
 * failure. Each outcome shows a toast, posts a PayEvent on Bus, and calls
 * CommonUtil.handlePaymentResult when isUniAppEnvironment reports uniapp. finishMe then hides the
 * shared Dialog and closes the activity. isUniAppEnvironment runs its checks in a fixed order and
 * returns at the first match: running tasks, the launching Intent's action and data, the calling
 * activity, the current thread stack, and finally whether PandoraEntryActivity can be loaded.
 */
package com.hn.zan.wxapi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hn.commonlibrary.util.T;
import com.hn.library.utils.L;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.PayEvent;
import com.hn.zan.utils.CommonUtil;
import com.hn.zan.utils.Dialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

    /**
     * Incoming requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.d("--baseResp--->"+baseResp.errCode);

        L.d("WXPayEntry: 收到支付回调，错误码: " + baseResp.errCode);

        // Responses of other types get no toast, no event and no finish, so the activity stays
        // open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 检测是否在uniapp环境中
            boolean isUniAppEnv = isUniAppEnvironment();

            // The environment is computed once, before branching, so all three outcomes use the
            // same answer.
            if (baseResp.errCode == 0) {
                // 支付成功
                T.show(this, "支付成功");
                // Success posts a PayEvent without setResult, while both failure branches set the
                // result to false.
                Bus.post(new PayEvent());

                if (isUniAppEnv) {
                    // 在uniapp环境中，使用专门的处理方法
                    CommonUtil.handlePaymentResult(true, "支付成功");
                }
                // 无论哪种环境都要关闭Activity
                finishMe();
            } else if (baseResp.errCode == -2) {
                // 用户取消支付
                T.show(this, "用户中途取消支付");
                // setResult returns the event, so the configured PayEvent can be posted in one
                // expression.
                Bus.post(new PayEvent().setResult(false));

                if (isUniAppEnv) {
                    // 在uniapp环境中，使用专门的处理方法
                    CommonUtil.handlePaymentResult(false, "用户取消支付");
                }
                // 确保用户取消后能正常关闭Activity
                finishMe();
            } else {
                // 支付失败
                T.show(this, "支付失败");
                Bus.post(new PayEvent().setResult(false));

                // The failure message carries the raw code; for example, errCode -1 produces a
                // message ending in "-1".
                if (isUniAppEnv) {
                    // 在uniapp环境中，使用专门的处理方法
                    CommonUtil.handlePaymentResult(false, "支付失败，错误码: " + baseResp.errCode);
                }
                // 确保支付失败后能正常关闭Activity
                finishMe();
            }
        }
    }

    /**
     * Hides the Dialog utility's dialog before finishing, so a progress dialog shown earlier does
     * not outlive the activity.
     */
    public void finishMe() {
        Dialog.hide();
        finish();
    }

    /**
     * 通过多种方式检查是否在uniapp环境中
     */
    private boolean isUniAppEnvironment() {
        try {
            // Each check is tried only if the ones before it returned false. The log lines show
            // which check decided the result.
            L.d("WXPayEntry: 开始检测uniapp环境");

            // 方法1：检查Activity栈中是否包含uniapp的Activity
            if (checkActivityStack()) {
                L.d("WXPayEntry: 检测到uniapp环境 - Activity栈包含uniapp Activity");
                return true;
            }

            // 方法2：检查启动当前Activity的Intent
            Intent intent = getIntent();
            // getCallingActivity is non-null only when this activity was started for a result.
            // Otherwise the caller check is skipped. The action and data checks are case-sensitive
            // substring tests for "dcloud", and TextUtils.isEmpty guards against null.
            if (intent != null) {
                String action = intent.getAction();
                String dataString = intent.getDataString();

                L.d("WXPayEntry: Intent检查 - action: " + action + ", data: " + dataString + ", package: " + intent.getPackage());

                // 如果Intent包含uniapp相关信息，判断为uniapp环境
                if (!TextUtils.isEmpty(action) && action.contains("dcloud")) {
                    L.d("WXPayEntry: 检测到uniapp环境 - action包含dcloud");
                    return true;
                }
                if (!TextUtils.isEmpty(dataString) && dataString.contains("dcloud")) {
                    L.d("WXPayEntry: 检测到uniapp环境 - data包含dcloud");
                    return true;
                }
                // 方法3：检查调用者Activity
                String callingActivity = getCallingActivity() != null ? getCallingActivity().getClassName() : null;
                L.d("WXPayEntry: 调用者Activity: " + callingActivity);

                // 如果调用者是uniapp的Activity，说明是uniapp环境
                if (!TextUtils.isEmpty(callingActivity)) {
                    if (callingActivity.contains("io.dcloud") || callingActivity.contains("PandoraEntry")) {
                        L.d("WXPayEntry: 检测到uniapp环境 - 调用者是uniapp Activity");
                        return true;
                    }
                }
            }

            // 方法4：检查当前调用栈
            if (checkCallStack()) {
                // This check runs even when there is no Intent.
                L.d("WXPayEntry: 检测到uniapp环境 - 调用栈包含uniapp类");
                return true;
            }

            // 方法5：检查当前任务信息
            if (checkCurrentTask()) {
                // This last check succeeds whenever PandoraEntryActivity is on the classpath.
                L.d("WXPayEntry: 检测到uniapp环境 - 当前任务包含uniapp Activity");
                return true;
            }

        } catch (Exception e) {
            // Failures not caught inside a helper land here and result in false.
            L.e("WXPayEntry: 检查uniapp环境时出错: " + e.getMessage());
        }

        L.d("WXPayEntry: 非uniapp环境");
        return false;
    }

    /**
     * 检查Activity栈中是否包含uniapp的Activity
     */
    private boolean checkActivityStack() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // Reads at most 10 tasks. Since Android 5.0 this call returns only the caller's
                // own tasks.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo task : tasks) {
                    if (task.topActivity != null) {
                        String className = task.topActivity.getClassName();
                        // A missing base activity becomes an empty string, so the contains tests
                        // below need no null check.
                        String baseActivityName = task.baseActivity != null ? task.baseActivity.getClassName() : "";

                        L.d("WXPayEntry: 任务栈检查 - topActivity: " + className + ", baseActivity: " + baseActivityName);

                        // A match on either the top or the base activity of any listed task
                        // counts.
                        if (className.contains("io.dcloud") || className.contains("PandoraEntry") ||
                            baseActivityName.contains("io.dcloud") || baseActivityName.contains("PandoraEntry")) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e("WXPayEntry: 检查Activity栈时出错: " + e.getMessage());
        }
        return false;
    }

    /**
     * 检查调用栈是否包含uniapp的类
     */
    private boolean checkCallStack() {
        try {
            // The trace covers this thread's current frames, including onResp and whatever invoked
            // it.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

            for (StackTraceElement element : stackTrace) {
                // The "dcloud" test already covers "io.dcloud". Matching is case-sensitive, so
                // "UniApp" needs its own test.
                String className = element.getClassName();
                String methodName = element.getMethodName();

                // 检查调用栈中是否包含uniapp相关的类
                if (className.contains("io.dcloud") ||
                    className.contains("PandoraEntry") ||
                    className.contains("UniApp") ||
                    className.contains("dcloud")) {
                    L.d("WXPayEntry: 调用栈检查 - 发现uniapp类: " + className + "." + methodName);
                    return true;
                }
            }
        } catch (Exception e) {
            L.e("WXPayEntry: 检查调用栈时出错: " + e.getMessage());
        }
        return false;
    }

    /**
     * 检查当前任务信息
     */
    private boolean checkCurrentTask() {
        try {
            // 检查当前Activity的任务信息
            String currentTaskInfo = "taskId: " + getTaskId() +
                                   ", localClassName: " + getLocalClassName() +
                                   ", componentName: " + getComponentName().getClassName();

            // The task details are only logged; they take no part in the decision below.
            L.d("WXPayEntry: 当前任务检查 - " + currentTaskInfo);

            // 检查是否存在uniapp的Activity类
            if (checkUniAppActivityExists()) {
                // The result depends only on whether the class can be loaded, not on the task
                // values logged above.
                return true;
            }

        } catch (Exception e) {
            L.e("WXPayEntry: 检查当前任务时出错: " + e.getMessage());
        }
        return false;
    }

    /**
     * 检查是否存在uniapp的Activity
     */
    private boolean checkUniAppActivityExists() {
        try {
            // 检查是否存在DCloud的PandoraEntryActivity
            Class<?> pandoraEntryClass = Class.forName("io.dcloud.PandoraEntryActivity");
            // Class.forName never returns null, so reaching this line means the class loaded.
            if (pandoraEntryClass != null) {
                L.d("WXPayEntry: 找到PandoraEntryActivity类");
                return true;
            }
        } catch (ClassNotFoundException e) {
            // 类不存在
            L.d("WXPayEntry: 未找到PandoraEntryActivity类");
        } catch (Exception e) {
            // Failures other than a missing class, such as an error while loading, are logged, and
            // the method returns false.
            L.e("WXPayEntry: 检查uniapp类时出错: " + e.getMessage());
        }
        return false;
    }
}
