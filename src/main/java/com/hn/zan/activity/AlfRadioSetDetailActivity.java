/*
 * Shows the detail page of one radio set (type 1) or album (type 2), chosen by the id and type
 * extras that launcher puts in. initView builds two AlfRadioSetDetailFragment pages, attaches them
 * to the pager and tabs, and then sends the detail request. The reply comes back as an event to
 * onRequestFinish or onRequestAlbumFinish, which fill the header, store the response, program
 * list, description and anchor id, and pass the model to both fragments. The download-all button,
 * the subscribe toggle, the description dialog, the anchor link and sharing all read that stored
 * state. So each of them does little or nothing until a reply has arrived.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.adapter.BaseFragmentPagerAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.model.CancleSubscriptModel;
import com.hn.zan.bean.model.RadioAlbumModel;
import com.hn.zan.bean.model.RadioSetModel;
import com.hn.zan.bean.model.SubscriptModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.dialog.HnShareDialog;
import com.hn.zan.fragment.AlfRadioSetDetailFragment;
import com.hn.zan.http.Http;
import com.hn.zan.http.download.DownloadService;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.PermissionUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class AlfRadioSetDetailActivity extends HnBaseActivity implements HnShareDialog.ShareListener, UMShareListener {
    private String TAG = "AlfRadioSetDetailActivity";

    @BindView(R.id.item_loveline_img)
    SimpleDraweeView mRadioSetImg;
    @BindView(R.id.item_loveline_title)
    TextView mRadioSetTitle;
    @BindView(R.id.anchor_name)
    TextView mAnchorName;
    @BindView(R.id.item_loveline_num)
    TextView mPlayCount;

    @BindView(R.id.activity_lovelinedetail_download)
    ViewGroup mDownloadAll; //下载
    @BindView(R.id.activity_lovelinedetail_subscribe)
    View mSubscribe_wrapper; //订阅
    @BindView(R.id.activity_lovelinedetail_subscribe_tv)
    TextView mSubscribe;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;


    //专辑id
    private String radioAlbumId;
    //请求的类型：1 电台，2 专辑
    private int type;
    /**
     * The second title is a placeholder count that the detail handlers replace with the program
     * total.
     */
    private String[] tabNames = {"详情", "节目(0)"};

    /**
     * Filled in initFramgent before the pager adapter is set, so that getItem can return them by
     * position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    AlfRadioSetDetailFragment infoFragment = null;
    AlfRadioSetDetailFragment programFragment = null;
    private String mSubscribeCount;
    private List<RadioBean> radioBeanList;
    /**
     * Holds either a RadioSetModel or a RadioAlbumModel; the download-all code casts it according
     * to type, so it has to come from the request that matches type.
     */
    private BaseResponseModel model;
    /**
     * Mirrors the server's subscription flag and picks whether a tap subscribes or unsubscribes.
     */
    private boolean isrsubscription = false;
    private String detail = "";
    private String anchorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initDataBefore() {
        radioAlbumId = getIntent().getStringExtra("radioAlbumId");
        // A missing extra leaves type at -1, which requestData ignores, so no detail request is
        // sent.
        type = getIntent().getIntExtra("type", -1);

    }

    @Override
    protected void initView() {
        super.initView();
        changeTitle();
        mTopLine.setVisibility(View.VISIBLE);
        setTitleString("专辑详情");
        // Fragments must exist before the pager and tabs are set up, and before requestData, whose
        // reply calls upDate on both fragments.
        initFramgent();
        initViewPager();
        initTablayout();
        requestData();

    }

    /**
     * Only starts the request; the result arrives later through the subscribed event handlers
     * below.
     */
    private void requestData() {
        switch (type) {
            //电台详情
            case 1:
                LovelineControl.getRadioSetInfo(radioAlbumId, "0", 20, 0);
                break;
            //专辑详情
            case 2:
                LovelineControl.getRadioAlbumInfo(radioAlbumId, "0", 20, 0);
                break;
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        // The right title-bar area opens the share sheet, and the sheet's choice comes back
        // through onShare.
        mRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(AlfRadioSetDetailActivity.this);
                } else {
                    HnShareDialog hnShareDialog = new HnShareDialog();
                    hnShareDialog.setShareListener(AlfRadioSetDetailActivity.this)
                            .show(getSupportFragmentManager(), "share");
                }

            }
        });

        //下载全部：未登录返回 8，成功返回 1，没有节目返回 0
        RxView.clicks(mDownloadAll).throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Void, Integer>() {
            @Override
            public Integer call(Void aVoid) {
                // The returned codes only feed the subscriber below, which reacts to 0 alone; 8
                // and 1 pass without a message.
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(AlfRadioSetDetailActivity.this);
                    return 8;
                }
                // Nothing is downloaded until a detail reply has stored the model and a non-empty
                // program list.
                if (model != null && radioBeanList != null && radioBeanList.size() != 0) {
                    for (int i = 0; i < radioBeanList.size(); i++) {
                        RadioBean radioBean = radioBeanList.get(i);
                        // The download record is requested before the album fields are copied onto
                        // the bean, and DownloadService only gets the bean after that copying.
                        LovelineControl.requestAddProgramDownload(radioBean.getId(), radioBean.getRadioalbumid(), type, radioBean.getVoicepath(), radioBean.getName());
                        // For example, with type 2 the stored model is read as a RadioAlbumModel;
                        // any other type reads it as a RadioSetModel.
                        if (type == 2) {
                            if (((RadioAlbumModel) model).getD() != null) {
                                RadioAlbumModel.D data = ((RadioAlbumModel) model).getD();
                                radioBean.setAlbumname(data.getRname());
                                radioBean.setAlbumDetial(data.getRdetail());
                                radioBean.setAlbumLogo(data.getRlogo());
                                radioBean.setAlbumPlayCount(data.getRplaycount());
                            }
                        } else {
                            if (((RadioSetModel) model).getD() != null) {
                                RadioSetModel.D data = ((RadioSetModel) model).getD();
                                radioBean.setAlbumname(data.getRname());
                                radioBean.setAlbumDetial(data.getRdetail());
                                radioBean.setAlbumLogo(data.getRlogo());
                                radioBean.setAlbumPlayCount(data.getRplaycount());
                            }
                        }
                        // Called once per program; each call replaces the shared
                        // requestPermissionFinishRunnable field before the permission check.
                        checkPermissionAndDownload(radioBean);
                    }
                    return 1;
                } else {
                    return 0;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer result) {
                if (result == 0) {
                    Toast.makeText(AlfRadioSetDetailActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void checkPermissionAndDownload(final RadioBean radioBean) {
        // Runs after the storage permission check. Login is checked again, and the toast goes
        // through runOnUiThread so it works whichever thread runs this.
        requestPermissionFinishRunnable = new Runnable() {
            @Override
            public void run() {
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(AlfRadioSetDetailActivity.this);
                    return;
                }
                AlfRadioSetDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AlfRadioSetDetailActivity.this, "下载中", Toast.LENGTH_SHORT).show();
                    }
                });
                DownloadService.launch(AlfRadioSetDetailActivity.this, radioBean, "ACTION_START");
            }
        };
        permissionCheck(this, PermissionUtils.PERMISSION_SDCARD, 3, requestPermissionFinishRunnable);
    }

    private void initTablayout() {
        // setupWithViewPager makes the tabs from the pager adapter, so the adapter has to be set
        // first; the titles are then set by index from tabNames.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setText(tabNames[i]);
        }
    }

    private void initViewPager() {
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabNames) {
            @Override
            public Fragment getItem(int position) {
                // Positions past the built fragments get null.
                if (fragments.size() > position) {
                    return fragments.get(position);
                }
                return null;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    private void initFramgent() {
        infoFragment = AlfRadioSetDetailFragment.newInstance(0, type);
        fragments.add(infoFragment);
        programFragment = AlfRadioSetDetailFragment.newInstance(1, type);
        fragments.add(programFragment);
    }

    @OnClick({R.id.activity_lovelinedetail_subscribe, R.id.item_loveline_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_loveline_img:
                showDialog();
                break;
            case R.id.activity_lovelinedetail_subscribe:
                // The button stays disabled and the loading dialog stays open until a subscribe or
                // unsubscribe result event arrives, which blocks duplicate requests.
                mSubscribe_wrapper.setClickable(false);
                showLoadDialog();
                if (!isrsubscription) {
                    LovelineControl.requestSubsctrict(radioAlbumId, type);
                } else {
                    LovelineControl.requestCancleSubsctrict(radioAlbumId, type);
                }
                break;
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout is set after show() and its view is looked up through the dialog window; it
        // displays the description stored by the last detail reply, or an empty string before one
        // arrives.
        dialog.setContentView(R.layout.detail_view);
        TextView tv_content = (TextView) window.findViewById(R.id.detail);
        tv_content.setText(detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Receives the subscribe result on the main thread. Code 1 turns on the subscribed state, any
     * other code shows the server message, and both paths unlock the button.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubstrictFinish(SubscriptModel model) {
        if (model.getC() == 1) {
            setSustrictStatus(true);
        } else {
            Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
        }
        mSubscribe_wrapper.setClickable(true);
        hideLoadDialog();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCancleSubstrictFinish(CancleSubscriptModel model) {
        if (model.getC() == 1) {
            setSustrictStatus(false);
        } else {
            Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
        }
        mSubscribe_wrapper.setClickable(true);
        hideLoadDialog();
    }

    /**
     * With b false and mSubscribeCount "12" the label reads 订阅(12). Before any reply the count is
     * null, and Java string concatenation would show the text "null".
     */
    private void setSustrictStatus(boolean b) {
        isrsubscription = b;
        if (isrsubscription) {
            mSubscribe.setText("已订阅");
        } else {
            mSubscribe.setText("订阅(" + mSubscribeCount + ")");
        }
        mSubscribe.setTextColor(getResources().getColor(isrsubscription ? R.color.color_999999 : R.color.level_bg));
        Drawable drawable = getResources().getDrawable(isrsubscription ? R.drawable.but_icon_subscribe_pre : R.drawable.but_icon_subscribe_nor);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSubscribe.setCompoundDrawables(drawable, null, null, null);
        // The background is picked from b, which equals isrsubscription at this point.
        mSubscribe_wrapper.setBackground(getResources().getDrawable(b ? R.drawable.bg_gray_rectangle : R.drawable.bg_oringe_retangle));
    }

    /**
     * 电台详情
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestFinish(RadioSetModel model) {
        // The outer flag and the code are checked separately: a code other than 1 shows the server
        // message, and a false result is only logged.
        if (model.result) {
            if (model.getC() == 1) {
                HnLogUtils.e(TAG + "请求成功 " + model.toString());
                RadioSetModel.D d = model.getD();
                if (d != null) {
                    this.model = model;
                    detail = d.getRdetail();
                    anchorId = d.getUserid();
                    mRadioSetImg.setImageURI(OssUtil.handleUrl(d.getRlogo()));
                    mRadioSetTitle.setText(d.getRname());
                    mAnchorName.setText(d.getUname());
                    mPlayCount.setText(d.getRplaycount());
                    mSubscribeCount = d.getRsubscription_count();
                    // Any flag value other than "0" counts as subscribed.
                    setSustrictStatus(!d.getIsrsubscription().equals("0"));
                    // Stored for download-all; the tab title then shows the list's total, for
                    // example 节目(7).
                    radioBeanList = model.getD().getProgramlist().getItems();
                    mTabLayout.getTabAt(1).setText("节目(" + d.getProgramlist().getTotal() + ")");

                    infoFragment.upDate(model);
                    programFragment.upDate(model);
                }
            } else {
                Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            HnLogUtils.e(TAG + "请求失败 " + model.getM());
        }
    }

    /**
     * 专辑详情
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestAlbumFinish(RadioAlbumModel model) {
        if (model.result) {
            if (model.getC() == 1) {
                HnLogUtils.e(TAG + "请求成功 " + model.toString());
                RadioAlbumModel.D d = model.getD();
                if (d != null) {
                    this.model = model;
                    detail = d.getRdetail();
                    anchorId = d.getUserid();
                    mRadioSetImg.setImageURI(OssUtil.handleUrl(d.getRlogo()));
                    mRadioSetTitle.setText(d.getRname());
                    mAnchorName.setText(d.getUname());
                    mPlayCount.setText(d.getRplaycount());
                    mSubscribeCount = d.getRsubscription_count();
                    setSustrictStatus(!d.getIsrsubscription().equals("0"));
                    // Same steps as the radio-set handler, but for the album model; download-all
                    // reads this stored model as a RadioAlbumModel when type is 2.
                    radioBeanList = model.getD().getProgramlist().getItems();

                    infoFragment.upDate(model);
                    mTabLayout.getTabAt(1).setText("节目(" + d.getProgramlist().getTotal() + ")");
                    programFragment.upDate(model);
                }
            } else {
                Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            HnLogUtils.e(TAG + "请求失败 " + model.getM());
        }
    }

    @OnClick(R.id.anchor_name)
    public void onViewClicked() {
        // The anchor id is empty until a detail reply arrives, so a tap before then does nothing.
        if (!TextUtils.isEmpty(anchorId)) {
            AlfAnchorInfoActivity.launcher(this, anchorId);
        }
    }

    @Override
    public void onShare(SHARE_MEDIA share_media) {
        // Shares a link built from the album id; this activity is the result listener, so the
        // callbacks below show the outcome toasts.
        HnShareDialog.share(this,share_media,"示例应用,专辑分享","这个专辑很精彩！",Http.shareUrl(radioAlbumId),this);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        T.show(this, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        T.show(this, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        T.show(this, "分享已取消");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so that it can deliver its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_radiosetdetail;
    }

    @Override
    protected boolean showBottomController() {
        return true;
    }

    /**
     * The extras here are the ones initDataBefore reads; type has to be 1 or 2 for any detail
     * request to be sent.
     */
    public static void launcher(Context context, String radioAlbumId, int type) {
        Intent intent = new Intent(context, AlfRadioSetDetailActivity.class);
        intent.putExtra("radioAlbumId", radioAlbumId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


}
