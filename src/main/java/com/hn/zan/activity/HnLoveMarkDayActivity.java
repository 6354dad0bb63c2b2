package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.github.luban.Luban;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.application.AppInit;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.bean.model.DaysListModel;
import com.hn.zan.bean.model.DaysTopModel;
import com.hn.zan.control.DaysControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.http.Http;
import com.hn.zan.utils.BitmapHelper;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.DraweeViewUtil;
import com.hn.zan.utils.Refresh;
import com.hn.zan.viewmode.LoveMarkDayViewMode;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

/**
 * Screen listing marked days. Results come back through the onEvent handlers below, which the
 * event bus runs on the main thread.
 */
public class HnLoveMarkDayActivity extends TransitionActivity {
    /**
     * Sent as the upload tag of the cover, so onEvent(UploadImgSucEvent) can tell the cover's
     * uploads from those of the screens opened above this one.
     */
    public static final String TAG = HnLoveMarkDayActivity.class.getName();
    LoveMarkDayViewMode mLoveMarkDayViewMode = new LoveMarkDayViewMode();

    public HnLoveMarkDayActivity() {
    }

    public static Intent getIntent(Context activity) {
        return new Intent(activity, HnLoveMarkDayActivity.class);
    }

    public int getContentViewId() {
        return R.layout.activity_hn_love_mark_day;
    }

    /**
     * A reveal transition runs only when the intent extras carry key_anim set to true. It starts
     * at key_x, key_y with radius key_r. Setting enableAnim also makes data loading wait until the
     * reveal ends.
     */
    public void onCreateNew(Bundle savedInstanceState) {
        this.mLoveMarkDayViewMode.onLoad(this, this.getRootView());
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getBoolean("key_anim")) {
                this.enableAnim = true;
                this.mLoveMarkDayViewMode.startTransition(bundle.getFloat("key_x"), bundle.getFloat("key_y"), bundle.getFloat("key_r"));
            }
        }

    }

    /**
     * With the animation on, the first load is started by the transition's end listener, so no
     * request goes out while the reveal is still clipping.
     */
    public void getInitData() {
        if (this.enableAnim) {
            this.mLoveMarkDayViewMode.getTransitionLayout().setEndListener(new CircleTransitionLayout.OnEndListener() {
                public void onEnd() {
                    HnLoveMarkDayActivity.this.onLoadData();
                }
            });
        } else {
            this.onLoadData();
        }

    }

    /**
     * Reloads each time the screen comes back, including on return from the gallery, camera or
     * crop activity.
     */
    protected void onPostResume() {
        super.onPostResume();
        this.onLoadData();
    }

    /**
     * While the reveal has not finished clipping, this does nothing and the end listener loads
     * instead. This also covers onPostResume firing during the animation.
     */
    private void onLoadData() {
        if (this.enableAnim) {
            if (!this.mLoveMarkDayViewMode.getTransitionLayout().isClipEnd()) {
                return;
            }
        }

        // Both requests share one dialog. Each result handler hides it, so the first result to
        // arrive closes it.
        Dialog.show(this, false);
        DaysControl.getDays(1, -1);
        DaysControl.getLoveInfo();
    }

    @Subscribe(
            threadMode = ThreadMode.MainThread
    )
    public void onEvent(DaysListModel event) {
        Dialog.hide();
        if (event.result) {
            List<LoveMarkDayViewMode.MarkDayBean> list = new ArrayList();
            Iterator iterator = event.d.getItems().iterator();

            while (iterator.hasNext()) {
                DaysListModel.DaysBean.ItemsBean itemsBean = (DaysListModel.DaysBean.ItemsBean) iterator.next();
                LoveMarkDayViewMode.MarkDayBean bean = new LoveMarkDayViewMode.MarkDayBean();
                Http.fill(itemsBean, bean);
                list.add(bean);
            }

            if (event.d.getPage() > 1) {
                this.mLoveMarkDayViewMode.mMarkDayAdapter.appendData(list);
            } else {
                this.mLoveMarkDayViewMode.mMarkDayAdapter.resetData(list);
            }

            Refresh.checkMoreData(this.mLoveMarkDayViewMode.mSwipeRefreshLayout, event.d.getPage(), event.d.getNext());
        } else {
            // On failure the current list stays and only a toast is shown.
            T.show(this, "获取信息失败, 请重试");
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MainThread
    )
    public void onEvent(DaysTopModel event) {
        Dialog.hide();
        if (event.result) {
            this.mLoveMarkDayViewMode.setTopBean(event.d);
        } else {
            T.show(this, "获取信息失败, 请重试");
        }

    }

    @BindView(R.id.head_image_view)
    SimpleDraweeView mHeadImageView;
    private Uri mImageUri;
    private String logoPath;
    private Uri mCropImageUri;

    /**
     * Saves the path of a cover upload (tagged TAG) as the day image. On success the head view loads AppInit.ossUri
     * + filePath. An empty path skips the image update.
     */
    @Subscribe(
            threadMode = ThreadMode.MainThread
    )
    public void onEvent(UploadImgSucEvent event) {
        if (!TextUtils.equals(event.getTag(), TAG))
            return;

        if (mHeadImageView != null) {
            final String filePath = event.getFilePath();
            DaysControl.updateDayImg(filePath, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    Dialog.hide();
                    if (!TextUtils.isEmpty(filePath)) {
                        DraweeViewUtil.setDraweeViewHttp(mHeadImageView, AppInit.ossUri + filePath);
                    }
                }

                @Override
                public void hnErr(int code, String msg) {
                    Dialog.hide();
                }
            });
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Request code 103 is the crop step started by the
     * 101 and 102 branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // picked from gallery
            if (requestCode == 102) {
                Uri uri = data.getData();
                // The crop writes into a new file, and the 103 branch reads it back from
                // mCropImageUri. logoPath is taken right away, before the crop has run.
                mCropImageUri = Uri.fromFile(new File(HnPhotoSelectorDialog.createPhotoPath(this)));
                BitmapHelper.cropImageByUri(HnLoveMarkDayActivity.this,
                        103,
                        Uri.fromFile(new File(BitmapHelper.getPath(this, uri))),
                        mCropImageUri,
                        200, 200);
                logoPath = mCropImageUri.getPath();

            // taken with the camera
            } else if (requestCode == 101) {

                mImageUri = HnPhotoSelectorDialog.getCameraImageUri();
                // Source and target are the same URI, so the crop overwrites the captured photo.
                mCropImageUri = mImageUri;
                BitmapHelper.cropImageByUri(HnLoveMarkDayActivity.this,
                        103,
                        mImageUri,
                        mCropImageUri,
                        200, 200);
                logoPath = mCropImageUri.getPath();
            // crop finished
            } else if (requestCode == 103) {
                // mCropImageUri is set only by the 101 or 102 branch of this instance, so a crop
                // result without one is ignored. The cropped file is compressed, and the first
                // path of the compressed list is what the view mode receives.
                if (mCropImageUri != null) {
                    Luban.luban(HnLoveMarkDayActivity.this,
                            BitmapHelper.getPath(this, mCropImageUri))
                            .subscribe(new Action1<ArrayList<String>>() {
                                @Override
                                public void call(ArrayList<String> strings) {
                                    mLoveMarkDayViewMode.onSelectorPhoto(strings.get(0));
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    T.show(HnLoveMarkDayActivity.this, "图片处理失败，请重新选择");
                                }
                            });
                }
            }
        }

    }

}
