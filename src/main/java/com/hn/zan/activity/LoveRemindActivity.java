/*
 * Lets the user choose how a reminder repeats. Each of the four options posts a RemindEvent
 * carrying its label through Bus and then closes the screen. The back icon closes it without
 * posting anything.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.RemindEvent;

public class LoveRemindActivity extends BaseActivity {


    /**
     * Needs no extras, because the choice goes back through an event rather than an activity
     * result.
     */
    public static void launcher(Activity activity) {
        Intent intent = new Intent(activity, LoveRemindActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_love_remind;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

    }

    @Override
    public void getInitData() {

    }

    @OnClick(R.id.iv_back)
    public void onInvite() {
        finish();
    }

    @OnClick(R.id.tv_no_remind)
    public void noRemind() {
        // The label string is the event's only payload, so it must match what subscribers compare
        // against: here, no repeat.
        Bus.post(new RemindEvent("不重复提醒"));
        finish();
    }

    @OnClick(R.id.tv_week_remind)
    public void weekRemind() {
        // The event is posted before finish, so it is sent even though the screen closes at once.
        Bus.post(new RemindEvent("每周重复提醒"));
        finish();
    }

    @OnClick(R.id.tv_month_remind)
    public void monthRemind() {
        Bus.post(new RemindEvent("每月重复提醒"));
        finish();
    }

    @OnClick(R.id.tv_year_remind)
    public void yearRemind() {
        Bus.post(new RemindEvent("每年重复提醒"));
        finish();
    }
}
