/*
 * Shows an anchor's profile, with avatar, name, level, follow and fan counts, and album and
 * program lists, for the anchorId passed as an intent extra. initDataBefore reads the id and
 * initView builds two LovelineRadioAdapters, then calls loadData. loadData requests the data
 * through LovelineControl, and the reply arrives as an AnchorInfoModel event on the main thread.
 * The follow button keeps its state in its tag ("是" or "否"), picks add or cancel from that tag,
 * and stays disabled until the matching result event turns it back on. A program download is first
 * registered through LovelineControl, then, after a storage permission check, started through
 * DownloadService; download events update a DownloadObservalbe shared with the program adapter.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.adapter.LovelineRadioAdapter;
import com.hn.zan.adapter.item.RadioItem;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.bean.RadioSetBeanNew;
import com.hn.zan.bean.model.AddAnchorFollowModel;
import com.hn.zan.bean.model.AnchorInfoModel;
import com.hn.zan.bean.model.CancelAnchorFollowModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.eventbus.DownLoadUplateProgressEvent;
import com.hn.zan.eventbus.DownloadStatusEvent;
import com.hn.zan.fragment.AlfMyDownloadDurringDowanloadFragment;
import com.hn.zan.http.download.DownloadService;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.PermissionUtils;
import com.hn.zan.utils.SystemUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class AlfAnchorInfoActivity extends HnBaseActivity {
    /**
     * Backing lists handed to the album and program adapters; resetData later replaces their
     * contents.
     */
    List<RadioSetBeanNew> albumBeanList = new ArrayList<>();
    List<RadioBean> radioBeanList = new ArrayList<>();
    @BindView(R.id.anchor_img)
    SimpleDraweeView mImg;
    @BindView(R.id.anchor_back)
    ImageView mImgBack;
    @BindView(R.id.anchor_img_wrapper)
    ViewGroup mImgWrapper;
    @BindView(R.id.anchor_tv_follows_count)
    TextView mTvFollowsCount;
    @BindView(R.id.anchor_tv_flowers_count)
    TextView mTvFlowersCount;
    @BindView(R.id.anchor_tv_name)
    TextView mName;
    @BindView(R.id.anchor_tv_class)
    TextView mClass;
    @BindView(R.id.anchor_bt_follow)
    Button mFollow;
    @BindView(R.id.anchor_tv_instruction)
    TextView mInstruction;
    @BindView(R.id.anchor_album_count)
    TextView mAlbumCount;
    @BindView(R.id.anchor_albums)
    RRecyclerView anchorAlbums;
    @BindView(R.id.anchor_radio_count)
    TextView mRadioCount;
    @BindView(R.id.anchor_radios)
    RRecyclerView mRadios;
    LovelineRadioAdapter radioAdapter;
    LovelineRadioAdapter albumAdapter;
    /**
     * Null when the launching intent had no "anchorId" extra; loadData then sends no request.
     */
    private String anchorId;
    private boolean isFirstLoad = true;
    /**
     * Shared with radioAdapter so that download events received here can update the matching
     * program rows.
     */
    private AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe downloadObservalbe;

    /**
     * The anchor id travels as the "anchorId" extra that initDataBefore reads.
     */
    public static void launcher(Context context, String anchorId) {
        Intent intent = new Intent(context, AlfAnchorInfoActivity.class);
        intent.putExtra("anchorId", anchorId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_anchorinfo;
    }

    @Override
    protected boolean showBottomController() {
        return true;
    }

    @Override
    protected void initDataBefore() {
        // Runs before initView, so loadData already has the id when initView calls it.
        anchorId = getIntent().getStringExtra("anchorId");

    }

    @Override
    protected void initView() {
        super.initView();

        // The back image is moved below the status bar and the base title bar is hidden, because
        // this page draws its own back control over the header image.
        SystemUtils.fitsStatusMarginTop(mImgBack);
        mTitleBarWrapperLayout.setVisibility(View.GONE);

        // The two adapters receive 1 and 2 as their third argument; the album adapter gets 1 and
        // the program adapter gets 2.
        albumAdapter = new LovelineRadioAdapter(this,albumBeanList,1);
        anchorAlbums.setAdapter(albumAdapter);

        radioAdapter = new LovelineRadioAdapter(this,radioBeanList,2);

        downloadObservalbe = new AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe();
        radioAdapter.setDownloadObservalbe(downloadObservalbe);

        radioAdapter.setOnDownLoadClickedListener(new RadioItem.OnDownLoadClickedListener() {

            @Override
            public void onDownloadClicked(int position, RadioBean mItem, RBaseViewHolder rItemView) {
                //添加节目下载
                LovelineControl.requestAddProgramDownload(mItem.getId(),
                        mItem.getRadioalbumid(),
                        Integer.parseInt(mItem.getType()), mItem.getVoicepath(),
                        mItem.getName());

                //启动下载
                checkPermissionAndDownload(mItem);

            }
        });


        mRadios.setAdapter(radioAdapter);
        mImgBack.setFocusableInTouchMode(true);
        mImgBack.requestFocus();
        loadData();
    }

    /**
     * Requires anchorId; a null id leaves the page with the layout's default content.
     */
    private void loadData() {
        if(anchorId!=null){
            LovelineControl.requestAnchorInfo(anchorId);
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestAnchorInfoFinish(AnchorInfoModel model) {
        // Only code 1 updates the page; any other code leaves every view unchanged.
        if (model.getC() == 1) {

            final AnchorInfoModel.D data = model.getD();
            if (data == null) {
                return;
            }
            // Each field is applied only when non-null, so a missing field keeps whatever text or
            // image the view already had.
            if (data.getAnchorlogo() != null) {
                mImg.setImageURI(OssUtil.handleUrl(data.getAnchorlogo()));
            }
            if (data.getAnchorname() != null) {
                mName.setText(data.getAnchorname());
            }
            if (data.getAnchorfocuscount() != null) {
                mTvFollowsCount.setText(data.getAnchorfocuscount());
            }
            if (data.getAnchorfanscount() != null) {
                mTvFlowersCount.setText(data.getAnchorfanscount());
            }
            if (data.getAnchorinfo() != null) {
                mInstruction.setText(data.getAnchorinfo());
            }
            if (data.getIsfollow() != null) {

                // The button shows the followed state only for "是", and the tag is then
                // overwritten with the raw value. For example "否" shows the not-followed state
                // with tag "否", and any other string also shows not-followed, with that string as
                // the tag.
                String isFollow = data.getIsfollow();
                changeFollowButton(TextUtils.equals(isFollow, "是"));
                mFollow.setTag(isFollow);

            }

            if (data.getAnchorlvl() != null) {
                mClass.setText(data.getAnchorlvl());
            }

            // Items replace the list only when there is at least one, so an empty page leaves
            // earlier rows in place; the total is still shown, e.g. 8 becomes "(8)".
            if (data.getAnchorprogramlist() != null) {
                List<RadioSetBeanNew> items = data.getAnchorprogramlist().getItems();
                if (items != null && items.size() > 0) {
                    albumAdapter.resetData(items);
                }
                mAlbumCount.setText("(" + data.getAnchorprogramlist().getTotal() + ")");
            }

            if (data.getAnchorvoice() != null) {
                List<RadioBean> items = data.getAnchorvoice().getItems();
                if (items != null && items.size() > 0) {
                    radioAdapter.resetData(items);
                }
                mRadioCount.setText("(" + data.getAnchorvoice().getTotal() + ")");
            }

        }

    }

    /**
     * The tag mirrors the text because onViewClicked reads the tag, not the text, to decide
     * between cancelling and adding a follow.
     */
    private void changeFollowButton(boolean isFollow) {
        if (isFollow) {
            mFollow.setText("已关注");
            mFollow.setTag("是");
        } else {
            mFollow.setText("关注");
            mFollow.setTag("否");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void addFollowFinish(AddAnchorFollowModel model) {
        if (model.result) {
            if (model.getC() == 1) {
                changeFollowButton(true);
                // Assumes getD() is non-null whenever the code is 1; an empty fan count leaves the
                // old number on screen.
                String fanscount = model.getD().getFanscount();
                if (!TextUtils.isEmpty(fanscount)) {
                    mTvFlowersCount.setText(fanscount);
                }
            } else {
                Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            HnLogUtils.e(getLocalClassName() + "  addFollowFinish-->" + model.getM());
        }
        mFollow.setClickable(true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void cancelFollowFinish(CancelAnchorFollowModel model) {
        if (model.result) {
            if (model.getC() == 1) {
                changeFollowButton(false);
                String fanscount = model.getD().getFanscount();
                if (!TextUtils.isEmpty(fanscount)) {
                    mTvFlowersCount.setText(fanscount);
                }
            } else {
                Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            HnLogUtils.e(getLocalClassName() + "  addFollowFinish-->" + model.getM());
        }
        mFollow.setClickable(true);
    }

    @OnClick({R.id.anchor_back, R.id.anchor_follows, R.id.anchor_flowers, R.id.anchor_album_more, R.id.anchor_radio_more, R.id.anchor_bt_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.anchor_back:
                onBackPressed();
                break;
            case R.id.anchor_follows:
                // The follows and fans lists need an anchor id; a null or empty id returns without
                // opening anything. The codes 13 and 14 are passed to HnMyAnchorAdapterActivity as
                // given.
                if(TextUtils.isEmpty(anchorId)){
                    return;
                }
                HnMyAnchorAdapterActivity.launcher(this,"",anchorId, 13);
                break;
            case R.id.anchor_flowers:
                if(TextUtils.isEmpty(anchorId)){
                    return;
                }
                // 进入粉丝列表
                HnMyAnchorAdapterActivity.launcher(this, "", anchorId, 14);

                break;
            case R.id.anchor_album_more:
                // Both "more" screens receive anchorId without the empty check used for the
                // follows and fans lists.
                AlfRadioAlbumMoreActivity.laucher(this, "morealbum",anchorId);
                break;
            case R.id.anchor_radio_more:
                AlfMoreRadioActivity.laucher(this, anchorId);
                break;


            case R.id.anchor_bt_follow:
                // When the user is not logged in, a login prompt is shown and the button stays
                // clickable.
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(this);
                    return;
                }
                // Disabled until addFollowFinish or cancelFollowFinish re-enables it, so repeated
                // taps cannot send overlapping requests.
                mFollow.setClickable(false);
                // 判断是否关注 已关注的话点击按钮取消关注  未关注的话点击按钮添加关注
                if ("是".equals(mFollow.getTag())) {
                    LovelineControl.requestrCancelAnchorFollow(anchorId,mFollow);
                } else {
                    LovelineControl.requestrAddAnchorFollow(anchorId,mFollow);
                }

                break;
        }
    }

    /**
     * 判断权限并且下载
     */
    private void checkPermissionAndDownload(final RadioBean bean) {

        // Wraps the toast and the DownloadService start so that permissionCheck can run them at
        // once, or not at all if it has to ask for permissions first.
        Runnable task = new Runnable() {
            @Override
            public void run() {

                Toast.makeText(AlfAnchorInfoActivity.this, "下载中", Toast.LENGTH_SHORT).show();
                //发送下载任务
                DownloadService.launch(AlfAnchorInfoActivity.this,
                        bean, "ACTION_START");


            }
        };

        // When permission must be requested, request code 3 is used and this task is not run here.
        permissionCheck(this, PermissionUtils.PERMISSION_SDCARD, 3, task);
    }

    /**
     * 检查权限
     */
    @Override
    protected boolean permissionCheck(Activity activity, String[] permissionManifest, int requestCode, Runnable runnable) {

        // Starts at 0, which equals PERMISSION_GRANTED, and becomes -1 if any listed permission is
        // missing. With two permissions and one denied the value is -1, so API 23 and above
        // requests both and returns false.
        int checkPermission = 0;

        for (String permission : permissionManifest) {
            int permissionIndex = PermissionChecker.checkSelfPermission(this, permission);
            if (permissionIndex != PackageManager.PERMISSION_GRANTED) {
                checkPermission = -1;
            }

        }


        /**
         * 如果权限没通过且版本高于22
         */
        if (Build.VERSION.SDK_INT >= 23 && checkPermission != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(permissionManifest,
                    requestCode);
            //The callback method gets the result of the request.
            return false;
        }

        // Reached when all permissions are held or the device runs below API 23; the task runs
        // synchronously and true is returned.
        if (runnable != null) {
            runnable.run();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadStatusEvent(DownloadStatusEvent event) {

        if (downloadObservalbe != null) {
            downloadObservalbe.notifyStatusChanged(event.radioId, event.status);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDownloadUpdateProgressEvent(DownLoadUplateProgressEvent event) {
        // Only progress 100 acts: status 3 is reported for that radio, which is then removed from
        // the observable; lower progress values are ignored.
        if (event.getProgress() == 100) {
            if (downloadObservalbe != null) {
                downloadObservalbe.notifyStatusChanged(event.getRadioId(), 3);
                downloadObservalbe.remove(event.getRadioId());
            }
        }

    }


}
