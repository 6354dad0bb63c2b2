/*
 * On any broadcast, enters the fixed room "10006" through the 1/enterroom request and opens
 * HnAudienceActivity with the returned room data.
 */
package com.hn.zan.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToast;
import com.hn.zan.bean.model.RoomModel;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.play.HnAudienceActivity;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        enterRoom(context);
    }

    public static void enterRoom(final Context context) {
        RequestParam requestParam = RequestParam.builder(context);
        requestParam.put("rid", "10006");
        HnHttpUtils.getRequest(context, "1/enterroom", requestParam, "enter",
                new HnResponseHandler<RoomModel>(RoomModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // If there is no room data, nothing opens and no message is shown.
                        if (model.getD() == null) {
                            return;
                        }

                        Intent intent = new Intent(context, HnAudienceActivity.class);
                        intent.putExtra("roomInfo", model.getD());
                        // NEW_TASK is required to start an activity from a non-Activity context
                        // such as a receiver's. EXCLUDE_FROM_RECENTS keeps the screen out of the
                        // recents list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                    }

                    @Override
                    public void hnErr(int err, String msg) {
                        HnToast.showToastShort(("进入房间失败：" + msg));
                    }
                });
    }
}
