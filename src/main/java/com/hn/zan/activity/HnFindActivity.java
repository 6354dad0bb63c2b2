/*
 * Hosts the find screen, whose content and loading are handled by FindViewMode. onCreateNew
 * attaches the view mode to the root view. It then either starts a transition from the key_x,
 * key_y and key_r extras or fetches data at once. The TYPE extra is checked at init and on every
 * resume, and TYPE_NEW switches to the new list. Publish and delete events close the progress
 * dialog and, on success, switch to or refresh the list.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hn.zan.R;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.eventbus.DelFindEvent;
import com.hn.zan.eventbus.PublishEvent;
import com.hn.zan.utils.Dialog;
import com.hn.zan.viewmode.FindViewMode;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HnFindActivity extends TransitionActivity {
    FindViewMode mFindViewMode = new FindViewMode();
    /**
     * Intent extra key; TYPE_HOT is the default when it is absent.
     */
    public final static String TYPE = "type_key";
    public final static int TYPE_HOT = 1;
    public final static int TYPE_NEW = 2;

    @Override
    public int getContentViewId() {
        return R.layout.activity_find;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mFindViewMode.onLoad(this, getRootView());
        //开启动画
        Bundle extras = getIntent().getExtras();
        // The animation runs only when key_anim is true; a missing bundle or extra goes straight
        // to fetching.
        if (extras != null && extras.getBoolean("key_anim")) {
            enableAnim = true;
            mFindViewMode.startTransition(
                    extras.getFloat("key_x"),
                    extras.getFloat("key_y"),
                    extras.getFloat("key_r"));
        } else {
            //直接获取数据
            mFindViewMode.fetchDataOnEndAnim();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a TYPE_NEW launch switches to the new list each time the screen
        // comes back.
        checkJump(getIntent());
    }

    @Override
    public void getInitData() {
        checkJump(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super; getIntent() still returns the launch intent, so checkJump keeps
        // reading the first TYPE.
        super.onNewIntent(intent);
    }

    private void checkJump(Intent intent) {
        int type = intent.getIntExtra(TYPE, TYPE_HOT);
        if (type == TYPE_NEW) {
            mFindViewMode.changeToNew();
        }
    }

    public static void launcher(Activity activity, int type) {
        Intent intent = new Intent(activity, HnFindActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PublishEvent publishEvent) {
        // The dialog is hidden whatever the result; only a successful publish switches to the new
        // list.
        Dialog.hide();
        if (publishEvent.result) {
            mFindViewMode.changeToNew();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(DelFindEvent delFindEvent) {
        // As with publishing, the dialog always closes; only a successful delete refreshes the
        // list.
        Dialog.hide();
        if (delFindEvent.result) {
            mFindViewMode.deleteRefresh();
        }
    }
}
