/*
 * Couple ("honey love") home page that loads the pair's shared info and activity feed and lets the
 * user change the page background. On each resume, when the user is logged in, it shows a loading
 * dialog and starts two requests. The feed reply comes back through
 * requestHandler_secretLoveDynamic, and the info arrives as a SecretLoveModel on the EventBus.
 * Both results are passed to AlfHoneyLoveViewModel, which also rechecks the empty state. To change
 * the background, a picked or captured photo is compressed with Luban and uploaded through OssUtil
 * under TAG. The matching UploadImgSucEvent then triggers updateBackGround before the view model
 * shows the new image. Bus registration runs from onStart until onDestroyView.
 */
package com.hn.zan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.github.luban.Luban;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.base.BaseFragment;
import com.hn.zan.bean.model.PartnerModel;
import com.hn.zan.bean.model.SecretLoveDynamicModel;
import com.hn.zan.bean.model.SecretLoveModel;
import com.hn.zan.control.DaysControl;
import com.hn.zan.control.MsgControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.BitmapHelper;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.viewmode.AlfHoneyLoveViewModel;
import com.hn.zan.viewmode.HoneyLoveModel;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import rx.functions.Action1;

public class AlfHoneyLoveFragment extends BaseFragment {
    /**
     * Used as the upload tag and compared in the UploadImgSucEvent handler, so this fragment
     * reacts only to uploads it started.
     */
    public static final String TAG = AlfHoneyLoveFragment.class.getName();
    /**
     * Null means not registered. onStart registers and stores it, and onDestroyView unregisters
     * and clears it so a later onStart registers again.
     */
    EventBus eventBus;
    /**
     * Both bus handlers do nothing unless this is true. onResume sets it.
     */
    public boolean isCurrentClass = true;
    @BindView(R.id.honey_love_img_bg)
    SimpleDraweeView honeyLoveImgBg;
    @BindView(R.id.honey_love_img_boy)
    SimpleDraweeView honeyLoveImgBoy;
    @BindView(R.id.honey_love_img_girl)
    SimpleDraweeView honeyLoveImgGirl;
    @BindView(R.id.home_tab_title)
    ViewGroup mStatusLayout;
    HnPhotoSelectorDialog mPhotoSelectorDialog;
    HnCommonDialogFragment notLoversDialog;
    HoneyLoveModel mHoneyLoveModel = new HoneyLoveModel();
    AlfHoneyLoveViewModel alfHoneyLoveViewModel = new AlfHoneyLoveViewModel(this);

    /**
     * Static, so one value is shared by every instance of the fragment.
     */
    public static PartnerModel.PartnerBean mPartnerBean;

    /**
     * Created once in initEvent and reused by each onLoadData call for page 1 of the feed.
     */
    private HnResponseHandler<SecretLoveDynamicModel> requestHandler_secretLoveDynamic;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_honeylove;
    }


    @Override
    protected void initView(View rootView) {
        mPhotoSelectorDialog = new HnPhotoSelectorDialog();
        // The cast requires the root view's context to be an AppCompatActivity, or it throws
        // ClassCastException.
        alfHoneyLoveViewModel.onLoad((AppCompatActivity) rootView.getContext(), rootView);
        MsgControl.getLoveChatNum();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        requestHandler_secretLoveDynamic = new HnResponseHandler<SecretLoveDynamicModel>(SecretLoveDynamicModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnLogUtils.e("获取密爱动态成功");
                Dialog.hide();
                // Only a reply with code 1 updates the feed. checkEmpty runs either way so the
                // empty view matches the outcome.
                if (model.getC() == 1)
                    alfHoneyLoveViewModel.handleModel(model);

                alfHoneyLoveViewModel.checkEmpty();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Hides the loading dialog, shows the server message, and rechecks the empty view,
                // so a failed load does not leave the spinner up.
                Dialog.hide();
                T.show(AlfHoneyLoveFragment.this.getContext(), msg);
                alfHoneyLoveViewModel.checkEmpty();
            }
        };
    }


    @Override
    public void onStart() {
        super.onStart();
        // The null check stops a second registration when onStart repeats without onDestroyView in
        // between.
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
            eventBus.register(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        isCurrentClass = true;
        // Logged-out users get no requests, only the empty-state check.
        if (!LoginUtil.isLogin()) {
            alfHoneyLoveViewModel.checkEmpty();
            return;
        }
        // Reloads on every resume, so returning to the screen refreshes both the info and the
        // feed.
        onLoadData();
        if (mHoneyLoveModel != null) {
            mHoneyLoveModel.onShow();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHoneyLoveModel != null)
            mHoneyLoveModel.onUnLoad();
        if (eventBus != null) {
            eventBus.unregister(this);
            eventBus = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called when a FragmentTransaction hides or shows this fragment. It forwards the
        // visibility change to the model, matching the onShow call in onResume.
        if (hidden)
            mHoneyLoveModel.onHide();
        else
            mHoneyLoveModel.onShow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Both sources end in Luban compression, and the
        // first compressed path is sent to setBackgroundImage.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 102) {// 相册
                Uri uri = data.getData();
                // Turns the gallery content Uri into a file path that Luban can read.
                String path = BitmapHelper.getPath(getContext(), uri);
                Luban
                        .luban(getContext(), path)
                        .subscribe(new Action1<ArrayList<String>>() {
                            @Override
                            public void call(ArrayList<String> strings) {
                                // The first entry of the compressed list becomes the upload
                                // source.
                                setBackgroundImage(strings.get(0));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                T.show(AlfHoneyLoveFragment.this.getContext(), "图片处理失败, 请重试");
                            }
                        });


            } else if (requestCode == 101) {// 拍照
                // Reads the camera's output from the Uri held statically by HnPhotoSelectorDialog.
                String path = HnPhotoSelectorDialog.getCameraImageUri().getPath();


                Luban
                        .luban(getContext(), path)
                        .subscribe(new Action1<ArrayList<String>>() {
                            @Override
                            public void call(ArrayList<String> strings) {
                                setBackgroundImage(strings.get(0));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Compression failure only shows a retry toast. No upload starts.
                                T.show(AlfHoneyLoveFragment.this.getContext(), "图片处理失败, 请重试");
                            }
                        });


            }
        }
    }

    public static AlfHoneyLoveFragment newInstance() {

        // The arguments bundle is empty, since this fragment needs no parameters.
        Bundle args = new Bundle();

        AlfHoneyLoveFragment fragment = new AlfHoneyLoveFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    private void showNotLoversDialog(View view) {
        // The dialog and its texts are created once and reused. The OK listener is set again on
        // every call.
        if (notLoversDialog == null) {
            notLoversDialog = new HnCommonDialogFragment();
            notLoversDialog.setTitle("不能使用该功能").setContent("抱歉, 该功能只对情侣开放. 赶快去添加你的另一半吧");
            notLoversDialog.setOkText("去附近看看");

        }
        notLoversDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        notLoversDialog.show(getActivity().getSupportFragmentManager(), "not_lovers");
    }

    private void onLoadData() {

        // One dialog covers both requests, and whichever handler runs hides it.
        Dialog.show(mActivity);
        // Takes no handler here. The SecretLoveModel bus subscriber below applies its result.
        DaysControl.getSecretLove();
        // Requests page 1 of the feed, handled by requestHandler_secretLoveDynamic.
        DaysControl.getSecretLoveDynamic(1, requestHandler_secretLoveDynamic);

    }

    /**
     * Runs on the main thread, so it can touch views. On success the info goes to the view model;
     * on failure a toast appears. Both paths recheck the empty view.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(SecretLoveModel event) {
        if (!isCurrentClass)
            return;

        Dialog.hide();
        if (event.result) {
            alfHoneyLoveViewModel.noitfyTopBeanChange(event.getD());
            alfHoneyLoveViewModel.checkEmpty();

        } else {
            T.show(mActivity, "获取信息失败, 请重试");
            alfHoneyLoveViewModel.checkEmpty();
        }
    }


    // 修改背景
    private void setBackgroundImage(String filePath) {
        // The loading dialog opened here is hidden by the updateBackGround reply in the
        // UploadImgSucEvent handler.
        Dialog.show(getContext(), false);
        // The upload is keyed by the current user id and tagged with TAG. Completion comes back as
        // an UploadImgSucEvent.
        OssUtil.initUploadImg(UserControl.getUserId(), filePath, TAG);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent event) {
        // Other screens use the same event, so uploads with another tag are ignored.
        if (!TextUtils.equals(event.getTag(), TAG))
            return;

        if (!isCurrentClass)
            return;

        // honeyLoveImgBg is null once the views are unbound. In that case no server update is
        // made.
        if (honeyLoveImgBg != null) {
            final String filePath = event.getFilePath();

            // The server records the new background first. The view model shows the image only
            // after success, and an error shows the server message.
            AlfHoneyLoveFragment.updateBackGround(filePath, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    Dialog.hide();
                    alfHoneyLoveViewModel.setBackgroundImage(filePath);
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    Dialog.hide();
                    T.show(AlfHoneyLoveFragment.this.getContext(), msg);
                }
            });
        }
    }

    /**
     * Sends the path as one "bground:"-prefixed argument to P.build. For example, "a.jpg" becomes
     * "bground:a.jpg" for the 3/uploadSecretLoveBg GET. It is static, so it does not depend on a
     * fragment instance.
     */
    public static void updateBackGround(String back_ground, HnResponseHandler handler) {
        Http.get("3/uploadSecretLoveBg", P
                        .build(
                                "bground:" + back_ground
                        ),
                handler);
    }
}
