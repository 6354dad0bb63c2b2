/*
 * Lets the user take a photo or pick one from the gallery, crops it, and hands the cropped Bitmap
 * and its Uri to an OnImageCallBack. onCreate prepares two temporary Uris, one for the raw image
 * and one for the crop output. onClick starts the camera or picker, and onActivityResult copies
 * any returned Uri into the raw-image Uri before doCropPhoto starts the crop. The crop result
 * deletes the raw image, decodes the crop and calls the callback. A cancelled result at any step
 * dismisses the dialog.
 */
package com.hn.zan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtil;
import com.hn.zan.R;
import com.hn.zan.utils.HnPhotoUtils;

import java.io.FileNotFoundException;

public class HnSelectPicDialog extends DialogFragment {
    @BindView(R.id.bt_capture_photo)
    TextView mBtCapturePhoto;
    @BindView(R.id.bt_gallery_photo)
    TextView mBtGalleryPhoto;
    private Activity mActivity;
    private AlertDialog mAlertDialog;
    /**
     * Request codes tell onActivityResult which step finished: camera, picker or crop.
     */
    private static final int REQUEST_CODE_CROP_PHOTO = 1003;
    private static final int REQUEST_CODE_PICKED_PHOTO = 1002;
    private static final int REQUEST_CODE_CAMERA_PHOTO = 1001;
    private OnImageCallBack onImageCallBack;
    /**
     * "add" sets the title text; any other value keeps the layout's title.
     */
    private String mFlag;
    /**
     * Target for the camera and copy target for a picked image; deleted after a successful crop.
     */
    private Uri mTempPhotoUri;
    /**
     * Default crop output, used when the crop result carries no data Uri.
     */
    private Uri mCroppedPhotoUri;

    public static HnSelectPicDialog newInstance(String flag) {
        Bundle bundle = new Bundle();
        HnSelectPicDialog selectPicDialog = new HnSelectPicDialog();
        bundle.putString("flag", flag);
        selectPicDialog.setArguments(bundle);
        return selectPicDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mFlag = getArguments().getString("flag");
        // Both Uris exist before any button can be clicked, since onCreate runs before
        // onCreateDialog.
        mTempPhotoUri = HnPhotoUtils.generateTempImageUri(mActivity);
        mCroppedPhotoUri = HnPhotoUtils.generateTempCroppedImageUri(mActivity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.photo_dialog_layout, null);
        ButterKnife.bind(this, view);
        TextView title = (TextView) view.findViewById(R.id.title);
        // A null flag (newInstance(null)) makes this call throw.
        if (mFlag.equals("add")) {
            title.setText("上传封面");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.DialogAlert);
        builder.setView(view);

        mAlertDialog = builder.create();
        Window win = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        // Dialog width is 90% of the display width: 1080 px gives 972 px.
        lp.width = (int) (d.getWidth() * 0.9);
        win.setAttributes(lp);

        return mAlertDialog;
    }

    @OnClick({R.id.bt_capture_photo, R.id.bt_gallery_cancel, R.id.bt_gallery_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_capture_photo:// 打开摄像头
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                HnPhotoUtils.addPhotoPickerExtras(intent, mTempPhotoUri);
                startActivityForResult(intent, REQUEST_CODE_CAMERA_PHOTO);
                break;
            case R.id.bt_gallery_cancel:// 取消dialog
                mAlertDialog.dismiss();
                break;
            case R.id.bt_gallery_photo:// 打开系统图片管理器
                final Intent picIntent = new Intent(Intent.ACTION_PICK);
                picIntent.setType("image/*");
                HnPhotoUtils.addPhotoPickerExtras(picIntent, mTempPhotoUri);
                startActivityForResult(picIntent, REQUEST_CODE_PICKED_PHOTO);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes other than OK and CANCELED are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA_PHOTO:
                case REQUEST_CODE_PICKED_PHOTO:// 选择照片后进行裁剪
                    // When the result carries no data Uri, the crop reads mTempPhotoUri.
                    Uri inputUri = mTempPhotoUri;
                    boolean copyToTemp = false;

                    // A returned Uri is copied into mTempPhotoUri, so the crop always starts from
                    // the same temporary Uri.
                    if (data != null && data.getData() != null) {// 通过uri返回选择的图片
                        copyToTemp = true;
                        inputUri = data.getData();
                        Log.i("<<", "uri=" + data.getData());
                    }

                    if (copyToTemp) {// 将返回的图片写入预定义的uri
                        Uri tempUri = mTempPhotoUri;
                        try {
                            HnPhotoUtils.savePhotoFromUriToUri(mActivity, inputUri, tempUri, false);
                        } catch (SecurityException e) {
                            Toast.makeText(HnUiUtils.getContext(), "无法读取图片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        inputUri = tempUri;
                    }
                    doCropPhoto(inputUri, mCroppedPhotoUri);
                    break;
                case REQUEST_CODE_CROP_PHOTO:
                    // The dialog closes before the image is delivered.
                    if (getDialog().isShowing()) {
                        getDialog().dismiss();
                    }
                    Uri outPutUri = mCroppedPhotoUri;
                    if (data != null && data.getData() != null) {
                        outPutUri = data.getData();// 经过裁剪后的uri
                    }

                    try {
                        ContentResolver cr = mActivity.getContentResolver();
                        // clean the temp
                        cr.delete(mTempPhotoUri, null, null);
                        // A missing file throws FileNotFoundException, which shows a toast and
                        // skips the callback.
                        Bitmap bit = HnPhotoUtils.getBitmapFromUri(mActivity, outPutUri);
                        // 回调裁剪后的图片
                        if (onImageCallBack != null) {
                            onImageCallBack.onImage(bit, outPutUri);
                        }
                    } catch (FileNotFoundException e) {
                        Toast.makeText(HnUiUtils.getContext(), "文件没有找到", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling the camera, picker or crop closes the dialog.
            if (getDialog().isShowing()) {
                getDialog().dismiss();
            }
        }
    }

    public void doCropPhoto(Uri inputPhoto, Uri outputPhoto) {
        try {
            // Any exception while starting the crop, including no app handling this action, shows
            // a toast instead.
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(inputPhoto, "image/*");
            HnPhotoUtils.addPhotoPickerExtras(intent, outputPhoto);
            // Crop size is 160 dp converted to pixels for this screen.
            HnPhotoUtils.addCropExtras(intent, HnUtil.dip2px(mActivity, 160.0f));
            startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
        } catch (Exception e) {
            Toast.makeText(HnUiUtils.getContext(), "相册里面没有图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnImageCallBack {
        void onImage(Bitmap bitmap, Uri uri);
    }

    /**
     * Must be set before the crop finishes; with no callback the bitmap is decoded and then
     * discarded.
     */
    public void setOnImageCallBack(OnImageCallBack onImageCallBack) {
        this.onImageCallBack = onImageCallBack;
    }
}
