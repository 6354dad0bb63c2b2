/*
 * Shows the user's invite code for sharing, picks a title from the launch extras, and hands share
 * actions to the Umeng share SDK. The view model is given this activity as its share listener, and
 * its onShare starts a share whose outcome comes back through the UMShareListener methods as
 * toasts. If a user is cached, the invite code is shown from it. Otherwise a profile fetch is
 * started and the code is filled in when the UserInfoModel event arrives. Invite-binding state
 * arrives separately through BindInviteEvent.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.zan.R;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.bean.model.UserInfoModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.eventbus.BindInviteEvent;
import com.hn.zan.utils.Dialog;
import com.hn.zan.viewmode.ShareViewMode;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HnShareActivity extends TransitionActivity implements HnShareDialog.ShareListener, UMShareListener {

    @BindView(R.id.title_view)
    TextView mTitleView;
    ShareViewMode mShareViewMode = new ShareViewMode();

    public static final String KEY_SHOW = "key_show";
    public static final String KEY = "key_title";
    @BindView(R.id.invite_view)
    TextView mInviteView;
    @BindView(R.id.bt_bind_share)
    Button mBindShare;

    /**
     * Whether the invite-code title applies; false unless the launch extras set KEY_SHOW.
     */
    boolean show;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mShareViewMode.mShareListener = this;
        mShareViewMode.onLoad(this, getRootView());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            show = bundle.getBoolean(KEY_SHOW);
            // launcher never puts key_anim, so this reads false and the reveal is skipped unless
            // another caller supplies key_anim together with key_x, key_y and key_r.
            boolean isAnim = bundle.getBoolean("key_anim");
            if (isAnim) {
                mShareViewMode.startTransition(bundle.getFloat("key_x"), bundle.getFloat("key_y"), bundle.getFloat("key_r"));
            }
        }
    }

    /**
     * Starts the screen with the title and the show flag; a null title makes getInitData fall back
     * to the default that matches the flag.
     */
    public static void launcher(Activity activity, boolean isShow, String title) {
        Intent intent = new Intent(activity, HnShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY, title);
        bundle.putBoolean(KEY_SHOW, isShow);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @OnClick(R.id.invite_view)
    public void onInvite() {
        HnMyAnchorAdapterActivity.launcher(this,10);
    }

    @Override
    public void getInitData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // show is set in onCreateNew from these same extras. Example: launcher(activity, true,
            // null) stores a null title, so getString returns the invite-code default title.
            if (show) {
                mTitleView.setText(bundle.getString(KEY, "我的邀请码"));
            } else {
                mTitleView.setText(bundle.getString(KEY, "分享APP"));
            }
        }

        // With no cached user, getProfile is started and onEvent fills in the code later;
        // otherwise the code is set at once.
        if (UserControl.getUserBean() == null) {
            UserControl.getProfile();
        } else {
            mShareViewMode.setContent(UserControl.getUserBean().getInvitecode());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_share;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UserInfoModel userInfoModel) {
        // The dialog is hidden whatever the result, but the code is shown only when the profile
        // load reports success.
        Dialog.hide();
        if (userInfoModel.result) {
            mShareViewMode.setContent(UserControl.getUserBean().getInvitecode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBind(BindInviteEvent bindInviteEvent) {
        // Both states pass the event message; the label and the boolean flag are swapped between
        // the bound and unbound cases.
        if (bindInviteEvent.isB()) {
            mShareViewMode.setContent_2("已绑定", false, bindInviteEvent.getMsg());
        } else {
            mShareViewMode.setContent_2("绑定邀请人", true, bindInviteEvent.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI, which the Umeng SDK needs to finish platform shares
        // and call back this listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShare(SHARE_MEDIA share_media) {
        // Shares a fixed title, text and ShareViewMode.url to the chosen platform, with this
        // activity receiving the result.
        HnShareDialog.share(this, share_media, "悦享圈,邀请码分享", "热爱生活，发现不同的美，悦享圈app美的世界，爱的家园，输入邀请码加入悦享圈有情人的家园！", ShareViewMode.url, this);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        T.show(this, "分享成功");
    }


    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        T.show(this, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        T.show(this, "分享已取消");
    }
}
