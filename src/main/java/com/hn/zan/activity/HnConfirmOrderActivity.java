/*
 * Shows the order-confirmation screen for the order held by ShopCarControl: its goods fill a
 * recycler view, its amount block fills the totals, and the delivery address comes from the order
 * or from a SelectorAddressEvent. Tapping settle requires an address, then opens HnPayDialog,
 * whose listener saves the chosen channel in isZFB and asks ShopCarControl to create the order.
 * The result arrives as an OrderEvent, which saves the order number in mOrderSn and starts Alipay
 * or WeChat payment according to isZFB. A payment outcome comes back through the Alipay callback
 * or a PayEvent and ends in onPayResult. Neither pay method acts until an order number has been
 * stored.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.OrderModel.OrderBean;
import com.hn.zan.bean.model.OrderModel.OrderBean.AddrBean;
import com.hn.zan.bean.model.OrderModel.OrderBean.AmountBean;
import com.hn.zan.control.ShopCarControl;
import com.hn.zan.dialog.HnPayDialog;
import com.hn.zan.eventbus.OrderEvent;
import com.hn.zan.eventbus.PayEvent;
import com.hn.zan.eventbus.SelectorAddressEvent;
import com.hn.zan.global.PayControl;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * <p>订单确认</p>
 */

public class HnConfirmOrderActivity extends HnBaseActivity {

    /**
     * Intent extra read in initView; its value decides whether createOrder is sent "fast" or
     * "normal".
     */
    private static final String KEY_FAST = "is_fast";

    /**
     * Starts a normal checkout, the same as passing false.
     */
    public static void launcher(Activity activity) {
        launcher(activity, false);
    }

    public static void launcher(Activity activity, boolean isFast) {
        Intent intent = new Intent(activity, HnConfirmOrderActivity.class);
        intent.putExtra(KEY_FAST, isFast);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_confirm_order;
    }

    @BindView(R.id.address_item_layout)
    View mAddressLayout;
    @BindView(R.id.add_address_tip_view)
    View mAddressTipView;

    @BindView(R.id.address_view)
    TextView mAddressView;
    @BindView(R.id.name_view)
    TextView mNameView;
    @BindView(R.id.tel_view)
    TextView mTelView;
    @BindView(R.id.settle_money_view)
    View mSettleMoneyView;

    private RRecyclerView mRecyclerView;
    private HnPayDialog.IPayListener mPayListener;
    /**
     * True sends "fast" as the order type in createOrder, false sends "normal".
     */
    boolean isFastBuy = false;
    /**
     * Order number from the last successful OrderEvent. It is still null the first time the pay
     * dialog opens, and payZFB and payWX return early while it is empty.
     */
    private String mOrderSn;
    /**
     * Channel picked in the pay dialog, remembered so the later OrderEvent knows which pay method
     * to call.
     */
    private boolean isZFB;

    @OnClick(R.id.address_layout)
    public void onAddAddress(View view) {
        HnReceiptAddressActivity.launcher(HnConfirmOrderActivity.this, false);
    }

    @Override
    protected void initView() {
        // Falls back to a normal purchase when the extra is absent.
        isFastBuy = getIntent().getBooleanExtra(KEY_FAST, false);
        setTitleString("确认订单");

        mRecyclerView = mViewHolder.reV(R.id.recycler_view);
        mRecyclerView.setItemAnim(false);

        // Rows come from ShopCarControl.getOrderBean(), so the order must be prepared before
        // launch. For example, count 2 and price 9.9 show "x2" and "¥9.9", with the image
        // requested at 60 by 60.
        mRecyclerView.setAdapter(new RBaseAdapter<OrderBean.GoodsListBean>(this, getGoodsList()) {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_order_shop_layout;
            }

            @Override
            protected void onBindView(RBaseViewHolder holder, int position, OrderBean.GoodsListBean goodsListBean) {
                OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) holder.v(R.id.image_view), goodsListBean.getGoods_img(), 60, 60);
                holder.tV(R.id.title_view).setText(goodsListBean.getGoods_name());
                holder.tV(R.id.num_view).setText("x" + goodsListBean.getGoods_num());
                holder.tV(R.id.shop_price_view).setText("¥" + goodsListBean.getGoods_price());
            }
        });

        // Fills the totals from the same order bean that supplied the goods list.
        inflateInfoLayout();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so coming back from the address screen redraws the address from
        // the order bean.
        initAddressLayout();
    }

    @OnClick(R.id.settle_money_view)
    public void onSettleMoneyClick(View view) {

        // mAddrBean is set only in inflateAddressLayout, so no pay dialog opens until an address
        // has been shown.
        if (mAddrBean == null) {
            T.show(this, "您还没有选择地址!");
            return;
        }

        // Runs when a channel is picked: it shows the progress dialog and reads the remark from
        // input_view. It then sends the address id, remark, order type, "alipay" or "weixin", and
        // the order key to createOrder, whose answer comes back as an OrderEvent.
        mPayListener = isIsZFB -> {
            isZFB = isIsZFB;
            Dialog.show(HnConfirmOrderActivity.this);
            String value = mViewHolder.tV(R.id.input_view).getText().toString();
            ShopCarControl.createOrder(mAddrBean.getId(), value, isFastBuy ? "fast" : "normal", isIsZFB ? "alipay" : "weixin", ShopCarControl.getOrderBean().getOrderKey());
        };
        HnPayDialog dialog = HnPayDialog.pay(getSupportFragmentManager(), mOrderSn);
        dialog.setPayListener(mPayListener);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(OrderEvent orderEvent) {
        // Hides the progress dialog shown by the pay listener, whether creation worked or not.
        Dialog.hide();
        if (orderEvent.isCreate) {
            mOrderSn = orderEvent.orderSn;

            // isZFB was saved before the order request, so it matches the channel picked for this
            // order.
            if (isZFB) {
                payZFB();
            } else {
                payWX();
            }
        } else {
            T.show(this, "操作失败,请重试!");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PayEvent payEvent) {
        // Sends a payment result that arrives over the event bus to the same handling as the
        // Alipay callback.
        onPayResult(payEvent.result);
    }

    public void payZFB() {
        if (TextUtils.isEmpty(mOrderSn)) {
            return;
        }
        // First asks the server for the Alipay payment string for this order number, then hands
        // model.d to payZhiFuBao, whose callback ends in onPayResult. A server error only shows
        // its message and keeps the screen open.
        PayControl.alipayMobile("buy", 0.f, mOrderSn, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String content) {
                String str = model.d;
                PayControl.payZhiFuBao(HnConfirmOrderActivity.this, str, result -> onPayResult(result));
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                T.show(HnConfirmOrderActivity.this, errMsg);
            }
        });
    }

    public void payWX() {
        if (TextUtils.isEmpty(mOrderSn)) {
            return;
        }
        // Returns no result, so any outcome has to arrive by another path, such as the PayEvent
        // handler.
        PayControl.wechatOrderPay(mOrderSn);
    }

    /**
     * Success closes the screen; otherwise the screen stays open so the user can try again.
     */
    void onPayResult(boolean result) {
        if (result) {
            T.show(HnConfirmOrderActivity.this, "支付成功");
            finish();
        } else {
            T.show(HnConfirmOrderActivity.this, "支付未完成");
        }
    }

    private List<OrderBean.GoodsListBean> getGoodsList() {
        return ShopCarControl.getOrderBean().getGoods_list();
    }

    private void initAddressLayout() {
        // Shows the address block when the order already has an address, otherwise the add-address
        // tip.
        if (ShopCarControl.getOrderBean() != null && ShopCarControl.getOrderBean().getAddr() != null) {
            showAddressLayout(true);
            inflateAddressLayout(ShopCarControl.getOrderBean().getAddr());
        } else {
            showAddressLayout(false);
        }
    }

    @Subscribe
    public void onEvent(SelectorAddressEvent event) {
        // A null selection only swaps in the tip; mAddrBean keeps any address set earlier.
        if (event.mAddressBean == null) {
            showAddressLayout(false);
        } else {
            showAddressLayout(true);

            // Copies the selected address into a new AddrBean stored on the order, so the resume
            // refresh shows the same address.
            AddrBean addrBean = new AddrBean();
            Http.fill(event.mAddressBean, addrBean);
            ShopCarControl.getOrderBean().setAddr(addrBean);
            inflateAddressLayout(addrBean);
        }
    }

    /**
     * Keeps exactly one of the address block and the add-address tip visible.
     */
    private void showAddressLayout(boolean isShow) {
        if (isShow) {
            mAddressLayout.setVisibility(View.VISIBLE);
            mAddressTipView.setVisibility(View.GONE);
        } else {
            mAddressLayout.setVisibility(View.GONE);
            mAddressTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Address whose id is sent to createOrder.
     */
    AddrBean mAddrBean;

    private void inflateAddressLayout(AddrBean addrBean) {
        mAddrBean = addrBean;
        mNameView.setText("收件人:" + addrBean.getLinkman());
        // Appending to an empty string turns the mobile value into text before setText.
        mTelView.setText("" + addrBean.getMobile());

        StringBuilder addressBuilder = new StringBuilder();
        // An is_default of "1" (in any case) adds the default tag. Province, city, area and street
        // are then joined with no separator, e.g. "【默认】" followed by the province name.
        if (addrBean.getIs_default().equalsIgnoreCase("1")) {
            addressBuilder.append("【默认】");
        }
        addressBuilder = addressBuilder.append(addrBean.getProv()).append(addrBean.getCity()).append(addrBean.getArea()).append(addrBean.getAddress());
        mAddressView.setText(addressBuilder);

    }

    private void inflateInfoLayout() {
        AmountBean amount = ShopCarControl.getOrderBean().getAmount();
        // For example, goods_num 3 and shipping_fee 5 show "共3件商品" and "5元".
        mViewHolder.tV(R.id.all_money_view).setText("¥" + amount.getOrder_amount());
        mViewHolder.tV(R.id.goods_num_view).setText("共" + amount.getGoods_num() + "件商品");
        mViewHolder.tV(R.id.shipping_fee_view).setText(amount.getShipping_fee() + "元");
    }

}
