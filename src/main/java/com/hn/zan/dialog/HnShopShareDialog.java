/*
 * Shows a goods share picker. newInstance packs the goods name, image, price and id into
 * arguments, and onCreate unpacks them. Each platform button closes this dialog and opens a
 * ShareTipDialog with those goods fields plus a platform key of "qq", "sina" or "wechat".
 */
package com.hn.zan.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.zan.R;

public class HnShopShareDialog extends RBaseDialogFragment {
    private FragmentManager mFragmentManager;
    private ShareTipDialog mShareTipDialog;
    /**
     * Holds the instance most recently built by newInstance; every call to newInstance overwrites
     * it.
     */
    private static HnShopShareDialog sDialog;
    private String mGoodsName;
    private String mImg;
    private String mGoodsPrice;
    private String mGoodsId;

    public static HnShopShareDialog newInstance(String goodsName, String img, String goodsPrice, String goodsId) {
        Bundle args = new Bundle();
        sDialog = new HnShopShareDialog();
        args.putString("goodsName", goodsName);
        args.putString("img", img);
        args.putString("goodsPrice", goodsPrice);
        args.putString("goodsId", goodsId);
        sDialog.setArguments(args);
        return sDialog;
    }

    /**
     * Relies on arguments set by newInstance; an instance made with the plain constructor has
     * none, and reading from a null Bundle throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mGoodsName = arguments.getString("goodsName");
        mImg = arguments.getString("img");
        mGoodsPrice = arguments.getString("goodsPrice");
        mGoodsId = arguments.getString("goodsId");
    }

    @Override
    protected void initViewEvent() {
        mViewHolder.v(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        mViewHolder.v(R.id.qq_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Dismisses first, so this picker is already closing when the tip dialog with tag
                // "share" appears.
                dismiss();
                shareTipDialog("qq");
            }
        });
        mViewHolder.v(R.id.weibo_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
                shareTipDialog("sina");
            }
        });
        mViewHolder.v(R.id.weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
                shareTipDialog("wechat");
            }
        });
    }

    /**
     * Builds a new tip dialog on every press and shows it through the host activity's support
     * fragment manager rather than this dialog's own.
     */
    private void shareTipDialog(String way) {
        mShareTipDialog = ShareTipDialog.newInstance(way, mGoodsName, mImg, mGoodsPrice, mGoodsId);
        mFragmentManager = mBaseActivity.getSupportFragmentManager();
        mShareTipDialog.show(mFragmentManager, "share");
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_share_layout;
    }
}
