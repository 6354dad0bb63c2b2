/*
 * Collects feedback text, photos and a contact, then submits them. onCommit checks the inputs and
 * calls feedBack, which uploads photos one at a time through OssUtil. Each UploadImgSucEvent
 * records the returned path, advances mPhotoIndex and calls feedBack again, until onUploadSuccess
 * sends the text, contact and comma-joined paths. Photos come from ImagePickerHelper in
 * onActivityResult and are compressed by Luban before the adapter shows them; deleting one resets
 * the upload progress. A successful send closes the screen.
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
import com.hn.zan.utils.HnRegexUtils;
import com.hn.zan.utils.ImagePickerHelper;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.widget.ExEditText;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HnFeedBackActivity extends HnBaseActivity {
    @BindView(R.id.content_view)
    ExEditText mContentView;
    @BindView(R.id.tv_curr_num)
    TextView mTvCurrNum;
    /**
     * Not bound by annotation; initView looks it up through mViewHolder.
     */
    RRecyclerView mRecyclerView;
    @BindView(R.id.et_contact)
    ExEditText mEtContact;

    public static void launcher(Activity activity) {
        activity.startActivity(new Intent(activity, HnFeedBackActivity.class));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitleString("意见反馈");
        mRecyclerView = (RRecyclerView) mViewHolder.v(R.id.recycler_view);
        // Starts with no photos; true asks the adapter to show its add entry.
        mUploadAdapter = new UploadAdapter(this, null, true, false);
        mRecyclerView.setAdapter(mUploadAdapter);

        // Updates the character counter on each edit.
        mContentView.addTextChangedListener(mTextWatcher);
    }

    /**
     * Kept in fields because onUploadSuccess runs after the uploads and reads them then.
     */
    private String mContent;
    private String mContact;

    @OnClick(R.id.tv_commit)
    public void onCommit() {
        mContent = mContentView.getText().toString().trim();
        mContact = mEtContact.getText().toString().trim();
        if (TextUtils.isEmpty(mContent)) {
            T.show(this, "内容不能为空，请填写内容！");
            return;
        }

        // An item count of 1 is taken to mean no photo has been added yet, and it blocks the
        // submit.
        if (mUploadAdapter.getItemCount() == 1) {
            T.show(this, "请上传凭证！");
            return;
        }
        if (TextUtils.isEmpty(mContact)) {
            T.show(this, "请填写联系方式！");
            return;
        }

        // The contact passes if it fits any one of a mobile number, an email or a QQ number; it is
        // rejected only when all three checks fail.
        if (!HnRegexUtils.isMobileExact(mContact) && !HnRegexUtils.isEmail(mContact) && !HnRegexUtils.isQqNum(mContact)) {
            T.show(this, "联系方式格式不对！");
            return;
        }

        feedBack();
    }

    /**
     * Runs once per photo: uploads the one at mPhotoIndex, and after the last one sends the form.
     * mPhotoIndex and mUploadImages persist, so a resubmit after a send error goes straight to
     * sending unless a photo has been removed since.
     */
    private void feedBack() {
        Dialog.show(this);
        List<String> files = mUploadAdapter.getAllDatas();
        if (mPhotoIndex >= files.size()) {
            onUploadSuccess();
            return;
        }
        OssUtil.initUploadImg(UserControl.getUserId(), files.get(mPhotoIndex));
    }

    private void onUploadSuccess() {
        // Joins the uploaded paths, each followed by a comma; for example two paths give "a,b,".
        StringBuilder sb = new StringBuilder();
        for (String s : mUploadImages) {
            sb.append(s).append(",");
        }

        // Sent as a GET whose uid, content, linkman and img parameters are given as "name:value"
        // strings.
        Http.get(NearbyControl.feedBack,
                P.build("uid:" + UserControl.getUserId(),
                        "content:" + mContent,
                        "linkman:" + mContact,
                        "img:" + sb),
                new HnResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Dialog.hide();
                        T.show(AppInit.app, "提交成功，感谢您的反馈!");
                        HnFeedBackActivity.this.finish();
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // Closes the dialog and stays on the filled-in form so the user can submit
                        // again.
                        T.show(AppInit.app, "提交失败，请稍后重试！");
                        Dialog.hide();
                    }
                });

    }

    TextWatcher mTextWatcher = new TextWatcher() {
        // Last text seen in onTextChanged; afterTextChanged reads its length.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            temp = charSequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The counter shows the current length, grey when empty and in the accent colour
            // otherwise.
            mTvCurrNum.setText(temp.length() + "");
            if (temp.length() == 0) {
                mTvCurrNum.setTextColor(Color.parseColor("#999999"));
            } else {
                mTvCurrNum.setTextColor(Color.parseColor("#FD596B"));
            }
        }
    };

    private UploadAdapter mUploadAdapter;

    public static class UploadAdapter extends BaseAddPhotoAdapter<String> {
        public UploadAdapter(Context context, List<String> datas, boolean isShowAdd, boolean isEditDiary) {
            super(context, datas, isShowAdd, isEditDiary);
            // Four tiles per row and no photo limit in the adapter; each pick is limited in
            // onAddViewClick instead.
            setItemCountLine(4);
            setMaxPhotoCount(Integer.MAX_VALUE);
        }

        @Override
        protected void onItemWatchClick(View v, int position, String bean) {

        }

        @Override
        protected boolean isReport() {
            return true;
        }

        @Override
        protected void onItemLongClick(View v, int position, String bean) {

        }

        @Override
        protected String getImageFilePath(int position) {
            return mAllDatas.get(position);
        }

        @Override
        protected void onAddViewClick(View v) {
            int count = getItemCount();
            // Asks for 4 minus the current item count; for example, with 1 item shown the picker
            // allows 3 more.
            ImagePickerHelper.startImagePicker((Activity) mContext, false, true, 4 - count);
        }

        @Override
        protected void onItemViewClick(View v, int position, String bean) {
            deleteItem(position);
            // Earlier uploads no longer match the photo list, so the next submit uploads again.
            HnFeedBackActivity activity = (HnFeedBackActivity) mContext;
            activity.mPhotoIndex = 0;
            activity.mUploadImages.clear();
        }

        @Override
        protected void setAddImg(ImageView addImgView) {
            addImgView.setImageResource(R.drawable.add_prove);
        }
    }

    /**
     * Index of the next photo to upload; it equals the list size once all photos are uploaded.
     */
    private int mPhotoIndex = 0;
    /**
     * Paths returned by the uploads, in the same order as the photos.
     */
    private ArrayList<String> mUploadImages = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent event) {
        String url = event.getFilePath();
        mUploadImages.add(url);
        mPhotoIndex++;
        feedBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> imagePaths = ImagePickerHelper.getImages(this, requestCode, resultCode, data);
        logFileSize(imagePaths);
        // Picked images are compressed before being added. A compression error shows a message
        // and leaves the list unchanged.
        Luban.luban(this, imagePaths)
                .subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> strings) {
                        logFileSize(strings);
                        mUploadAdapter.appendData(strings);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(HnFeedBackActivity.this, "图片处理失败，请重新选择");
                    }
                });
    }

    /**
     * Called with the picked paths and again with the compressed ones, so sizes before and after
     * compression are both passed to Luban.logFileSize.
     */
    private void logFileSize(ArrayList<String> imagePaths) {
        Luban.logFileSize(this, imagePaths);
    }
}
