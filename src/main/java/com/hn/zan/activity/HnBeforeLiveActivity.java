/*
 * Runs the screen an anchor fills in before going live: title, cover image, topic and city, plus
 * share buttons. The cover comes from the photo selector dialog, is cropped, then uploaded, and
 * only the uploaded address delivered by UploadImgSucEvent counts as a cover. The topic id arrives
 * through AddTopicEvent, and the city through AmapEvent or the last stored location. Pressing
 * start checks title, cover and topic, then chains three requests, genLive for the push address,
 * couldStartLive and startLive, each sent from the success of the one before. On the last success
 * it opens the anchor live screen and closes this one.
 */
package com.hn.zan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtil;
import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.GenLive;
import com.hn.zan.bean.StartLive;
import com.hn.zan.bean.model.CouldStartModel;
import com.hn.zan.bean.model.GenLiveModel;
import com.hn.zan.bean.model.StartLiveModel;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.eventbus.AddTopicEvent;
import com.hn.zan.eventbus.AmapEvent;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.live.HnAnchorActivity;
import com.hn.zan.utils.BitmapHelper;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.RAmap;
import com.hn.zan.widget.SoftInputRelativeLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

public class HnBeforeLiveActivity extends BaseActivity implements UMShareListener {


    /**
     * Used both as the tag for showing the photo selector and as the request tag for the HTTP
     * calls.
     */
    private String TAG = "BeforeLiveActivity";

    @BindView(R.id.add_photo)
    FrescoImageView mAddPhoto;
    @BindView(R.id.city)
    TextView mCity;
    @BindView(R.id.live_title)
    EditText mLiveTitle;
    @BindView(R.id.start_live)
    TextView mStartLive;
    @BindView(R.id.add_photo_tv)
    TextView mAddPhotoTv;
    @BindView(R.id.add_photo_iv)
    ImageView mAddPhotoIv;
    @BindView(R.id.root_layout)
    SoftInputRelativeLayout mSoftInputRelativeLayout;
    @BindView(R.id.close)
    ImageView mClose;
    /**
     * 上传后的图片地址
     */
    private String mFilePath;
    /**
     * 本地图片路径
     */
    private String logoPath;
    private Intent mIntent;
    private String mTitle;
    private String mPicUrl;
    /**
     * Push address from genLive; filled before startLive is sent and passed on to the live screen.
     */
    private String mLiveUrl;
    private HnPhotoSelectorDialog mSelectorDialog;
    private GenLive mAnchorInfo;
    @BindView(R.id.tv_add_topic)
    TextView mTvAddTopic;
    /**
     * Topic id from AddTopicEvent; start is refused while it is empty.
     */
    private String mId;
    /**
     * 聊天室地址
     */
    private String mChatUrl;
    /**
     * 图片路径
     */
    private Uri mImageUri;
    /**
     * Target of the crop step; kept between results because the crop result handler reads the file
     * path from here, not from the returned intent.
     */
    private Uri mCropImageUri;
    /**
     * 主播ID
     */
    private String mUid;

    /**
     * 是否可以直播
     *
     * @param callback
     */
    public static void couldStartLive(HnResponseHandler callback) {
        // Sends no parameters; the response model says whether starting is allowed.
        Http.get("1/couldStartLive", P.build(), callback);
    }

    @Override
    public int getContentViewId() {
        // Full screen is set here, before the layout id is returned, as a side effect of supplying
        // the content view.
        HnUiUtils.setFullScreen(this);
        return R.layout.activity_before_live;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        //接收数据
        loadParams();

        initLocation();

        // Shows a previously stored city at once, since the new location request may take time or
        // fail; a later AmapEvent overwrites it.
        if (RAmap.lastAmapEvent != null) {
            mCity.setText(RAmap.lastAmapEvent.city);
        }
        mSelectorDialog = new HnPhotoSelectorDialog();
    }

    private void loadParams() {
        Intent intent = getIntent();
        // Both extras are optional; a non-empty logo is treated as an already uploaded cover, so
        // start can proceed without picking a new image.
        mTitle = intent.getStringExtra("title");
        mFilePath = intent.getStringExtra("logo");

        //设置数据
        if (!TextUtils.isEmpty(mTitle)) {
            mLiveTitle.setText(mTitle);
            mLiveTitle.setSelection(mTitle.length());
        }
        if (!TextUtils.isEmpty(mFilePath)) {
            OssUtil.hanleStateListImg(mAddPhoto, mFilePath, 80, 80);
        }

    }

    @OnClick(R.id.add_photo)
    public void onImageClick() {
        mSelectorDialog.show(getSupportFragmentManager(), TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screen width and height are handed to the crop call in both image branches below.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();

        if (resultCode == RESULT_OK) {
            // Gallery branch: the picked content URI is resolved to a file path and cropped into a
            // new file, with the crop result coming back under request code 103.
            if (requestCode == 102) {
                Uri sourceUri = data.getData();
                mCropImageUri = Uri.fromFile(new File(HnPhotoSelectorDialog.createPhotoPath(this)));
                BitmapHelper.cropImageByUri(this, 103,
                        Uri.fromFile(new File(BitmapHelper.getPath(this, sourceUri))), mCropImageUri, width, height);
                logoPath = mCropImageUri.getPath();
            } else if (requestCode == 101) {
                mImageUri = HnPhotoSelectorDialog.getCameraImageUri();
                mCropImageUri = mImageUri;
                BitmapHelper.cropImageByUri(this, 103,
                        mImageUri, mCropImageUri, width, height);
                logoPath = mCropImageUri.getPath();
            } else if (requestCode == 103) {
                String path = BitmapHelper.getPath(this, mCropImageUri);
                //启动dialog
                Dialog.show(this, false);
                OssUtil.initUploadImg(UserControl.getUserId(), path);
            }
        }
        // Every result, including cancelled ones and the image codes above, is also handed to the
        // share SDK so its share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化定位
        RAmap.init(this).startLocation();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AmapEvent amapEvent) {
        // Location is stopped on the first event whether it succeeded or not, so one fix is taken
        // per location start.
        RAmap.stopLocation();
        if (amapEvent.result) {
            mCity.setText(amapEvent.city);
        } else {
            T.show(this, "定位失败");
        }
    }

    @OnClick({R.id.close, R.id.start_live, R.id.tv_add_topic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.start_live:
                //推送请求
                mTitle = mLiveTitle.getText().toString().trim();
                if (TextUtils.isEmpty(mTitle)) {
                    T.show(this, "请输入直播标题再开始直播！");
                    return;
                }
                if (TextUtils.isEmpty(mFilePath)) {
                    T.show(this, "请选择直播封面！");
                    return;
                }
                if (TextUtils.isEmpty(mId)) {
                    T.show(this, "请选择直播话题！");
                    return;
                }
                requestGenLive();
                break;
            case R.id.tv_add_topic:
                startActivity(new Intent(this, HnAddTopicActivity.class));
                break;
        }
    }

    //上传图片成功
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent sucEvent) {

        // This uploaded address, not the local crop path, is what startLive later sends as the
        // cover.
        mFilePath = sucEvent.getFilePath();
        OssUtil.hanleStateListImg(mAddPhoto, mFilePath, 80, 80);
        // 关闭加载框
        Dialog.hide();
    }

    /**
     * 获取主播的直播地址信息
     */
    //获取直播地址
    private void requestGenLive() {
        //启动对话框
        Dialog.show(this, false);
        // The loading dialog stays up across all three requests and is hidden on each final
        // branch. If genLive returns no data, the chain stops there.
        HnHttpUtils.getRequest(this, "1/genLive", P.build(), TAG,
                new HnResponseHandler<GenLiveModel>(this, GenLiveModel.class) {
                    @Override
                    public void hnErr(int errCod, String errMsg) {
                        Dialog.hide();
                        HnToast.showToastShort("获取直播地址失败，请稍后重试！" + errMsg);
                    }

                    @Override
                    public void hnSuccess(String data) {

                        mAnchorInfo = this.model.getD();
                        if (mAnchorInfo != null) {
                            mLiveUrl = mAnchorInfo.getUp_url();

                            HnUtil.log(TAG, "获取主播推流地址为:" + mLiveUrl);
                        } else {
                            Dialog.hide();
                            HnToast.showToastShort("获取直播地址失败，请稍后重试！");
                            return;
                        }
                        //向服务器判断是否可以再次直播
                        couldStartLive(new HnResponseHandler<CouldStartModel>(CouldStartModel.class) {
                            @Override
                            public void hnSuccess(String data) {
                                // Only an allowed result continues to startLive, using the title
                                // read on click; the loading dialog stays open for that request.
                                if (model.d.isCouldStartLive()) {
                                    requestPushStartLive(mTitle);
                                } else {
                                    Dialog.hide();
                                    T.show(HnBeforeLiveActivity.this, "暂时无法开始直播!");
                                }
                            }

                            @Override
                            public void hnErr(int errCod, String errMsg) {
                                Dialog.hide();
                                T.show(HnBeforeLiveActivity.this, errMsg);
                            }
                        });
                    }
                });
    }

    /**
     * 推送开始直播请求
     *
     * @param title
     */
    private void requestPushStartLive(String title) {
        // Each parameter is a key:value string; liveaddr falls back to an empty string when no
        // location was ever stored, while title, cover and topic were checked non-empty before the
        // chain began.
        HnHttpUtils.getRequest(this, "1/startLive", P.build(
                "livelogo:" + mFilePath,
                "livetitle:" + title,
                "liveclass:" + mId,
                "liveaddr:" + (RAmap.lastAmapEvent == null ? "" : RAmap.lastAmapEvent.city)
        ), TAG, new HnResponseHandler<StartLiveModel>(this, StartLiveModel.class) {
            @Override
            public void hnErr(int errCod, String errMsg) {
                Dialog.hide();
                HnToast.showToastShort("开始直播失败:" + errMsg);
            }

            @Override
            public void hnSuccess(String data) {
                Dialog.hide();
                HnUtil.log(TAG, "推送开始直播消息成功");
                // Reads the chat address, live notice and anchor id from the reply; the whole
                // StartLive object is also passed to the live screen as an extra.
                StartLive d = this.model.getD();
                //聊天室地址
                mChatUrl = d.getNotify();
                //直播公告
                String live_notice = d.getLive_notice();
                StartLive.AnthorBean anthor = d.getAnthor();
                //主播ID
                mUid = anthor.getId();

                HnUtil.log(TAG, "聊天室Url:" + mChatUrl);
                HnUtil.log(TAG, "主播ID:" + mUid);
                mIntent = new Intent(HnBeforeLiveActivity.this, HnAnchorActivity.class);
                mIntent.putExtra("liveurl", mLiveUrl);
                mIntent.putExtra("chaturl", mChatUrl);
                mIntent.putExtra("notice", live_notice);
                mIntent.putExtra("startlive", d);
                startActivity(mIntent);
                // Closing this screen means going back from the live screen does not return to the
                // setup form.
                finish();
            }
        });
    }

    @Subscribe
    public void addTopic(AddTopicEvent event) {
        String topicadd = event.getTopicadd();
        // Storing the id is what satisfies the topic check in onClick; the topic text is only
        // shown as the label.
        mId = event.getId();
        mTvAddTopic.setText(topicadd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //结束定位
        RAmap.stopLocation();
    }

    @OnClick({R.id.qq_view, R.id.weibo_view, R.id.weixin_view})
    public void onShareClick(View view) {
        switch (view.getId()) {
            case R.id.qq_view:
                onShare(SHARE_MEDIA.QQ);
                break;
            case R.id.weibo_view:
                onShare(SHARE_MEDIA.SINA);
                break;
            case R.id.weixin_view:
                onShare(SHARE_MEDIA.WEIXIN);
                break;
        }
    }


    /**
     * Shares a fixed title, a message with the current user's nick and a link built from the user
     * id; this activity receives the outcome through the UMShareListener callbacks below.
     */
    public void onShare(SHARE_MEDIA share_media) {
        HnShareDialog.share(this, share_media, "倾心谷,主播开播啦", UserControl.getUserNick() + " 开始直播了，赶快带上小板凳来围观吧！", Http.shareUrl(UserControl.getUserId()), this);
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
