/*
 * Connects HnOrderInfoActivity's annotated fields to views in its layout and sends clicks on six
 * action views to the matching handler methods. Each lookup throws if the id is missing or the
 * view has the wrong type, and the message names the field and method involved. The clickable
 * views are also kept in this object's own fields, so unbind can remove their listeners after
 * clearing the activity's references.
 */
package com.hn.zan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.zan.R;

public class HnOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private HnOrderInfoActivity target;

  /**
   * The click views are kept here apart from the target's fields, so unbind can still reach them
   * after nulling those fields.
   */
  private View viewApplyRefund;

  private View viewBuyAgain;

  private View viewConfirmOrder;

  private View viewDeleteOrder;

  private View viewLogistics;

  private View viewPayMoney;

  public HnOrderInfoActivity_ViewBinding(HnOrderInfoActivity target) {
    // Searches the window's decor view, so the content layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public HnOrderInfoActivity_ViewBinding(final HnOrderInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'mAddressView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
    target.mTelView = Utils.findRequiredViewAsType(source, R.id.tel_view, "field 'mTelView'", TextView.class);
    target.mOrderAddTime = Utils.findRequiredViewAsType(source, R.id.order_add_time, "field 'mOrderAddTime'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'mOrderTime'", TextView.class);
    target.mOrderStatusDesc = Utils.findRequiredViewAsType(source, R.id.order_status_desc, "field 'mOrderStatusDesc'", TextView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'mOrderMoney'", TextView.class);
    target.mRealMoney = Utils.findRequiredViewAsType(source, R.id.realy_mony, "field 'mRealMoney'", TextView.class);
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'mOrderNo'", TextView.class);
    target.mPayMethod = Utils.findRequiredViewAsType(source, R.id.pay_method, "field 'mPayMethod'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mOrderStatus'", TextView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", LinearLayout.class);
    // Looked up as a plain View because the activity field is declared as View; the message names
    // both the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.apply_refund, "field 'mApplyRefundView' and method 'onApplyRefund'");
    target.mApplyRefundView = view;
    viewApplyRefund = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onApplyRefund once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyRefund(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_order, "field 'mDeleteOrderView' and method 'onDeleteOrder'");
    target.mDeleteOrderView = view;
    viewDeleteOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_again, "field 'mBuyAginView' and method 'onBuyAgain'");
    target.mBuyAginView = view;
    viewBuyAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyAgain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_order, "field 'mConfirmOrderView' and method 'onConfirmOrder'");
    target.mConfirmOrderView = view;
    viewConfirmOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics, "field 'mLogisticsView' and method 'onLogistics'");
    target.mLogisticsView = view;
    viewLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogistics(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_money, "field 'mPayMoney' and method 'onPayMoney'");
    target.mPayMoney = view;
    viewPayMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayMoney(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnOrderInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressView = null;
    target.mNameView = null;
    target.mTelView = null;
    target.mOrderAddTime = null;
    target.mOrderTime = null;
    target.mOrderStatusDesc = null;
    target.mOrderMoney = null;
    target.mRealMoney = null;
    target.mOrderNo = null;
    target.mPayMethod = null;
    target.mOrderStatus = null;
    target.mBottomView = null;
    target.mApplyRefundView = null;
    target.mDeleteOrderView = null;
    target.mBuyAginView = null;
    target.mConfirmOrderView = null;
    target.mLogisticsView = null;
    target.mPayMoney = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    viewApplyRefund.setOnClickListener(null);
    viewApplyRefund = null;
    viewDeleteOrder.setOnClickListener(null);
    viewDeleteOrder = null;
    viewBuyAgain.setOnClickListener(null);
    viewBuyAgain = null;
    viewConfirmOrder.setOnClickListener(null);
    viewConfirmOrder = null;
    viewLogistics.setOnClickListener(null);
    viewLogistics = null;
    viewPayMoney.setOnClickListener(null);
    viewPayMoney = null;
  }
}
