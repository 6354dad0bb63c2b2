/*
 * Shows one album's photos in a grid. It starts from the list passed in the launching intent, then
 * replaces or extends that list with pages fetched for the upload id. Fetch results arrive as
 * PhotoDetailListSubModel events and are converted into the same image bean type the adapter
 * holds. They reset the adapter on page 1 and are appended on later pages. The title-bar manage
 * button switches the adapter into selection mode, and each checkbox change slides a bottom
 * control bar in or out. The bar's delete button sends the selected image ids and reloads page 1
 * once the success dialog is confirmed.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.base.HnBaseSelectorAdapter;
import com.hn.zan.bean.model.PhotoDetailListModel;
import com.hn.zan.bean.model.PhotoDetailListSubModel;
import com.hn.zan.control.PhotoControl;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.DraweeViewUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;
import com.hn.zan.viewmode.LovePhotoViewMode;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HnLovePhotoDetailSubActivity extends HnBaseActivity {
    /**
     * Extras keys shared by launcher and initDataBefore; both sides must use the same key or the
     * activity reads null.
     */
    public static final String KEY_PHOTO = "key_photo";
    public static final String KEY_PHOTO_LIST = "key_photo_list";
    public static final String KEY_UPLOAD_ID = "key_upload_id";
    @BindView(R.id.control_layout)
    View mControlLayout;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;
    /**
     * Title-bar manage button built in createRightView; it stays hidden until checkEmpty finds at
     * least one item.
     */
    TextView mDeleteView;
    private PhotoDetailSubAdapter mPhotoDetailSubAdapter;
    private String mUploadId;
    private ArrayList<PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean> mPhotoList;
    private LovePhotoViewMode.LovePhotoBean mPhotoBean;
    private HnSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.delete_view)
    TextView mDeleteControlView;
    /**
     * Records whether the control bar is slid in, so show and hide each animate only on a real
     * change of state.
     */
    private boolean isControlShow = false;
    @BindView(R.id.cancel_view)
    TextView mCancelControlView;

    /**
     * Packs the album bean, the already-loaded image list and the upload id into the intent; the
     * list becomes the adapter's initial data before the first fetch returns.
     */
    public static void launcher(Activity context, LovePhotoViewMode.LovePhotoBean photo,
                                ArrayList<PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean> photos,
                                String upload_id) {
        Intent intent = new Intent(context, HnLovePhotoDetailSubActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PHOTO, photo);
        bundle.putString(KEY_UPLOAD_ID, upload_id);
        bundle.putParcelableArrayList(KEY_PHOTO_LIST, photos);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected View createRightView() {
        // Selection mode is entered through the adapter, whose mode-change listener set in
        // initView then switches the title.
        mDeleteView = createTextView("管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoDetailSubAdapter.setSelectorMode();
            }
        });
        mDeleteView.setVisibility(View.GONE);
        return mDeleteView;
    }

    @Override
    protected void initDataBefore() {
        // Runs before initView, which needs these fields for the title, the initial adapter data
        // and the fetch id.
        mPhotoBean = getIntent().getExtras().getParcelable(KEY_PHOTO);
        mPhotoList = getIntent().getExtras().getParcelableArrayList(KEY_PHOTO_LIST);
        mUploadId = getIntent().getExtras().getString(KEY_UPLOAD_ID);
    }

    @Override
    protected void initView() {
        setTitleString(getPhotoName());
        mPhotoDetailSubAdapter = new PhotoDetailSubAdapter(this, getPhotoDetailData());
        // Leaving selection mode restores the album name and retracts the control bar; every item
        // toggle recomputes the bar's visibility and delete count.
        mPhotoDetailSubAdapter.setModeChangeListener(new HnBaseSelectorAdapter.OnSelectorModeChangeListener() {
            @Override
            public void onSelectorModeChanged(boolean isSelector) {
                if (isSelector) {
                    setTitleString("选择图片");
                } else {
                    setTitleString(getPhotoName());
                    hideControlLayout();
                }
            }

            @Override
            public void onSelectorItem(Set<Integer> set, boolean isSelectorMode, int position) {
                checkSelector();
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Clearing the listener when a row leaves the window means the setChecked call made
            // while rebinding that view does not report to the previous position.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                ((CheckBox) view.findViewById(R.id.checkbox)).setOnCheckedChangeListener(null);
            }
        });
        mRecyclerView.setAdapter(mPhotoDetailSubAdapter);
        mSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // A pull from the top reloads page 1; any other direction passes the layout's tag
                // to loadData unchanged as the page to fetch.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    loadData(1);
                } else {
                    loadData(mSwipeRefreshLayout.getTag());
                }
            }
        });
        // Decides between the empty view and the manage button from the intent-supplied list
        // before the first fetch completes.
        checkEmpty();
        loadData(1);
    }

    @Override
    public void loadData(Object tag) {
        Dialog.show(this);
        PhotoControl.getPhotoByUid(mUploadId, tag);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PhotoDetailListSubModel photoDetailListSubModel) {
        // The dialog is hidden whether or not the fetch succeeded; on failure the current items
        // stay and only the empty check runs.
        Dialog.hide();
        if (photoDetailListSubModel.result) {
            ArrayList<PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean> imgBeans
                    = new ArrayList<>();
            // Each fetched item keeps only its id and URL, mapped into the image bean type that
            // the adapter and the delete request read.
            for (PhotoDetailListSubModel.PhotoSubBean.ItemsBean itemsBean : photoDetailListSubModel.d.getItems()) {
                PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean imgsBean
                        = new PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean();
                imgsBean.setImg_id(itemsBean.getId());
                imgsBean.setImg_url(itemsBean.getImg_url());
                imgBeans.add(imgsBean);
            }
            // Pages above 1 extend the grid; any other page replaces it, so a top refresh after a
            // delete drops the removed items.
            if (photoDetailListSubModel.d.getPage() > 1) {
                mPhotoDetailSubAdapter.appendData(imgBeans);
            } else {
                mPhotoDetailSubAdapter.resetData(imgBeans);
            }
            Refresh.checkMoreData(mSwipeRefreshLayout, photoDetailListSubModel.d.getPage(), photoDetailListSubModel.d.getNext());
        }
        checkEmpty();
    }

    private String getPhotoName() {
        // Falls back to the unnamed-album title when the decoded name is empty.
        if (TextUtils.isEmpty(Base64.decode(mPhotoBean.photoName))) {
            return "无名相册";
        }
        try {
            return Base64.decode(mPhotoBean.photoName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @OnClick(R.id.cancel_view)
    public void onCancelView() {
        hideControlLayout();
    }

    /**
     * Grid adapter over image beans; the selection mode and the set of selected positions are kept
     * by HnBaseSelectorAdapter and keyed by adapter position.
     */
    public static class PhotoDetailSubAdapter extends HnBaseSelectorAdapter<PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean> {
        public PhotoDetailSubAdapter(Context context, List<PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean> datas) {
            super(context, datas);
        }

        /**
         * Collects every URL in item order, so the pager opened from position N starts on the same
         * image.
         */
        private ArrayList<String> getAllImages() {
            ArrayList<String> strings = new ArrayList<>();
            for (PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean imgsBean : mAllDatas) {
                strings.add(imgsBean.getImg_url());
            }
            return strings;
        }

        @Override
        protected int getItemLayoutIdMode(boolean selectorMode, int viewType) {
            return R.layout.item_photo_detail_sub_layout;
        }

        @Override
        protected void onBindViewMode(RBaseViewHolder holder, final int position, final PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean data, boolean selectMode) {
            final CheckBox checkBox = ((CheckBox) holder.v(R.id.checkbox));
            // Requests the image at the three-column grid item size for both width and height.
            OssUtil.hanleStateListImg((SimpleDraweeView) holder.v(R.id.image_view),
                    data.getImg_url(),
                    DraweeViewUtil.getItemSize(mContext, 3),
                    DraweeViewUtil.getItemSize(mContext, 3));
            // In selection mode a tap anywhere on the cell toggles the checkbox, and its listener
            // updates the selection; otherwise the tap opens the full-screen pager at this
            // position.
            if (selectMode) {
                checkBox.setVisibility(View.VISIBLE);
                holder.v(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
            } else {
                checkBox.setVisibility(View.GONE);
                holder.v(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HnPhotoPagerActivity.launcher((Activity) mContext, view, position, getAllImages());
                    }
                });
            }
            // The state is restored before the new listener is attached, so rebinding a recycled
            // row is not counted as a user toggle.
            checkBox.setChecked(isItemSelector(position));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    selectorItem(isChecked, position);
                }
            });
        }
    }

    private List<PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean> getPhotoDetailData() {
        return mPhotoList;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hn_love_photo_detail_sub;
    }


    private void checkEmpty() {
        if (mPhotoDetailSubAdapter.getItemCount() == 0) {
            mDeleteView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mDeleteView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void checkSelector() {
        if (mPhotoDetailSubAdapter.getSelectorIntegerSet().isEmpty()) {
            hideControlLayout();
        } else {
            showControlLayout();
            // For example, three selected items label the button "删除(3)".
            mDeleteControlView.setText("删除(" + mPhotoDetailSubAdapter.getSelectorIntegerSet().size() + ")");
        }
    }

    private void showControlLayout() {
        if (isControlShow) {
            return;
        }
        mControlLayout.setVisibility(View.VISIBLE);
        // Starts the bar one measured height below its resting place and slides it up over 300 ms.
        mControlLayout.setTranslationY(mControlLayout.getMeasuredHeight());
        mControlLayout.animate().translationY(0)
                .setDuration(300).start();
        isControlShow = true;
    }

    private void hideControlLayout() {
        if (!isControlShow) {
            return;
        }
        // Slides the bar down by its own height; its visibility stays VISIBLE, so only the
        // translation takes it out of view.
        mControlLayout.animate().translationY(mControlLayout.getMeasuredHeight())
                .setDuration(300).start();
        isControlShow = false;
    }

    @OnClick(R.id.delete_view)
    public void onDeleteView() {
        // Joins the image ids of the selected positions in the set's iteration order, each
        // followed by a comma. For example, selected items with ids 11 and 15 give "11,15,".
        Iterator<Integer> iterator = mPhotoDetailSubAdapter.getSelectorIntegerSet().iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            stringBuilder.append(mPhotoDetailSubAdapter.getAllDatas().get(next).getImg_id());
            stringBuilder.append(",");
        }
        Dialog.show(this);
        PhotoControl.delPhoto(Http.safe(stringBuilder), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String message) {
                // Selection mode is left before the success dialog appears. The list is reloaded
                // only when the user taps OK, and the cancel text is set empty.
                mPhotoDetailSubAdapter.setSelectorMode(false);
                Dialog.hide();
                HnCommonDialogFragment dialogFragment = new HnCommonDialogFragment();
                dialogFragment
                        .setIcoId(getPackageName(), R.drawable.deleted_successfully)
                        .setContent("图片删除成功")
                        .setCancelText("")
                        .setCircle(false)
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(1);
                            }
                        }).show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void hnErr(int err, String errMessage) {
                // On error only the progress dialog closes; the selection and the control bar
                // remain as they were.
                Dialog.hide();
            }
        });
    }
}
