/*
 * Drives a photo album screen: on load it builds a date-grouped list adapter, wires
 * pull-to-refresh and click handlers, and asks PhotoControl for the photo list. Each list response
 * is flattened by handlePhotoListModel into mAllPhotoses, the list the adapter shows, plus lookup
 * maps keyed by image URL or photo id. The preview screen and the delete request read those maps.
 * The "管理" header switches between opening a ManagerDialog and leaving selection mode. Checking
 * images fills mSelectedImgPathList, which sets the delete button's label and becomes the delete
 * request payload. initViewEvent must run first, since every handler and listener used later is
 * created there.
 */
package com.hn.zan.viewmode;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.commonlibrary.viewmode.TransitionViewMode;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.activity.HnLovePhotoUploadActivity;
import com.hn.zan.activity.HnPhotoPagerActivityWithTitle;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.model.MyPhotoListModel;
import com.hn.zan.control.PhotoControl;
import com.hn.zan.dialog.ManagerDialog;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;
import com.jakewharton.rxbinding.view.RxView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class LovePhotoViewMode extends TransitionViewMode {
    @BindView(R.id.empty_view) View mEmptyLayout;
    @BindView(R.id.manage_view) TextView mManageView;
    @BindView(R.id.recycler_view) RRecyclerView mRecyclerView;
    @BindView(R.id.bt_delete) Button bt_delete;
    public HnSwipeRefreshLayout mSwipeRefreshLayout;
    private final static String TAG = "LovePhotoViewMode";
    private PhotoAdapterNew mPhotoAdapterNew;
    /**
     * Handed to PhotoAdapterNew by reference in onLoadView and refilled in place by
     * handlePhotoListModel, so the adapter's rows and the previous-entry lookup in
     * PhotoAdapterNew.onBindView read the same entries.
     */
    private List<MyPhotoListModel.PhotosSeemTime> mAllPhotoses = new ArrayList<>();
    /**
     * Every image URL across all entries, in display order; the index of a clicked URL here is the
     * start position passed to the preview pager.
     */
    private ArrayList<String> photosPath = new ArrayList<>();
    /**
     * A URL that has no entry here is never added to the selection (see onPhotoCheckChanged), and
     * the delete payload is built from these ids.
     */
    private HashMap<String, String> mImgPathIdMap = new HashMap<>();//预览页面用到这个集合
    private HashMap<String, String> mDateMap = new HashMap<>();//图片id和日期的对应关系,预览页面用到这个集合
    private HashMap<String, String> mInstructionMap = new HashMap<>();//图片id和描述的对应关系,预览页面用到这个集合

    /**
     * 当前被选中的照片的地址
     */
    private List<String> mSelectedImgPathList = new ArrayList<>();
    /**
     * Created in initViewEvent and passed through PhotoAdapterNew down to each per-entry
     * PhotoListAdapter.
     */
    private PhotoListAdapter.OnPhotoClickedListener mOnPhotoClickedListener;
    private HnResponseHandler<MyPhotoListModel> photoListModelHnResponseHandler;
    private HnResponseHandler<BaseResponseModel> deletePhotosHnResponseHandler;
    public ManagerDialog mManagerDialog;
    public ManagerDialog.ManagerDialogClickedListener mManagerDialogClickedListener;

    @Override
    public CircleTransitionLayout getTransitionLayout() {
        // The root_layout view must be a CircleTransitionLayout, or this cast throws.
        return (CircleTransitionLayout) mViewHolder.v(R.id.root_layout);
    }

    @Override
    public void fetchDataOnEndAnim() {

    }

    @Override
    public void onLoadView() {
        // Must come first: it creates mOnPhotoClickedListener, which is handed to the adapter on
        // the next lines, along with the response handlers that requestPhotoList needs.
        initViewEvent();
        mViewHolder.tV(R.id.title_view).setText("蜜爱相册");
        mPhotoAdapterNew = new PhotoAdapterNew(mActivity, getPhotoDatas());
        mPhotoAdapterNew.setOnPhotoClickedListener(mOnPhotoClickedListener);
        mRecyclerView.setAdapter(mPhotoAdapterNew);
        // The refresh layout has to exist before requestPhotoList runs, because that method reads
        // its refreshing state.
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Only a pull from the top reloads; any other direction is ignored.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    requestPhotoList();
                }
            }
        });
        // Runs against the still-empty list, so the empty view shows and the manage header is
        // hidden until the first response arrives.
        checkEmpty();
        requestPhotoList();
    }

    private void initViewEvent() {
        photoListModelHnResponseHandler = new HnResponseHandler<MyPhotoListModel>(MyPhotoListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A c value of 1 means success; any other value shows the raw response as a toast
                // and leaves the current list untouched.
                if (model.getC() == 1) {

                    handlePhotoListModel(model);
                } else {
                    T.show(mActivity, response);
                }
                // The spinner and load dialog are cleared on both branches, and checkEmpty
                // re-evaluates the view against whatever data is now in the adapter.
                mSwipeRefreshLayout.setRefreshing(false);
                ((BaseActivity) mActivity).hideLoadDialog();
                checkEmpty();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On a transport error the current list stays, and checkEmpty is not rerun.
                T.show(mActivity, msg);
                mSwipeRefreshLayout.setRefreshing(false);
                ((BaseActivity) mActivity).hideLoadDialog();
            }
        };

        deletePhotosHnResponseHandler = new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // On failure it returns early and keeps the selection, so the same photos can be
                // submitted again.
                if (model.getC() != 1) {
                    T.show(mActivity, response);
                    ((BaseActivity) mActivity).hideLoadDialog();
                    return;
                }
                HnLogUtils.e("删除照片成功,重新请求数据");
                // On success the selection is cleared before reloading, because it would otherwise
                // still hold the deleted URLs; the load dialog shown for the delete stays up until
                // the list response hides it.
                mSelectedImgPathList.clear();
                setBtDelete();
                requestPhotoList();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                T.show(mActivity, msg);
                ((BaseActivity) mActivity).hideLoadDialog();
            }
        };

        mOnPhotoClickedListener = new PhotoListAdapter.OnPhotoClickedListener() {
            @Override
            public void onPhotoClicked(View view, String imgPath) {
                // Clicks on URLs missing from photosPath are ignored; indexOf returns the first
                // match, so a URL listed twice opens at its earlier position.
                if (!photosPath.contains(imgPath)) {
                    return;
                }
                int position = photosPath.indexOf(imgPath);
                HnPhotoPagerActivityWithTitle.launcher(mActivity, view, position, photosPath, mImgPathIdMap, mDateMap, mInstructionMap);
            }

            @Override
            public void onPhotoCheckChanged(boolean checkedStatus, String imgPath) {
                // Locks on the same list as setBtDelete, so the button label is computed from a
                // consistent selection.
                synchronized (mSelectedImgPathList) {
                    if (checkedStatus) {
                        // Re-checking a URL already in the list adds nothing; unchecking a URL
                        // that is absent leaves the list unchanged.
                        if (mImgPathIdMap.get(imgPath) != null) {//存在的数据进行添加
                            if (!mSelectedImgPathList.contains(imgPath)) {//防止重复
                                mSelectedImgPathList.add(imgPath);
                            }
                        }
                    } else {
                        mSelectedImgPathList.remove(imgPath);
                    }
                    setBtDelete();
                }
            }
        };

        // Only the upload and edit options act; the other callbacks are empty.
        mManagerDialogClickedListener = new ManagerDialog.ManagerDialogClickedListener() {
            @Override
            public void onFirstClick() {

            }

            @Override
            public void onSecondClick() {

            }

            @Override
            public void onThreeClick() {

            }

            @Override
            public void onUpLoadPotosClicked() {
                mManagerDialog.dismiss();
                HnLovePhotoUploadActivity.launcher(mActivity, new LovePhotoBean());
            }

            @Override
            public void onEditClicked() {
                mManagerDialog.dismiss();
                // Enables selection mode; notifyDataSetChanged rebinds every row, so each new
                // PhotoListAdapter picks up canSelect true, and the header text changes to "取消".
                mPhotoAdapterNew.setCanSelect(true);
                mPhotoAdapterNew.notifyDataSetChanged();
                mManageView.setText("取消");
            }

            @Override
            public void onCancelClicked() {

            }
        };

        // The header label doubles as the mode flag: "管理" means normal mode, and any other text
        // means selection mode. Taps within one second of the last are dropped.
        RxView.clicks(mManageView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (TextUtils.equals(mManageView.getText().toString(), "管理")) {
                            // Created lazily on the first tap and reused on later taps.
                            if (mManagerDialog == null) {
                                mManagerDialog = new ManagerDialog();
                                mManagerDialog.setType("VIEW_TYPE_LOVE_PHOTO");
                                mManagerDialog.setTexts(new String[]{"上传", "编辑", "取消"});
                                mManagerDialog.setManagerDialogClickedListener(mManagerDialogClickedListener);
                            }
                            mManagerDialog.show(mActivity.getSupportFragmentManager(), "管理");
                        } else {
                            // Leaving selection mode hides the check overlays by rebinding, drops
                            // the selection and hides the delete button.
                            mManageView.setText("管理");
                            mPhotoAdapterNew.setCanSelect(false);
                            mPhotoAdapterNew.notifyDataSetChanged();
                            mSelectedImgPathList.clear();
                            setBtDelete();
                        }
                    }
                });

        //删除操作
        RxView.clicks(bt_delete)
                .map(new Func1<Void, String>() {
                    @Override
                    public String call(Void aVoid) {
                        // The payload is built from the selection at click time, using the
                        // URL-to-id map; an empty result means nothing to delete.
                        return PhotoControl.changeUrlListToJson(mSelectedImgPathList, mImgPathIdMap);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String imgurls) {
                        // An empty payload ends here without a dialog or request.
                        if (TextUtils.isEmpty(imgurls)) {
                            return;
                        }
                        ((BaseActivity) mActivity).showLoadDialog();
                        deletePhotos(imgurls);
                    }
                });
    }

    public void checkEmpty() {
        // Hiding the manage header on an empty list means selection mode cannot be entered when
        // there is nothing to select.
        if (mPhotoAdapterNew.getItemCount() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mManageView.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mManageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置删除按钮
     */
    private synchronized void setBtDelete() {
        // For example, three selected URLs give a visible button labelled "删除(3)"; zero hides it.
        synchronized (mSelectedImgPathList) {
            HnLogUtils.e("当前要删除照片的数据量" + mSelectedImgPathList.size());
            int size = mSelectedImgPathList.size();
            if (size == 0) {
                bt_delete.setVisibility(View.GONE);
            } else {
                bt_delete.setText("删除(" + size + ")");
                bt_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 处理照片请求结果
     */
    private void handlePhotoListModel(MyPhotoListModel photoListModel) {
        // The server groups photos by day. All five collections are cleared first, so a reload
        // replaces the data instead of appending to it. Each day's entries are then flattened into
        // one list, with that day's year, month and day copied onto every entry.
        List<MyPhotoListModel.PhotosInOneDay> items = photoListModel.getD().getItems();
        photosPath.clear();
        mImgPathIdMap.clear();
        mAllPhotoses.clear();
        mDateMap.clear();
        mInstructionMap.clear();
        for (int i = 0; i < items.size(); i++) {
            MyPhotoListModel.PhotosInOneDay photosInOneDay = items.get(i);
            // Null day groups and null entry lists are skipped.
            if (photosInOneDay != null) {
                List<MyPhotoListModel.PhotosSeemTime> photoes = photosInOneDay.getItem();
                if (photoes != null) {
                    mAllPhotoses.addAll(photoes);
                    for (int j = 0; j < photoes.size(); j++) {
                        MyPhotoListModel.PhotosSeemTime photosSeemTime = photoes.get(j);
                        photosSeemTime.setDay(photosInOneDay.getDay());
                        photosSeemTime.setMonth(photosInOneDay.getMonth());
                        photosSeemTime.setYear(photosInOneDay.getYear());
                        // Builds the preview caption for this photo id from the year, month and
                        // day fields plus the entry's time.
                        mDateMap.put(photosSeemTime.getId(), photosSeemTime.getYear() + "年" + photosSeemTime.getMonth() + "月" + photosSeemTime.getDay() + "日  " + photosSeemTime.getTime());
                        mInstructionMap.put(photosSeemTime.getId(), photosSeemTime.getDescription());

                        if (photosSeemTime != null) {
                            List<String> img_url = photosSeemTime.getImg_url();
                            String id = photosSeemTime.getId();
                            if (img_url != null && id != null) {
                                // URLs are appended in entry order, so photosPath follows the
                                // on-screen order. Each URL is mapped to its entry id; if a URL
                                // appears in several entries, the last entry read wins.
                                photosPath.addAll(img_url);
                                for (int m = 0; m < img_url.size(); m++) {
                                    String imgUrl = img_url.get(m);
                                    mImgPathIdMap.put(imgUrl, id);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Hands the refilled list to the adapter so the rows are rebuilt from the new data.
        mPhotoAdapterNew.resetData(mAllPhotoses);
    }

    private List<MyPhotoListModel.PhotosSeemTime> getPhotoDatas() {
        // Returns the live list rather than a copy; the adapter and handlePhotoListModel share it.
        return mAllPhotoses;
    }

    /**
     * 网络获取照片数据
     */
    private void requestPhotoList() {
        // During a pull-to-refresh the spinner already shows progress, so the load dialog is shown
        // only for other reloads.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            ((BaseActivity) mActivity).showLoadDialog();
        }
        PhotoControl.requestPhotoList(photoListModelHnResponseHandler);
    }

    /**
     * 返回后请求数据
     */
    public void requestPhotoListOnHide() {
        // Reloads the list without showing the load dialog; the response handler still clears the
        // spinner and dialog and updates the empty view.
        PhotoControl.requestPhotoList(photoListModelHnResponseHandler);
    }


    /**
     * 网络删除选中的照片
     *
     * @param imgurls
     */
    private void deletePhotos(String imgurls) {
        // The result arrives in deletePhotosHnResponseHandler, which reloads the list on success.
        PhotoControl.deletePhotos(imgurls, deletePhotosHnResponseHandler);
    }

    /**
     * **********************************接口点方法*****************************************
     *
     * @param view
     */
    @OnClick(R.id.back_image_view)
    public void onBackClick(View view) {
        mActivity.onBackPressed();
    }

    @OnClick(R.id.create_photo_view)
    public void onCreatePhoto(View view) {
        // Opens the same upload screen as the dialog's upload option, each time with a fresh bean.
        HnLovePhotoUploadActivity.launcher(mActivity, new LovePhotoBean());
    }

    /**
     * **********************************实体类*****************************************
     */
    public static class LovePhotoBean implements Parcelable {
        /**
         * Each new bean gets a random UUID; when a bean is rebuilt from a Parcel the read value
         * replaces it, so the same UUID travels between screens.
         */
        public String UUID = java.util.UUID.randomUUID().toString();//创建编辑照片的UUID
        public String id;
        public String photoName;
        public String photoSummary;
        public String photoFilePath;
        public ArrayList<String> photoList;
        public LovePhotoBean() {

        }

        /**
         * Fields are read in exactly the order writeToParcel writes them; changing one method
         * means changing the other.
         */
        protected LovePhotoBean(Parcel in) {
            UUID = in.readString();
            id = in.readString();
            photoName = in.readString();
            photoSummary = in.readString();
            photoFilePath = in.readString();
            photoList = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(UUID);
            dest.writeString(id);
            dest.writeString(photoName);
            dest.writeString(photoSummary);
            dest.writeString(photoFilePath);
            dest.writeStringList(photoList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this CREATOR to rebuild beans, and arrays of them, from a Parcel.
         */
        public static final Creator<LovePhotoBean> CREATOR = new Creator<LovePhotoBean>() {
            @Override
            public LovePhotoBean createFromParcel(Parcel in) {
                return new LovePhotoBean(in);
            }

            @Override
            public LovePhotoBean[] newArray(int size) {
                return new LovePhotoBean[size];
            }
        };
    }

    /**
     * **********************************内部类*****************************************
     */
    public static class PhotoListAdapter extends RBaseAdapter<String> {
        /**
         * Grid adapter for one entry's image URLs; each cell shows the image and, in selection
         * mode, a check overlay.
         */
        public PhotoListAdapter(Context context) {
            super(context);
        }

        public PhotoListAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        OnPhotoClickedListener onPhotoClickedListener;
        boolean canSelect = false;

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_photolist_with_selector;
        }

        @Override
        protected void onBindView(final RBaseViewHolder holder, final int position, final String i) {
            final SimpleDraweeView iv_photo = ((SimpleDraweeView) holder.v(R.id.img_photo));
            // The URL is resized by OssUtil to the view's measured size, which is only known after
            // layout, so loading is posted until then.
            iv_photo.post(new Runnable() {
                @Override
                public void run() {
                    iv_photo.setImageURI(OssUtil.handleUrl(i, iv_photo.getMeasuredWidth(), iv_photo.getMeasuredHeight()));
                }
            });

            final RelativeLayout rl_check = (RelativeLayout) holder.v(R.id.rl_check);
            final CheckBox checkBox = (CheckBox) holder.v(R.id.cb_check);
            if (canSelect) {
                rl_check.setVisibility(View.VISIBLE);
            } else {
                rl_check.setVisibility(View.GONE);
            }
            // The checkbox itself ignores taps; the surrounding rl_check toggles it and reports
            // the change, so the state change and the callback take one path.
            checkBox.setClickable(false);
            // A new subscription is made on every bind, and repeat taps within 500 ms are dropped.
            RxView.clicks(rl_check)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            boolean b = !checkBox.isChecked();
                            checkBox.setChecked(b);
                            if (onPhotoClickedListener != null) {
                                onPhotoClickedListener.onPhotoCheckChanged(b, i);
                                String tag = b ? "被选中" : "被取消选中";
                                HnLogUtils.e("选择照片  -->" + position + "  -->" + tag);
                            }
                        }
                    });

            RxView.clicks(iv_photo)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (onPhotoClickedListener != null) {
                                // The whole cell view is passed along to the preview launcher
                                // together with the URL.
                                onPhotoClickedListener.onPhotoClicked(holder.itemView, i);
                                HnLogUtils.e("照片被点击  -->" + position);
                            }
                        }
                    });
        }

        public void setCanSelect(boolean canSelect) {
            this.canSelect = canSelect;
        }

        /**
         * 图片被点击的时候的监听事件
         */
        interface OnPhotoClickedListener {
            /**
             * 图片被点击
             */
            void onPhotoClicked(View view, String imgPath);

            /**
             * 被选择 true
             */
            void onPhotoCheckChanged(boolean checkedStatus, String imgPath);
        }

        public void setOnPhotoClickedListener(OnPhotoClickedListener onPhotoClickedListener) {
            this.onPhotoClickedListener = onPhotoClickedListener;
        }
    }


    /**
     * 按时间分组显示照片的列表适配器
     */
    public class PhotoAdapterNew extends RBaseAdapter<MyPhotoListModel.PhotosSeemTime> {
        /**
         * Read at bind time and copied into each row's PhotoListAdapter, so a change only shows
         * after notifyDataSetChanged.
         */
        boolean canSelect = false;

        public PhotoAdapterNew(Context context, List<MyPhotoListModel.PhotosSeemTime> datas) {
            super(context, datas);
        }

        PhotoListAdapter.OnPhotoClickedListener onPhotoClickedListener;

        public boolean isCanSelect() {
            return canSelect;
        }

        public void setCanSelect(boolean canSelect) {
            this.canSelect = canSelect;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_love_photo;
        }

        /**
         * The date header is shown only on the first entry of each run of equal add_time values,
         * found by comparing with the previous entry in mAllPhotoses. For example, entries with
         * add_time A, A, B get headers at positions 0 and 2 only. Hidden headers use INVISIBLE
         * rather than GONE, so they keep their space and rows stay aligned.
         */
        @Override
        protected void onBindView(RBaseViewHolder holder, final int position, final MyPhotoListModel.PhotosSeemTime bean) {
            View img_point = holder.v(R.id.img_point);
            TextView tv_date = holder.tv(R.id.tv_date);
            TextView tv_month = holder.tv(R.id.tv_month);
            boolean showDate = true;//true显示，false隐藏
            if (position > 0) {
                MyPhotoListModel.PhotosSeemTime photosSeemTime = mAllPhotoses.get(position - 1);
                if (TextUtils.equals(photosSeemTime.getAdd_time(), bean.getAdd_time())) {
                    showDate = false;
                }
            }
            int visibility = showDate ? View.VISIBLE : View.INVISIBLE;
            if (showDate) {
                tv_date.setText(bean.getDay());
                tv_month.setText(bean.getMonth() + "  " + bean.getYear());
            }
            img_point.setVisibility(visibility);
            tv_date.setVisibility(visibility);
            tv_month.setVisibility(visibility);

            TextView tv_photo_instruction = holder.tv(R.id.tv_photo_instruction);
            try {
                // The description is Base64-decoded before emoji rendering; a decode IOException
                // is only printed.
                EmojiUtil.handlerEmojiText(tv_photo_instruction, Base64.decode(bean.getDescription()), mActivity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            holder.tv(R.id.tv_time).setText(bean.getTime());
            View view_empty = holder.v(R.id.view_empty);
            RRecyclerView rv_photos = (RRecyclerView) holder.v(R.id.rv_photos);
            final List<String> img_url = bean.getImg_url();
            // A fresh grid adapter is built for each bind; entries without images show the empty
            // placeholder instead of the grid.
            if (img_url != null && img_url.size() > 0) {
                rv_photos.setVisibility(View.VISIBLE);
                view_empty.setVisibility(View.GONE);
                rv_photos.setTag("GV3");
                rv_photos.setItemAnim(false);
                PhotoListAdapter photoListAdapter = new PhotoListAdapter(mContext, img_url);
                photoListAdapter.setOnPhotoClickedListener(onPhotoClickedListener);
                photoListAdapter.setCanSelect(canSelect);
                rv_photos.setAdapter(photoListAdapter);
            } else {
                rv_photos.setVisibility(View.GONE);
                view_empty.setVisibility(View.VISIBLE);
            }
        }

        public void setOnPhotoClickedListener(PhotoListAdapter.OnPhotoClickedListener onPhotoClickedListener) {
            this.onPhotoClickedListener = onPhotoClickedListener;
        }
    }
}
