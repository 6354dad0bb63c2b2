/*
 * Shows one love-diary entry: a photo grid, a date line and decoded text with emoji, with a
 * title-bar button that opens a menu of delete and edit. The entry arrives as a parcelable bean in
 * the launching intent, and initDataBefore works out from its user id whether the diary belongs to
 * the signed-in user. initView relies on that bean and flag, fills the views, and builds the menu,
 * whose two actions refuse to run for another user's diary. Deleting shows a progress dialog until
 * the server replies and closes the screen on success, while editing opens the edit screen with
 * the same bean and closes this one.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.hn.zan.dialog.HnItemSelectorDialog;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.ImagePickerHelper;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.viewmode.LoveDiaryViewMode;

import java.io.IOException;
import java.util.ArrayList;

public class HnWatchLoveDiaryActivity extends HnBaseActivity {

    private static final String TAG = HnWatchLoveDiaryActivity.class.getSimpleName();

    private boolean isMyDiary = false;

    RRecyclerView mRecyclerView;
    private UploadAdapter mUploadAdapter;
    protected LoveDiaryViewMode.DiaryBean mDiaryBean;
    private String imgTemp;
    public ArrayList<String> imgList = new ArrayList<>();
    private TextView mEditView;
    HnItemSelectorDialog mItemSelectorDialog;
    int mOldInputType;
    TextView mEditText;
    public static final String KEY_BEAN = "key_bean";

    @Override
    protected void initDataBefore() {
        Bundle bundle = getIntent().getExtras();
        // Requires extras holding a bean under KEY_BEAN, as launcher puts them; without them, the
        // bundle or the bean is null here.
        mDiaryBean = bundle.getParcelable(KEY_BEAN);
        //判断是否为自己的日记
        String temp = mDiaryBean.userid;
        // A missing user id counts as the signed-in user's own diary; otherwise, for example,
        // userid "42" matches only when the current user id is also "42".
        if (temp == null) {
            isMyDiary = true;
        } else {
            isMyDiary = TextUtils.equals(UserControl.getUserId(), temp);
        }
    }

    /**
     * Passes the bean as a parcelable extra, the form that initDataBefore reads back.
     */
    public static void launcher(Activity activity, LoveDiaryViewMode.DiaryBean bean) {
        Intent intent = new Intent(activity, HnWatchLoveDiaryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_BEAN, bean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitleString("日记本详情");

        mRecyclerView = mViewHolder.v(R.id.recycler_view);
        ArrayList<String> list = mDiaryBean.img;
        // The adapter is built without the add tile and starts on the bean's raw list; the handled
        // URLs are given to it after the loop.
        mUploadAdapter = new UploadAdapter(this, list, false, true);
        mRecyclerView.setAdapter(mUploadAdapter);
        // Every stored image string is passed through OssUtil.handleUrl before display, and
        // imgList collects the results in the same order.
        for (int i = 0; i < list.size(); i++) {
            imgTemp = OssUtil.handleUrl(list.get(i));
            imgList.add(imgTemp);
        }
        mUploadAdapter.resetData(imgList);

        mViewHolder.tV(R.id.time_view).setText(mDiaryBean.date);
        mEditText = mViewHolder.v(R.id.content_view);
        try {
            // The content is stored Base64-encoded; if decoding throws, the error is only printed
            // and the content view is left unfilled.
            EmojiUtil.handlerEmojiText(mEditText, Base64.decode(mDiaryBean.content), this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mOldInputType = mEditText.getInputType();
        mItemSelectorDialog = new HnItemSelectorDialog();
        // Non-owners get a message and no request is sent; owners see the progress dialog, which
        // is hidden on both success and error.
        mItemSelectorDialog.addItem(new HnItemSelectorDialog.ItemBean("删除",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isMyDiary) {
                            T.show(HnWatchLoveDiaryActivity.this, "您不能删除他人的日记");
                            return;
                        }
                        Dialog.show(HnWatchLoveDiaryActivity.this);
                        DiaryControl.delDiary(mDiaryBean.id, new HnResponseHandler<StringResponseModel>(
                                StringResponseModel.class) {

                            @Override
                            public void hnSuccess(String responseObject) {
                                Dialog.hide();
                                // The screen closes only after the server confirms the delete, and
                                // on error it stays open and shows the server's message.
                                finish();
                            }

                            @Override
                            public void hnErr(int errCode, String errMsg) {
                                Dialog.hide();
                                T.show(HnWatchLoveDiaryActivity.this, errMsg);
                            }
                        });
                    }
                }))
                .addItem(new HnItemSelectorDialog.ItemBean("编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isMyDiary) {
                            T.show(HnWatchLoveDiaryActivity.this, "您不能编辑他人的日记");
                            return;
                        }
                        HnEditLoveDiaryActivity.launcher(HnWatchLoveDiaryActivity.this,
                                mDiaryBean);
                        // The screen closes after starting the editor, so returning from the
                        // editor does not land on this entry again.
                        finish();
                    }
                }));
    }

    @Override
    protected View createRightView() {
        // The right-hand title view opens the selector dialog, which always offers both actions;
        // the ownership check runs only when one is tapped.
        mEditView = createTextView("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemSelectorDialog.show(getSupportFragmentManager(), TAG);
            }
        });
        return mEditView;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_watch_love_diary;
    }

    /**
     * A photo grid with four cells per row and at most nine photos; long clicks and plain item
     * clicks do nothing here.
     */
    public static class UploadAdapter extends BaseAddPhotoAdapter<String> {


        private final ArrayList<String> datas;

        public UploadAdapter(Context context, ArrayList<String> datas, boolean isShowAdd, boolean isEditDiary) {
            super(context, datas, isShowAdd, isEditDiary);
            setItemCountLine(4);
            setMaxPhotoCount(9);
            // The constructor's list is kept apart from the base class's mAllDatas, and the pager
            // opens on this list, which in this screen is the bean's raw list, not the handled
            // URLs.
            this.datas = datas;
        }

        @Override
        protected void onItemLongClick(View v, int position, String item) {

        }

        @Override
        protected boolean isReport() {
            return false;
        }

        @Override
        protected void onItemViewClick(View view, int position, String item) {
        }

        @Override
        protected void onItemWatchClick(View v, int position, String item) {
            HnPhotoPagerActivity.launcher((Activity) mContext, v, position, datas);
        }

        @Override
        protected void setAddImg(ImageView imageView) {
            imageView.setImageResource(R.drawable.add);
        }

        @Override
        protected void onAddViewClick(View v) {
            int count = getItemCount();
            // The picker limit is 10 minus the current item count; for example, with
            // getItemCount() at 4 the picker is asked for up to 6 images.
            ImagePickerHelper.startImagePicker((Activity) mContext, false, true, 10 - count);
        }

        @Override
        protected String getImageFilePath(int position) {
            // Paths come from the base class's mAllDatas, so they follow whatever list was last
            // given to the adapter.
            return mAllDatas.get(position);
        }

    }
}
