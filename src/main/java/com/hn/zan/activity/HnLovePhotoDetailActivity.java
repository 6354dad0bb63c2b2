package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.adapter.SimpleImageAdapter;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.PhotoDetailListModel;
import com.hn.zan.bean.model.PhotoNumResponseModel;
import com.hn.zan.control.PhotoControl;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.eventbus.PhotoUploadEvent;
import com.hn.zan.http.HnHttpUtils;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;
import com.hn.zan.viewmode.LovePhotoViewMode;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows one album's uploads, each row with up to three thumbnails. The album comes from the
 * key_photo parcelable in the intent extras.
 */
public class HnLovePhotoDetailActivity extends HnBaseRecyclerActivity<PhotoDetailListModel.PhotoDetailBean.ItemsBean> {
    public static final String KEY_PHOTO = "key_photo";
    @BindView(R.id.empty_view)
    View mEmptyView;
    private LovePhotoViewMode.LovePhotoBean mPhotoBean;
    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;
    private HnSwipeRefreshLayout mSwipeRefreshLayout;
    View mUploadView;

    public HnLovePhotoDetailActivity() {
    }

    /**
     * initDataBefore reads key_photo directly, so every launch must put the album bean under that
     * key.
     */
    public static void launcher(Activity activity, LovePhotoViewMode.LovePhotoBean bean) {
        Intent intent = new Intent(activity, HnLovePhotoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_photo", bean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    protected View createContentView() {
        return this.replaceContentView(R.layout.activity_hn_love_photo_detail);
    }

    /**
     * The title-bar upload button stays hidden until checkEmpty finds an item. Tapping it checks
     * the remaining quota first.
     */
    protected View createRightView() {
        this.mUploadView = this.createTextView("上传", new View.OnClickListener() {
            public void onClick(View v) {
                HnLovePhotoDetailActivity.this.requestPhotoNum();
            }
        });
        this.mUploadView.setVisibility(View.GONE);
        return this.mUploadView;
    }

    protected void initDataBefore() {
        this.mPhotoBean = this.getIntent().getExtras().getParcelable("key_photo");
    }

    protected void initView() {
        // The album name is stored Base64-encoded. An empty decoded name shows a default title. If
        // emoji rendering throws, the error is only logged.
        if (TextUtils.isEmpty(Base64.decode(this.mPhotoBean.photoName))) {
            this.mTitleView.setText("无名相册");
        } else {
            try {
                EmojiUtil.handlerEmojiText(this.mTitleView, Base64.decode(this.mPhotoBean.photoName), this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.mSwipeRefreshLayout = Refresh.apply(this.mRecyclerView);
        // Pulling from the top reloads page 1, and any other direction loads the next page.
        this.mSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    HnLovePhotoDetailActivity.this.loadData();
                } else {
                    HnLovePhotoDetailActivity.this.loadMoreData();
                }

            }
        });
    }

    /**
     * Asks how many photos the album can still take. A remaining count of 0 shows a "full" toast,
     * any other value opens the upload screen, and an error does nothing.
     */
    private void requestPhotoNum(){
        RequestParam mRequestParam = RequestParam.builder(this);
        mRequestParam.put("album_id",mPhotoBean.id);
        HnHttpUtils.getRequest(this,
                "3/getRemainingPhoto",
                mRequestParam,
                "bindInvite",
                new HnResponseHandler<PhotoNumResponseModel>(this, PhotoNumResponseModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        if (model.d.remaining == 0){
                            T.show(HnLovePhotoDetailActivity.this,"照片上传数量已满！");
                        }else {
                            openUploadPhoto();
                        }
                    }

                    @Override
                    public void hnErr(int code, String msg) {

                    }
                });
    }
    /**
     * The button in the empty view opens the upload screen directly, without the quota check.
     */
    @OnClick({R.id.upload_photo_view})
    public void onUploadPhotoClick(View view) {
        this.openUploadPhoto();
    }

    private void openUploadPhoto() {
        HnLovePhotoUploadActivity.launcher(this, this.mPhotoBean);
    }

    /**
     * Reloads page 1 on every resume, so uploads and deletions made in child screens appear.
     */
    protected void onPostResume() {
        super.onPostResume();
        this.loadData();
    }

    private void loadData() {
        Dialog.show(this, false);
        PhotoControl.getPhoto(this.mPhotoBean.id, 1);
    }

    /**
     * Load-more shows no dialog and takes the page number from the swipe layout's tag.
     */
    private void loadMoreData() {
        PhotoControl.getPhoto(this.mPhotoBean.id, this.mSwipeRefreshLayout.getTag());
    }

    @Subscribe(
            threadMode = ThreadMode.MainThread
    )
    public void onEvent(PhotoDetailListModel event) {
        Dialog.hide();
        if (event.result) {
            if (event.d.getPage() > 1) {
                this.mBaseAdapter.appendData(event.d.getItems());
            } else {
                this.mBaseAdapter.resetData(event.d.getItems());
            }

            Refresh.checkMoreData(this.mSwipeRefreshLayout, event.d.getPage(), event.d.getNext());
        }

        this.checkEmpty();
    }

    /**
     * With no items, the empty view's own button is the only upload entry, because the title-bar
     * button is hidden.
     */
    private void checkEmpty() {
        if (this.mBaseAdapter.getItemCount() > 0) {
            this.mEmptyView.setVisibility(View.GONE);
            this.mUploadView.setVisibility(View.VISIBLE);
        } else {
            this.mEmptyView.setVisibility(View.VISIBLE);
            this.mUploadView.setVisibility(View.GONE);
        }

    }

    /**
     * Only non-empty image URLs are shown, and the grid is capped at 3. A tap on a thumbnail or on
     * the row passes the full image list and the upload id to the sub screen.
     */
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, final PhotoDetailListModel.PhotoDetailBean.ItemsBean bean) {
        ArrayList<String> list = new ArrayList();
        Iterator iterator = bean.getImgs().iterator();

        while (iterator.hasNext()) {
            PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean imgBean = (PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean) iterator.next();
            if (!TextUtils.isEmpty(imgBean.getImg_url())) {
                list.add(imgBean.getImg_url());
            }
        }

        RRecyclerView view = (RRecyclerView) holder.v(R.id.recycler_view);
        view.setItemAnim(false);
        view.setAdapter(new SimpleImageAdapter(this).setMaxShowCount(3).setItemCount(3).resetImagesHttp(list).setItemClickListener(new SimpleImageAdapter.OnItemClickListener() {
                    public void onItemClick(View v, int pos, SimpleImageAdapter.Image image) {
                        HnLovePhotoDetailSubActivity.launcher(HnLovePhotoDetailActivity.this, HnLovePhotoDetailActivity.this.mPhotoBean, bean.getImgs(),bean.getUpload_id());
                    }
                })
        );
        holder.tV(R.id.photo_count_view).setText("共" + bean.getNum() + "张图片");
        // The summary view is hidden when the description is empty, but the decode below still
        // runs.
        if (TextUtils.isEmpty(bean.getDescription())) {
            holder.tV(R.id.photo_summary_view).setVisibility(View.GONE);
        } else {
            holder.tV(R.id.photo_summary_view).setVisibility(View.VISIBLE);
        }

        try {
            EmojiUtil.handlerEmojiText(holder.tV(R.id.photo_summary_view), Base64.decode(bean.getDescription()), this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Deleting reloads page 1 on success. On failure the dialog is closed and nothing else
        // happens.
        holder.v(R.id.delete_view).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Dialog.show(HnLovePhotoDetailActivity.this);
                PhotoControl.delUpload(bean.getUpload_id(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    public void hnSuccess(String result) {
                        Dialog.hide();
                        HnLovePhotoDetailActivity.this.loadData();
                    }

                    public void hnErr(int code, String msg) {
                        Dialog.hide();
                    }
                });
            }
        });
        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HnLovePhotoDetailSubActivity.launcher(HnLovePhotoDetailActivity.this, HnLovePhotoDetailActivity.this.mPhotoBean, bean.getImgs(),bean.getUpload_id());
            }
        });
        OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) holder.v(R.id.head_image_view), bean.getAvatar(), 60, 60);
        holder.tV(R.id.name_view).setText(bean.getNick());
        holder.tV(R.id.time_view).setText(bean.getAdd_time());
        holder.tV(R.id.address_view).setText(bean.getAddress());
    }

    protected int getItemLayoutId(int viewType) {
        return R.layout.activity_hn_love_photo_detail_item;
    }

    /**
     * There is no initial data; the list is filled from the result events.
     */
    protected List<PhotoDetailListModel.PhotoDetailBean.ItemsBean> initAdapterData() {
        return null;
    }

    @Subscribe(
            threadMode = ThreadMode.MainThread
    )
    public void onEvent(PhotoUploadEvent event) {

    }
}
