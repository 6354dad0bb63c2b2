/*
 * Shows the details of one video named by the videoId extra, plays it full screen on tap and
 * shares it. initDataBefore reads the id, and initView sends the request through LovelineControl.
 * The reply arrives as a LoveVideoModel event in onRequestVideoFinish on the main thread, which
 * stores the model and fills the views. Play and share both read the stored model, so before a
 * successful reply a tap does not play and a share shows only the progress toast. The title-bar
 * share icon opens HnShareDialog for logged-in users, and onShare, as its ShareListener, passes
 * the video to HnShareDialog.shareVideo.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.util.T;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.LoveVideoModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.http.Http;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.SystemUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class AlfLoveVideoDetailActivity extends HnBaseActivity implements HnShareDialog.ShareListener, UMShareListener {

    @BindView(R.id.item_loveline_img)
    SimpleDraweeView mRadioSetImg;
    @BindView(R.id.item_loveline_title)
    TextView mRadioSetTitle;
    @BindView(R.id.anchor_name)
    TextView mAnchorName;
    @BindView(R.id.item_loveline_num)
    TextView mPlayCount;
    @BindView(R.id.item_log_img)
    SimpleDraweeView mVideoLogImg;
    @BindView(R.id.play_view)
    RelativeLayout mPlayView;
    private Context mContext;
    private String detail = "";
    private String anchorId = "";
    private String videoId;
    /**
     * Stays null until a reply with result true, code 1 and a non-null D arrives.
     */
    private LoveVideoModel model;
    private String TAG = "AlfLoveVideoDetailActivity";

    /**
     * Starts this activity with videoId and type as extras.
     */
    public static void launcher(Context content, String videoId, int type) {
        Intent intent = new Intent(content, AlfLoveVideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("type", type);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initDataBefore() {
        // Read here before initView, which sends the request with this id.
        videoId = getIntent().getStringExtra("videoId");
        mContext = this;
    }

    @Override
    protected void initView() {
        super.initView();
        changeTitle();
        mTopLine.setVisibility(View.VISIBLE);
        setTitleString("视频详情");
        // The answer comes back through onRequestVideoFinish rather than as a return value, so
        // model is still null right after this call.
        requestData();

        mPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // model is stored only when its D was non-null, so getD() is non-null here. The
                // path goes through OssUtil.handleUrl before full-screen playback.
                if (model != null && model.getD().getVideopath() != null) {
                    JCVideoPlayerStandard.startFullscreen(mContext, JCVideoPlayerStandard.class, OssUtil.handleUrl(model.getD().getVideopath()));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress() reports true, the player has taken the press and the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and frees any player instances.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        mRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in gets the login prompt instead of the share dialog.
                if (!LoginUtil.isLogin())
                    LoginUtil.loginTip(AlfLoveVideoDetailActivity.this);
                else
                    new HnShareDialog().
                            setShareListener(AlfLoveVideoDetailActivity.this)
                            .show(getSupportFragmentManager(), "share");
            }
        });

    }

    /**
     * 形成 RightView
     *
     * @return View
     */
    @Override
    protected View createRightView() {
        // Share icon for the title bar, with 10 dp of padding on every side converted to pixels by
        // SystemUtils.dip2px.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.nav_share);
        int p = SystemUtils.dip2px(10);
        imageView.setPadding(p, p, p, p);
        return imageView;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onShare(SHARE_MEDIA platform) {
        T.show(this, "分享正在进行中...");
        // With no model yet, only the progress toast is shown and nothing is shared.
        if (model != null) {
            String title = "";
            if (!TextUtils.isEmpty(model.getD().getUname())) {
                title = model.getD().getName();
            }

            // For id 42 this gives BASE_URL + "loveshare?shareid=42&type=video".
            String url = Http.BASE_URL + "loveshare?shareid=" + model.getD().getId() + "&type=video";


            // The video path and the logo both go through OssUtil.handleUrl. Passing this as the
            // UMShareListener routes the outcome to onResult, onError or onCancel below.
            HnShareDialog.shareVideo(this, platform, "倾心谷,视频分享", OssUtil.handleUrl(model.getD().getVideopath()), OssUtil.handleUrl(model.getD().getLogo()), model.getD().getName(), url, this);
        }

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        T.show(this, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        T.show(this, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        T.show(this, "分享已取消");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to UMShareAPI as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestVideoFinish(LoveVideoModel model) {
        // result false only logs the message. result true with a code other than 1 shows the
        // server message in a toast. Code 1 with a null D changes nothing.
        if (model.result) {
            if (model.getC() == 1) {
                HnLogUtils.e(TAG + "请求成功 " + model.toString());
                LoveVideoModel.D d = model.getD();
                if (d != null) {
                    // Stored before the views are filled, so the play and share handlers can use
                    // it.
                    this.model = model;
                    detail = d.getDetail();
                    anchorId = d.getUserid();
                    mRadioSetImg.setImageURI(OssUtil.handleUrl(d.getAvatar()));
                    mRadioSetTitle.setText(d.getName());
                    mAnchorName.setText(d.getUname());
                    mPlayCount.setText(d.getPlaycount());
                    mVideoLogImg.setImageURI(OssUtil.handleUrl(d.getLogo()));
                }
            } else {
                Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            HnLogUtils.e(TAG + "请求失败 " + model.getM());
        }
    }

    private void requestData() {
        LovelineControl.getLoveVideoInfo(videoId);
    }
}
