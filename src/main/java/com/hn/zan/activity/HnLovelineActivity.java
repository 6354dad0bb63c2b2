/*
 * Shows the LovelineViewMode on this screen's root view. When started with key_anim true, it plays
 * the transition from the key_x, key_y and key_r extras. A successful LovePhotoEvent updates the
 * static LovelineViewMode.mLoveNumber.
 */
package com.hn.zan.activity;

import android.os.Bundle;

import com.hn.zan.R;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.eventbus.LovePhotoEvent;
import com.hn.zan.viewmode.LovelineViewMode;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HnLovelineActivity extends TransitionActivity {
   LovelineViewMode mLovelineViewMode = new LovelineViewMode();

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mLovelineViewMode.onLoad(this, getRootView());
        Bundle extras = getIntent().getExtras();
        // With no extras, or with key_anim absent, getBoolean gives false and the screen opens
        // without the transition.
        if (extras != null && extras.getBoolean("key_anim")) {
            float x = extras.getFloat("key_x");
            float y = extras.getFloat("key_y");
            float r = extras.getFloat("key_r");
            mLovelineViewMode.startTransition(x, y, r);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(LovePhotoEvent event) {
        if (event.result) {
            // mLoveNumber is static, so the value is shared by every LovelineViewMode, not only
            // this screen's instance. A failed event leaves it unchanged.
            LovelineViewMode.mLoveNumber = event.data;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_loveline;
    }

    @Override
    public void getInitData() {

    }
}
