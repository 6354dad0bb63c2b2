/*
 * Lets the user request a refund or return for one order line, passed in as an OrderSubBean. The
 * amount and quantity fields start at the order's totals, and text watchers clamp them to those
 * maximums. Photos picked from the gallery or camera are compressed and added to UploadAdapter. On
 * submit, the required fields are checked, then the photos are uploaded one by one through
 * OssUtil, each UploadImgSucEvent moving to the next. When no photos remain, the refund order is
 * created from the order id, reason, remark and uploaded image URLs.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hn.commonlibrary.github.luban.Luban;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.BaseAddPhotoAdapter;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.ShopControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.fragment.HnMyOrderFragment;
import com.hn.zan.http.Http;
import com.hn.zan.utils.BitmapHelper;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HnRefundActivity extends HnBaseActivity {
    public static final String KEY_BEAN = "key_bean";

    /**
     * A null bean starts nothing; otherwise it goes into the intent as a Parcelable extra under
     * KEY_BEAN.
     */
    public static void launcher(Activity context, HnMyOrderFragment.OrderSubBean orderSubBean) {
        if(orderSubBean==null) return;
        Intent intent = new Intent(context, HnRefundActivity.class);
        intent.putExtra(KEY_BEAN, orderSubBean);
        context.startActivity(intent);
    }

    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;
    UploadAdapter mUploadAdapter;
    @BindView(R.id.reason_view)
    EditText mReasonView;
    @BindView(R.id.amount_view)
    EditText mAmountView;
    @BindView(R.id.remark_view)
    EditText mRemarkView;
    @BindView(R.id.submit_view)
    TextView mSubmitView;

    HnPhotoSelectorDialog mPhotoSelectorDialog;

    /**
     * Captured at submit time and read later by onUploadFinish, after the uploads complete.
     */
    private String mReason, mAmount, mRemark, mNum;

    private HnMyOrderFragment.OrderSubBean mOrderSubBean;

    @Override
    protected void initView() {
        // Every later step reads mOrderSubBean, so this screen relies on launcher having supplied
        // it.
        mOrderSubBean=getIntent().getParcelableExtra(KEY_BEAN);
        setTitleString("申请退款/退货");
        mUploadAdapter = new UploadAdapter(this, null);
        mRecyclerView.setAdapter(mUploadAdapter);

        mPhotoSelectorDialog = new HnPhotoSelectorDialog();

        // totalMoney and totalNum are parsed with Float.valueOf and Integer.valueOf, which throw
        // NumberFormatException on non-numeric text.
        mMaxAmount=Float.valueOf(mOrderSubBean.totalMoney);

        mAmountView.setText(""+mMaxAmount);

        mMaxNum=Integer.valueOf(mOrderSubBean.totalNum);

        mNumView.setText(""+mMaxNum);
    }

    private float mMaxAmount;
    private int mMaxNum;
    /**
     * Keeps the amount within 0 to mMaxAmount. Empty text becomes "0", and a lone "." is let
     * through so a decimal can be typed. A value above the maximum is replaced by the maximum:
     * with a max of 50.0, typing 120 gives "50.0" and the cursor is capped at 4. The setText call
     * runs this watcher again, but the new text passes both checks.
     */
    public void afterTextChangedAmount(Editable editable) {
        String value=editable.toString();
        int selectionStart=mAmountView.getSelectionStart();
        if (TextUtils.isEmpty(value)){
            mAmountView.setText("0");
            // An emptied field leaves its cursor at 0, so this moves it after the inserted 0.
            selectionStart=Math.max(selectionStart,1);
            mAmountView.setSelection(selectionStart);
        }else if (!value.equals(".")&&Float.valueOf(value)>mMaxAmount){
            mAmountView.setText(""+mMaxAmount);
            selectionStart=Math.min(selectionStart,String.valueOf(mMaxAmount).length());
            mAmountView.setSelection(selectionStart);
        }
    }

    /**
     * Keeps the quantity within 1 to mMaxNum. Empty text or "0" becomes "1", and a value above the
     * maximum is replaced by it: with a max of 3, typing 7 gives "3". The text is parsed as a
     * float, so "2.5" is compared as 2.5.
     */
    public void afterTextChangedNum(Editable editable) {
        String value=editable.toString();
        int selectionStart=mNumView.getSelectionStart();
        if (TextUtils.isEmpty(value)||value.equalsIgnoreCase("0")){
            mNumView.setText("1");
            selectionStart=Math.max(selectionStart,1);
            mNumView.setSelection(selectionStart);
        }else if (Float.valueOf(value)>mMaxNum){
            mNumView.setText(""+mMaxNum);
            selectionStart=Math.min(selectionStart,String.valueOf(mMaxNum).length());
            mNumView.setSelection(selectionStart);
        }
    }

    /**
     * Index of the next photo to upload; each UploadImgSucEvent advances it, and removing a photo
     * resets it.
     */
    private int mPhotoIndex = 0;

    private Uri mImageUri;
    /**
     * Set together with mImageUri from the camera result; the 103 branch resolves it to a path.
     */
    private Uri mCropImageUri;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                // The image is compressed first, and only the first resulting path is added. A
                // compression error adds nothing and shows a message.
                Luban.luban(this, BitmapHelper.getPath(this, data.getData()))
                        .subscribe(new Action1<ArrayList<String>>() {
                            @Override
                            public void call(ArrayList<String> strings) {
                                mUploadAdapter.addLastItemSafe(strings.get(0));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                T.show(HnRefundActivity.this, "图片处理失败，请重新选择");
                            }
                        });
            } else if (requestCode == 101) {
                // Here the image comes from the URI recorded by HnPhotoSelectorDialog, not from
                // data, and is compressed the same way as the 102 result.
                Uri uri = HnPhotoSelectorDialog.getCameraImageUri();
                mCropImageUri=mImageUri = uri;


                Luban.luban(this, uri.getPath())
                        .subscribe(new Action1<ArrayList<String>>() {
                            @Override
                            public void call(ArrayList<String> strings) {
                                mUploadAdapter.addLastItemSafe(strings.get(0));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                T.show(HnRefundActivity.this, "图片处理失败，请重新选择");
                            }
                        });
            } else if (requestCode == 103) {

                // The stored mCropImageUri is resolved to a path and added without compression.
                String path = BitmapHelper.getPath(this, mCropImageUri);
                mUploadAdapter.addLastItemSafe(path);

            }
        }
    }

    @OnClick(R.id.submit_view)
    public void onSubmitClick() {
        // Reason and amount are required; an empty one bounces its field and stops the submit.
        // Remark and quantity are taken as they are.
        mReason = mReasonView.getText().toString();
        if (TextUtils.isEmpty(mReason)) {
            YoYo.with(Techniques.Bounce).duration(300).playOn(mReasonView);
            return;
        }
        mAmount = mAmountView.getText().toString();
        if (TextUtils.isEmpty(mAmount)) {
            YoYo.with(Techniques.Bounce).duration(300).playOn(mAmountView);
            return;
        }
        mRemark = mRemarkView.getText().toString();
        mNum= mNumView.getText().toString();

        // The dialog stays up through the uploads and the refund request; hnSuccess or hnErr hides
        // it.
        Dialog.show(this);

        // With photos, onUploadPhoto starts the chain that ends in onUploadFinish; with none, the
        // order is created at once.
        if (mUploadAdapter.getAllDatas().size() > 0) {
            onUploadPhoto();
        } else {
            onUploadFinish();
        }
    }

    private ArrayList<String> mPhotoList = new ArrayList<>();
    @BindView(R.id.num_view)
    EditText mNumView;

    /**
     * Uploads the photo at mPhotoIndex, or finishes once the index reaches the end. With 2 photos,
     * indexes 0 and 1 upload and the third call, at index 2, creates the order. If every photo was
     * already uploaded, a repeat submit goes straight to onUploadFinish with the URLs already
     * gathered.
     */
    private void onUploadPhoto() {
        List<String> photoArray = mUploadAdapter.getAllDatas();
        if (mPhotoIndex < photoArray.size()) {
            OssUtil.initUploadImg(UserControl.getUserId(), photoArray.get(mPhotoIndex));
        } else {
            onUploadFinish();
        }
    }

    private ArrayList<String> mUploadImages = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent event) {
        String uploadUrl = event.getFilePath();
        mUploadImages.add(uploadUrl);
        mPhotoIndex++;
        onUploadPhoto();
    }

    /**
     * Prefixes each uploaded path with a fixed base URL and follows it with a comma, so paths a
     * and b give "base/a,base/b,". With no uploads the string stays empty.
     */
    private void onUploadFinish() {
        StringBuilder imgUrl = new StringBuilder();
        for (String path : mUploadImages) {
            imgUrl.append("http://oss-bucket.example//" + path);
            imgUrl.append(",");
        }
        ShopControl.createRefundOrder(mOrderSubBean.order_id,mReason,mRemark,Http.safe(imgUrl),
                new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                    @Override
                    public void hnSuccess(String bean) {
                        Dialog.hide();
                        T.show(HnRefundActivity.this, "申请成功");
                        // The screen closes only on success, so after an error the user can
                        // correct the form and submit again.
                        onBackPressed();
                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {
                        Dialog.hide();
                        T.show(HnRefundActivity.this, errMsg);
                    }
                });
    }

    /**
     * Holds the local file paths of the picked photos. The add view opens the photo selector
     * dialog, and tapping a photo removes it.
     */
    public class UploadAdapter extends BaseAddPhotoAdapter<String> {

        /**
         * @param context  上下文
         * @param allDatas 列表数据集
         */
        public UploadAdapter(Context context, List<String> allDatas) {
            super(context, allDatas);
            setItemCountLine(3);
            setMaxPhotoCount(3);
        }


        @Override
        protected void setAddImg(ImageView addImg) {
            addImg.setImageResource(R.drawable.add);
        }

        @Override
        protected String getImageFilePath(int position) {
            return mAllDatas.get(position);
        }

        @Override
        protected void onAddViewClick(View addView) {
            mPhotoSelectorDialog.show(getSupportFragmentManager(), "upload");
        }

        @Override
        protected void onItemViewClick(View itemView, int position, String s) {
            deleteItem(position);
            // Earlier uploads no longer match the photo list, so the next submit uploads again.
            mPhotoIndex = 0;
            mUploadImages.clear();
        }

        @Override
        protected void onItemLongClick(View itemView, int position, String s) {

        }

        @Override
        protected void onItemWatchClick(View watchView, int position, String s) {

        }

        @Override
        protected boolean isReport() {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the views, the amount and quantity text watchers, and the submit click
        // listener.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_refund_layout;
    }
}
