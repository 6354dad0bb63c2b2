/*
 * Opens a dialog-style activity telling the user that someone has become their partner, with an OK
 * button labeled for sending a gift that leads to that user's home page. createIntent packs the
 * title, the fixed content text, the icon, the user id and both button labels as extras. onCreate
 * reads the user id back, and onOkButtonClick uses it.
 */
package com.hn.zan.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.base.DialogActivity;

public class RemindDialog extends DialogActivity {

    public static final String KEY_USER_ID = "user_id";
    public static final String content="已成为你的另一半, 赶快去送礼物吧, 祝你们的友谊开花结果.";
    private String user_id = "";

    public static void launcher(Context activity, String title, String topIco, String userId) {

        Intent intent = createIntent(activity, title, topIco, userId);
        activity.startActivity(intent);
    }

    public static Intent createIntent(Context activity, String title, String topIco, String userId) {

        Intent intent = new Intent(activity, RemindDialog.class);

        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("topIco", topIco);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra("okText", "送礼物");
        intent.putExtra("cancelText", "取消");
        // FLAG_ACTIVITY_NEW_TASK lets launcher start the activity from a Context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, getStringExtra returns null and replaces the "" default.
        user_id = getIntent().getStringExtra(KEY_USER_ID);
    }

    @Override
    protected void onOkButtonClick(View view) {
        //用户主页

        HnUserHomeActivity.launcher(this, user_id);

    }
}
