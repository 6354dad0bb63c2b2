/*
 * Lets the user create an album with a name, an optional description and a cover image. The cover
 * comes back in onActivityResult from the picker dialog, as a gallery (102) or camera (101)
 * result, and is shown after Luban processes it. On OK, the name and cover are required; the file
 * behind cropImageUri is then uploaded through OssUtil. The UploadImgSucEvent that follows calls
 * createAlbum with the Base64-encoded name and summary and the uploaded path. mPName and mPSummary
 * are captured at the OK click and read later in that event handler, so the click must come before
 * the upload event.
 */
package com.hn.zan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.github.luban.Luban;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.control.PhotoControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.eventbus.CreatePhotoEvent;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.utils.BitmapHelper;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.viewmode.LovePhotoViewMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

/**
 * <P>创建相册</P>
 */

public class HnCreatePhotoActivity extends BaseActivity {
    /**
     * Tag used when showing the photo selector dialog.
     */
    static final String TAG = HnCreatePhotoActivity.class.getSimpleName();

    /**
     * Opens an empty form; the null bean makes getInitData skip the prefill.
     */
    public static void launcher(AppCompatActivity activity) {
        launcher(activity, null);
    }

    /**
     * A non-null bean prefills the name, summary and cover from its file path.
     */
    public static void launcher(AppCompatActivity activity, LovePhotoViewMode.LovePhotoBean lovePhotoBean) {
        Intent intent = new Intent(activity, HnCreatePhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PHOTO, lovePhotoBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static final String KEY_PHOTO = "photo_key";

    @BindView(R.id.select_photo_view)
    ImageButton mImageButton;
    @BindView(R.id.title_view)
    TextView mTitleView;

    @BindView(R.id.photo_describe_view)
    TextView mPhotoDescribeView;
    @BindView(R.id.photo_name_view)
    TextView mPhotoNameView;
    @BindView(R.id.tv_curr_num)
    TextView mCurNum;

    /**
     * Null when the screen is launched without a bean.
     */
    LovePhotoViewMode.LovePhotoBean mPhotoBean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_create_photo;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Created here so the dialog exists before any tap reaches onSelectPhoto.
        mSelectorDialog = new HnPhotoSelectorDialog();
        mTitleView.setText("创建相册");
    }

    @Override
    public void getInitData() {
        // Both launchers put a bundle on the intent, so getExtras has a value when the screen is
        // started through them.
        mPhotoBean = getIntent().getExtras().getParcelable(KEY_PHOTO);
        if (mPhotoBean != null) {
            mPhotoNameView.setText(mPhotoBean.photoName);
            mPhotoDescribeView.setText(mPhotoBean.photoSummary);
            // Setting the cover from the bean's file lets OK pass without picking a new image.
            cropImageUri = Uri.fromFile(new File(mPhotoBean.photoFilePath));
            mImageButton.setImageURI(cropImageUri);
        }

        mPhotoDescribeView.addTextChangedListener(mTextWatcher);
    }

    /**
     * Updates the character counter after each change to the description; typing "abc" shows "3".
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the new text for afterTextChanged, which runs after this for the same edit.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Records the selection bounds; only the length is shown.
            editStart = mPhotoDescribeView.getSelectionStart();
            editEnd = mPhotoDescribeView.getSelectionEnd();
            mCurNum.setText("" + temp.length());
        }
    };

    @OnClick(R.id.select_photo_view)
    public void onSelectPhoto(View view) {
        mSelectorDialog.show(getSupportFragmentManager(), TAG);
    }

    @OnClick(R.id.back_image_view)
    public void onBackImageViewClick(View view) {
        onBackPressed();
    }

    /**
     * Captured at OK and read by the UploadImgSucEvent handler once the cover upload is done.
     */
    private String mPName;
    private String mPSummary;

    @OnClick(R.id.ok_view)
    public void onOkClick(View view) {
        mPName = mPhotoNameView.getText().toString();
        mPSummary = mPhotoDescribeView.getText().toString();

        // Only the name and cover are checked; an empty description is sent as is.
        if (TextUtils.isEmpty(mPName)) {
            T.show(HnCreatePhotoActivity.this, "请输入相册名称");
            return;
        }
        if (cropImageUri == null) {
            T.show(HnCreatePhotoActivity.this, "请上传封面!");
            return;
        }

        onCreatePhoto();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent uploadImgSucEvent) {
        String filePath = uploadImgSucEvent.getFilePath();
        // The name and summary are Base64-encoded before sending; filePath is the uploaded
        // location carried by the event. Success hides the progress dialog, posts CreatePhotoEvent
        // for subscribers and closes the screen.
        PhotoControl.createAlbum(Base64.encode(mPName), Base64.encode(mPSummary), filePath, new HnResponseHandler<StringResponseModel>(null, StringResponseModel.class) {
            @Override
            public void hnSuccess(String content) {
                Dialog.hide();
                CreatePhotoEvent event = new CreatePhotoEvent();
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                onFailed();
            }
        });
    }

    /**
     * The progress dialog stays up through the upload and album creation until success or onFailed
     * hides it.
     */
    private void onCreatePhoto() {
        Dialog.show(HnCreatePhotoActivity.this);
        OssUtil.initUploadImg(UserControl.getUserId(), cropImageUri.getPath());
    }

    /**
     * Hides the progress dialog shown in onCreatePhoto before telling the user to retry.
     */
    private void onFailed() {
        Dialog.hide();
        T.show(HnCreatePhotoActivity.this, "创建失败,请重试!");
    }

    HnPhotoSelectorDialog mSelectorDialog;

    /**
     * Camera output URI taken from the selector dialog.
     */
    Uri imageUri;
    /**
     * Cover file to upload; it is null until an image is picked or prefilled, which blocks OK.
     */
    Uri cropImageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the cover unchanged.
        if (resultCode == RESULT_OK) {
            // Gallery pick: BitmapHelper turns the returned content URI into a file path, which is
            // wrapped as a file URI.
            if (requestCode == 102) {
                Uri uri = data.getData();
                File file = new File(BitmapHelper.getPath(this, uri));
                cropImageUri = Uri.fromFile(file);
            } else if (requestCode == 101) {
                // Camera result: the URI is the one the selector dialog gave to the camera.
                imageUri = HnPhotoSelectorDialog.getCameraImageUri();
                cropImageUri = imageUri;
            } else if (requestCode == 103) {
                // Request 103 redisplays the current cover before the processing below runs.
                mImageButton.setImageURI(cropImageUri);
            }

            // compress the chosen image and show it as the cover
            Luban.luban(this, cropImageUri.getPath()).subscribe(strings -> {
                // Shows the first output path, center-cropped. cropImageUri is not changed, so
                // onCreatePhoto uploads the file it already names.
                mImageButton.setImageURI(Uri.fromFile(new File(strings.get(0))));
                mImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }, throwable -> {

            });
        }
    }
}
