/*
 * Binds the gift dialog's views by id into its fields and wires three views' clicks to onSend,
 * countDown and toCharge. unbind undoes all of it, clearing the fields and detaching the
 * listeners.
 */
package com.hn.zan.gift;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;

public class GiftDialog_ViewBinding implements Unbinder {
  private GiftDialog target;

  /**
   * The clicked views are kept here so unbind can remove their listeners.
   */
  private View btSendView;

  private View flCountDownView;

  private View toRechargeView;

  @UiThread
  public GiftDialog_ViewBinding(final GiftDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so layout changes have to keep these ids.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.gift_pan_top_bar, "field 'mTabLayout'", TabLayout.class);
    target.mVpGift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'mVpGift'", ViewPager.class);
    target.mTvRechargeNum = Utils.findRequiredViewAsType(source, R.id.tv_Recharge_num, "field 'mTvRechargeNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'mBtSend' and method 'onSend'");
    target.mBtSend = Utils.castView(view, R.id.bt_send, "field 'mBtSend'", TextView.class);
    btSendView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap calls onSend only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    target.mIvCountDown = Utils.findRequiredViewAsType(source, R.id.iv_count_down, "field 'mIvCountDown'", ImageView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_count_down, "field 'mFlCountDown' and method 'countDown'");
    target.mFlCountDown = Utils.castView(view, R.id.fl_count_down, "field 'mFlCountDown'", FrameLayout.class);
    flCountDownView = view;
    // Each tap here reaches countDown, which increases the pending gift quantity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.countDown();
      }
    });
    target.mLlGiftLay = Utils.findRequiredViewAsType(source, R.id.ll_gift_lay, "field 'mLlGiftLay'", LinearLayout.class);
    target.mLlBalCon = Utils.findRequiredViewAsType(source, R.id.ll_bal_con, "field 'mLlBalCon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_recharge, "field 'mTvToRecharge' and method 'toCharge'");
    target.mTvToRecharge = Utils.castView(view, R.id.tv_to_recharge, "field 'mTvToRecharge'", TextView.class);
    toRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDialog target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding on to views after its view is destroyed;
    // code that reads them later must check for null, as TimeCount does.
    target.mTabLayout = null;
    target.mVpGift = null;
    target.mTvRechargeNum = null;
    target.mBtSend = null;
    target.mIvCountDown = null;
    target.mTvCountDown = null;
    target.mFlCountDown = null;
    target.mLlGiftLay = null;
    target.mLlBalCon = null;
    target.mTvToRecharge = null;

    btSendView.setOnClickListener(null);
    btSendView = null;
    flCountDownView.setOnClickListener(null);
    flCountDownView = null;
    toRechargeView.setOnClickListener(null);
    toRechargeView = null;
  }
}
