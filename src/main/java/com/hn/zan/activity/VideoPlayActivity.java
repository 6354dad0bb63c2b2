package com.hn.zan.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.hn.commonlibrary.util.T;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.utils.OssUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays one video, given by the intent extras "url" (a URL or a stored path) and "title".
 */
public class VideoPlayActivity extends BaseActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    JCVideoPlayerStandard videoPlayerStandard;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            T.show(this, "视频地址无效");
            finish();
            return;
        }
        String title = getIntent().getStringExtra(KEY_TITLE);
        videoPlayerStandard.setUp(OssUtil.handleUrl(url), JCVideoPlayer.SCREEN_LAYOUT_NORMAL,
                title == null ? "" : title);
    }

    @Override
    public void getInitData() {
    }

    @Override
    public void onBackPressed() {
        // A player in full screen goes back to the normal size first.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
