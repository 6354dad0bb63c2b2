/*
 * Fills ShopCenterDialog's view fields by id from the inflated layout and routes clicks on the
 * search label to its onClick; unbind undoes all of this exactly once.
 */
package com.hn.zan.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;

public class ShopCenterDialog_ViewBinding implements Unbinder {
  private ShopCenterDialog target;

  private View shopSearchView;

  public ShopCenterDialog_ViewBinding(final ShopCenterDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.mEtShop = Utils.findRequiredViewAsType(source, R.id.et_shop, "field 'mEtShop'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shop_search, "field 'mShopSearch' and method 'onClick'");
    target.mShopSearch = Utils.castView(view, R.id.shop_search, "field 'mShopSearch'", TextView.class);
    shopSearchView = view;
    // The debouncing listener drops rapid repeat clicks before passing one on to the dialog's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShopListview = Utils.findRequiredViewAsType(source, R.id.shop_listview, "field 'mShopListview'", RRecyclerView.class);
    target.mEnterShop = Utils.findRequiredViewAsType(source, R.id.enter_shop, "field 'mEnterShop'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.shop_empty, "field 'mEmptyView'", TextView.class);
    target.mShopTop = Utils.findRequiredViewAsType(source, R.id.shop_top, "field 'mShopTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopCenterDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtShop = null;
    target.mShopSearch = null;
    target.mShopListview = null;
    target.mEnterShop = null;
    target.mEmptyView = null;
    target.mShopTop = null;

    // Removing the listener stops the search view from keeping a reference to the dialog.
    shopSearchView.setOnClickListener(null);
    shopSearchView = null;
  }
}
