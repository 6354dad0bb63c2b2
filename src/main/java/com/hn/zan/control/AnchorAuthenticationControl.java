/*
 * Submits a personal or business identity verification form and sends the SMS code it needs,
 * reporting results to the holding activity and over the event bus. The caller fills the public
 * fields, then calls submitAuthentication, which sends whatever they hold at that moment. The kind
 * of verification is read once from the activity in the constructor, so a later change to the
 * activity's authenticationType is not seen here. sendSms starts the button countdown before the
 * request and stops it only on an error that arrives while the activity is still open.
 */
package com.hn.zan.control;

import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.L;
import com.hn.zan.activity.AlfPersonalAuthenticationActivity;
import com.hn.zan.bean.model.AnchorAuthenticationModel;
import com.hn.zan.bean.model.UserDetailModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.widget.VerifyButton;

public class AnchorAuthenticationControl {

    // 姓名
    public String name;

    // 身份证
    public String id_num;

    // 手机号码
    public String phonenum;

    // 个人照片
    public String personal_photo;

    // 验证码
    public String verification_code;

    // 企业认证图片
    public String comply_photo;

    AlfPersonalAuthenticationActivity activity;

    /**
     * Copied from the activity's authenticationType at construction; 0 selects the personal form,
     * any other value the business form.
     */
    int type;

    public AnchorAuthenticationControl(AlfPersonalAuthenticationActivity activity) {
        this.activity = activity;
        this.type = activity.authenticationType;
    }

    /**
     * 提交认证资料
     */

    public void submitAuthentication() {
        RequestParam param;
        // type 0 个人认证, 其他值另传 business 图片
        if (type == 0) {
            param = P.build("realname:" + name, "mobile:" + phonenum, "authcode:" + verification_code,
                    "idnumber:" + id_num, "isphoto:" + personal_photo, "type:"+type);
        } else {
            // Same fields as the personal case plus business, the business photo, so type 0 sends
            // six parameters and any other type sends seven.
            param = P.build("realname:" + name, "mobile:" + phonenum, "authcode:" + verification_code,
                    "idnumber:" + id_num, "isphoto:" + personal_photo, "business:" + comply_photo, "type:"+type);
        }
        Http.get(Http.METHOD_ANCHOR_AUTHENTICATION,
                param,
                new HnResponseHandler<AnchorAuthenticationModel>(AnchorAuthenticationModel.class) {

                    @Override
                    public void hnSuccess(String result) {
                        // On success the model parsed by the handler is posted, so subscribers to
                        // AnchorAuthenticationModel receive it.
                        Bus.post(model);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // A failure is posted as a different type, a UserDetailModel carrying the
                        // error code and message with result false, so success and failure reach
                        // subscribers of different event types.
                        UserDetailModel userDetailModel = new UserDetailModel();
                        userDetailModel.setC(errCode);
                        userDetailModel.setM(msg);
                        userDetailModel.setResult(false);
                        Bus.post(userDetailModel);
                    }
                });
    }


    /**
     * 发送短信
     *
     * @param mobile 手机号码
     */
    public void sendSms(String mobile, final VerifyButton mGetchecknum) {
        // 启动倒计时
        mGetchecknum.run();

        Http.sendSms(mobile, "authentication",
                new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        // The reply can arrive after the screen has closed, so the toast is shown
                        // only while the activity is not finishing.
                        if (!activity.isFinishing()) {
                            T.show(activity, "验证码已发送,请注意查收!");
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {

                        L.i(msg);
                        if (!activity.isFinishing()) {
                            T.show(activity, msg);
                            // Ends the countdown so the user can ask for a new code at once; on
                            // success it runs to its end.
                            mGetchecknum.endCountDown();
                        }
                    }
                });
    }
}
