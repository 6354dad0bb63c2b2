/*
 * Shows a centered confirmation dialog with share text built for a product and, on confirm, posts
 * a ShopShareEvent for the chosen channel on Bus. newInstance stores the channel and product
 * fields in arguments, onCreate reads them back, and onCreateDialog inflates and binds the layout
 * before setData builds the text. Both buttons close through dialogDismiss, which clears the
 * static handle only if it still points to this instance. The static share method is separate: it
 * shows a toast and passes the share to UMUtils.shareCon.
 */
package com.hn.zan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hn.commonlibrary.github.common.CipherUtils;
import com.hn.commonlibrary.util.T;
import com.hn.social.libs.UMUtils;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.ShopShareEvent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享商品提示对话框
 */
public class ShareTipDialog extends AppCompatDialogFragment{
    private BaseActivity mActivity;
    /**
     * Static handle to the latest instance. Cleared when that instance closes or its view is destroyed.
     */
    private static ShareTipDialog sDialog;

    @BindView(R.id.bt_ensure)
    Button mBtEnsure;
    @BindView(R.id.bt_cancel)
    Button mBtCancel;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    private String mWay;//分享途径
    private String mGoodsName;//商品名称
    private String mGoodsPrice;//商品价格
    private String mGoodsId;//商品id
    private String mText;//拼装的分享文本
    private String mImg;//图片地址

    /**
     * Argument order matters: img comes before goodsPrice, unlike the field order.
     */
    public static ShareTipDialog newInstance(String shareWay, String goodsName,String img,String goodsPrice,String goodsId){

        Bundle args=new Bundle();
        sDialog = new ShareTipDialog();
        args.putString("way",shareWay);
        args.putString("goodsName",goodsName);
        args.putString("img",img);
        args.putString("goodsPrice",goodsPrice);
        args.putString("goodsId",goodsId);
        sDialog.setArguments(args);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity or this cast throws.
        mActivity = (BaseActivity) getActivity();

        Bundle arguments = getArguments();
        if(arguments != null){
            mWay = arguments.getString("way");
            mGoodsName = arguments.getString("goodsName");
            mImg = arguments.getString("img");
            mGoodsPrice = arguments.getString("goodsPrice");
            mGoodsId = arguments.getString("goodsId");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = View.inflate(mActivity, R.layout.dialog_share_tip, null);
        // Binding must come before setData, which writes to mTvContent.
        ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        //居中显示
        window.setGravity(Gravity.CENTER);

        setData();

        return dialog;
    }

    /**
     * 设置分享文字
     */
    private void setData() {
        // The text is a fixed sentence followed by four '#'-separated parts: name, Base64 of the
        // image address, price, and Base64 of the goods id. Example: name "Cup" and price "9.9"
        // give "...#Cup#<img>#9.9#<id>". A null name or price appears as "null".
        mText = "我发现了一个好宝贝，赶快去看看吧！#"+mGoodsName+"#"+ CipherUtils.base64Encode(mImg)+"#"+mGoodsPrice +"#"+CipherUtils.base64Encode(mGoodsId);

        mTvContent.setText(mText);
    }

    @OnClick({R.id.bt_ensure, R.id.bt_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ensure://分享
                // A null or unknown mWay posts no event, but the dialog still closes.
                if("qq".equals(mWay)){
                    Bus.post(new ShopShareEvent(SHARE_MEDIA.QQ));
                }else if("sina".equals(mWay)){
                    Bus.post(new ShopShareEvent(SHARE_MEDIA.SINA));
                }else if("wechat".equals(mWay)){
                    Bus.post(new ShopShareEvent(SHARE_MEDIA.WEIXIN));
                }

                dialogDismiss();
                break;
            case R.id.bt_cancel://取消
                dialogDismiss();
                break;
        }
    }

    ShareListener mShareListener;

    public interface ShareListener {
        void onShare(SHARE_MEDIA type);
    }

    /**
     * 分享文本
     * @param type
     */
    private void share(SHARE_MEDIA type){
        if(mShareListener != null){
            mShareListener.onShare(type);
        }
    }

    /**
     * 对话框消失
     */
    private void dialogDismiss(){
        //对话框消失
        dismiss();
        // The identity check keeps the handle when a newer instance has already replaced this one.
        if (sDialog == this) {
            sDialog = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also covers closes that skip the buttons, such as a touch outside the dialog.
        if (sDialog == this) {
            sDialog = null;
        }
    }


    /**
     * 用来会回调的分享操作
     */
    public static void share(Activity activity, SHARE_MEDIA type, String uri, String text,
                             UMShareListener callback) {
        // The toast appears before the share starts; its result comes back through the
        // UMShareListener callback.
        T.show(activity,"分享正在进行中...");
        UMUtils.shareCon(activity, type, uri, text,callback);
    }
}
