/*
 * Shows the summary screen after a live stream ends: the viewer count and coin total from a
 * StopLive passed under the "stoplive" intent extra, or both summary layouts hidden when there is
 * none. Two buttons leave the screen, one via the main activity. Three share buttons build one
 * fixed message and pass it to HnShareDialog.share with this activity as the UMShareListener. Each
 * share outcome then comes back to the callbacks at the bottom as a toast. onActivityResult
 * forwards every result to UMShareAPI so the share SDK sees replies from the platform apps it
 * opened.
 */
package com.hn.zan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.library.utils.HnUiUtils;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.StopLive;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.http.Http;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class StopLiveActivity extends BaseActivity implements UMShareListener {
    @BindView(R.id.audience_num)
    TextView mAudienceNum;
    @BindView(R.id.get_coin_num)
    TextView mGetCoinNum;
    @BindView(R.id.to_homepage)
    TextView mToHomepage;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.layout1)
    LinearLayout mLayout1;
    @BindView(R.id.layout2)
    LinearLayout mLayout2;

    private StopLive mStoplive;
    private ShareAction mShareAction;
    private SHARE_MEDIA platform=null;
    private String mUserId;
    private UMShareAPI mShareAPI = null;
    private String TAG = StopLiveActivity.class.getSimpleName();

    @Override
    public int getContentViewId() {
        // The extra is read here, not in onCreateNew, and onCreateNew relies on it; when the key
        // is absent this is null and the summary layouts get hidden.
        mStoplive = (StopLive) getIntent().getParcelableExtra("stoplive");
        HnUiUtils.setFullScreen(this);
        return R.layout.activity_stop_live;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The share API and ShareAction are created only when a summary exists; with a null
        // StopLive they stay null.
        if (mStoplive!=null){
            mAudienceNum.setText(String.valueOf(mStoplive.getLiveonlines()));
            mGetCoinNum.setText(String.valueOf(mStoplive.getCoin()));
            mShareAPI = UMShareAPI.get( this );
            mShareAction=new ShareAction(this);
        }else {
            // INVISIBLE rather than GONE keeps the space of both rows, so the buttons below stay
            // where they are.
            mLayout1.setVisibility(View.INVISIBLE);
            mLayout2.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void getInitData() {
    }

    @OnClick({R.id.to_homepage, R.id.close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_homepage:
                // finish() after starting the main activity removes this screen, so Back from the
                // main activity does not return here.
                Intent intent = new Intent(StopLiveActivity.this, HnMainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.close:
                finish();
                break;
        }
    }
    @OnClick({R.id.rb_share_sina,R.id.rb_share_weixin,R.id.rb_share_qq})
    public void onShareClick(View v){
        switch (v.getId()){
            case R.id.rb_share_sina:
                onShare(SHARE_MEDIA.SINA);
                break;
            case R.id.rb_share_weixin:
                onShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rb_share_qq:
                onShare(SHARE_MEDIA.QQ);
                break;
        }
    }

    /**
     * The link is built from the current user's id and the text from their nick; passing this as
     * the listener routes the share outcome to onResult, onError or onCancel. The parameter hides
     * the platform field of the same name.
     */
    public void onShare(SHARE_MEDIA platform) {
        HnShareDialog.share(StopLiveActivity.this, platform, "倾心谷,主播赚翻啦", UserControl.getUserNick() + " " + "的直播结束啦！", Http.shareUrl(UserControl.getUserId()), this);
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        // Without this forward, shares that finish through another app's activity result would
        // never reach the UMShareListener callbacks.
        UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);

    }

    /**
     * Nothing is shown when a share starts; only the end states below raise a toast.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The three toasts cover success, failure and a cancel by the user, one per outcome
        // callback.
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
