/*
 * Collects images for an existing album, compresses them on pick, uploads them one at a time
 * through OssUtil, and then sends the collected paths with a summary and location to
 * PhotoControl.upload. The upload is a chain, not a loop: uploadPhoto starts the file at
 * mPhotoIndex, and each UploadImgSucEvent stores the returned path in mPhotoList, advances the
 * index and calls uploadPhoto again until the index reaches the list size. mPhotoIndex and
 * mPhotoList are the shared state of that chain, and onFailed resets both. A location request
 * started in initView fills mAddress when its AmapEvent arrives.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.github.luban.Luban;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.L;
import com.hn.zan.R;
import com.hn.zan.base.BaseAddPhotoAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.PhotoNumResponseModel;
import com.hn.zan.control.PhotoControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.eventbus.AmapEvent;
import com.hn.zan.eventbus.PhotoUploadEvent;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.ImagePickerHelper;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.PermissionUtils;
import com.hn.zan.utils.RAmap;
import com.hn.zan.utils.SensitiveWordsUtils;
import com.hn.zan.viewmode.LovePhotoViewMode;
import com.tencent.qcloud.tuicore.permission.PermissionCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 功能描述: 上传爱相册
 */
public class HnLovePhotoUploadActivity extends HnBaseActivity {
    public static final String KEY_PHOTO = "key_photo";
    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;
    @BindView(R.id.photo_name_view)
    TextView mPhotoNameView;
    @BindView(R.id.image_view)
    SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.photo_summary_view)
    EditText mPhotoSummaryView;
    @BindView(R.id.tv_curr_num)
    TextView mCurNum;

    UploadAdapter mUploadAdapter;
    LovePhotoViewMode.LovePhotoBean mPhotoBean;
    HnPhotoSelectorDialog mPhotoSelectorDialog;
    private Uri mCropImageUri;
    private Uri mImageUri;
    private int mRemaining;
    /**
     * Sent as the upload's location. It stays empty unless an AmapEvent with a true result arrives
     * before the upload finishes.
     */
    private String mAddress = "";

    /**
     * Position, in the adapter's list, of the file now being uploaded. Only a successful upload
     * event advances it.
     */
    private int mPhotoIndex = 0;
    /**
     * Remote paths returned by each finished upload, in upload order, for onUploadFinish to join.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();

    /**
     * Keeps the counter view in step with the summary's length. onTextChanged saves the new text,
     * and afterTextChanged, which runs after it, writes that text's length.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mPhotoSummaryView.getSelectionStart();
            editEnd = mPhotoSummaryView.getSelectionEnd();
            // Example: typing a fifth character leaves temp holding five characters, so the
            // counter shows "5".
            mCurNum.setText(temp.length() + "");
        }
    };

    /**
     * Starts the screen with the album bean as a Parcelable extra. This is the expected entry
     * point, since initDataBefore reads the extras without a null check.
     */
    public static void launcher(Activity activity, LovePhotoViewMode.LovePhotoBean bean) {
        Intent intent = new Intent(activity, HnLovePhotoUploadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PHOTO, bean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_love_photo_upload;
    }

    @Override
    protected void initDataBefore() {
        // mPhotoBean must be set before initView, which reads its name, cover path and id.
        mPhotoBean = getIntent().getExtras().getParcelable(KEY_PHOTO);
    }

    @Override
    protected View createRightView() {
        return createTextView("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUploadPhoto();
            }
        });
    }

    private void onUploadPhoto() {
        // Checks run in order. No images stops with a message, then a non-empty summary containing
        // a sensitive word stops with a toast, and only then is the progress dialog shown and the
        // first file sent.
        if (mUploadAdapter.getAllDatas().isEmpty()) {
            T.show(this, "请至少上传一张照片!");
        } else if (!TextUtils.isEmpty(mPhotoSummaryView.getText().toString()) && SensitiveWordsUtils.contains(mPhotoSummaryView.getText().toString())) {
            Toast.makeText(this, "标题包含敏感字", Toast.LENGTH_SHORT).show();
        } else {
            Dialog.show(this);
            uploadPhoto();
        }
    }

    private void uploadPhoto() {
        List<String> allDatas = mUploadAdapter.getAllDatas();
        // End of the chain: with three images the index goes 0, 1, 2 through three uploads and
        // reaches 3, which calls onUploadFinish instead of another upload.
        if (mPhotoIndex >= allDatas.size()) {
            onUploadFinish();
        } else {
            OssUtil.initUploadImg(UserControl.getUserId(), allDatas.get(mPhotoIndex));
        }
    }

    /**
     * Continues the chain on the main thread. It stores the path, moves to the next index, and
     * either uploads the next file or finishes.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent event) {
        String filePath = event.getFilePath();
        mPhotoList.add(filePath);
        mPhotoIndex++;
        uploadPhoto();
    }

    private void onUploadFinish() {
        // A comma follows each path, so paths a and b give "a,b,".
        StringBuilder builder = new StringBuilder();
        for (String item : mPhotoList) {
            builder.append(item);
            builder.append(",");
        }
        // An empty summary is sent as an empty string; otherwise the text is sent through
        // Base64.encode.
        PhotoControl.upload(mPhotoBean.id,
                Http.safe(builder), TextUtils.isEmpty(mPhotoSummaryView.getText().toString()) ? "" : Base64.encode(mPhotoSummaryView.getText().toString()),
                mAddress, new HnResponseHandler<StringResponseModel>(null, StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Dialog.hide();
                        // Posts PhotoUploadEvent for other screens and then leaves this one.
                        PhotoUploadEvent event = new PhotoUploadEvent();
                        EventBus.getDefault().post(event);
                        onBackPressed();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        Dialog.hide();
                        // A server error resets the chain, so the next tap starts again from the
                        // first image.
                        onFailed();
                    }
                });
    }

    private void onFailed() {
        // The reset keeps a retry from skipping images or sending paths from the failed attempt
        // twice.
        mPhotoIndex = 0;
        mPhotoList.clear();
        Dialog.hide();
        T.show(this, "请重试!");
    }

    @Override
    protected void initView() {
        setTitleString("上传照片");
        // The album name is decoded with Base64.decode. An empty result shows the default label;
        // otherwise the name is rendered through EmojiUtil, and an IOException leaves the view's
        // text unchanged.
        if (TextUtils.isEmpty(Base64.decode(mPhotoBean.photoName))) {
            mPhotoNameView.setText("无名相册");
        } else {
            try {
                EmojiUtil.handlerEmojiText(mPhotoNameView, Base64.decode(mPhotoBean.photoName), HnLovePhotoUploadActivity.this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        OssUtil.hanleAnchorPageUserHeaderImg(mSimpleDraweeView, mPhotoBean.photoFilePath, 100, 100);
        // The adapter starts with no data; images are added only in onActivityResult.
        mUploadAdapter = new UploadAdapter(this, null);
        mRecyclerView.setAdapter(mUploadAdapter);
        mPhotoSelectorDialog = new HnPhotoSelectorDialog();
        // The location result comes back through the AmapEvent handler, which also stops it.
        RAmap.init(this).startLocation();

        mPhotoSummaryView.addTextChangedListener(mTextWatcher);
    }

    /**
     * Asks the server for the album's remaining photo count and stores it in mRemaining. An error
     * is ignored and leaves the previous value.
     */
    private void requestPhotoNum() {
        RequestParam param = RequestParam.builder(this);
        param.put("album_id", mPhotoBean.id);
        HnHttpUtils.getRequest(this, "3/getRemainingPhoto", param, "bindInvite", new HnResponseHandler<PhotoNumResponseModel>(this, PhotoNumResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                mRemaining = model.d.remaining;
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * Stops location after the first event whether or not it succeeded, so mAddress is set at most
     * once per start.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvnet(AmapEvent event) {
        if (event.result) {
            mAddress = event.address;
            L.i("定位地址:" + mAddress);
        }
        RAmap.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location here too, for the case where the screen closes before any AmapEvent
        // arrived.
        RAmap.stopLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images are compressed before they are appended to the grid. A compression error
        // shows a message, and nothing is added.
        Luban.luban(this, ImagePickerHelper.getImages(this, requestCode, resultCode, data))
                .subscribe(new Action1<ArrayList<String>>() {
            @Override
            public void call(ArrayList<String> strings) {
                // Compressed paths go after the images already in the grid.
                mUploadAdapter.appendData(strings);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                L.i("图片压缩失败:" + throwable);
                T.show(HnLovePhotoUploadActivity.this, "图片处理失败,请重试!");
            }
        });
    }

    /**
     * Grid adapter holding local image paths. The add cell opens the picker after a permission
     * check, and tapping an image removes it.
     */
    public class UploadAdapter extends BaseAddPhotoAdapter<String> {
        public UploadAdapter(Context context, List<String> datas) {
            super(context, datas);
            // Integer.MAX_VALUE lifts the base adapter's total-count limit, so repeated picks keep
            // adding.
            setMaxPhotoCount(Integer.MAX_VALUE);
        }

        @Override
        protected void setAddImg(ImageView imageView) {
            imageView.setImageResource(R.drawable.add);
        }

        @Override
        protected String getImageFilePath(int mPosition) {
            return mAllDatas.get(mPosition);
        }

        @Override
        protected void onAddViewClick(View v) {
            getItemCount();
            // The picker opens only from onGranted. A denial shows the refusal tip, and nothing is
            // picked.
            PermissionUtils.requestPermission(HnLovePhotoUploadActivity.this, mPermissionCallback, 113, PermissionUtils.PERMISSION_SDCARD);
        }

        //获取权限的回调
        PermissionCallback mPermissionCallback = new PermissionCallback() {
            @Override
            public void onGranted() {
                ImagePickerHelper.startImagePicker(HnLovePhotoUploadActivity.this, false, true, 9);
            }

            @Override
            public void onDenied() {
                PermissionUtils.showRefuseTip(HnLovePhotoUploadActivity.this);
            }
        };

        @Override
        protected void onItemViewClick(View view, int selectItemPosition, String item) {
            // Removes the tapped image. uploadPhoto reads the current list, so a removed item is
            // not sent.
            deleteItem(selectItemPosition);
        }

        @Override
        protected void onItemWatchClick(View view, int selectItemPosition, String item) {

        }

        @Override
        protected void onItemLongClick(View view, int selectItemPosition, String item) {

        }

        @Override
        protected boolean isReport() {
            return false;
        }
    }
}
