/*
 * Connects ClipDialog's annotated fields and click handler to the views of the inflated layout.
 * The constructor looks up each view by id and fails if one is missing or of the wrong type. It
 * routes taps on the cancel and OK buttons to ClipDialog.onClick through debouncing listeners.
 * unbind reverses all of this and can run only once.
 */
package com.hn.zan.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;

public class ClipDialog_ViewBinding implements Unbinder {
  private ClipDialog target;

  /**
   * Kept so unbind can detach the cancel button's listener.
   */
  private View view7f090195;

  /**
   * Kept so unbind can detach the OK button's listener.
   */
  private View view7f09063b;

  public ClipDialog_ViewBinding(final ClipDialog target, View source) {
    this.target = target;

    View view;
    target.mSvShopUrl = Utils.findRequiredViewAsType(source, R.id.sv_shop_url, "field 'mSvShopUrl'", SimpleDraweeView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'mTvShopPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onClick'");
    target.mCancelButton = Utils.castView(view, R.id.cancel_button, "field 'mCancelButton'", TextView.class);
    view7f090195 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'mOkButton' and method 'onClick'");
    target.mOkButton = Utils.castView(view, R.id.ok_button, "field 'mOkButton'", TextView.class);
    view7f09063b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClipDialog target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvShopUrl = null;
    target.mTvShopName = null;
    target.mTvShopPrice = null;
    target.mCancelButton = null;
    target.mBottomLine = null;
    target.mOkButton = null;

    // Removing the listeners stops the views from holding a path back to the dialog after
    // unbinding.
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f09063b.setOnClickListener(null);
    view7f09063b = null;
  }
}
