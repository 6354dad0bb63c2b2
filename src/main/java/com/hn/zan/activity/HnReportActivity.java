/*
 * A screen for reporting a user by id with a required text reason and optional photos. Photos
 * picked through the adapter's add cell come back in onActivityResult, are compressed with Luban
 * and appended to the adapter. On commit, report uploads the photos one at a time through OssUtil.
 * Each UploadImgSucEvent records the uploaded path, advances mPhotoIndex and calls report again.
 * When the index passes the last photo, onUploadSuccess sends the reason and the joined paths to
 * the server. Deleting a photo resets the index and the collected paths, so the next commit
 * uploads from the first photo again.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.commonlibrary.github.luban.Luban;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.R;
import com.hn.zan.application.AppInit;
import com.hn.zan.base.BaseAddPhotoAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.ImagePickerHelper;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.widget.ExEditText;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HnReportActivity extends HnBaseActivity {

    @BindView(R.id.content_view)
    ExEditText mContentView;
    @BindView(R.id.tv_limit)
    TextView mTvLimit;
    @BindView(R.id.tv_curr_num)
    TextView mTvCurrNum;

    /**
     * Read once from the "userId" extra in initView. If it is empty, onCommit does nothing.
     */
    private String mUserId;
    private UploadAdapter mUploadAdapter;
    RRecyclerView mRecyclerView;
    /**
     * Position of the next photo to upload in the adapter's list. It only grows in onEvent and is
     * reset to 0 when a photo is deleted.
     */
    private int mPhotoIndex = 0;
    /**
     * Paths reported by upload events, in upload order. A failed submit keeps them, so a retry
     * resumes from mPhotoIndex instead of uploading again.
     */
    private ArrayList<String> mUploadImages = new ArrayList<>();
    private String mReportCon;

    /**
     * The reported user's id travels as the "userId" extra; the screen is started without a
     * result.
     */
    public static void launcher(Activity activity, String userId){

        Intent intent = new Intent(activity,HnReportActivity.class);
        intent.putExtra("userId",userId);
        activity.startActivity(intent);

    }

    @Override
    protected void initView() {
        setTitleString("举报理由");

        mUserId = getIntent().getStringExtra("userId");

        mRecyclerView = (RRecyclerView) mViewHolder.v(R.id.recycler_view);

        this.mUploadAdapter = new UploadAdapter(this, null,true,false);

        mRecyclerView.setAdapter(mUploadAdapter);

        mContentView.addTextChangedListener(mTextWatcher);
    }

    /**
     * Keeps a live character count in mTvCurrNum: #999999 when the text is empty and #FD596B
     * otherwise. For example, typing "abc" shows 3 in the second color.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            mTvCurrNum.setText(temp.length() + "");
            if (temp.length() == 0) {
                mTvCurrNum.setTextColor(Color.parseColor("#999999"));
            } else {
                mTvCurrNum.setTextColor(Color.parseColor("#FD596B"));
            }

        }
    };

    /**
     * Stops silently if no user id was passed. An empty reason shows a prompt instead of starting
     * uploads.
     */
    @OnClick(R.id.tv_commit)
    public void onCommit(){
        if(TextUtils.isEmpty(mUserId)){
            return;
        }
        mReportCon = mContentView.getText().toString();
        if(TextUtils.isEmpty(mReportCon)){
            T.show(this ,"请填写举报内容");
            return;
        }
        report();
    }

    /**
     * Re-entered once per uploaded photo through onEvent. For example, with two photos it runs
     * three times: upload 0, upload 1, then submit. The loading dialog is shown on each pass and
     * hidden only in the final request's callbacks.
     */
    private void report(){
        //图片上传oss
        Dialog.show(this);
        List<String> datas = mUploadAdapter.getAllDatas();
        // With no photos, or once every photo has an event, it goes straight to the final request.
        if(mPhotoIndex >= datas.size()){
            onUploadSuccess();
            return;
        }
        String uri = datas.get(mPhotoIndex);

        // Only starts the upload; the next step comes from the UploadImgSucEvent that onEvent
        // receives.
        OssUtil.initUploadImg(UserControl.getUserId(), uri);
    }

    /**
     * Every path is followed by a comma, so ["a","b"] is sent as img "a,b," and no photos gives an
     * empty img.
     */
    private void onUploadSuccess(){
        StringBuilder imgBuilder = new StringBuilder();
        for(String img : mUploadImages){
            imgBuilder.append(img);
            imgBuilder.append(",");
        }
        Http.get(NearbyControl.reportUser, P.build("uid:" + mUserId ,
                "word:" + mReportCon ,
                "img:" + imgBuilder), new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                Dialog.hide();
                T.show(AppInit.app, "举报成功!");
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                T.show(AppInit.app, "举报失败，请稍后重试！");
                Dialog.hide();
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_report;
    }

    /**
     * Photo grid for the report, four cells per row. It starts with no data and shows an add cell,
     * because the activity builds it with isShowAdd true.
     */
    public static class UploadAdapter extends BaseAddPhotoAdapter<String> {

        public UploadAdapter(Context context, List<String> allDatas, boolean isShowAdd, boolean isEditDiary) {
            super(context, allDatas, isShowAdd, isEditDiary);
            setItemCountLine(4);
            // The adapter sets no practical cap itself; the count passed to the picker in
            // onAddViewClick is what limits each selection.
            setMaxPhotoCount(Integer.MAX_VALUE);
        }

        @Override
        protected String getImageFilePath(int pos) {
            return mAllDatas.get(pos);
        }

        @Override
        protected void onAddViewClick(View v) {
            // Asks the picker for up to 4 minus getItemCount(). For example, with a count of 1 it
            // allows 3 more images.
            int allDatasCount = getItemCount();
            ImagePickerHelper.startImagePicker((Activity) mContext, false, true, 4 - allDatasCount);
        }

        @Override
        protected void onItemViewClick(View v, int pos, String bean) {
            deleteItem(pos);
            // Earlier uploads no longer match the photo list, so the next submit uploads again.
            HnReportActivity activity = (HnReportActivity) mContext;
            activity.mPhotoIndex = 0;
            activity.mUploadImages.clear();
        }

        @Override
        protected void onItemLongClick(View v, int pos, String bean) {

        }

        @Override
        protected void setAddImg(ImageView ivAdd) {
            ivAdd.setImageResource(R.drawable.add_prove);
        }

        @Override
        protected boolean isReport() {
            return true;
        }

        @Override
        protected void onItemWatchClick(View v, int pos, String bean) {

        }
    }

    /**
     * Runs on the main thread, so the shared index and list are changed only there. Each event
     * moves the upload chain forward one photo.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent event){
        String absolutePath = event.getFilePath();
        mUploadImages.add(absolutePath);
        mPhotoIndex ++;
        report();
    }

    /**
     * Every result goes through ImagePickerHelper.getImages. The original files and the compressed
     * files are both logged, so their sizes can be compared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> files = ImagePickerHelper.getImages(this, requestCode, resultCode, data);
        logFileSize(files);
        // Compression is asynchronous. The adapter receives the compressed paths, not the picked
        // ones, and a failure adds nothing and shows a retry message.
        Luban.luban(this, files).subscribe(new Action1<ArrayList<String>>() {
            @Override
            public void call(ArrayList<String> compress) {
                logFileSize(compress);
                //append 这里是compress压缩
                mUploadAdapter.appendData(compress);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                T.show(AppInit.app, "图片处理失败，请重试！");
            }
        });
    }

    private void logFileSize(ArrayList<String> files) {
        Luban.logFileSize(this, files);
    }

}
