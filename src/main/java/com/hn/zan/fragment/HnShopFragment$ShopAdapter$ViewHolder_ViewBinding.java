/*
 * Binds the six row views of HnShopFragment.ShopAdapter.ViewHolder to its fields and clears them
 * again. ButterKnife.bind in that holder's constructor finds this class by its name. The
 * constructor looks up each view by id in the row and assigns it with the expected type, and
 * unbind nulls the same fields.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;

public class HnShopFragment$ShopAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HnShopFragment.ShopAdapter.ViewHolder target;

    public HnShopFragment$ShopAdapter$ViewHolder_ViewBinding(HnShopFragment.ShopAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or the view has another
        // type, so the row layout must contain all six ids.
        target.mShopIcoView = Utils.findRequiredViewAsType(source, R.id.shop_ico_view, "field 'mShopIcoView'", SimpleDraweeView.class);
        target.mShopNameView = Utils.findRequiredViewAsType(source, R.id.shop_name_view, "field 'mShopNameView'", TextView.class);
        target.mShopIntroView = Utils.findRequiredViewAsType(source, R.id.shop_intro_view, "field 'mShopIntroView'", TextView.class);
        target.mShopPriceView = Utils.findRequiredViewAsType(source, R.id.shop_price_view, "field 'mShopPriceView'", TextView.class);
        target.mCancelFavoriteView = Utils.findRequiredViewAsType(source, R.id.cancel_favorite_view, "field 'mCancelFavoriteView'", TextView.class);
        target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HnShopFragment.ShopAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShopIcoView = null;
        target.mShopNameView = null;
        target.mShopIntroView = null;
        target.mShopPriceView = null;
        target.mCancelFavoriteView = null;
        target.mItemLayout = null;
    }
}
