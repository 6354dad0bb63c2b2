/*
 * Lets the user rate a purchased item as good, ordinary or bad, write a comment, and submit both
 * for the order passed in the launch intent. The three rating layouts act as a single-choice
 * group. Each click handler highlights its own layout, resets the other two and stores the
 * matching code in type. The submit request sends type with the order's unique id and the text.
 * Good is selected on start. Submitting empty text only plays a bounce animation; otherwise a
 * progress dialog is shown, and the screen closes on success or shows the server error.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.control.ShopControl;
import com.hn.zan.fragment.HnMyOrderFragment;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;

public class HnShopAssessActivity extends HnBaseActivity {

    @BindView(R.id.evaluate_ordinary_layout)
    ViewGroup mOrdinaryLayout;//中评
    @BindView(R.id.evaluate_good_layout)
    ViewGroup mGoodLayout;//好评
    @BindView(R.id.evaluate_bad_layout)
    ViewGroup mBadLayout;//差评
    @BindView(R.id.image_view)
    SimpleDraweeView mImageView;
    @BindView(R.id.anonymity_box)
    CheckBox mAnonymityBox;
    @BindView(R.id.submit_view)
    TextView mSubmitView;
    @BindView(R.id.comment_view)
    EditText mCommentView;

    /**
     * Order item read from the intent in initView; its default_img and unique fields feed the
     * image and the submit request.
     */
    private HnMyOrderFragment.OrderSubBean mOrderSubBean;//订单附属

    public static final String KEY_BEAN = "key_bean";

    /**
     * A null bean returns without starting the screen, since initView reads fields of the bean
     * directly.
     */
    public static void launcher(Activity activity, HnMyOrderFragment.OrderSubBean orderSubBean) {
        if (orderSubBean == null) {
            return;
        }
        Intent intent = new Intent(activity, HnShopAssessActivity.class);
        intent.putExtra(KEY_BEAN, orderSubBean);
        activity.startActivity(intent);
    }

    /**
     * 商品评价
     */
    @Override
    protected void initView() {
        mOrderSubBean = (HnMyOrderFragment.OrderSubBean) getIntent().getParcelableExtra(KEY_BEAN);
        setTitleString("商品评价");
        // Selects good as the default so type and the highlighted layout agree from the start; the
        // view argument is not used by the handler.
        onEvaluateGood(null);
        OssUtil.hanleAnchorPageUserHeaderImg(mImageView, mOrderSubBean.default_img, 60, 60);
    }

    @OnClick(R.id.submit_view)
    public void onSubmitClick() {
        String content = mCommentView.getText().toString();
        // Empty text sends nothing; the bounce on the input lasts 300 ms.
        if (TextUtils.isEmpty(content)) {
            YoYo.with(Techniques.Bounce).duration(300).playOn(mCommentView);
            return;
        }
        Dialog.show(this, false);
        // type carries the current rating. On success the dialog is hidden and the screen
        // finishes; on error the server message is shown and the screen stays open.
        ShopControl.addGoodsComment(mOrderSubBean.unique, content, type, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String msg) {
                Dialog.hide();
                T.show(HnShopAssessActivity.this, "评价成功");
                HnShopAssessActivity.this.finish();
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                Dialog.hide();
                T.show(HnShopAssessActivity.this, errMsg);
            }
        });
    }

    /**
     * Example: tapping the ordinary layout clears good and bad, highlights ordinary, and sets type
     * to 2.
     */
    @OnClick(R.id.evaluate_ordinary_layout)
    public void onEvaluateOrdinary(View view) {
        setOrdinaryEvaluate(true);
        setGoodEvaluate(false);
        setBadEvaluate(false);
        type = 2;
    }

    /**
     * 评价状态
     * 1.好评 2.中评 3.差评
     */
    int type = 1;

    @OnClick(R.id.evaluate_good_layout)
    public void onEvaluateGood(View view) {
        setOrdinaryEvaluate(false);
        setGoodEvaluate(true);
        setBadEvaluate(false);
        type = 1;
    }

    @OnClick(R.id.evaluate_bad_layout)
    public void onEvaluateBad(View view) {
        setOrdinaryEvaluate(false);
        setGoodEvaluate(false);
        setBadEvaluate(true);
        type = 3;
    }

    /**
     * Each setter expects the layout's first child to be a TextView and its second an ImageView,
     * or the casts fail. true gives main_color text and the selected icon; false gives the dark
     * text and the default icon.
     */
    private void setGoodEvaluate(boolean b) {
        TextView textView = (TextView) mGoodLayout.getChildAt(0);
        ImageView imageView = (ImageView) mGoodLayout.getChildAt(1);
        if (b) {
            textView.setTextColor(getResources().getColor(R.color.main_color));
            imageView.setImageResource(R.drawable.evaluate_good_selected);
        } else {
            textView.setTextColor(getResources().getColor(R.color.main_text_color_dark));
            imageView.setImageResource(R.drawable.evaluate_good_default);
        }
    }

    private void setBadEvaluate(boolean b) {
        TextView textView = (TextView) mBadLayout.getChildAt(0);
        ImageView imageView = (ImageView) mBadLayout.getChildAt(1);
        if (b) {
            textView.setTextColor(getResources().getColor(R.color.main_color));
            imageView.setImageResource(R.drawable.evaluate_bad_selected);
        } else {
            textView.setTextColor(getResources().getColor(R.color.main_text_color_dark));
            imageView.setImageResource(R.drawable.evaluate_bad_default);
        }
    }

    private void setOrdinaryEvaluate(boolean b) {
        TextView textView = (TextView) mOrdinaryLayout.getChildAt(0);
        ImageView imageView = (ImageView) mOrdinaryLayout.getChildAt(1);
        if (b) {
            textView.setTextColor(getResources().getColor(R.color.main_color));
            imageView.setImageResource(R.drawable.evaluate_ordinary_selected);
        } else {
            textView.setTextColor(getResources().getColor(R.color.main_text_color_dark));
            imageView.setImageResource(R.drawable.evaluate_ordinary_default);
        }
    }

    /**
     * Binds the annotated fields and click handlers; until this call those fields are null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_shop_assess;
    }
}
