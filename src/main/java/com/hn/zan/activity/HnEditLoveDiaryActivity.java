package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hn.commonlibrary.github.luban.Luban;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.DiaryControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.ImagePickerHelper;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.viewmode.LoveDiaryViewMode;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Edits a diary entry: its text and photos. Photos already stored stay as they are; newly picked
 * ones are uploaded one after another before the entry is saved (3/editDiary).
 */
public class HnEditLoveDiaryActivity extends HnBaseActivity {

    private static final String KEY_BEAN = "key_bean";

    private LoveDiaryViewMode.DiaryBean mDiaryBean;
    private HnAddLoveDiaryActivity.UploadAdapter mUploadAdapter;
    /**
     * The photos to save, in order; local files are replaced by their stored path once uploaded.
     */
    private final ArrayList<String> mSaveImages = new ArrayList<>();
    private int mUploadIndex = -1;
    private String mContent;

    public static void launcher(Context context, LoveDiaryViewMode.DiaryBean bean) {
        Intent intent = new Intent(context, HnEditLoveDiaryActivity.class);
        intent.putExtra(KEY_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_love_diary;
    }

    @Override
    protected void initDataBefore() {
        mDiaryBean = getIntent().getParcelableExtra(KEY_BEAN);
        if (mDiaryBean == null) {
            mDiaryBean = new LoveDiaryViewMode.DiaryBean();
        }
    }

    @Override
    protected View createRightView() {
        return createTextView("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContent = mViewHolder.tV(R.id.content_view).getText().toString().trim();
                if (TextUtils.isEmpty(mContent)) {
                    T.show(HnEditLoveDiaryActivity.this, "内容不能为空");
                    return;
                }
                mSaveImages.clear();
                mSaveImages.addAll(mUploadAdapter.getAllDatas());
                mUploadIndex = -1;
                Dialog.show(HnEditLoveDiaryActivity.this);
                uploadNext();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleString("编辑日记本");
        TextView timeView = mViewHolder.tV(R.id.time_view);
        timeView.setText(mDiaryBean.date);
        TextView contentView = mViewHolder.tV(R.id.content_view);
        // The diary text is stored Base64-encoded.
        contentView.setText(Base64.decode(mDiaryBean.content));

        RRecyclerView recyclerView = (RRecyclerView) mViewHolder.v(R.id.recycler_view);
        mUploadAdapter = new HnAddLoveDiaryActivity.UploadAdapter(this, null, true, true);
        recyclerView.setAdapter(mUploadAdapter);
        if (mDiaryBean.img != null) {
            mUploadAdapter.appendData(new ArrayList<>(mDiaryBean.img));
        }
    }

    /**
     * Uploads the next local photo; when none is left the entry is saved.
     */
    private void uploadNext() {
        for (int i = mUploadIndex + 1; i < mSaveImages.size(); i++) {
            if (new File(mSaveImages.get(i)).exists()) {
                mUploadIndex = i;
                OssUtil.initUploadImg(UserControl.getUserId(), mSaveImages.get(i));
                return;
            }
        }
        save();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent event) {
        if (mUploadIndex < 0 || mUploadIndex >= mSaveImages.size()) {
            return;
        }
        if (!event.isResult()) {
            mUploadIndex = -1;
            Dialog.hide();
            T.show(this, "图片上传失败");
            return;
        }
        mSaveImages.set(mUploadIndex, event.getFilePath());
        uploadNext();
    }

    private void save() {
        mUploadIndex = -1;
        DiaryControl.editDiary(mDiaryBean.id, Base64.encode(mContent), mSaveImages,
                new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Dialog.hide();
                        T.show(HnEditLoveDiaryActivity.this, "修改成功！");
                        finish();
                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {
                        Dialog.hide();
                        T.show(HnEditLoveDiaryActivity.this, errMsg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> images = ImagePickerHelper.getImages(this, requestCode, resultCode, data);
        if (images == null || images.isEmpty()) {
            return;
        }
        // Picked photos are compressed before they are added.
        Luban.luban(this, images).subscribe(new Action1<ArrayList<String>>() {
            @Override
            public void call(ArrayList<String> compressed) {
                mUploadAdapter.appendData(compressed);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                T.show(HnEditLoveDiaryActivity.this, "图片处理失败");
            }
        });
    }
}
