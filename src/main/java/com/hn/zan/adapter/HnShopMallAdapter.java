/*
 * Shows shop goods as rows with an image, name, summary and price. Tapping a row opens
 * HnShopDetailActivity for that item's goods_id, with an empty string as the third argument.
 */
package com.hn.zan.adapter;

import android.content.Context;
import android.view.View;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.activity.HnShopDetailActivity;
import com.hn.zan.base.BaseAdapter;
import com.hn.zan.control.ShopControl;
import com.hn.zan.utils.OssUtil;

import java.util.List;

public class HnShopMallAdapter extends BaseAdapter<ShopControl.ShopBean> {
    /**
     * Kept here so the click handler has a context for launching the detail screen.
     */
    private Context mContext;

    public HnShopMallAdapter(Context context, List<ShopControl.ShopBean> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_shop_layout;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int position, final ShopControl.ShopBean bean) {
        holder.simpleDraweeView(R.id.shop_image_view).setImageURI(OssUtil.handleUrl(bean.default_img));
        holder.tv(R.id.shop_name_view).setText(bean.goods_name);
        holder.tv(R.id.shop_summary_view).setText(bean.goods_intro);
        holder.tv(R.id.shop_price_view).setText(bean.goods_price);
        // The listener is set on the item_layout view, so the goods_id captured is the one bound
        // most recently to this holder.
        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnShopDetailActivity.launcher(mContext, bean.goods_id, "");
            }
        });
    }
}
