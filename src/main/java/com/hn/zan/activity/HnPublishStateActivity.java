/*
 * Lets the user write a post with a title, body text and either several images or one video, then
 * publishes it. Tapping the publish button validates the text and runs two sensitive-word checks
 * in turn, title first and then body. It then starts an upload chain: onPublish uploads one file
 * through OssUtil, and each UploadImgSucEvent stores the returned path, advances mPhotoIndex and
 * calls onPublish again until every file is done. onUploadSuccess sends the Base64-encoded text
 * and the uploaded paths to DynamicControl, and a PublishEvent closes the loading dialog and
 * finishes the screen on success. The adapter's isImage flag is set in the picker dialog and
 * decides whether the attachments are handled as images or as a single video.
 */
package com.hn.zan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.github.common.ImageUtils;
import com.hn.commonlibrary.github.luban.Luban;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.R;
import com.hn.zan.base.BaseAddPhotoAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.DynamicControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.PublishEvent;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.ImagePickerHelper;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.PermissionUtils;
import com.hn.zan.utils.SensitiveWordsUtils;
import com.lqr.emoji.EmotionKeyboard;
import com.lqr.emoji.EmotionLayout;
import com.tencent.qcloud.tuicore.permission.PermissionCallback;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HnPublishStateActivity extends HnBaseActivity implements View.OnLayoutChangeListener{

    /**
     * Also used as the fragment tag when the picker dialog is shown.
     */
    public static final String TAG = HnPublishStateActivity.class.getSimpleName();
    public static final int CODE_CROP = 103;
    @BindView(R.id.iv_emoji)
    ImageView mIvEmoji;
    @BindView(R.id.elEmotion)
    EmotionLayout mElEmotion;
    @BindView(R.id.input_view)
    EditText mInputView;
    @BindView(R.id.ll_emoji_layout)
    LinearLayout mEmojiLayout;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.public_state_edit_title)
    EditText publicStateEditTitle;

    private EmotionKeyboard mEmotionKeyboard;

    private UploadAdapter mUploadAdapter;
    /**
     * Paths reported by each upload, in upload order; cleared before every publish attempt.
     */
    private ArrayList<String> mUploadImages = new ArrayList<>();
    /**
     * Position in the adapter's list of the next file to upload; reset to 0 on every publish
     * attempt.
     */
    private int mPhotoIndex = 0;
    private boolean isClickHide = false;
    //判断软键盘弹起的高度阈值，取屏幕高度的1/3
    private int keyHei;
    private int screenHeight;
    private boolean isSelectPick = false;

    @Override
    protected View createRightView() {
        TextView view = createTextView("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edit = mViewHolder.tV(R.id.input_view).getText().toString().trim();
                // Text alone or attachments alone are enough; only when both are missing is the
                // user prompted.
                if (TextUtils.isEmpty(edit) && mUploadAdapter.getAllDatas().size() == 0) {
                    T.show(HnPublishStateActivity.this, "说点什么吧!");
                } else if (edit.length() > 1000) {
                    T.show(HnPublishStateActivity.this, "内容过长, 请少于1000字!");
                } else {
                    // The body is checked only inside the title's success callback, so a sensitive
                    // title stops the flow before the body is checked. Either failure shows a
                    // toast and uploads nothing.
                    SensitiveWordsUtils.msgCheck(publicStateEditTitle.getText().toString(), "emotion-workshop-create", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                        @Override
                        public void hnSuccess(String s) {
                            SensitiveWordsUtils.msgCheck(edit, "emotion-workshop-create", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                                @Override
                                public void hnSuccess(String s) {
                                    Dialog.show(HnPublishStateActivity.this);
                                    // Resetting the index and the result list here lets a failed
                                    // attempt be retried from the first file.
                                    mPhotoIndex = 0;
                                    mUploadImages.clear();
                                    onPublish();
                                }

                                @Override
                                public void hnErr(int i, String s) {
                                    Toast.makeText(HnPublishStateActivity.this, "内容包含敏感字", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                        @Override
                        public void hnErr(int i, String s) {
                            Toast.makeText(HnPublishStateActivity.this, "标题包含敏感字", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        view.setTextColor(Color.parseColor("#FF45D1E2"));
        return view;
    }

    /**
     * Called once per file. For a single video it grabs a frame with getFrameAtTime(-1), writes it
     * to a file and appends that path, so the frame is uploaded after the video. With the video
     * and its frame the list then holds two entries, so later calls in the chain skip this block.
     */
    private void onPublish() {
        List<String> allDatas = mUploadAdapter.getAllDatas();
        if (!mUploadAdapter.isImage() && allDatas.size() == 1){
            String path = mUploadAdapter.getAllDatas().get(0);
            MediaMetadataRetriever media = new MediaMetadataRetriever();//创建MediaMetadataRetriever对象
            media.setDataSource(path);//设置数据源
            Bitmap frameAtTime = media.getFrameAtTime(-1);
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            File file = ImageUtils.imageToFile(frameAtTime);
            allDatas.add(file.getAbsolutePath());
        }
        // The chain ends when the index passes the last entry. For a video the list is [video,
        // frame], so it uploads index 0, then 1, and publishes at 2. With three images it
        // publishes at 3. With text only the list is empty, so it publishes straight away.
        if (mPhotoIndex >= allDatas.size()) {
            onUploadSuccess();
        } else {
            OssUtil.initUploadImg(UserControl.getUserId(), allDatas.get(mPhotoIndex));
        }
    }

    /**
     * Delivered on the main thread, so the counter and list are only touched there. The next
     * upload starts only after this event, which keeps the uploads one at a time and in order.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent event) {
        String filePath = event.getFilePath();
        mUploadImages.add(filePath);
        mPhotoIndex ++;
        onPublish();
    }

    /**
     * On failure the screen stays open with its draft intact, so tapping publish again restarts
     * the whole chain.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PublishEvent event) {
        Dialog.hide();
        if (event.result) {
            T.show(this, "发布成功!");
            finish();
        } else {
            T.show(this, "操作失败, 请重试");
        }
    }

    /**
     * For a video, the last local entry is the frame file. It is deleted from disk and removed
     * from the adapter. The last uploaded path, which belongs to the frame, is moved out of
     * mUploadImages into videoName, leaving only the video's path in the list. For images
     * videoName stays empty.
     */
    private void onUploadSuccess() {
        String videoName = "" ;
        if (!mUploadAdapter.isImage() && mUploadAdapter.getAllDatas().size() > 0){
            String videoPath = mUploadAdapter.getAllDatas().get(mUploadAdapter.getAllDatas().size() - 1);
            File file = new File(videoPath);
            if (file.exists()){
                file.delete();
            }
            mUploadAdapter.getAllDatas().remove(mUploadAdapter.getAllDatas().size() - 1);
            int index = mUploadImages.size() - 1 ;
            videoName = mUploadImages.get(index);
            mUploadImages.remove(index);
        }
        Dialog.hide();
        String title = publicStateEditTitle.getText().toString() ;
        String content = mViewHolder.tV(R.id.input_view).getText().toString();
        // Title and body are sent untrimmed and Base64-encoded, together with the image-or-video
        // flag.
        DynamicControl.publishDynamic(com.hn.commonlibrary.util.Base64.encode(title),Base64.encode(content), mUploadImages, mUploadAdapter.isImage() , videoName);
        TextView tx = new TextView(this);
        tx.setHeight(115);
    }

    @Override
    protected void initView() {
        setTitleString("发布动态");
        // The adapter starts with no list, and attachments are added later through appendData.
        mUploadAdapter = new UploadAdapter(this, null, true, true);
        mViewHolder.reV(R.id.recycler_view).setAdapter(mUploadAdapter);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Keyboard threshold used by onLayoutChange. For example, a 1920-pixel screen gives 640.
        keyHei = screenHeight / 3;
        //初始化表情布局
        initEmotionKeyboard();
        //设置emotion
        mElEmotion.attachEditText(mInputView);
        mElEmotion.setEmotionAddVisiable(false);
        mElEmotion.setEmotionSettingVisiable(false);
        mViewHolder.v(R.id.ll_root).addOnLayoutChangeListener(HnPublishStateActivity.this);

        // The rules dialog appears every time the screen opens.
        showDialog();
    }

    /**
     * Non-cancelable, so back and outside taps do not close it; only the close icon or the
     * view-rules button does. The content view is set after show(), and both views are then looked
     * up on the dialog's window.
     */
    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this,R.style.BackGroundAlphaDialog).create() ;
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //设置窗体大小
        dialog.setContentView(R.layout.public_detail_rules_view) ;
        TextView tvLook = (TextView) window.findViewById(R.id.tv_look);
        ImageView imgClear = (ImageView) window.findViewById(R.id.img_clear);

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HnPublishStateActivity.this,AlfRulesActivity.class));
                dialog.dismiss();

            }
        });
    }

    /**
     * Ties the content area, emoji button, input field and emoji panel together so the keyboard
     * library can switch between the soft keyboard and the emoji panel.
     */
    private void initEmotionKeyboard() {
        mEmotionKeyboard = EmotionKeyboard.with(this);
        mEmotionKeyboard.bindToContent(mLlContent);
        mEmotionKeyboard.bindToEmotionButton(mIvEmoji);
        //绑定输入框
        mEmotionKeyboard.bindToEditText(mInputView);
        mEmotionKeyboard.setEmotionLayout(mElEmotion);
    }


    @OnClick(R.id.iv_emoji)
    public void onLoginClick(View v) {
        isClickHide = true ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择视频
        if (requestCode == 102 && resultCode == 19901026){
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            JSONArray array = new JSONArray();
            List<String> mediaId = new ArrayList<>();
            for (Media ss : select) { //选择视频只能选择一个，按理来说只循环一次，添加一个视频
                mediaId.add(ss.path);
            }
            // A cancelled or empty pick adds nothing.
            if (mediaId.size() > 0) {
                mUploadAdapter.appendData(mediaId, true);
            }
        }else {
            ArrayList<String> images = ImagePickerHelper.getImages(this, requestCode, resultCode, data);
            if (images.size() > 0) {
                mUploadAdapter.appendData(images, true);
            }
        }
    }

    private void logFileSize(ArrayList<String> photos) {
        Luban.logFileSize(this, photos);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起

        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHei) {
            if (mEmojiLayout.getVisibility() == View.GONE){
                mEmojiLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // While both the emoji bar and the emoji panel are showing, back only hides them and does
        // not leave the screen.
        if (mEmojiLayout.getVisibility() == View.VISIBLE && mElEmotion.getVisibility() == View.VISIBLE){
            mEmojiLayout.setVisibility(View.GONE);
            mElEmotion.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }

    }

    /**
     * Shows 4 tiles per row with no overall cap; the per-pick limit comes from requestTakePhoto
     * instead.
     */
    public class UploadAdapter extends BaseAddPhotoAdapter<String> {

        public UploadAdapter(Context context, List<String> list, boolean add, boolean isEditDiary) {
            super(context, list, add, isEditDiary);
            setItemCountLine(4);
            setMaxPhotoCount(Integer.MAX_VALUE);
        }

        @Override
        protected String getImageFilePath(int position) {
            return mAllDatas.get(position);
        }

        @Override
        protected void onAddViewClick(View view) {
            // Asks for camera and storage access with request code 110. The image-or-video dialog
            // opens only when access is granted.
            PermissionUtils.requestPermission(mContext, new PermissionCallback() {
                @Override
                public void onGranted() {
                    showDynmicDialog();
                }

                @Override
                public void onDenied() {
                    PermissionUtils.showRefuseTip(mContext);
                }
            }, 110, PermissionUtils.PERMISSION_CAMERA_SDCARD);
        }

        @Override
        protected void onItemViewClick(View view, int position, String bean) {

        }

        @Override
        protected void onItemWatchClick(View view, int position, String bean) {
            // The cast requires the adapter's backing list to be an ArrayList.
            HnPhotoPagerActivity.launcher((Activity) mContext, view, position, (ArrayList<String>) mAllDatas, true);
        }

        @Override
        protected void onItemLongClick(View view, int position, String bean) {
            // A long press removes the attachment directly, with no confirmation.
            deleteItem(position, true);
        }

        @Override
        protected void setAddImg(ImageView imageView) {
            imageView.setImageResource(R.drawable.add);
        }

        @Override
        protected boolean isReport() {
            return false;
        }
    }

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected int getContentLayout() {
        return R.layout.activity_publish_state;
    }

    private void showDynmicDialog() {
        DymicDialog.newInstance().show(getSupportFragmentManager(), TAG);
    }

    void requestTakePhoto() {
        // Asks the picker for at most 10 minus the current item count. For example, 3 items allow
        // 7 more.
        ImagePickerHelper.startImagePicker(this, false, true, 10 - mUploadAdapter.getItemCount());
    }

    void requestTakeVideo() {
        Intent intent = new Intent(this, PickerActivity.class);
        // Single-select mode. Request code 102 matches the branch in onActivityResult.
        intent.putExtra("select_mode", 102);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 102);
    }

    /**
     * Lets the user choose between images and video. Its handlers cast the host to
     * HnPublishStateActivity, so it only works when shown from that screen.
     */
    public static class DymicDialog extends RBaseDialogFragment {


        /**
         * Holds the instance most recently made by newInstance. The click handlers dismiss the
         * dialog through it.
         */
        private static DymicDialog sDialog;

        public static DymicDialog newInstance() {
            return sDialog = new DymicDialog();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void initViewEvent() {
            mViewHolder.v(R.id.photo_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the checks, so even a refused choice closes it.
                    sDialog.dismiss();
                    // Images are refused while a video is attached. With no attachments, or only
                    // images, image mode is set and the picker opens.
                    if (((HnPublishStateActivity) mBaseActivity).mUploadAdapter.getAllDatas().size() > 0){
                        if (!((HnPublishStateActivity) mBaseActivity).mUploadAdapter.isImage()){
                            Toast.makeText(mBaseActivity, "你已选择图片，请删除图片再添加视频", Toast.LENGTH_LONG).show();;

                            return;
                        }
                    }
                    ((HnPublishStateActivity) mBaseActivity).mUploadAdapter.setImage(true);
                    ((HnPublishStateActivity) mBaseActivity).requestTakePhoto();

                }
            });
            mViewHolder.v(R.id.select_video_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sDialog.dismiss();
                    // Any attachment blocks adding a video, which keeps a post at one video and
                    // never mixes a video with images.
                    if (((HnPublishStateActivity) mBaseActivity).mUploadAdapter.getAllDatas().size() > 0){
                       if (((HnPublishStateActivity) mBaseActivity).mUploadAdapter.isImage()){
                           Toast.makeText(mBaseActivity, "你已选择图片，请删除图片再添加视频", Toast.LENGTH_LONG).show();;

                       }else {
                           Toast.makeText(mBaseActivity, "视频只能选择一个", Toast.LENGTH_LONG).show();

                       }
                        return;
                    }

                    ((HnPublishStateActivity) mBaseActivity).mUploadAdapter.setImage(false);

                    ((HnPublishStateActivity) mBaseActivity).requestTakeVideo();
                }
            });


            mViewHolder.v(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sDialog.dismiss();
                }
            });
        }

        @Override
        protected int getContentView() {
            return R.layout.dialog_dymic_layout;
        }

        @Override
        protected boolean isFullScreen() {
            return true;
        }
    }
}
