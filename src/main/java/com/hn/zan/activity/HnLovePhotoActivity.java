package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.zan.R;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.eventbus.PhotoUploadEvent;
import com.hn.zan.viewmode.LovePhotoViewMode;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Album list screen. Its reveal transition works like the mark day screen, but loading is left to
 * LovePhotoViewMode, so getInitData does nothing.
 */
public class HnLovePhotoActivity extends TransitionActivity {
    LovePhotoViewMode mLovePhotoViewMode = new LovePhotoViewMode();

    public HnLovePhotoActivity() {
    }

    /**
     * The extras bundle is empty, so key_anim reads false and no transition runs.
     */
    public static void launcher(AppCompatActivity activity) {
        Intent intent = new Intent(activity, HnLovePhotoActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    public static Intent getIntent(Context activity) {
        Intent intent = new Intent(activity, HnLovePhotoActivity.class);
        return intent;
    }

    public int getContentViewId() {
        return R.layout.activity_love_photo;
    }

    public void onCreateNew(Bundle savedInstanceState) {
        this.mLovePhotoViewMode.onLoad(this, this.getRootView());
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getBoolean("key_anim")) {
                this.enableAnim = true;
                this.mLovePhotoViewMode.startTransition(bundle.getFloat("key_x"), bundle.getFloat("key_y"), bundle.getFloat("key_r"));
            }
        }

    }

    public void getInitData() {
    }

    protected void onDestroy() {
        super.onDestroy();
        // The view mode is released after the activity's own teardown.
        this.mLovePhotoViewMode.onUnloadView();
    }

    @Subscribe(
            threadMode = ThreadMode.MainThread
    )
    public void onEvent(PhotoUploadEvent event) {
        this.mLovePhotoViewMode.requestPhotoListOnHide();
    }

    @Subscribe(
            threadMode = ThreadMode.MainThread
    )
    public void onPhotosDeleteItem(HnPhotoPagerActivityWithTitle.PhotosItemRemoveEvent event) {
        this.mLovePhotoViewMode.requestPhotoListOnHide();
    }
}
