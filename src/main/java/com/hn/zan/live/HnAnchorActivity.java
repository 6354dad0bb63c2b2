/*
 * Hosts the anchor's live broadcast screen: the video fragment sits in live_frame and the
 * info/chat fragment in info_frame, both built from intent extras read in getInitData. Leaving
 * goes through a confirmation dialog that asks the server to stop the live and then moves on to
 * StopLiveActivity, whether the call succeeds or fails. The activity is also the share dialog
 * callback and the share SDK listener, and a successful share becomes a LiveMessage handed to the
 * info fragment.
 */
package com.hn.zan.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.L;
import com.hn.zan.R;
import com.hn.zan.activity.StopLiveActivity;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.StartLive;
import com.hn.zan.bean.model.StopLiveModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class HnAnchorActivity extends BaseActivity implements HnShareDialog.ShareListener, UMShareListener {
    @BindView(R.id.live_frame)
    FrameLayout mLiveFrame;
    @BindView(R.id.info_frame)
    FrameLayout mInfoFrame;
    @BindView(R.id.root_content)
    FrameLayout mRootContent;
    private String mLiveUrl;
    private HnAnchorLiveFragment mLiveFragment;

    private HnAnchorInfoFragment mTopFragment;
    private String mChatUrl;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Full screen plus keep-screen-on, so the display does not dim while broadcasting.
        HnUiUtils.setFullScreen(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_anchor;
    }

    @Override
    public void getInitData() {
        // The extras must be read before initFargment, because the new fragments are built from
        // mLiveUrl, mChatUrl, mNotice and startLiveInfo.
        mLiveUrl = getIntent().getStringExtra("liveurl");
        mChatUrl = getIntent().getStringExtra("chaturl");
        mNotice = getIntent().getStringExtra("notice");
        startLiveInfo = (StartLive) getIntent().getSerializableExtra("startlive");
        initFargment();
    }

    private String mNotice;
    private StartLive startLiveInfo;

    private void initFargment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // When both containers already hold the right fragment types, as after the activity is
        // recreated with restored state, those instances are reused instead of adding a second
        // pair on top.
        if (supportFragmentManager.findFragmentById(R.id.live_frame) instanceof HnAnchorLiveFragment
                && supportFragmentManager.findFragmentById(R.id.info_frame) instanceof HnAnchorInfoFragment) {
            mLiveFragment = (HnAnchorLiveFragment) supportFragmentManager.findFragmentById(R.id.live_frame);
            mTopFragment = (HnAnchorInfoFragment) supportFragmentManager.findFragmentById(R.id.info_frame);
            return;
        }
        mLiveFragment = HnAnchorLiveFragment.newInstance(mLiveUrl);
        mTopFragment = HnAnchorInfoFragment.newInstance(startLiveInfo, mChatUrl, mNotice);

        // Both fragments are added in one transaction, so they appear together.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.live_frame, mLiveFragment);
        fragmentTransaction.add(R.id.info_frame, mTopFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it opens the exit confirmation.
        showNoProject();
    }

    /**
     * 直播间被封禁
     */
    public void onLiveBeForbidden(String msg) {
        new HnCommonDialogFragment()
                .setContent(msg)
                .setCancelText("")
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the superclass back handling directly, skipping this class's
                        // override, which would otherwise open the exit confirmation instead of
                        // leaving.
                        HnAnchorActivity.super.onBackPressed();
                    }
                })
                .show(getSupportFragmentManager(), "quit");

    }

    private void showNoProject() {
        new
                HnCommonDialogFragment()
                .setContent("确认退出直播间吗?")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog stays up until one of the two callbacks hides it.
                        Dialog.show(HnAnchorActivity.this);
                        LiveControl.stopLive(new HnResponseHandler<StopLiveModel>(StopLiveModel.class) {
                            @Override
                            public void hnErr(int errCode, String msg) {
                                Dialog.hide();
                                L.i("退出直播失败,请重试！" + msg + "  错误状态码：" + errCode);
                                // Even when stopping fails, the user is sent on to the stop screen
                                // and this activity finishes; only the success path passes the
                                // stop-live data as the stoplive extra.
                                Intent intent = new Intent(HnAnchorActivity.this, StopLiveActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void hnSuccess(String response) {
                                Dialog.hide();
                                L.i("退出直播成功");
                                Intent intent = new Intent(HnAnchorActivity.this, StopLiveActivity.class);
                                intent.putExtra("stoplive", model.getD());
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                })
                .show(getSupportFragmentManager(), "quit");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK, which needs them to deliver the share outcome to the
        // listener callbacks below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShare(SHARE_MEDIA platform) {
        // Relies on startLiveInfo from the startlive extra being present; the share text and link
        // use the anchor's nick and id.
        HnShareDialog.share(this, platform, "倾心谷,主播开播啦",
                startLiveInfo.getAnthor().getNick() + " 开始直播了，赶快带上小板凳来围观吧！", Http.shareUrl(startLiveInfo.getAnthor().getId()), this);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        T.show(this, "分享成功");
        // Builds a message whose sender is the current user, filled by Http.fill from
        // UserControl's user bean, and lets the info fragment announce the share.
        LiveMessage message = new LiveMessage();
        LiveMessage.UserBean fuser = new LiveMessage.UserBean();
        Http.fill(UserControl.getUserBean(), fuser);
        message.setFuser(fuser);
        mTopFragment.onShareEvent(message);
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
