/*
 * Holds a launcher that starts NoticeReceiveHelpActivity with the given value under the "model"
 * extra. The class's own lifecycle hooks are empty, and its layout id is 0.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hn.zan.base.BaseActivity;

public class NoticeReceiveHelpDetailActivity extends BaseActivity {

    /**
     * The model string is stored under the literal key "model", so any reader must use the same
     * key.
     */
    public static void launcher(Activity activity,String model) {
        Intent intent = new Intent(activity, NoticeReceiveHelpActivity.class);
        intent.putExtra("model",model);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
    }

    @Override
    public void getInitData() {
    }

}
