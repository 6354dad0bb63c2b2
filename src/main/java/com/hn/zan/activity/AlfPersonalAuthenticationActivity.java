/*
 * Collects a real name, phone number, SMS code, ID number and one or two uploaded photos for
 * personal or company authentication, and passes them to AnchorAuthenticationControl. The "type"
 * extra picks the mode: personal mode hides the last row and counts the second photo as already
 * done, and an optional anchor extra turns the screen into a read-only status view. A photo goes
 * through HnPhotoSelectorDialog, then onActivityResult crops it and starts an upload tagged with
 * TAG, and the UploadImgSucEvent that comes back is stored in the slot chosen by currentUpload.
 * Every text edit and every successful upload reruns checkCanSubmit, which enables submit and
 * fills the controller only when all checks pass.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.bean.LovelineHotBeanNew;
import com.hn.zan.bean.model.AnchorAuthenticationModel;
import com.hn.zan.bean.model.UserDetailModel;
import com.hn.zan.control.AnchorAuthenticationControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.utils.BitmapHelper;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.widget.VerifyButton;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Acts as its own TextWatcher, so one afterTextChanged serves all four input fields.
 */
public class AlfPersonalAuthenticationActivity extends HnBaseActivity implements TextWatcher{


    /**
     * Mode values carried in the "type" extra; initView compares only against PERSONAL.
     */
    public static final int PERSONAL=0;
    public static final int COMPLY=1;
    /**
     * Kept only in source, so it marks which ints are meant but checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthenticationType {

    }
    @BindView(R.id.activity_personal_authentication_et_name)
    EditText mName;
    @BindView(R.id.activity_personal_authentication_et_phone)
    EditText mPhone;
    @BindView(R.id.activity_personal_authentication_et_checknum)
    EditText mChecknum;
    @BindView(R.id.activity_personal_authentication_et_identitynum)
    EditText mIdentitynum;
    @BindView(R.id.activity_personal_authentication_tv_photo)
    TextView mPhoto;
    @BindView(R.id.activity_authentication_bt_submit)
    Button mSubmit;
    @BindView(R.id.activity_personal_authentication_tv_getchecknum)
    VerifyButton mGetchecknum;
    @BindView(R.id.activity_personal_authentication_tv_complyphoto)
    TextView mComplyphoto;
    /**
     * Is -1 when the extra is absent, and any value other than PERSONAL takes the company branch
     * in initView.
     */
    @AuthenticationType
    public int authenticationType;

    /**
     * Created in initView; checkCanSubmit writes the form values into its public fields before
     * submitAuthentication reads them.
     */
    AnchorAuthenticationControl controller;

    /**
     * Value 1 means the personal photo and 2 the licence photo; onEvent resets it to 0 after each
     * upload result.
     */
    private int currentUpload; // 标示当前的上传,是上传个人照片还是上传营业执照
    private HnPhotoSelectorDialog mSelectorDialog;
    private Uri mImageUri;
    /**
     * Crop output location; the crop-result branch reads it to find the file to upload, so it must
     * be set before the crop starts.
     */
    private Uri mCropImageUri;

    /**
     * Used both as the selector dialog's fragment tag and as the upload tag; onEvent ignores
     * upload events with any other tag.
     */
    String TAG = "AlfPersonalAuthenticationActivity";
    private boolean upLoadImgSuccess = false;
    private String personPhotoImgPath;
    /**
     * Starts false, but personal mode sets it true in initView because that mode has no second
     * photo.
     */
    private boolean upLoadComplyImgSuccess = false;
    private String complyPhotoImgPath;
    @BindView(R.id.lastrow)
    TableRow mLastrow;

    /**
     * Starts a new application with no anchor extra, so all fields stay editable.
     */
    public static void laucher(Context context, @AuthenticationType int type) {
        Intent intent = new Intent(context, AlfPersonalAuthenticationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Also passes the anchor as a Serializable extra, which setInfo uses to show an existing
     * application.
     */
    public static void laucher(Context context, @AuthenticationType int type, LovelineHotBeanNew.DBean.AnchorBean anchorBean) {
        Intent intent = new Intent(context, AlfPersonalAuthenticationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("anchor", anchorBean);
        context.startActivity(intent);
    }

    private LovelineHotBeanNew.DBean.AnchorBean anchorBean=null;
    /**
     * Reads the launch extras into the fields that initView and setInfo depend on.
     */
    @Override
    protected void initDataBefore() {
        super.initDataBefore();

        authenticationType = getIntent().getIntExtra("type", -1);
        anchorBean= (LovelineHotBeanNew.DBean.AnchorBean) getIntent().getSerializableExtra("anchor");
    }

    @Override
    protected void initView() {
        super.initView();
        changeTitle();
        if(authenticationType == PERSONAL){
            setTitleString("个人认证");
            // Without this, checkCanSubmit would wait forever for a licence upload that personal
            // mode never offers.
            upLoadComplyImgSuccess=true;
            mLastrow.setVisibility(View.GONE);

        }else {
            setTitleString("企业认证");
        }

        setInfo();
        controller=new AnchorAuthenticationControl(this);

    }

    /**
     * Only acts when an anchor was passed: it locks every input, fills in the stored values and
     * marks both photos as uploaded. Status "0" shows a disabled under-review button, and any
     * other status turns the button into a retry entry.
     */
    private void setInfo(){
        if(anchorBean!=null){
            mName.setFocusable(false);
            mName.setText(anchorBean.getRealname());
            mPhone.setFocusable(false);
            mPhone.setText(anchorBean.getMobile());
            mGetchecknum.setClickable(false);
            mChecknum.setFocusable(false);
            mIdentitynum.setFocusable(false);
            mIdentitynum.setText(anchorBean.getId_number());
            mPhoto.setClickable(false);
            mPhoto.setText("已上传");
            mComplyphoto.setClickable(false);
            mComplyphoto.setText("已上传");
            if(anchorBean.getStatus().equals("0")){
                mSubmit.setEnabled(false);
                mSubmit.setText("正在审核中");
            }else{
                mSubmit.setText("审核失败,重新认证");
                mSubmit.setBackground(getResources().getDrawable(R.drawable.selector_bg_authentication_failed));
                mSubmit.setEnabled(true);
                // A view holds one click listener, so this replaces any listener the submit button
                // had before.
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(AlfPersonalAuthenticationActivity.this,AlfAuthenticationActivity.class));
                    }
                });

            }


        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_personal_authentication;
    }

    /**
     * Edits to name, phone, code or ID all lead to checkCanSubmit through afterTextChanged.
     */
    @Override
    protected void initViewEvent() {
        mName.addTextChangedListener(this);
        mPhone.addTextChangedListener(this);
        mChecknum.addTextChangedListener(this);
        mIdentitynum.addTextChangedListener(this);
    }

    /**
     * Uses whatever values the last passing checkCanSubmit copied into the controller, since the
     * button is only enabled after such a pass.
     */
    @OnClick(R.id.activity_authentication_bt_submit)
    public void onSubmitClicked() {
        controller.submitAuthentication();
    }

    /**
     * Clearing the code field fires the watcher, so submit is disabled until a new code is typed.
     * The phone must be 11 digits starting with 1: "13800000000" passes, while a 10-digit number
     * makes the phone field bounce and sends no SMS.
     */
    @OnClick(R.id.activity_personal_authentication_tv_getchecknum)
    public void getCheckNum(){
        mChecknum.setText("");
        final String phone = mPhone.getText().toString();
        if (!TextUtils.isEmpty(phone) && phone.matches("^1[0-9]\\d{9}$")) {
            controller.sendSms(phone,mGetchecknum);
        } else {
            YoYo.with(Techniques.Bounce)
                    .duration(300)
                    .playOn(mPhone);
        }
    }

    /**
     * Both photo views are disabled while the selector is open so that a second pick cannot
     * overwrite currentUpload mid-flow.
     */
    @OnClick(R.id.activity_personal_authentication_tv_photo)
    public void setPhoto(){


        mPhoto.setClickable(false);
        mComplyphoto.setClickable(false);
        currentUpload =1;


        showSelectorDialog();

    }

    /**
     * Creates the dialog once and reuses it; both cancel and dismiss make the two photo views
     * clickable again.
     */
    private void showSelectorDialog() {
        if (mSelectorDialog == null) {
            mSelectorDialog = new HnPhotoSelectorDialog();
            mSelectorDialog.setOnCancelClickedLister(new HnPhotoSelectorDialog.OnCancelClickedLister() {
                @Override
                public void cancle() {

                    mPhoto.setClickable(true);
                    mComplyphoto.setClickable(true);
                }
            });
            mSelectorDialog.setOnDismissListener(new RBaseDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {

                    mPhoto.setClickable(true);
                    mComplyphoto.setClickable(true);
                }
            });
        }
        mSelectorDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Same flow as setPhoto, but marks the licence slot (2).
     */
    @OnClick(R.id.activity_personal_authentication_tv_complyphoto)
    public void upLoadComply(){

        mPhoto.setClickable(false);
        mComplyphoto.setClickable(false);
        currentUpload =2;

        showSelectorDialog();
    }


    /**
     * On code 1 it locks the form, shows the under-review state and posts FinishEvent; on any
     * other code it shows the server message.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubmitFinish(AnchorAuthenticationModel event){
        if(event.getC()==1){
            //成功
            mName.setFocusable(false);
            mPhone.setFocusable(false);
            mGetchecknum.setClickable(false);
            mChecknum.setFocusable(false);
            mIdentitynum.setFocusable(false);
            mPhoto.setClickable(false);
            mComplyphoto.setClickable(false);
            mSubmit.setEnabled(false);
            mSubmit.setText("正在审核中");
            Bus.post(new AlfAuthenticationActivity.FinishEvent());
        }else{
            Toast.makeText(this,event.getM(),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the message of any UserDetailModel posted to the bus, whatever its code.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onErr(UserDetailModel event){
        Toast.makeText(this,event.getM(),Toast.LENGTH_SHORT).show();
    }

    /**
     * Events carrying a different tag belong to another screen and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent event){
        if(!TextUtils.equals(event.getTag(), TAG)){
            return;
        }

        boolean result = event.isResult();
        if (result) {
            // The path goes to the slot recorded when the photo view was tapped; with
            // currentUpload at 0, a success stores nothing.
            if (currentUpload==1){
                mPhoto.setText("已上传");
                upLoadImgSuccess=true;
                personPhotoImgPath=event.getFilePath();
            }
            if(currentUpload==2) {
                mComplyphoto.setText("已上传");
                upLoadComplyImgSuccess = true;
                complyPhotoImgPath=event.getFilePath();
            }
            // Reruns the check only on success, because a failed upload leaves both flags
            // unchanged.
            checkCanSubmit();
        } else {
            Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
        }
        // Clears the slot, makes both views clickable again and hides the progress dialog shown
        // when the upload began.
        currentUpload =0;
        mPhoto.setClickable(true);
        mComplyphoto.setClickable(true);
        Dialog.hide();

    }

    /**
     * Runs as a chain: album (102) or camera (101) opens a crop with request 103 sized to the
     * screen, and the crop result starts the upload. Any result other than OK only makes the photo
     * views clickable again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Display mDisplay = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point(mDisplay.getWidth(), mDisplay.getHeight());
        int width = screenSize.x;
        int height = screenSize.y;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {//相册
                //执行裁剪
                Uri data1 = data.getData();
                // The album image is cropped into a new file at a fresh path from createPhotoPath.
                mCropImageUri = Uri.fromFile(new File(HnPhotoSelectorDialog.createPhotoPath(this)));
                BitmapHelper.cropImageByUri(this, 103, Uri.fromFile(new File(BitmapHelper.getPath(this, data1))), mCropImageUri, width, height);
            } else if (requestCode == 101) {//拍照
                Uri cameraImageUri = HnPhotoSelectorDialog.getCameraImageUri();
                mImageUri = cameraImageUri;
                // The camera image uses the same URI for input and output, so the crop replaces
                // the captured file.
                mCropImageUri = cameraImageUri;
                //执行裁剪
                BitmapHelper.cropImageByUri(this, 103, cameraImageUri, cameraImageUri, width, height);
            } else if (requestCode == 103) {//裁剪
                String path = BitmapHelper.getPath(this, mCropImageUri);
                Dialog.show(this, false);
                // TAG is passed along with the path, and onEvent only accepts upload results
                // carrying that same tag.
                OssUtil.initUploadImg(UserControl.getUserId(), path, TAG);
                mPhoto.setClickable(true);
                mComplyphoto.setClickable(true);
            }
        } else {
            mPhoto.setClickable(true);
            mComplyphoto.setClickable(true);
        }
    }

    /**
     * Checks run in order, and the first one that fails disables submit and returns false. Only
     * when all pass are the current inputs and upload paths copied into the controller, so the
     * controller keeps the values from the most recent pass. Example: in personal mode, with all
     * four texts filled and the personal photo uploaded, both flags are true and submit is
     * enabled.
     */
    public boolean checkCanSubmit(){
        if(mName.getText().toString().length()==0){
            mSubmit.setEnabled(false);
            return false;
        }
        if(mPhoto.getText().toString().length()==0){
            mSubmit.setEnabled(false);
            return false;
        }

        if(mChecknum.getText().toString().length()==0){
            mSubmit.setEnabled(false);
            return false;
        }

        if(mIdentitynum.getText().toString().length()==0){
            mSubmit.setEnabled(false);
            return false;
        }

        if(!upLoadImgSuccess){
            mSubmit.setEnabled(false);
            return false;
        }

        if(!upLoadComplyImgSuccess){
            mSubmit.setEnabled(false);
            return false;
        }

        controller.name=mName.getText().toString();
        controller.phonenum=mPhone.getText().toString();
        controller.verification_code=mChecknum.getText().toString();
        controller.id_num=mIdentitynum.getText().toString();
        controller.personal_photo=personPhotoImgPath;
        controller.comply_photo=complyPhotoImgPath;

        mSubmit.setEnabled(true);
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after each edit in any of the four fields, so the submit state follows the form.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkCanSubmit();
    }
}
