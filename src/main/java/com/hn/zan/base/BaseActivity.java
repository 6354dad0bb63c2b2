/*
 * Common activity base that fixes portrait orientation and a black status bar and registers with
 * the event bus and the app's activity list. It runs subclass setup in a fixed order: content
 * view, bindBefore, ButterKnife binding, onCreateNew, then getInitData. It keeps one reusable
 * loading dialog, alert and confirm dialog per activity, and turns shop records from the clipboard
 * into a dialog. When a lock password is stored and Home is pressed, it shows the password screen
 * on return. onDestroy undoes the registrations and cancels requests tagged with getRequestTag.
 */
package com.hn.zan.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.hn.commonlibrary.util.ClipBoardUtil;
import com.hn.library.http.OnRequestErrCallBack;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUtil;
import com.hn.library.utils.L;
import com.hn.library.view.HnAlert;
import com.hn.library.view.HnDialog;
import com.hn.library.view.HnLoadingDialog;
import com.hn.zan.R;
import com.hn.zan.activity.HnEnterPasswordActivity;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.config.HnAppManager;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.ClipDialog;
import com.hn.zan.eventbus.ExitEvent;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.fragment.HnProgressDialogFragment;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public abstract class BaseActivity extends RxAppCompatActivity implements OnRequestErrCallBack {

    public abstract void getInitData();

    public abstract int getContentViewId();

    public abstract void onCreateNew(Bundle savedInstanceState);


    /**
     * 是否将状态设置为暗色
     *
     * @return true 表示将状态栏文字图标设置为暗色，
     */
    public boolean setStatusBarLightMode(boolean mode) {
        return mode;
    }



    private boolean isStatusBarLightMode = true;

    protected HnLoadingDialog loading;
    protected HnDialog dialog;
    protected HnAlert alert;

    /**
     * isShow records that the progress fragment was shown, so hideLoadDialog only dismisses after
     * a matching show.
     */
    public boolean isShow = false;

    /**
     * 在bind之前执行  子类重写
     */
    protected void bindBefore(){};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before ButterKnife.bind so the views can be found; bindBefore
        // runs in between for work that has to come before binding.
        setContentView(getContentViewId());
        mProgressFragment = new HnProgressDialogFragment(); //创建一个dialog
        bindBefore();
        ButterKnife.bind(this);
        // onCreateNew and getInitData run after binding, so both can use the bound views.
        onCreateNew(savedInstanceState);
        getInitData();
        HnAppManager.getInstance().addActivity(this);
        L.w("所在任务栈->" + this.getClass().getSimpleName() + ":" + this.getTaskId());
        // When UserControl.needRefresh() is true, the profile and the partner check are fetched
        // again.
        if (UserControl.needRefresh()){
            UserControl.getProfile();
            NearbyControl.hasPartner(null);
        }
        // The Home-key receiver is registered last and unregistered in onDestroy.
        registerReceiver();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ClipBoardUtil.ShopCheckEvent event) {
        // goods_id holds five fields separated by pipes, split with an escaped regex;
        // "Tea|u|9.9|12|34" gives name Tea, url u, price 9.9, id 12 and share_uid 34. Fewer fields
        // throw ArrayIndexOutOfBoundsException, which is caught, so no dialog appears.
        if (!TextUtils.isEmpty(event.goods_id)) {
            try {
                String[] split = event.goods_id.split("\\|");
                String name = split[0];
                String url = split[1];
                String price = split[2];
                String id = split[3];
                String share_uid = split[4];

                HnLogUtils.d("BaseActivity", "name:" + name + " url:" + url + " price:" + price + " id:" + id + " share_uid:" + share_uid);

                ClipDialog.newInstance(name, url, price, id, share_uid).show(getSupportFragmentManager(), "clip");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    protected void showDoing(String TAG, DialogInterface.OnCancelListener listener) {

        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // One loading dialog is reused: it is created on the first call; on later calls a visible
        // one is cancelled, then given the new tag and cancel listener before it is shown again.
        if (loading == null) {
            loading = HnUtil.showDoing(this, TAG, listener);
        } else {

            if (loading.isShowing()) {
                loading.cancel();
            }
            loading.setTag(TAG);
            loading.setOnCancelListener(listener);
        }
        loading.show();

    }


    /**
     * Does nothing when no loading dialog exists or it is already hidden.
     */
    protected void done() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void alert(String msg) {

        if (isFinishing()) {
            return;
        }

        // Same reuse as showDoing: one alert per activity, with its message replaced on later
        // calls.
        if (alert == null) {
            alert = HnUtil.alert(this, msg);
        } else {
            if (alert.isShowing()) {
                alert.dismiss();
            }
            alert.setMsg(msg);
        }
        alert.show();
    }

    protected void dialog(String title, String description, View.OnClickListener listener) {

        if (isFinishing()) {
            return;
        }
        // Both dialog overloads share this one field, so a dialog created by the longer overload
        // keeps its custom button texts when this overload reuses it.
        if (dialog == null) {
            dialog = HnUtil.dialog(this, title, description, listener);
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setTitle(title);
            dialog.setDescription(description);
            dialog.addListener(listener);
        }
        dialog.show();
    }

    protected void dialog(String ok, String cancel, int okColorId, int cancelColorId, String title,
                          String description, View.OnClickListener listener) {

        if (isFinishing()) {
            return;
        }

        // Button colors are applied only when the dialog is first created; a reused dialog keeps
        // its earlier colors while texts, title and description are updated.
        if (dialog == null) {
            dialog = HnUtil.dialog(this, ok, cancel, okColorId, cancelColorId, title, description,
                    listener);
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setOKText(ok);
            dialog.setCancelText(cancel);
            dialog.setTitle(title);
            dialog.setDescription(description);
            dialog.addListener(listener);
        }
        dialog.show();
    }

    @Override
    public void loginErr(int errCode, String msg) {
        // A login error from a request opens the login screen and leaves this activity in the
        // stack.
        startActivity(new Intent(this, HnLoginActivity.class));
    }

    @Override
    public void costErr(int costCode, String msg) {
        alert(msg);
    }

    public void openActivity(Class<?> pClass) {

        Intent intent = new Intent();
        intent.setClass(this, pClass);
        startActivity(intent);
        // finish() turns this into a replacement: the current activity closes after starting the
        // target.
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reverses the setup done in onCreate: event bus, activity list, pending tagged requests,
        // the shared Dialog, and the receiver.
        EventBus.getDefault().unregister(this);
        HnAppManager.getInstance().finishActivity(this);
        HnHttpUtils.cancelRequest(getRequestTag());
        Dialog.hide();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch lets onDestroy finish.
        try {
            if (innerReceiver != null) {
                unregisterReceiver(innerReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onExitEvent(ExitEvent exitEvent) {
        // ExitEvent reaches every registered activity, so each one removes itself through
        // HnAppManager.
        HnAppManager.getInstance().finishActivity(this);
    }

    /**
     * Subclasses return the tag they put on their HTTP requests so onDestroy can cancel them.
     */
    protected String getRequestTag() {
        return "";
    }

    protected void enableLayoutFullScreen() {
        // KitKat only offers a translucent status bar. On Lollipop and later that flag is swapped
        // for a transparent, system-drawn bar plus layout flags that let content extend under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView()
                      .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                              .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    protected HnProgressDialogFragment mProgressFragment;
    private HnCommonDialogFragment mCommonDialogFragment;


    public void showLoadDialog() {
        if (mProgressFragment != null) {
            mProgressFragment.show(getSupportFragmentManager(), "loading");
            isShow = true;
        }
    }

    public void hideLoadDialog() {
        // DialogFragment.dismiss can throw IllegalStateException after the state is saved; in that
        // case the catch leaves isShow true.
        if (mProgressFragment != null && isShow) {
            try {
                mProgressFragment.dismiss();
                isShow = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    InnerRecevier innerReceiver;

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, whose reason extra is homekey on a Home press. When
     * a lock password is stored, it sets show and clears KEY_START_LOCK_SCREEN for onRestart to
     * read.
     */
    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        // With the default "", no stored password reads as empty, so users without
                        // one are never sent to the password screen.
                        if (!TextUtils.isEmpty(Hawk.get("锁屏密码", ""))) {
                            show = true;
                            Hawk.put("KEY_START_LOCK_SCREEN", "");
                        }
                    }
                }
            }
        }
    }

    private void registerReceiver() {
        innerReceiver = new InnerRecevier();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, intentFilter);
    }


    Handler mHandler = new Handler();

    /**
     * The receiver sets show, and onRestart consumes it once.
     */
    boolean show = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // The prompt needs both a Home press since the last prompt and KEY_START_LOCK_SCREEN still
        // empty after the receiver cleared it; resetting show stops it repeating.
        if (show && TextUtils.isEmpty(Hawk.get("KEY_START_LOCK_SCREEN", ""))) {
            show = false;
            HnEnterPasswordActivity.launcherNotJumpToMainActivity(this);
        }
    }
}
