/*
 * Shows an invitation prompt as an activity. Its ok and cancel buttons, relabelled accept and
 * refuse, send the invitation identified by the static id and msg_id to the server through
 * NearbyControl and toast the result. The top icon opens the home page of the user held in s_id.
 */
package com.hn.zan.dialog;

import android.view.View;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.base.DialogActivity;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.PartnerEvent;

/**
 * 同行邀请
 */
public class PartnerDialog extends DialogActivity {
    /**
     * Static, so shared by every instance: callers set id, msg_id and s_id before starting this
     * activity, and a later launch overwrites them.
     */
    public static String id = "";
    public static String msg_id = "";
    public static String s_id = "";

    @Override
    protected void onOkButtonClick(View view) {
        NearbyControl.agreeInvitation(id, msg_id, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String responseMsg) {
                T.show(PartnerDialog.this, "操作成功!");
                // Posted once the server has accepted. Refusing posts no event.
                Bus.post(new PartnerEvent());
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                T.show(PartnerDialog.this, errMsg);
            }
        });
    }

    @Override
    protected void onCancelButtonClick(View view) {
        NearbyControl.refuseInvitation(id, msg_id, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String responseMsg) {
                T.show(PartnerDialog.this, "操作成功!");
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                T.show(PartnerDialog.this, errMsg);
            }
        });
    }

    @Override
    protected void onTopIconClick(final View v) {
        super.onTopIconClick(v);
        // Runs after the base class handling; it opens whichever user s_id holds at the time of
        // the tap.
        HnUserHomeActivity.launcher(PartnerDialog.this, s_id);
    }

    @Override
    protected void initOtherView() {
        mOkButton.setText("接受");
        mCancelButton.setText("拒绝");
    }
}
