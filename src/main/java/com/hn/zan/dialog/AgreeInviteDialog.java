/*
 * Opens an activity styled as a dialog that announces an accepted invitation, and opens the given
 * user's home page when OK is pressed. createIntent packs the title, fixed content, icon, fixed
 * button texts and user id as extras. onCreate reads the user id back for the OK handler.
 */
package com.hn.zan.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.base.DialogActivity;

/**
 * 同意接受邀请显示
 */

public class AgreeInviteDialog extends DialogActivity {
private String user_id = "";

    public static final String KEY_USER_ID = "user_id";

    public static void launcher(Context activity,String title,String topIco,String user_id){
        activity.startActivity(createIntent(activity,title,topIco,user_id));
    }

    public static final String content = "已成为你的另一半, 赶快去送礼物吧, 祝你们的友谊开花结果.";
    public static Intent createIntent(Context activity, String title, String topIco, String user_id){
        Intent intent = new Intent(activity, AgreeInviteDialog.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("topIco",topIco);
        intent.putExtra(KEY_USER_ID,user_id);
        intent.putExtra("okText","送礼物");
        intent.putExtra("cancelText","取消");
        // FLAG_ACTIVITY_NEW_TASK lets launcher start the activity from a non-activity Context,
        // such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        user_id = getIntent().getStringExtra(KEY_USER_ID);
    }

    @Override
    protected void onOkButtonClick(View view) {
        HnUserHomeActivity.launcher(this, user_id);
    }
}
