/*
 * Lets the user edit profile fields (nickname, bio, sex, birthday, avatar) and save them in one
 * request. Nickname, bio and sex are changed in separate activities whose results return through
 * onActivityResult; birthday comes from a date picker dialog. An avatar goes from the photo
 * selector through a crop request to an upload, and the later UploadImgSucEvent puts the new URL
 * in mUseIcoUrl. The save button sends the current text of every field plus mUseIcoUrl, then
 * closes the screen and posts UpdateUserInfoEvent.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.HnUtil;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.DatePickersDialog;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.UpdateUserInfoEvent;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.utils.BitmapHelper;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.PermissionUtils;
import com.tencent.qcloud.tuicore.permission.PermissionCallback;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

public class HnEditInfoActivity extends HnBaseActivity {

    @BindView(R.id.image_view)
    SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.nick)
    TextView mNameView;
    @BindView(R.id.intro)
    TextView mSpecificView;
    @BindView(R.id.sex)
    TextView mSexView;
    @BindView(R.id.birth)
    TextView mBirthView;
    HnPhotoSelectorDialog mPhotoSelectorDialog;//选择相机相册
    private String mSex;//性别 男 女
    /**
     * Crop target: a new file for gallery picks, the camera file itself for photos; case 103
     * uploads from this path.
     */
    private Uri mCropImageUri;//图片裁切之后的Uri
    private Uri mImageUri;//原图片的Uri
    /**
     * Avatar URL sent on save; starts as the stored avatar and is replaced after each upload
     * success.
     */
    private String mUseIcoUrl;
    /**
     * Last chosen date parts, handed to the picker next time it opens; isSelect stays false until
     * the first pick, so until then today's date seeds the picker.
     */
    private String mYear, mMonth, mDay;
    private boolean isSelect = false;

    public static void launcher(Activity activity) {
        Intent intent = new Intent(activity, HnEditInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View createRightView() {
        // Save sends the labels' current texts, so what is shown is what gets stored; on success
        // the screen closes before UpdateUserInfoEvent is posted, and on error the server message
        // is shown.
        return createTextView("保存", v -> {

            Dialog.show(HnEditInfoActivity.this);
            UserControl.saveUserInfo(mNameView.getText().toString(), mSpecificView.getText().toString(),
                    mSexView.getText().toString(), mBirthView.getText().toString(), mUseIcoUrl, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {

                        @Override
                        public void hnSuccess(String response) {
                            Dialog.hide();
                            T.show(HnEditInfoActivity.this, "保存成功!");
                            HnEditInfoActivity.this.onBackPressed();
                            Bus.post(new UpdateUserInfoEvent());
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            Dialog.hide();
                            T.show(HnEditInfoActivity.this, msg);
                        }
                    });
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initView() {
        setTitleString("编辑资料");

        mPhotoSelectorDialog = new HnPhotoSelectorDialog();

        // Avatar URL, view contents and sex all start from the cached user bean.
        mUseIcoUrl = UserControl.getUserBean().getAvatar();
        mViewHolder.fillView(UserControl.getUserBean());
        mSex = UserControl.getUserBean().getSex();
        OssUtil.hanleAnchorPageUserHeaderImg(mSimpleDraweeView, UserControl.getUserBean().getAvatar(), 60, 60);
    }

    /**
     * 选择生日
     */
    @OnClick(R.id.birth)
    public void onBirth() {
        if (!isSelect) {
            // Today's date text is split on dots and its first three parts taken as year, month
            // and day.
            String today = HnUtil.dateToString(System.currentTimeMillis());
            String[] arr = today.split("\\.");
            mYear = arr[0];
            mMonth = arr[1];
            mDay = arr[2];
        }
        DatePickersDialog dialog = DatePickersDialog.newInstance("选择日期", mYear, mMonth, mDay);
        dialog.setListener(new DatePickersDialog.OnDateSelectListener() {
            @Override
            public void onSelectDate(int year, int month, int day) {
                isSelect = true;
                mYear = year + "";
                // The picker's month is stored and shown plus one, so a pick of 2000, 0, 5 stores
                // month 1 and shows 2000-1-5.
                mMonth = month + 1 + "";
                mDay = day + "";
                mBirthView.setText(year + "-" + (month + 1) + "-" + day);
            }
        });
        dialog.show(getFragmentManager(), "date");
    }

    /**
     * 修改头像
     */
    @OnClick(R.id.user_image_layout)
    public void onUserImageLayout() {
        // The selector opens only once camera and storage permission is granted under request code
        // 110; a refusal shows the refusal tip instead.
        PermissionUtils.requestPermission(HnEditInfoActivity.this, new PermissionCallback() {
            @Override
            public void onGranted() {
                mPhotoSelectorDialog.show(getSupportFragmentManager(), "selector");
            }

            @Override
            public void onDenied() {
                PermissionUtils.showRefuseTip(HnEditInfoActivity.this);
            }
        }, 110, PermissionUtils.PERMISSION_CAMERA_SDCARD);

    }

    /**
     * 修改昵称
     */
    @OnClick(R.id.name)
    public void onName() {
        // The static request code is set to NAME before launch; the input screen gets the current
        // nickname and an 8-character limit, and the result is applied in onActivityResult.
        HnEditInputActivity.REQUEST_CODE = NAME;
        HnEditInputActivity.launcher(HnEditInfoActivity.this, "修改昵称",
                mNameView.getText().toString(), "请输入昵称", "昵称最多8个字",8);
    }

    /**
     * 修改个性签名
     */
    @OnClick(R.id.specific)
    public void onSpecific() {
        // Same flow as onName with SPECIFIC and a 40-character limit; here an empty result is
        // written to the label, whereas an empty nickname is ignored.
        HnEditInputActivity.REQUEST_CODE = SPECIFIC;
        HnEditInputActivity.launcher(HnEditInfoActivity.this, "修改个性签名",
                mSpecificView.getText().toString(), "说点什么吧", "简介最多40个字",40);
    }

    /**
     * 选择性别
     */
    @OnClick(R.id.sex_selector_layout)
    public void onSexSelectorLayout() {
        // The selector is seeded with 1 for 男 and 2 for anything else, matching how case 111 maps
        // its result back.
        HnSexSelectorActivity.launcher(HnEditInfoActivity.this, "男".equalsIgnoreCase(mSex) ? 1 : 2);
    }

    /**
     * Runs on the main thread after an upload; it hides the dialog shown in case 103 and acts only
     * while the image view is still bound.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent evt) {
        if (mSimpleDraweeView != null) {
            Dialog.hide();
            String filePath = evt.getFilePath();
            OssUtil.hanleAnchorPageUserHeaderImg(mSimpleDraweeView, filePath, 60, 60);
            mUseIcoUrl = filePath;
        }
    }

    public static final int NAME = 106;
    public static final int SPECIFIC = 107;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled picks, crops or edits leave everything
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 102 carries a picked image Uri, which is resolved to a file path and cropped to
                // 400 by 400 into a fresh photo path, reporting back as 103.
                case 102:
                    Uri uri = data.getData();
                    //裁切之后的uri
                    mCropImageUri = Uri.fromFile(new File(HnPhotoSelectorDialog.createPhotoPath(this)));
                    BitmapHelper.cropImageByUri(HnEditInfoActivity.this, 103,
                            Uri.fromFile(new File(BitmapHelper.getPath(this, uri))), mCropImageUri,
                            400, 400);
                    break;
                // 101 takes the camera image Uri from the selector and crops it in place at 800 by
                // 800, so the crop path equals the original.
                case 101:
                    mImageUri = HnPhotoSelectorDialog.getCameraImageUri();
                    mCropImageUri = mImageUri;
                    BitmapHelper.cropImageByUri(HnEditInfoActivity.this, 103, mImageUri,
                            mImageUri, 800, 800);
                    break;
                // 103 uploads the cropped file for the current user; the result arrives later as
                // UploadImgSucEvent.
                case 103:
                    Dialog.show(HnEditInfoActivity.this);
                    OssUtil.initUploadImg(UserControl.getUserId(), BitmapHelper.getPath(this, mCropImageUri));
                    break;
                // 111 maps 1 to 男 and any other value to 女, in both mSex and the label.
                case 111:
                    mSex = HnSexSelectorActivity.getSex(data) == 1 ? "男" : "女";
                    mSexView.setText(HnSexSelectorActivity.getSex(data) == 1 ? "男" : "女");
                    break;
                case NAME:
                    // An empty nickname result is ignored and the old name kept.
                    if (!TextUtils.isEmpty(HnEditInputActivity.getContent(data))) {
                        mNameView.setText(HnEditInputActivity.getContent(data));
                    }
                    break;
                case SPECIFIC:
                    mSpecificView.setText(HnEditInputActivity.getContent(data));
                    break;
                default:
                    break;
            }
        }
    }

}
