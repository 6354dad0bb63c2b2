/*
 * Collects details for a recorded sound and publishes it, or, in its second mode, creates a new
 * album within a chosen category. Mode 0 starts with a recording path, duration and category, or
 * with a saved draft whose fields replace them. Picking the create-album entry in the album dialog
 * starts this same activity in mode 1 for a result and then reloads the album list. Publishing
 * first uploads the audio file, then sends the metadata once the file result arrives. Images go
 * through camera or gallery, then crop, then upload. Network results come back as main-thread
 * event-bus subscribers, which re-enable the buttons that were disabled on click.
 */
package com.hn.zan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.github.common.FileUtils;
import com.hn.commonlibrary.github.common.SPUtils;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.HnUtil;
import com.hn.zan.R;
import com.hn.zan.adapter.AlbumAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.bean.RadioDraftBean;
import com.hn.zan.bean.bean.RadioSetBeanNew;
import com.hn.zan.bean.model.AddAlbumModel;
import com.hn.zan.bean.model.AnchorAlbumAllModel;
import com.hn.zan.bean.model.RadioAlbumTypeListModel;
import com.hn.zan.bean.model.StoreRadioModel;
import com.hn.zan.bean.model.UpLoadRadioFileModel;
import com.hn.zan.bean.model.UpLoadRadioModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dao.RadioDraftDaoImpl;
import com.hn.zan.dialog.ALfChooseAlbumDialog;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.SaveRadioDraftEvent;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.utils.BitmapHelper;
import com.hn.zan.utils.OssUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传声音及创建专辑的界面
 */
public class AlfCreateRadioAndAlbumActivity extends HnBaseActivity {
    @BindView(R.id.radioinfo_draft)
    Button mBtDraft;
    @BindView(R.id.radioinfo_img)SimpleDraweeView mImg;

    @BindView(R.id.radioinfo_upload)
    Button mBtUpload;
    @BindView(R.id.radioinfo_addimg)
    ImageView mAddimg;
    @BindView(R.id.radioinfo_title)
    EditText mTitle;
    @BindView(R.id.radioinfo_choose_album)
    TextView mChooseAlbum;
    @BindView(R.id.radioinfo_choose_album_wrapper)
    View mChooseAlbumWrapper;
    @BindView(R.id.radioinfo_choose_album_details_content)
    EditText mEditAlbumDetailsContent;
    /**
     * Passed to the photo selector dialog's show call as its fragment tag.
     */
    private String TAG = "AlfCreateRadioAndAlbumActivity";

    /**
     * Shared callback for album-list requests made from chooseAlbum and from the create-album
     * result in onActivityResult; built in initViewEvent, so it must exist before any album
     * request is sent.
     */
    private HnResponseHandler<AnchorAlbumAllModel> requestHandle_requestrAnchorAlbumByType;
    private HnPhotoSelectorDialog mSelectorDialog;
    /**
     * Id of the album the sound will go into. It comes from a draft or a dialog choice, and an
     * empty value blocks upload.
     */
    private String albumId;
    private String albumName;
    /**
     * Remote path of the uploaded cover image, taken from the image-upload event, not a local file
     * path.
     */
    private String imgpath;
    private String name;
    private String radioPath;
    private String radioPathOnNet;
    /**
     * Holds the file length in bytes when a local draft is saved, and the server-reported size
     * after the audio upload.
     */
    private String radioSize;
    /**
     * Sound description as read from the details field at upload time; it is sent with both
     * publish and server-side store requests.
     */
    private String mAlbumDetailsContent;
    private String radioInfoContent;
    private ALfChooseAlbumDialog dialog;
    private List<RadioSetBeanNew> myAlbumList;
    private List<RadioSetBeanNew> myAlbumTypeList;
    /**
     * Server-provided next page index, set from each album-list response and used as the page for
     * the next chooseAlbum request.
     */
    private int nextPage;
    private boolean hasNext;
    /**
     * Non-null only when the screen was opened from a saved draft; it decides whether fields are
     * prefilled in initView.
     */
    private RadioDraftBean mRadioDraftBean;
    private int activityType;//0-上传声音,1-创建专辑
    /**
     * Duration string taken from the intent or the draft. When the intent has no duration it
     * becomes "-1", and onUpLoadRadioFinish divides it by 1000 when the server gives no play time.
     */
    private String radioTotalTime;
    /**
     * Category of the sound or album. It is read directly in initView for mode 1, in saveAsDraft
     * and in album requests, so it must be set before those run.
     */
    private RadioAlbumTypeListModel.DBean choosedTypeBean;
    private boolean isRegisted = false;
    String title = "";
    @BindView(R.id.radioinfo_choose_album_type_content)
    EditText radioinfoChooseAlbumTypeContent;
    @BindView(R.id.radioinfo_choose_album_type)
    TextView radioinfoChooseAlbumType;
    @BindView(R.id.radioinfo_choose_album_wrapper_type)
    LinearLayout radioinfoChooseAlbumWrapperType;
    @BindView(R.id.radioinfo_trylisten_wrapper)
    View mTrylistenWrapper;
    /**
     * Static context saved by the launchers and passed to the SPUtils calls for the choose-type
     * flag. It holds the last launching context across instances.
     */
    private static Context mContext;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_radioinfo;
    }

    /**
     * Starts mode 0 for a fresh recording; duration is the value later used as radioTotalTime.
     */
    public static void launcher(Context context, String path,int duration,RadioAlbumTypeListModel.DBean choosedTypeBean) {
        mContext = context;
        Intent intent = new Intent(context, AlfCreateRadioAndAlbumActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("radioPath", path);
        intent.putExtra("duration",duration);
        intent.putExtra("choosedTypeBean",choosedTypeBean);
        context.startActivity(intent);
    }

    /**
     * Starts mode 0 from a saved draft; initDataBefore then fills every field from the draft
     * instead of the intent.
     */
    public static void launcher(Context context, RadioDraftBean mRadioDraftBean) {
        mContext = context;
        Intent intent = new Intent(context, AlfCreateRadioAndAlbumActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("mRadioDraftBean", mRadioDraftBean);
        context.startActivity(intent);
    }

    /**
     * Reads the intent before views exist. Mode 1 is only reached through the in-activity
     * startActivityForResult, which sets the shared-preference flag first. When that flag is set,
     * duration is skipped and the flag is cleared, so it only affects the one launch that followed
     * the create-album choice.
     */
    @Override
    protected void initDataBefore() {
        Intent intent = getIntent();
        activityType = intent.getIntExtra("type", -1);
        radioPath = intent.getStringExtra("radioPath");
        isChoosedType = (boolean) SPUtils.getSp(mContext,"isChooseType",false);
        mRadioDraftBean = (RadioDraftBean) intent.getSerializableExtra("mRadioDraftBean");
        if (!isChoosedType) {
            radioTotalTime = String.valueOf( intent.getIntExtra("duration", -1));
        }else{
            SPUtils.setSP(mContext,"isChooseType","isChooseType",false);
        }
        choosedTypeBean = (RadioAlbumTypeListModel.DBean) intent.getSerializableExtra("choosedTypeBean");
        // Draft values replace intent values, and the category bean is rebuilt from the draft's
        // stored id, name and English name.
        if (mRadioDraftBean != null) {
            radioPath = mRadioDraftBean.getRadioPath();
            name = mRadioDraftBean.getRadioName();
            imgpath = mRadioDraftBean.getImgPath();
            radioSize = mRadioDraftBean.getRadioSize();
            radioTotalTime = mRadioDraftBean.getRadioDuration();
            radioInfoContent = mRadioDraftBean.getRadioInfoContent();
            albumName = mRadioDraftBean.getAlbumName();
            albumId = mRadioDraftBean.getAlbumId();
            String radioAlbumTypeId = mRadioDraftBean.getRadioAlbumTypeId();
            String radioAlbumTypeName = mRadioDraftBean.getRadioAlbumTypeName();
            String radioAlbumTypeEngName = mRadioDraftBean.getRadioAlbumTypeEngName();
            choosedTypeBean = new RadioAlbumTypeListModel.DBean();
            choosedTypeBean.setEnglishname(radioAlbumTypeEngName);
            choosedTypeBean.setId(radioAlbumTypeId);
            choosedTypeBean.setName(radioAlbumTypeName);
        }
    }

    @Override
    protected void initView() {
        // In mode 1, shows the type row, hides the listen, album-picker and details rows, and
        // fills the type label and tag from choosedTypeBean.
        changeTitle();
        setTitleString(activityType == 0 ? "声音信息" : "专辑信息");
        if (activityType == 1) {
            if (radioinfoChooseAlbumWrapperType.getVisibility() == View.GONE) {
                radioinfoChooseAlbumWrapperType.setVisibility(View.VISIBLE);
            }
            if (radioinfoChooseAlbumTypeContent.getVisibility() == View.GONE) {
                radioinfoChooseAlbumTypeContent.setVisibility(View.VISIBLE);
            }
            mBtUpload.setText("创建专辑");
            mTrylistenWrapper.setVisibility(View.GONE);
            mChooseAlbumWrapper.setVisibility(View.GONE);
            radioinfoChooseAlbumType.setText(choosedTypeBean.getName());
            // The tag holds the category id; createAlbum reads it back and refuses to proceed when
            // it is empty.
            radioinfoChooseAlbumType.setTag(choosedTypeBean.getId());
            mEditAlbumDetailsContent.setVisibility(View.GONE);
            //专辑图片
            photoTag = "albumifo";
        } else {
            //声音图片
            photoTag = "radioinfo";
        }
        // Prefills only the fields a draft actually holds, leaving empty ones at their layout
        // defaults.
        if (mRadioDraftBean != null) {
            if (!TextUtils.isEmpty(imgpath))
                setImg(imgpath);
            if (!TextUtils.isEmpty(name))
                mTitle.setText(name);
            if (!TextUtils.isEmpty(albumName))
                mChooseAlbum.setText(albumName);
            if (!TextUtils.isEmpty(radioInfoContent))
                mEditAlbumDetailsContent.setText(radioInfoContent);
        }
    }
    /**
     * Sent with each image upload and compared against the tag of each upload event.
     */
    private String photoTag;
    /**
     * Loads the image through OssUtil's URL handling, with the add-image icon as placeholder while
     * it loads.
     */
    private void setImg(String url) {
        Glide.with(this)
                .load(OssUtil.handleUrl(url))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.icon_addimg))
                .into(mAddimg);
    }
    /**
     * Crop output target, kept across the camera/gallery and crop results so the crop result (103)
     * can find the file.
     */
    private  Uri mCropImageUri;
    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        // Handles paged album lists. For example page 1 of total 3 sets hasNext true, and page 3
        // of 3 gives 4 > 3, so false. Page 1 replaces the cached list and later pages append; an
        // empty page leaves the cache as it was. The dialog is refreshed if already added,
        // otherwise opened. The picker is re-enabled on every outcome.
        requestHandle_requestrAnchorAlbumByType = new HnResponseHandler<AnchorAlbumAllModel>(AnchorAlbumAllModel.class) {

            @Override
            public void hnSuccess(String response) {
                if (model.result) {
                    if (model.getC() == 1) {
                        HnLogUtils.e("请求专辑成功" + model.toString());
                        AnchorAlbumAllModel.D d = model.getD();
                        if (d != null) {
                            int page = d.getPage();
                            int total = d.getTotal();
                            nextPage = d.getNext();
                            if (page + 1 > total) {
                                hasNext = false;
                            } else {
                                hasNext = true;
                            }
                            List<RadioSetBeanNew> items = model.getD().getItems();
                            if (items != null && items.size() > 0) {
                                if (myAlbumList == null) {
                                    myAlbumList = new ArrayList<>();
                                }
                                if (page > 1) {
                                    myAlbumList.addAll(items);
                                } else {
                                    myAlbumList.clear();
                                    myAlbumList.addAll(items);

                                }
                            }
                            if (dialog != null && dialog.isAdded()) {
                                dialog.resetData(myAlbumList);
                            } else {
                                showAlbumListDialog();
                            }
                        }
                    } else {
                        HnLogUtils.e(getLocalClassName() + "请求专辑列表失败 " + model.getM());
                    }
                }
                hideLoadDialog();
                mChooseAlbum.setClickable(true);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On error the picker is made clickable again so the user can retry.
                HnLogUtils.e(getLocalClassName() + "请求专辑列表失败 " + model.getM());
                hideLoadDialog();
                mChooseAlbum.setClickable(true);
            }
        };

    }


    @OnClick({R.id.radioinfo_addimg, R.id.radioinfo_choose_album, R.id.radioinfo_upload, R.id.radioinfo_trylisten,
            R.id.radioinfo_draft, R.id.radioinfo_choose_album_wrapper_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.radioinfo_draft://保存草稿
                saveAsDraft();

                break;
            case R.id.radioinfo_upload://上传
                // The upload button stays disabled until a validation failure, a cancelled anchor
                // check or a server result re-enables it, which blocks duplicate submissions.
                mBtUpload.setClickable(false);
                if (activityType == 0) {
                    mBtDraft.setClickable(false);
                    upLoadRadio("上传");
                } else {
                    createAlbum();
                }

                break;
            case R.id.radioinfo_addimg://添加图片
                // Request code 3 is matched in onRequestPermissionsResult, which opens the
                // selector once permission is granted.
                if (permissionCheck(this, permissionManifest, 3))
                    showSelectorDialog();
                break;
            case R.id.radioinfo_choose_album://选择专辑
                chooseAlbum();
                break;
            case R.id.radioinfo_trylisten://试听
                if (radioPath != null) {
                    AlfRecordAuditionActivity.launcher(this, radioPath,choosedTypeBean);
                }
                break;
            // Tapping the type row does nothing here; the category comes from the launch intent or
            // a draft.
            case R.id.radioinfo_choose_album_wrapper_type://选择类型
                break;
        }
    }

    /**
     * Shows cached categories, or, if the anchor check passes, requests them; the list arrives in
     * the RadioAlbumTypeListModel subscriber. The cancel and dismiss listeners re-enable the type
     * row.
     */
    private void chooseAlbumType() {
        if (myAlbumTypeList != null) {
            showAlbumTypeListDialog();
        } else {
            if (LovelineControl.isAnchor(this, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    radioinfoChooseAlbumWrapperType.setClickable(true);
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    radioinfoChooseAlbumWrapperType.setClickable(true);
                    hideLoadDialog();
                }
            })) {
                showLoadDialog();
                LovelineControl.getRadioAlbumTypeList();
            }
        }
    }

    /**
     * Checks in order: cover image, title, description and category tag. The first empty one shows
     * a toast and re-enables the button. On success the button stays disabled until
     * onCreatAlbumFinish.
     */
    private void createAlbum() {
        if (!TextUtils.isEmpty(imgpath)) {
            String title = mTitle.getText().toString();
            if (!TextUtils.isEmpty(title)) {
                String content = radioinfoChooseAlbumTypeContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    String tag = (String) radioinfoChooseAlbumType.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        LovelineControl.requestrAddAlbum(title, imgpath, content, tag);
                        showLoadDialog();
                    } else {
                        Toast.makeText(this, "类型不能为空", Toast.LENGTH_SHORT).show();
                        mBtUpload.setClickable(true);
                    }
                } else {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    mBtUpload.setClickable(true);
                }
            } else {
                Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
                mBtUpload.setClickable(true);
            }
        } else {
            Toast.makeText(this, "图片未选择或图片上传失败", Toast.LENGTH_SHORT).show();
            mBtUpload.setClickable(true);
        }
    }

    /**
     * Only in mode 1 is a successful album sent back to the caller as RESULT_OK, which makes the
     * mode-0 parent reload its albums under request code 1. Failures show the server message. The
     * button is re-enabled on every path.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCreatAlbumFinish(AddAlbumModel model) {
        if (model.result) {
            if (model.getC() == 1) {
                if (activityType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("album", model);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                HnLogUtils.e(model.getM());
                Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            HnLogUtils.e(model.getM());
            Toast.makeText(this, model.getM(), Toast.LENGTH_SHORT).show();
        }
        hideLoadDialog();
        mBtUpload.setClickable(true);
        mBtUpload.setEnabled(true);
    }

    /**
     * The dialog is created once and reused on later taps.
     */
    private void showSelectorDialog() {
        if (mSelectorDialog == null) {
            mSelectorDialog = new HnPhotoSelectorDialog();
            mSelectorDialog.setOnCancelClickedLister(new HnPhotoSelectorDialog.OnCancelClickedLister() {
                @Override
                public void cancle() {
                }
            });
        }
        mSelectorDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Disables the album text until the list is shown or the request ends, so repeated taps can't
     * fire parallel requests. A cached list is shown at once; otherwise it asks for up to 100
     * albums of the current category, starting at nextPage.
     */
    private void chooseAlbum() {
        mChooseAlbum.setClickable(false);
        if (myAlbumList != null) {//加载过专辑列表
            showAlbumListDialog();
            mChooseAlbum.setClickable(true);
        } else {//还未加载专辑,先加载
            if (LovelineControl.isAnchor(this, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mChooseAlbum.setClickable(true);
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mChooseAlbum.setClickable(true);
                }
            })) {
                showLoadDialog();
                // With no category id no request is sent.
                if (choosedTypeBean.getId() != null) {
                    LovelineControl.requestrAnchorAlbumByType(UserControl.getUserId(), choosedTypeBean.getId(), 100, nextPage, requestHandle_requestrAnchorAlbumByType);
                }
            }
        }
    }



    /**
     * Bus-delivered album lists go through the same paging and merge rule as the shared handler,
     * then refresh the open dialog or open a new one.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestAnchorAlbumFinish(AnchorAlbumAllModel model) {
        if (model.result) {
            if (model.getC() == 1) {
                HnLogUtils.e("请求专辑成功" + model.toString());
                AnchorAlbumAllModel.D d = model.getD();
                if (d != null) {
                    int page = d.getPage();
                    int total = d.getTotal();
                    nextPage = d.getNext();
                    if (page + 1 > total) {
                        hasNext = false;
                    } else {
                        hasNext = true;
                    }
                    List<RadioSetBeanNew> items = model.getD().getItems();
                    if (items != null && items.size() > 0) {
                        if (myAlbumList == null) {
                            myAlbumList = new ArrayList<>();
                        }
                        if (page > 1) {
                            myAlbumList.addAll(items);
                        } else {
                            myAlbumList.clear();
                            myAlbumList.addAll(items);

                        }
                    }
                    if (dialog != null && dialog.getShowsDialog()) {
                        dialog.resetData(myAlbumList);
                    } else {
                        showAlbumListDialog();
                    }
                }
            } else {
                HnLogUtils.e(getLocalClassName() + "请求专辑列表失败 " + model.getM());
            }
        } else {
            HnLogUtils.e(getLocalClassName() + "请求专辑列表失败 " + model.getM());
        }
        hideLoadDialog();
        mChooseAlbum.setClickable(true);
    }

    /**
     * Each category is converted into an album-style bean labelled as a category choice, so the
     * same dialog class can list categories. The cached list is rebuilt on each successful
     * response.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestAnchorAlbumFinish(RadioAlbumTypeListModel model) {
        if (model.result) {
            if (model.getC() == 1) {
                HnLogUtils.e("请求专辑成功" + model.toString());
                List<RadioAlbumTypeListModel.DBean> d = model.getD();
                if (d != null) {
                    myAlbumTypeList = new ArrayList<>();
                    for (int i = 0; i < d.size(); i++) {
                        RadioSetBeanNew rsbn = new RadioSetBeanNew();
                        rsbn.setId(d.get(i).getId());
                        rsbn.setName(d.get(i).getName());
                        rsbn.setType("分类选择");
                        myAlbumTypeList.add(rsbn);
                    }
                    if (dialogType != null && dialogType.getShowsDialog()) {
                        dialogType.resetData(myAlbumTypeList);
                    } else {
                        showAlbumTypeListDialog();
                    }
                }
            } else {
                HnLogUtils.e(getLocalClassName() + "请求专辑类型列表失败 " + model.getM());
            }
        } else {
            HnLogUtils.e(getLocalClassName() + "请求专辑类型列表失败 " + model.getM());
        }
        hideLoadDialog();
    }
    private ALfChooseAlbumDialog dialogType;
    /**
     * Position 0 of this list is treated as the create-album entry by the click handler. An empty
     * list first gets one placeholder bean. A fresh bean is then put at the head whenever the
     * first entry has a non-empty id, for example [A] becomes [new, A].
     */
    private void showAlbumListDialog() {
        if (myAlbumList == null) {
            myAlbumList = new ArrayList<>();
        }
        if (myAlbumList.size() == 0) {
            myAlbumList.add(new RadioSetBeanNew());
        } //专辑列表没数据,添加一个没数据的标识
        if (!TextUtils.isEmpty(myAlbumList.get(0).getId())) {
            myAlbumList.add(0, new RadioSetBeanNew()); //添加一个创建专辑的头
        }
        dialog = ALfChooseAlbumDialog.showChooseAlbumDialog("专辑选择", getSupportFragmentManager(), new AlbumAdapter.OnAlbumChoosedListener() {
            @Override
            public void onAlbumChoosed(RadioSetBeanNew bean, int position) {
                // Sets the shared choose-type flag before starting mode 1 for result code 1; the
                // child reads and clears it in initDataBefore.
                if (position == 0) {//创建专辑
                    SPUtils.setSP(mContext,"isChooseType","isChooseType",true);
                    Intent intent = new Intent(AlfCreateRadioAndAlbumActivity.this, AlfCreateRadioAndAlbumActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("choosedTypeBean",choosedTypeBean);
                    startActivityForResult(intent,1);
                } else {
                    // Only beans with an id are applied as the chosen album, and the flag is
                    // cleared for later launches.
                    if (bean != null) {
                        if (bean.getId() != null) {
                            SPUtils.setSP(mContext,"isChooseType","isChooseType",false);
                            albumId = bean.getId();
                            albumName = bean.getName();
                            mChooseAlbum.setText(bean.getName());
                        }
                    }
                }
                dialog.dismiss();
            }
        }, myAlbumList);
    }
    private boolean isChoosedType = false;
    /**
     * A chosen category is stored both as the label's text and tag and in albumId and albumName.
     */
    private void showAlbumTypeListDialog() {
        if (myAlbumTypeList == null) {
            myAlbumTypeList = new ArrayList<>();
        }
        dialogType = ALfChooseAlbumDialog.showChooseAlbumDialog("分类选择", getSupportFragmentManager(), new AlbumAdapter.OnAlbumChoosedListener() {
            @Override
            public void onAlbumChoosed(RadioSetBeanNew bean, int position) {
                if (bean != null) {
                    if (bean.getId() != null) {
                        albumId = bean.getId();
                        albumName = bean.getName();
                        radioinfoChooseAlbumType.setText(bean.getName());
                        radioinfoChooseAlbumType.setTag(bean.getId());
                    }
                }
                dialogType.dismiss();
            }
        }, myAlbumTypeList);
    }

    /**
     * 上传
     */
    private void upLoadRadio(String tag) {
        // Publishing needs the anchor check to pass. If it doesn't, the method returns, and the
        // dialog's cancel or dismiss callbacks re-enable both buttons. When it does pass, the
        // loading dialog stays up until a check fails or a result event arrives.
        if (LovelineControl.isAnchor(this, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resetUploadAndDraftBt();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetUploadAndDraftBt();
            }
        })) {
            showLoadDialog();
        } else {
            return;
        }
        // Image, name, album and description are only required for the upload tag; the audio path
        // check below applies to every tag.
        if (tag.equals("上传")) {
            if (TextUtils.isEmpty(imgpath)) {
                Toast.makeText(this, "请设置图片", Toast.LENGTH_SHORT).show();
                hideLoadDialog();
                resetUploadAndDraftBt();
                return;
            }
            name = mTitle.getText().toString();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入名称", Toast.LENGTH_SHORT).show();
                hideLoadDialog();
                resetUploadAndDraftBt();
                return;
            }
            if (TextUtils.isEmpty(albumId)) {
                Toast.makeText(this, "请选择专辑", Toast.LENGTH_SHORT).show();
                hideLoadDialog();
                resetUploadAndDraftBt();
                return;
            }
            mAlbumDetailsContent = mEditAlbumDetailsContent.getText().toString();
            if (TextUtils.isEmpty(mAlbumDetailsContent)) {
                Toast.makeText(this, "请输入声音详情介绍", Toast.LENGTH_SHORT).show();
                hideLoadDialog();
                resetUploadAndDraftBt();
                return;
            }
        }
        HnLogUtils.e("要上传的声音地址-->" + radioPath);
        if (TextUtils.isEmpty(radioPath)) {
            Toast.makeText(this, "声音文件不存在", Toast.LENGTH_SHORT).show();
            hideLoadDialog();
            resetUploadAndDraftBt();
            return;
        }
        // Only the audio file is sent here. The tag comes back in UpLoadRadioFileModel, and
        // onUpLoadRadioFinish uses it to choose between publishing and storing on the server.
        LovelineControl.upLoadRadioFile(radioPath, tag);
    }


    /**
     * 保存为草稿
     */
    private void saveAsDraft() {
        // Saves locally only, with no network call. It needs an existing audio file, and it
        // returns without a message when radioTotalTime is empty. The file length becomes
        // radioSize. On success it notifies draft listeners, opens the record list on tab 1 and
        // closes. A failure in the DAO shows a toast and keeps the screen.
        if (radioPath==null){
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(radioPath);
        if (!file.exists()){
            Toast.makeText(this,"文件不存在",Toast.LENGTH_SHORT).show();
            return;
        }
        radioSize = String.valueOf(file.length());
        name = mTitle.getText().toString();
        radioInfoContent = mEditAlbumDetailsContent.getText().toString();
        if(TextUtils.isEmpty(radioTotalTime)){
            return;
        }
        RadioDraftBean db = new RadioDraftBean(imgpath, radioPath, name, radioSize, radioTotalTime, albumId, albumName, System.currentTimeMillis(),choosedTypeBean.getId(),choosedTypeBean.getName(),choosedTypeBean.getEnglishname(),radioInfoContent);
        try {
            RadioDraftDaoImpl.getInstance(this).addRadioDraft(db);
            Bus.post(new SaveRadioDraftEvent());
            AlfMyRecordActivity.launcher(this, 1);
            finish();
        } catch (Exception e) {
            T.show(this, "保存草稿失败");
            e.printStackTrace();
        }
    }

    /**
     * 声音音频上传结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpLoadRadioFinish(UpLoadRadioFileModel model) {
        // After a successful upload tag it takes the remote URL and size. Play time comes from the
        // server, or else from radioTotalTime / 1000 (e.g. "65000" gives "65"). Metadata is sent
        // only when URL, size and play time are all non-empty. The store-draft tag rereads the
        // title and details and calls the server store request.
        HnLogUtils.e("声音上传结果"+model.getState());
        if (TextUtils.equals(model.getState(), "SUCCESS")) {//上传录音ok
            if (TextUtils.equals(model.getTag(), "上传")) {
                radioPathOnNet = model.getUrl();
                radioSize = model.getSize();
                String playTime;
                if(TextUtils.isEmpty(model.getPlaytime())){
                    playTime = String.valueOf(Integer.valueOf(radioTotalTime)/1000);
                }else{
                    playTime = model.getPlaytime();
                }
                if (!TextUtils.isEmpty(radioPathOnNet) && !TextUtils.isEmpty(radioSize) && !TextUtils.isEmpty(playTime)) {
                    LovelineControl.requestUpLoadMyRadio(imgpath, radioPathOnNet, radioSize, playTime, albumId, name, mAlbumDetailsContent);
                } else {
                    HnLogUtils.e(getLocalClassName() + "音频信息有误,无法上传");
                    resetUploadAndDraftBt();
                    hideLoadDialog();
                    return;
                }
            } else if (TextUtils.equals(model.getTag(), "存草稿")) {

                name = mTitle.getText().toString();
                radioPathOnNet = model.getUrl();
                radioSize = model.getSize();
                mAlbumDetailsContent = mEditAlbumDetailsContent.getText().toString();
                LovelineControl.requestStoreRadio(imgpath, radioPathOnNet, radioSize, radioTotalTime, albumId, name, mAlbumDetailsContent);

            }
        } else {
            // Any state other than SUCCESS counts as failure, and both buttons are re-enabled for
            // a retry.
            hideLoadDialog();
            Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
            resetUploadAndDraftBt();
        }
    }


    /**
     * Buttons and loading are reset first, on every outcome. On success the local draft for this
     * recording path is removed, listeners are notified, and the record list opens on tab 0.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpLoadMyRadioFinish(UpLoadRadioModel model) {
        hideLoadDialog();
        resetUploadAndDraftBt();
        if (model.result) {
            if (model.getC() == 1) {
                RadioDraftDaoImpl.getInstance(this).clearRadioDraft(radioPath);
                Bus.post(new SaveRadioDraftEvent());
                AlfMyRecordActivity.launcher(this, 0);
                finish();
            } else {
                HnLogUtils.e(getLocalClassName() + "上传声音失败:  " + model.getM());
            }
        } else {
            HnLogUtils.e(getLocalClassName() + "上传声音失败:  " + model.getM());
        }
    }

    /**
     * On success opens the record list on tab 1, then resets the loading dialog and buttons
     * whatever the result.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStoreRadioFinish(StoreRadioModel model) {
        if (model.result) {
            if (model.getC() == 1) {
                AlfMyRecordActivity.launcher(this, 1);
                finish();
            } else {
                HnLogUtils.e(getLocalClassName() + "保存失败:  " + model.getM());
            }
        } else {
            HnLogUtils.e(getLocalClassName() + "保存失败:  " + model.getM());
        }
        hideLoadDialog();
        resetUploadAndDraftBt();
    }

    /**
     * Restores both clickable and enabled, undoing the click-time lock on either flag.
     */
    private void resetUploadAndDraftBt() {
        mBtUpload.setClickable(true);
        mBtUpload.setEnabled(true);
        mBtDraft.setClickable(true);
        mBtDraft.setEnabled(true);
    }

    /**
     * 图片处理结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUploadFinishEvent(UploadImgSucEvent event) {
        // Only events whose tag matches this screen's photoTag update the cover; any failure event
        // shows a toast. Loading is hidden in both cases.
        if (event.isResult()) {
            if (event.getTag().equals(photoTag)) {
                imgpath = event.getFilePath();
                setImg(imgpath);
            }
        } else {
            Toast.makeText(this, "上传图片失败", Toast.LENGTH_SHORT).show();
        }
        hideLoadDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screen size is passed as the crop output size.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101://相机返回
                    // The camera photo is cropped in place, so the crop reads and writes the same
                    // URI.
                    Uri cameraImageUri = HnPhotoSelectorDialog.getCameraImageUri();
                    mCropImageUri = cameraImageUri;
                    BitmapHelper.cropImageByUri(this, 103, cameraImageUri, cameraImageUri, width, height);
                    break;
                case 102://相册返回
                    Uri data1 = data.getData();
                    // A gallery pick is copied by cropping into a new local file, so the original
                    // is not overwritten.
                    mCropImageUri = Uri.fromFile(new File(HnPhotoSelectorDialog.createPhotoPath(this)));//作为裁剪保存的路径
                    BitmapHelper.cropImageByUri(this, 103, Uri.fromFile(new File(BitmapHelper.getPath(this, data1))), mCropImageUri, width, height);
                    break;
                case 103://裁剪返回
                    // Crop result: the cropped file is uploaded, and the remote path arrives later
                    // through onUploadFinishEvent.
                    String path = BitmapHelper.getPath(this, mCropImageUri);
                    showLoadDialog();
                    OssUtil.initUploadImg(UserControl.getUserId(), path,photoTag);
                    break;
                case 1:
                    // Back from a created album in mode 0, the list reloads from page 0, so the
                    // shared handler's page rule replaces the cache and the new album shows up.
                    if (activityType != 1) {
                        mChooseAlbum.setClickable(false);
                        showLoadDialog();
                        LovelineControl.requestrAnchorAlbumByType(UserControl.getUserId(), choosedTypeBean.getId(), 100, 0, requestHandle_requestrAnchorAlbumByType);
                    }
                    break;
            }
        } else {
            // Cancelled or failed image steps only show a toast; the request-1 cancel is ignored.
            switch (requestCode) {
                case 101://相机返回
                case 102://相册返回
                case 103://裁剪返回
                    Toast.makeText(this, "添加图片失败", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }


    /**
     * Returns true only if all listed permissions are granted. Otherwise it returns false, asking
     * for them only on Android 6.0 and later, where the answer comes to onRequestPermissionsResult
     * with the given code.
     */
    private boolean permissionCheck(Activity activity, String[] what, int code) {
        boolean granted = true;
        for (String per : what) {
            if (PermissionChecker.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted) {//如果没有权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断Android版本
                activity.requestPermissions(what, code);
            }
            return false;
        } else {

            return true;
        }
    }
    private static final int CODE_ADDALBUM = 1;
    private static final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3://选择图片权限
                // Only the first result is checked before opening the selector.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showSelectorDialog();
                } else {
                    HnToast.showToastShort("获取权限失败,无法进行操作");
                }
                break;
        }
    }


    @Override
    protected void onBackImageClick(View v) {
        // Returns early when the exit-confirm dialog was shown, so the back action waits for the
        // user's choice.
        if (showBackTipDialog()) {
            return;
        }
        super.onBackImageClick(v);
    }

    private boolean showBackTipDialog() {
        // Applies only in mode 0 when no local draft exists for this recording path. Confirming
        // deletes the recording file and finishes. Returning true tells both back handlers to
        // swallow the event.
        if (activityType == 0&& RadioDraftDaoImpl.getInstance(this).getRadioDraftBean(radioPath)==null){
            HnUtil.dialog(this, "确认", "取消", R.color.lite_blue, R.color.color_999999, "温馨提示", "退出后录音文件将不会被保存,确定退出吗?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.deleteFile(radioPath);
                    finish();
                }
            }).show();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (showBackTipDialog()) {
            return;
        }
        super.onBackPressed();
    }
}
