/*
 * Settings screen that shows the login, lock-password, phone-binding and version state and sends
 * each row tap to another screen or a server call. initView fills the views from cached user data.
 * It runs again after a successful user-info event, or when request 1008 returns OK. onPostResume
 * then refreshes the binding label from the server and the update badge from Bugly's Beta each
 * time the screen comes to the front. Rows that need an account read mIsLogin, so they follow the
 * login state as of the last initView.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.util.Utils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.UserInfoModel;
import com.hn.zan.config.HnAppManager;
import com.hn.zan.control.UserControl;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.SharedPreferencesUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 *
 * 设置
 */
public class HnSettingActivity extends HnBaseActivity {
    @BindView(R.id.password_view)
    public SwitchCompat mSwitchCompat;
    @BindView(R.id.bind_view)
    TextView mPhotoView;
    @BindView(R.id.modify_password_layout)
    View mModifyLayout;
    @BindView(R.id.update_tip_view)
    View mUpdateTipView;
    @BindView(R.id.version_view)
    TextView mVersionView;//当前版本
    @BindView(R.id.quit_view)
    TextView mQuitView;//退出
    @BindView(R.id.privacy_view)
    View mPrivacy;//隐私
    @BindView(R.id.cancle_privacy_view)
    View mCanclePrivacy;//撤回
    private HnCommonDialogFragment mCommonDialogFragment;

    /**
     * Set in initView. onBind, onModifyPassword, onBlackList, onMyControl and onMyAddress use it
     * to choose between a login prompt and the action.
     */
    private boolean mIsLogin;
    /**
     * Upgrade info as last read in onPostResume. onUpdateClick picks its toast from this value,
     * and null means no update was known.
     */
    private UpgradeInfo mUpgradeInfo;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting;
    }


    /**
     * Shared by onPostResume and onModifyPassword: a GET to "1/isBindMobile" with the default
     * parameter set. Each caller's handler reads the reply's isbind flag and phone.
     */
    public static void isBindMobile(HnResponseHandler handler) {
        Http.get("1/isBindMobile", P.build(), handler);
    }

    @Override
    protected void initView() {
        setTitleString("设置");
        mIsLogin = LoginUtil.isLogin();
        if(!mIsLogin){
            mQuitView.setVisibility(View.GONE);
        }else{
            mQuitView.setVisibility(View.VISIBLE);
        }

        // The listener is removed before setChecked so that restoring the switch does not fire it.
        // Without this, each initView with a stored password would reopen the set-password screen.
        mSwitchCompat.setOnCheckedChangeListener(null);
        // The switch is on when the Hawk entry under this key is non-empty. A missing entry reads
        // as "", which turns it off.
        mSwitchCompat.setChecked(!TextUtils.isEmpty(Hawk.get("\u9501\u5c4f\u5bc6\u7801", "")));
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on only opens the set-password screen and stores nothing
                // here. Turning it off writes "", which the check above reads as off.
                if (isChecked) {
                    HnSetPasswordActivity.launcher(HnSettingActivity.this);
                } else {
                    Hawk.put("\u9501\u5c4f\u5bc6\u7801", "");
                }
            }
        });
        // Only the unbound label is written here. When a phone is cached, the text is left for
        // onPostResume to fill from the server.
        if (UserControl.getUserBean() == null || TextUtils.isEmpty(UserControl.getUserBean().phone)) {
            mPhotoView.setText("未绑定");
        }
        // Password change is offered only when authtype equals "phone" in any letter case, and is
        // hidden when no user is cached.
        if (UserControl.getUserBean() != null && "phone".equalsIgnoreCase(UserControl.getUserBean().authtype)) {
            mModifyLayout.setVisibility(View.VISIBLE);
        } else {
            mModifyLayout.setVisibility(View.GONE);
        }

        mVersionView.setText(Utils.getAppVersionName(this));
    }


    @OnClick(R.id.quit_view)
    public void onQuitClick() {
        // On success the login screen opens and this one finishes. On error the server message is
        // shown and the user stays here.
        Http.get("1/logout", P.build(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnLoginActivity.login(HnSettingActivity.this);
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                T.show(HnSettingActivity.this, msg);
            }
        });
    }

    @Override
    protected void onPostResume() {
        // Runs on every return to the foreground, so the label and badge also update after coming
        // back from the bind screens.
        super.onPostResume();

        isBindMobile(new HnResponseHandler<HnMyIncomeActivity.BindWechatModel>(HnMyIncomeActivity.BindWechatModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The reply can arrive after unbind has set mPhotoView to null, so returning here
                // avoids touching a released view.
                if (mPhotoView == null) {
                    return;
                }

                if (model.d.isIsbind()) {
                    mPhotoView.setText(model.d.getPhone());
                } else {
                    mPhotoView.setText("未绑定");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (mPhotoView == null) {
                    return;
                }
                // A failed request shows the phone as unbound.
                mPhotoView.setText("未绑定");

            }
        });

        mUpgradeInfo = Beta.getUpgradeInfo();
        // INVISIBLE rather than GONE keeps the badge's space, so the row does not shift when an
        // update appears.
        mUpdateTipView.setVisibility(mUpgradeInfo == null ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UserInfoModel event) {
        if (event.result) {
            initView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1008 with RESULT_OK rebuilds the screen. Any other result is
            // ignored.
            if (requestCode == 1008) {
                initView();
            }
        }


    }

    @OnClick(R.id.photo_bind_layout)
    public void onBind() {
        if (!mIsLogin) {
            LoginUtil.loginTip(this);
            return;
        }
        // The choice between the bind and change-bind screens comes from the cached phone, not
        // from the server label.
        if (TextUtils.isEmpty(UserControl.getUserBean().phone)) {
            HnPhotoBindActivity.launcher(this, HnPhotoBindActivity.class);
        } else {
            HnPhotoChangeBindActivity.launcher(this, HnPhotoChangeBindActivity.class);
        }

    }

    @OnClick(R.id.contact_layout)

    public void onPhone() {
        // ACTION_DIAL only opens the dialer with this number filled in. It places no call.
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:00000000000"));
        startActivity(i);
    }

    @OnClick(R.id.modify_password_layout)
    public void onModifyPassword() {
        if (!mIsLogin) {
            LoginUtil.loginTip(this);
            return;
        }
        Dialog.show(this);
        isBindMobile(new HnResponseHandler<HnMyIncomeActivity.BindWechatModel>(HnMyIncomeActivity.BindWechatModel.class) {
            @Override
            public void hnSuccess(String response) {
                Dialog.hide();
                // The server is asked rather than the cached phone. A failed request is treated
                // the same as an unbound phone, and the loading dialog is hidden on both paths.
                if (model.d.isIsbind()) {
                    HnModifyPasswordActivity.launcher(HnSettingActivity.this, HnModifyPasswordActivity.class);
                } else {
                    T.show(HnSettingActivity.this, "请先绑定手机号码!");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Dialog.hide();
                T.show(HnSettingActivity.this, "请先绑定手机号码!");
            }
        });
    }

    @OnClick(R.id.black_list_layout)
    public void onBlackList() {
        if (!mIsLogin) {
            LoginUtil.loginTip(this);
            return;
        }
        // The black-list and my-control rows open the same screen and differ only in the integer
        // passed: 8 here, 9 below.
        HnMyAnchorAdapterActivity.launcher(this, 8);
    }

    @OnClick(R.id.my_control_layout)
    public void onMyControl() {
        if (!mIsLogin) {
            LoginUtil.loginTip(this);
            return;
        }
        HnMyAnchorAdapterActivity.launcher(this, 9);
    }

    @OnClick(R.id.address_layout)
    public void onMyAddress() {
        if (!mIsLogin) {
            LoginUtil.loginTip(this);
            return;
        }
        HnReceiptAddressActivity.launcher(this, true);
    }

    @OnClick(R.id.no_notice)
    public void onNoNotice() {
        NoticeReceiveHelpActivity.launcher(this);
    }

    @OnClick(R.id.about_layout)
    public void onAboutClick() {
        HnWebActivity.launcher(this, "关于我们", Http.PROTOCOL_URL);
    }

    @OnClick(R.id.help_layout)
    public void onHelpClick() {
        goUrl("1/help", "帮助与反馈");
    }

    /**
     * Fetches a page address from the given API path and opens it in HnWebActivity under the given
     * title. The loading dialog covers the request, and on error only the server message is shown.
     */
    private void goUrl(String url, final String title) {
        Dialog.show(this);
        Http.get(url, P.build(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                Dialog.hide();

                HnWebActivity.launcher(HnSettingActivity.this, title, model.d);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Dialog.hide();
                T.show(HnSettingActivity.this, msg);
            }
        });

    }


    @OnClick(R.id.message_layout)
    public void onMessageClick() {
        HnMessageSettingActivity.launcher(this, HnMessageSettingActivity.class);
    }

    @OnClick(R.id.update_layout)
    public void onUpdateClick() {
        // checkUpgrade starts Beta's own check. The toast chosen next reflects mUpgradeInfo from
        // the last onPostResume, not the result of this check.
        Beta.checkUpgrade();
        if (mUpgradeInfo == null) {
            T.show(this, "已经是最新版!");
        } else {
            T.show(this, "正在检查更新...");
        }
    }

    @OnClick(R.id.privacy_view)
    public void onPrivacyClick() {
        HnWebActivity.launcher(this, "隐私政策", Http.PRIVACY_URL);
    }

    @OnClick(R.id.cancle_privacy_view)
    public void onCanclePrivacyClick() {
        // The dialog fragment is created once and reused. Its title, content and OK action are set
        // again on each tap.
        if (mCommonDialogFragment == null) {
            mCommonDialogFragment = new HnCommonDialogFragment();
        }
        mCommonDialogFragment.setTitle("撤回同意");
        mCommonDialogFragment.setContent(getString(R.string.cancle_privacy)).setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming stores false for the agreement flag, finishes this screen and then
                // exits the app through HnAppManager.
                SharedPreferencesUtils.setObject("KEY_START_USER_AGREEMENT", false);
                finish();
                HnAppManager.getInstance().exit();
            }
        });
        mCommonDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    @OnClick(R.id.cancel_account)
    public void onCancelAccountClick() {
        HnAccountCancelActivity.launcher(this);
    }
}
