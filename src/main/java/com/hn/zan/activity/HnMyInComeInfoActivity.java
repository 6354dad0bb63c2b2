/*
 * Collects a withdrawal request for an amount up to the ceiling given in the launching Intent, and
 * sends it to one of two server endpoints chosen by the "category" extra. initView reads the
 * "money", "type" and "category" extras and sets which rows are visible. For category 0 it also
 * prefills the account fields from the server through loadData. onViewClicked checks the input,
 * then sends either the full account form or, for other categories, only the amount and a payout
 * kind. A picture can be attached: shouShoukuanMa opens the selector, onActivityResult crops and
 * uploads the image, and onEvent previews the result and stores its path.
 */
package com.hn.zan.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToast;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.BitmapHelper;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.HnRegexUtils;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.PermissionUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

import org.json.JSONObject;

public class HnMyInComeInfoActivity extends HnBaseActivity {

    @BindView(R.id.edt_money)
    EditText mEdtMoney;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.edt_card_number)
    EditText mEdtCardNumber;
    @BindView(R.id.edt_bank)
    EditText mEdtBank;
    @BindView(R.id.linearLayout5)
    LinearLayout bankLayout;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.linearLayout4)
    LinearLayout linearLayout4;
    @BindView(R.id.linearLayout6)
    LinearLayout linearLayout6;
    @BindView(R.id.edt_id_card)
    EditText mEdtIdCard;
    @BindView(R.id.textView191)
    TextView cardLabel;
    @BindView(R.id.shoukuanma_view)
    SimpleDraweeView shoukuanmaView;
    @BindView(R.id.shoukuanmaLayout)
    RelativeLayout shoukuanmaLayout;
    @BindView(R.id.noteView)
    LinearLayout noteView;
    /**
     * Ceiling for the entered amount, taken from the "money" extra. It defaults to 0, and then
     * every positive entry is refused as too large.
     */
    private double mMoney;
    HnPhotoSelectorDialog mPhotoSelectorDialog;
    private Uri mImageUri; //用于获取原图的Uri
    /**
     * Target of the crop step. When request 103 returns, this URI's file path is what gets
     * uploaded.
     */
    private Uri mCropImageUri;
    /**
     * Payout kind chosen in the withdraw dialog. loadData uses it to pick which stored account
     * field fills the number box, and the category 1 submission maps 0, 1 and 2 to an extract_type
     * string.
     */
    private int mType;
    private int mCategory; //类别 0：正常提现；1：dyjx提现；
    /**
     * Path from the last upload success event. It stays null until such an event arrives, and it
     * is sent as wechat_code in the category 0 request.
     */
    private String mShoukuanMaUrl;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_income_info;
    }

    @Override
    protected void initView() {
        setTitleString("提现申请");
        mMoney = getIntent().getDoubleExtra("money", 0.00);
        mType = getIntent().getIntExtra("type", 0);
        // The raw double is concatenated, so a ceiling of 12.5 shows as 12.5, not 12.50.
        mEdtMoney.setHint("最多可提现:" + mMoney);
        mCategory = getIntent().getIntExtra("category", 0);
        updateView();
        // Only category 0 prefills saved account details; the category 1 submission sends no
        // account fields.
        if (mCategory == 0) {
            loadData();
        }

    }

    /**
     * Both branches hide the bank row, the picture row and rows 3, 4 and 6. They differ only in
     * noteView, which is shown for any category other than 0.
     */
    private void updateView() {
        if (mCategory == 0) {
            bankLayout.setVisibility(View.GONE);
            shoukuanmaLayout.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);
            linearLayout4.setVisibility(View.GONE);
            linearLayout6.setVisibility(View.GONE);
            noteView.setVisibility(View.GONE);
        } else {
            linearLayout3.setVisibility(View.GONE);
            bankLayout.setVisibility(View.GONE);
            shoukuanmaLayout.setVisibility(View.GONE);
            noteView.setVisibility(View.VISIBLE);
            linearLayout4.setVisibility(View.GONE);
            linearLayout6.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the saved payout account for mType and copies it into the form. The loading dialog
     * is hidden on both the success path and the error path.
     */
    private void loadData() {
        showLoadDialog();
        Http.get("1/getFinancilAccountInfo",
                P.build(
                        "type:" + mType
                ),
                new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        hideLoadDialog();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Fields are copied only when "c" is 1 and "d" holds an "item" object.
                            // A parse exception is caught and ignored, so the form then stays as
                            // it was.
                            if (jsonObject.optInt("c") == 1) {
                                JSONObject jsonObject2 = jsonObject.optJSONObject("d");
                                if (jsonObject2.optJSONObject("item") != null) {
                                    JSONObject jsonObject3 = jsonObject2.optJSONObject("item");
                                    // Type 0 reads "alipay", type 1 reads "card_num", and any
                                    // other value reads "wechat". An empty value leaves the number
                                    // box untouched.
                                    if (mType == 0) {
                                        String number = jsonObject3.optString("alipay");
                                        if (!TextUtils.isEmpty(number)) {
                                            mEdtCardNumber.setText(number);
                                        }
                                    }else if(mType == 1){
                                        String cardNumber = jsonObject3.optString("card_num");
                                        if (!TextUtils.isEmpty(cardNumber)) {
                                            mEdtCardNumber.setText(cardNumber);
                                        }
                                    }else {
                                        String number = jsonObject3.optString("wechat");
                                        if (!TextUtils.isEmpty(number)) {
                                            mEdtCardNumber.setText(number);
                                        }
                                    }

                                    // Unlike the number box, these boxes are overwritten even when
                                    // the value is empty, because optString returns an empty
                                    // string for a missing key.
                                    String name = jsonObject3.optString("name");
                                    mEdtName.setText(name);

                                    String bank = jsonObject3.optString("bank");
                                    mEdtBank.setText(bank);

                                    String idNumber = jsonObject3.optString("id_number");
                                    mEdtIdCard.setText(idNumber);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String errMessage) {
                        hideLoadDialog();
                        HnToast.showToastShort(errMessage);
                    }
                }
        );
    }

    @OnClick(R.id.shoukuanmaLayout)
    public void shouShoukuanMa() {
        // Opening the selector is wrapped in a runnable and handed to permissionCheck with the
        // camera-and-storage permission set, so the dialog opens only through that check.
        requestPermissionFinishRunnable = new Runnable() {
            @Override
            public void run() {
                mPhotoSelectorDialog.show(getSupportFragmentManager(), "selector");
            }
        };
        permissionCheck(HnMyInComeInfoActivity.this, PermissionUtils.PERMISSION_CAMERA_SDCARD, 3, requestPermissionFinishRunnable);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        String money = mEdtMoney.getText().toString();
        String name = mEdtName.getText().toString();
        String cardNumber = mEdtCardNumber.getText().toString();
        String bank = mEdtBank.getText().toString();
        String idNumber = mEdtIdCard.getText().toString();

        // A blank or unparseable entry becomes 0, so "", "abc" and "0.00" all reach the same
        // prompt below.
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (TextUtils.isEmpty(money) || amount == 0) {
            Toast.makeText(this, "请输入金额!", Toast.LENGTH_LONG).show();
            return;
        }

        // Reaching this line means the parse succeeded with a non-zero value. With mMoney 50.0,
        // the input "60" is refused, while "50" passes because only strictly greater amounts fail.
        if (!TextUtils.isEmpty(money) && Double.parseDouble(money) > mMoney) {
            Toast.makeText(this, "输入金额已超过可提现金额,请重新输入!", Toast.LENGTH_LONG).show();
            return;
        }

        // A normal withdrawal needs the name, the account number and the ID number; the bank name
        // may be left blank.
        if (mCategory == 0) {
            if (TextUtils.isEmpty(money) || TextUtils.isEmpty(name) ||
                    TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(idNumber)) {
                Toast.makeText(this, "请填写完整!", Toast.LENGTH_LONG).show();
                return;
            }
            // Only type 1 checks formats. The ID is checked before the card number, so when both
            // are wrong only the ID prompt appears.
            if (mType == 1) {
                if (!HnRegexUtils.isIDCard18(idNumber)) {
                    Toast.makeText(this, "请输入正确的身份证号!", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!HnRegexUtils.checkBankCard(cardNumber)) {
                    Toast.makeText(this, "请输入正确的银行卡号!", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            showLoadDialog();
            // The full form is sent, with withdrawType set to mType and the uploaded picture path
            // as wechat_code.
            Http.get("1/withdrawals",
                    P.build(
                            "money:" + money,
                            "name:" + name,
                            "card_num:" + cardNumber,
                            "bank:" + bank,
                            "id_number:" + idNumber,
                            "withdrawType:" + mType,
                            "wechat_code:" + mShoukuanMaUrl
                    ),
                    new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

                        @Override
                        public void hnSuccess(String response) {
                            hideLoadDialog();
                            HnLogUtils.d("--123hnSuccess---" + response);
                            Toast.makeText(HnMyInComeInfoActivity.this, "提交审核成功!", Toast.LENGTH_LONG).show();
                            // finish returns to the launching screen; HnMyIncomeActivity refetches
                            // its balances in onResume.
                            finish();
                        }

                        @Override
                        public void hnErr(int errCode, String errMessage) {
                            hideLoadDialog();
                            // Both the server message and a generic failure toast are shown. The
                            // screen stays open so the user can try again.
                            HnToast.showToastShort(errMessage);
                            Toast.makeText(HnMyInComeInfoActivity.this, "提交审核失败!", Toast.LENGTH_LONG).show();
                        }
                    }
            );
        } else {
            showLoadDialog();
            // Maps mType 0, 1 and 2 to the extract_type value; any other type leaves it empty.
            // Name, account and ID are not sent on this path.
            String param = "";
            switch (mType) {
                case 0:
                    param = "alipay_code";
                    break;
                case 1:
                    param = "bank_code";
                    break;
                case 2:
                    param = "weixin";
                    break;
            }
            Http.get("3/dyjxWithdrawals",
                    P.build(
                            "money:" + money,
                            "extract_type:" + param,
                            "weixin:"
                    ),
                    new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

                        @Override
                        public void hnSuccess(String response) {
                            hideLoadDialog();
                            HnLogUtils.d("--123hnSuccess---" + response);
                            Toast.makeText(HnMyInComeInfoActivity.this, "提交审核成功!", Toast.LENGTH_LONG).show();
                            finish();
                        }

                        @Override
                        public void hnErr(int errCode, String errMessage) {
                            hideLoadDialog();
                            HnToast.showToastShort(errMessage);
                            Toast.makeText(HnMyInComeInfoActivity.this, "提交审核失败!", Toast.LENGTH_LONG).show();
                        }
                    }
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled pick or crop leaves the current
        // picture unchanged.
        if (resultCode == RESULT_OK) {
            // The returned data URI is resolved to a file path and wrapped again as a file URI. It
            // is then cropped at 400 by 400 into a new path from createPhotoPath.
            if (requestCode == 102) {// 裁剪图片
                Uri uri = data.getData();
                mCropImageUri = Uri.fromFile(new File(HnPhotoSelectorDialog.createPhotoPath(this)));
                String path = BitmapHelper.getPath(HnMyInComeInfoActivity.this, uri);
                File file = new File(path);
                Uri fromFile = Uri.fromFile(file);
                BitmapHelper.cropImageByUri(this, 103, fromFile, mCropImageUri, 400, 400);
            } else if (requestCode == 101) {
                Uri imageUri;
                mImageUri = HnPhotoSelectorDialog.getCameraImageUri();
                imageUri = mImageUri;
                mCropImageUri = imageUri;
                BitmapHelper.cropImageByUri(this, 103, imageUri, mImageUri, 800, 800);
            } else if (requestCode == 103) {
                // The progress dialog shown here is hidden by onEvent when an upload success event
                // arrives. The file is uploaded under the current user id.
                Dialog.show(this);
                OssUtil.initUploadImg(UserControl.getUserId(), BitmapHelper.getPath(this, mCropImageUri));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(final UploadImgSucEvent event) {
        // The event is delivered on the main thread, so views can be touched directly. The null
        // check skips events that arrive after unbind has cleared the views, and the dialog is
        // then not hidden.
        if (shoukuanmaView != null) {
            Dialog.hide();
            String filePath = event.getFilePath();
            OssUtil.hanleAnchorPageUserHeaderImg(shoukuanmaView, filePath, 60, 60);
            // This path is what the category 0 submission sends as wechat_code.
            mShoukuanMaUrl = filePath;
        }
    }
}
