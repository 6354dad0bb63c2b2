/*
 * Collects a diary entry's text and photos, then submits them. Picked images are compressed and
 * appended to UploadAdapter. On "完成", non-empty text starts addDiary, which uploads one photo
 * through OssUtil and returns. Each UploadImgSucEvent stores the returned path, advances
 * mPhotoIndex and calls addDiary again, so photos go up one at a time in list order. When the
 * index reaches the list size, onUploadSuccess sends the Base64-encoded text with the collected
 * paths through DiaryControl.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hn.commonlibrary.github.luban.Luban;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.BaseAddPhotoAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.DiaryControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.ImagePickerHelper;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.TimeUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class HnAddLoveDiaryActivity extends HnBaseActivity {

    /**
     * Shared pattern that puts "_" between the date and the clock time, so getTime can split a
     * formatted value into its day half and its time half.
     */
    public static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm");

    RRecyclerView mRecyclerView;

    private UploadAdapter mUploadAdapter;

    private String mContent;

    /**
     * Position in the adapter's list of the next photo to upload; during a run it also equals the
     * number of paths held in mUploadImages.
     */
    private int mPhotoIndex = 0;

    /**
     * Paths reported by upload events, in upload order; this list, not the local files, is what
     * onUploadSuccess sends.
     */
    private ArrayList<String> mUploadImages = new ArrayList<>();

    long timeLong;

    public static void launcher(Activity activity) {

        Intent intent = new Intent(activity, HnAddLoveDiaryActivity.class);
        activity.startActivity(intent);
    }


    public static String getFormatTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date();
        String dateStr = formatter.format(curDate);
        return dateStr;
    }


    /**
     * 获取日期、星期和时间
     *
     * @param timeLong
     * @return
     */
    public static String getTime(long timeLong) {
        // The output is the day, then TimeUtil.getWeekStr's label, then the clock time, joined
        // with no separator.
        String time = mSimpleDateFormat.format(timeLong);
        String day = time.split("_")[0];
        String time1 = time.split("_")[1];
        StringBuilder sb = new StringBuilder(day);
        sb.append(TimeUtil.getWeekStr(timeLong));
        sb.append(time1);

        return sb.toString();
    }

    @Override
    protected void initView() {

        setTitleString("添加日记本");

        timeLong = new Date().getTime();
        mViewHolder.tV(R.id.time_view).setText(getFormatTime());

        mRecyclerView = (RRecyclerView) mViewHolder.v(R.id.recycler_view);
        mUploadAdapter = new UploadAdapter(this, null,true,true);
        mRecyclerView.setAdapter(mUploadAdapter);

    }

    @Override
    protected View createRightView() {
        return createTextView("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is trimmed, so input made only of spaces counts as empty and no upload
                // starts.
                mContent = getContent();
                if (TextUtils.isEmpty(mContent)) {
                    T.show(HnAddLoveDiaryActivity.this, "内容不能为空");
                    return;
                }
                addDiary();
            }
        });
    }

    private void addDiary() {

        Dialog.show(this);

        List<String> allDatas = mUploadAdapter.getAllDatas();

        // This branch submits at once when there are no photos, or after every photo is uploaded;
        // with three photos it is reached on the fourth call, after three upload events.
        if (mPhotoIndex >= allDatas.size()) {
            onUploadSuccess();
            return;
        }

        // Starts a single upload and returns; the run moves on only when onEvent receives the
        // success event.
        OssUtil.initUploadImg(UserControl.getUserId(),allDatas.get(mPhotoIndex));
    }



    private void onUploadSuccess() {

        // The text is sent Base64-encoded; the photo paths are sent as the events reported them.
        String contentBase = Base64.encode(mContent);

        //content：日记的内容
        DiaryControl.addDiary(contentBase, mUploadImages, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String baseModel) {
                Dialog.hide();
                onBackPressed();
                T.show(HnAddLoveDiaryActivity.this, "发表成功！");
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                Dialog.hide();
                T.show(HnAddLoveDiaryActivity.this, errMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent event) {

        String filePath = event.getFilePath();
        // Appending before the index bump keeps the path list and mPhotoIndex in step.
        mUploadImages.add(filePath);
        mPhotoIndex++;

        addDiary();
    }

    private String getContent() {
        return mViewHolder.tV(R.id.content_view).getText().toString().trim();
    }

    private String getTime() {
        return mViewHolder.tV(R.id.time_view).getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ArrayList<String> images = ImagePickerHelper.getImages(this, requestCode, resultCode, data);

        logFileSize(images);

        // Compressed copies, not the picked originals, are added to the list; on failure nothing
        // is added and the user is asked to pick again.
        Luban.luban(this, images)
                .subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> strings) {
                        logFileSize(strings);
                        mUploadAdapter.appendData(strings);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        android.util.Log.e("HnAddLoveDiaryActivity", "image compress failed", throwable);
                        T.show(HnAddLoveDiaryActivity.this, "图片处理失败，请重新选择");
                    }
                });
    }

    private void logFileSize(ArrayList<String> images) {
        Luban.logFileSize(this, images);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_love_diary;
    }

    public static class UploadAdapter extends BaseAddPhotoAdapter<String> {

        public UploadAdapter(Context context, List<String> datas, boolean isShowAdd, boolean isEditDiary) {
            super(context, datas, isShowAdd, isEditDiary);
            // Four thumbnails per row; the adapter's own count is unlimited, and the limit comes
            // from the picker request in onAddViewClick.
            setItemCountLine(4);
            setMaxPhotoCount(Integer.MAX_VALUE);
        }

        @Override
        protected String getImageFilePath(int position) {
            return mAllDatas.get(position);
        }

        @Override
        protected boolean isReport() {
            return false;
        }

        @Override
        protected void onAddViewClick(View v) {

            int itemCount = getItemCount();

            // Asks the picker for at most 10 minus the current item count, so with 3 items up to 7
            // more can be chosen.
            ImagePickerHelper.startImagePicker((Activity) mContext, false, true, 10 - itemCount);
        }

        @Override
        protected void onItemViewClick(View v, int position, String bean) {

            ArrayList<String> datas = new ArrayList<>();
            datas.add(bean);

            // Opens the viewer with only the tapped photo, at index 0 of a one-item list.
            HnPhotoPagerActivity.launcher((Activity) mContext, v, 0, datas, true);
        }

        @Override
        protected void onItemLongClick(View v, int position, String bean) {
            deleteItem(position);
            // Earlier uploads no longer match the photo list, so the next submit uploads again.
            if (mContext instanceof HnAddLoveDiaryActivity) {
                ((HnAddLoveDiaryActivity) mContext).mPhotoIndex = 0;
                ((HnAddLoveDiaryActivity) mContext).mUploadImages.clear();
            }
        }

        @Override
        protected void setAddImg(ImageView mAddImgView) {
            mAddImgView.setImageResource(R.drawable.add);
        }

        @Override
        protected void onItemWatchClick(View v, int position, String bean) {

        }
    }
}
