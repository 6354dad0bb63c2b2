/*
 * Shows a product shared through the clipboard, with its name, price and image, and on OK opens
 * that product's detail page. newInstance packs the five values into arguments, and onCreate reads
 * them back. onCreateDialog inflates the layout, binds the views with ButterKnife and fills them
 * through setData. A static field tracks the latest instance so dialogDismiss can close it and
 * call ClipBoardUtil.to with an empty string.
 */
package com.hn.zan.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.util.ClipBoardUtil;
import com.hn.zan.R;
import com.hn.zan.activity.HnShopDetailActivity;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.global.HnUrl;

/**
 * 剪切板分享商品弹窗
 */
public class ClipDialog extends AppCompatDialogFragment {


    private BaseActivity mActivity;
    private String mName;
    private String mUrl ;
    private String mPrice;
    private String mId;
    private String mShare_uid;
    /**
     * Holds only the most recently created instance. newInstance and onCreate overwrite it, and dialogDismiss
     * dismisses whatever it holds.
     */
    private static ClipDialog sDialog;


    /**
     * The values go into arguments, not fields, so an instance the framework recreates can read
     * them back in onCreate.
     */
    public static ClipDialog newInstance(String name, String url,String price,String id ,String share_uid) {

        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        bundle.putString("url",url);
        bundle.putString("price",price);
        bundle.putString("id",id);
        bundle.putString("share_uid",share_uid);
        sDialog = new ClipDialog();
        sDialog.setArguments(bundle);

        return sDialog;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance takes over sDialog here, so dialogDismiss closes the instance on
        // screen.
        sDialog = this;
        // The host activity must be a BaseActivity for this cast.
        mActivity = (BaseActivity) getActivity();

        Bundle arguments = getArguments();
        if (arguments !=null) {
            // getString with a default returns the default both for a missing key and for a key
            // stored with null. Without any arguments, all five fields stay null.
            mName = arguments.getString("name","");
            mUrl = arguments.getString("url","");
            mPrice = arguments.getString("price","");
            mId = arguments.getString("id","");
            mShare_uid = arguments.getString("share_uid","");
        }

    }


    @BindView(R.id.sv_shop_url)
    SimpleDraweeView mSvShopUrl;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;

    @BindView(R.id.tv_shop_price)
    TextView mTvShopPrice;

    @BindView(R.id.cancel_button)
    TextView mCancelButton;

    @BindView(R.id.bottom_line)
    View mBottomLine;

    @BindView(R.id.ok_button)
    TextView mOkButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = View.inflate(mActivity, R.layout.layout_clip, null);
        // Binding must come before setData, which writes to the bound views.
        ButterKnife.bind(this,inflate);
        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(inflate);
        // An outside touch closes the dialog without going through dialogDismiss, so
        // ClipBoardUtil.to is not called on that path.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);


        setData();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static field is cleared only if it still points to this instance, so a newer dialog
        // created in the meantime stays tracked.
        if (sDialog == this) {
            sDialog = null;
        }
    }

    private void setData() {
         mTvShopName.setText(mName);
         mTvShopPrice.setText("￥"+mPrice);
        // The image address joins HnUrl.FILE_SERVER with the path from the arguments.
        mSvShopUrl.setImageURI(Uri.parse(HnUrl.FILE_SERVER + mUrl));
    }

    @OnClick({R.id.cancel_button, R.id.ok_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_button:

                dialogDismiss();
                break;
            case R.id.ok_button:
                dialogDismiss();
                // The static share fields on HnShopDetailActivity are set before launcher runs.
                HnShopDetailActivity.shareGoodId = mId;
                HnShopDetailActivity.share_uid = mShare_uid;
                HnShopDetailActivity.launcher(mActivity,mId,"");
                break;
        }
    }

    private String TAG = "ClipDialog";
    /**
     * Acts on sDialog, not on this, and nulls it, so a second call does nothing.
     */
    private void dialogDismiss() {
        if(sDialog !=null){
            sDialog.dismiss();
            sDialog= null;
            ClipBoardUtil.to(mActivity , "" );
        }
    }
}
