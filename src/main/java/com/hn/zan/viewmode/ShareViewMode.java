/*
 * Runs the share-app screen. onLoadView fills in the background, title and tip text, then asks the
 * server whether an inviter is already bound and sets the bind button's label and enabled state
 * from the answer. The share button shows a progress dialog and fetches a share link into the
 * static url. It then opens mShareDialog, whose listener is whatever mShareListener held when
 * onLoadView ran. The bind button opens BindInviteActivity, and setContent_2 lets the owner update
 * that button afterwards.
 */
package com.hn.zan.viewmode;

import android.view.View;

import butterknife.OnClick;

import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.commonlibrary.viewmode.TransitionViewMode;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.activity.BindInviteActivity;
import com.hn.zan.bean.model.BooleanResponseModel;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;

public class ShareViewMode extends TransitionViewMode {
    /**
     * Static, so every instance and any other class share it. It stays empty until the first
     * successful invitedShare response replaces it.
     */
    public static String url = "";

    @Override
    public void fetchDataOnEndAnim() {

    }

    @Override
    public CircleTransitionLayout getTransitionLayout() {
        // The transition animation runs on the root_layout view, cast to CircleTransitionLayout.
        return (CircleTransitionLayout) mViewHolder.v(R.id.root_layout);
    }

    @OnClick(R.id.back_image_view)
    public void onBackClick(View view) {
        mActivity.onBackPressed();
    }

    HnShareDialog mShareDialog;
    /**
     * Static, so the share-link request can be made without a ShareViewMode instance. The caller's
     * handler receives the response.
     */
    public static void invitedShare(HnResponseHandler hnResponseHandler) {
        Http.get("1/invitedShare", P.build(), hnResponseHandler);
    }
    public void hasBind(HnResponseHandler hnResponseHandler) {
        Http.get("3/isHasInviteCode", P.build(), hnResponseHandler);
    }

    /**
     * Set from the has flag of the isHasInviteCode response.
     */
    private boolean mHasInvite;
    @Override
    public void onLoadView() {
        // The listener is passed by value here, so mShareListener must be assigned before
        // onLoadView runs. Setting it later does not reach this dialog.
        mShareDialog = new HnShareDialog().setShareListener(mShareListener);
        mViewHolder.v(R.id.content_layout).setBackgroundResource(R.drawable.bg_fenxiangapp);
        mViewHolder.tV(R.id.title_view).setText("分享APP");
        mViewHolder.tV(R.id.content_tip_view).setText("1.分享给您的好友,好友下载倾心谷注册登录之后,您可以获得一定情感值\n" +
                "2.好友购买商品后您可以获得提成\n" +
                "3.好友收到礼物您可以获得提成\n" +
                "4.好友在蜜恋餐厅消费您可以获得提成");
        // The request is asynchronous, so the bind button keeps its layout state until a response
        // arrives. On error it is left unchanged and only a toast appears.
        hasBind(new HnResponseHandler<BooleanResponseModel>(BooleanResponseModel.class) {
            @Override
            public void hnSuccess(String message) {
                mHasInvite = model.d.has;
                if (mHasInvite) {
                    mViewHolder.tv(R.id.bt_bind_share).setText("已绑定");
                    mViewHolder.tv(R.id.bt_bind_share).setEnabled(false);
                } else {
                    mViewHolder.tv(R.id.bt_bind_share).setText("绑定邀请人");
                    mViewHolder.tv(R.id.bt_bind_share).setEnabled(true);
                }
            }

            @Override
            public void hnErr(int errCode, String errMessage) {
                T.show(mActivity, errMessage);
            }
        });
        mViewHolder.v(R.id.share_button_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the success and error callbacks hide this progress dialog, so it never
                // stays up after the request ends.
                Dialog.show(mActivity);
                invitedShare(new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String message) {
                        Dialog.hide();

                        // The link is stored before the share dialog is shown, so it is already
                        // set while that dialog is open.
                        url = model.d;

                        mShareDialog.show(mActivity.getSupportFragmentManager(), "share");
                    }

                    @Override
                    public void hnErr(int errCode, String errMessage) {
                        Dialog.hide();
                        T.show(mActivity, errMessage);
                    }
                });
            }
        });
        mViewHolder.v(R.id.bt_bind_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindInviteActivity.launcher(mActivity);
            }
        });
    }

    public void setContent(String data) {
        mViewHolder.tV(R.id.content_view).setText(data);
    }

    /**
     * errMessage is toasted whatever isSuccess is. The button then shows data and is enabled only
     * when isSuccess is true.
     */
    public void setContent_2(String data, boolean isSuccess, String errMessage) {
        T.show(mActivity, errMessage);
        mViewHolder.tv(R.id.bt_bind_share).setText(data);
        mViewHolder.tv(R.id.bt_bind_share).setEnabled(isSuccess);
    }

    /**
     * Public so the owner can supply it. It must be set before onLoadView, as explained where the
     * dialog is built.
     */
    public HnShareDialog.ShareListener mShareListener;
}
