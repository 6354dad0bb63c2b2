/*
 * Runs the viewer screen of a live room. It reads a RoomInfo from the launching intent and builds
 * two fragments from it: the live fragment goes into one frame and the info fragment into another.
 * The back key does not leave directly; it opens a confirmation dialog whose OK button either
 * starts HnSplashActivity or falls through to the default back handling. The activity is both the
 * HnShareDialog listener and the Umeng share callback: onShare starts a share with text built from
 * the anchor, onActivityResult hands results to UMShareAPI, and a successful result is passed to
 * the info fragment as a LiveMessage carrying the current user.
 */
package com.hn.zan.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.hn.commonlibrary.util.T;
import com.hn.library.utils.HnUiUtils;
import com.hn.zan.R;
import com.hn.zan.activity.HnSplashActivity;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.RoomInfo;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.http.Http;
import com.hn.zan.live.LiveMessage;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The activity passes itself to HnShareDialog.share as the UMShareListener, so the Umeng callbacks
 * below report on shares it started in onShare.
 */
public class HnAudienceActivity extends BaseActivity implements UMShareListener, HnShareDialog.ShareListener {


    /**
     * These three fields are filled by HnAudienceActivity_ViewBinding, which throws if the layout
     * lacks any of these ids.
     */
    @BindView(R.id.live_frame)
    FrameLayout mLiveFrame;
    @BindView(R.id.info_frame)
    FrameLayout mInfoFrame;
    @BindView(R.id.root_content)
    FrameLayout mRootContent;

    /**
     * Both fragments are created in initFargment; onResult uses mTopFragment, so a share result
     * must not arrive before getInitData has run.
     */
    private HnAudienceLiveFragment mLiveFragment;
    private HnAudienceInfoFragment mTopFragment;

    /**
     * This is null when the intent has no "roomInfo" extra; the same object, possibly null, is
     * handed to both fragments.
     */
    private RoomInfo mRoomInfo;

    /**
     * This is set only when both mRoomInfo and its anchor are non-null; otherwise it stays null.
     */
    private String mLiveId;

    /**
     * The "roomInfo" key must match the key read in getInitData and onNewIntent; the reads use
     * getSerializableExtra, so RoomInfo is expected to travel as a Serializable.
     */
    public static Intent getIntent(Context activity, RoomInfo roomInfo) {
        Intent intent = new Intent(activity, HnAudienceActivity.class);
        intent.putExtra("roomInfo", roomInfo);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only the field is replaced here; the fragments and mLiveId keep the values taken
            // from the first intent.
            mRoomInfo = (RoomInfo) intent.getSerializableExtra("roomInfo");
        }

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        //设置全屏
        HnUiUtils.setFullScreen(this);
        // The display is kept on while this window is visible, so the screen does not sleep during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getContentViewId() {
        // The layout must contain live_frame, info_frame and root_content, because the view
        // binding requires all three.
        return R.layout.activity_anchor;
    }


    @Override
    public void getInitData() {
        // The extra is read before initFargment runs, so the fragments are built with this room.
        mRoomInfo = (RoomInfo) getIntent().getSerializableExtra("roomInfo");

        if (mRoomInfo != null && mRoomInfo.getAnchor() != null) {
            mLiveId = mRoomInfo.getAnchor().getLive_id();
        }
        // Fragments are created even when mRoomInfo is null; the null checks above only guard
        // mLiveId.
        initFargment();
    }


    private void initFargment() {
        mLiveFragment = HnAudienceLiveFragment.newInstance(mRoomInfo);
        mTopFragment = HnAudienceInfoFragment.newInstance(mRoomInfo);
        // Two separate transactions are committed, and commit() runs them later on the main thread
        // rather than immediately. Neither uses addToBackStack, so back handling pops no fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.live_frame, mLiveFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.info_frame, mTopFragment).commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the system does not finish the activity; the
        // dialog becomes the way out. Returning false for any other key marks it as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showNoProject();
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the exit confirmation under the fragment tag "quit". Only the OK listener is set here.
     */
    private void showNoProject() {
        new HnCommonDialogFragment().setContent("确认退出直播间吗?").setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the flag is set, HnSplashActivity is started and this activity is left
                // running; otherwise the default back behaviour finishes it, since there is no
                // fragment back stack to pop.
                if (HnSplashActivity.isOpenLive) {//判断是否开播
                    Intent intent = new Intent(v.getContext(), HnSplashActivity.class);
                    v.getContext().startActivity(intent);
                } else {
                    onBackPressed();
                }

            }
        }).show(getSupportFragmentManager(), "quit");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Umeng needs the result of the share target's activity forwarded here; without it,
        // onResult, onError and onCancel would not be called.
        super.onActivityResult(requestCode, resultCode, data);
        //友盟分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onShare(SHARE_MEDIA shareMedia) {
        // The share text puts the anchor's nick in front of a fixed phrase, and the link comes
        // from Http.shareUrl with the anchor id. The anchor is read with no null check.
        HnShareDialog.share(this, shareMedia, "倾心谷,主播开播啦", mRoomInfo.getAnchor().getNick() + " 开始直播了，赶快带上小板凳来围观吧！", Http.shareUrl(mRoomInfo.getAnchor().getId()), this);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * On success, a toast is shown and the info fragment is told so it can show the share event.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        T.show(this, "分享成功");

        // The LiveMessage carries only a sender, a UserBean passed to Http.fill together with the
        // logged-in user's bean from UserControl.
        LiveMessage liveMessage = new LiveMessage();
        LiveMessage.UserBean userBean = new LiveMessage.UserBean();
        Http.fill(UserControl.getUserBean(), userBean);
        liveMessage.setFuser(userBean);

        mTopFragment.onShareEvent(liveMessage);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // On failure only a toast is shown; the Throwable is not used.
        T.show(this, "分享失败");

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // Cancelling only shows a toast; the info fragment is not told.
        T.show(this, "分享已取消");

    }
}
