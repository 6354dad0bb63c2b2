/*
 * Shows one order's details: reads the order number from the launching Intent, fetches the order
 * from the server whenever the activity resumes, fills the address, time, money and status views
 * and a list of the bought items, then picks the action buttons from the order's status type. The
 * fetched model is kept in orderInfoModel, and the pay, delete, refund, buy-again and confirm
 * handlers all take the order id from it, so they depend on a load having succeeded. Those actions
 * hand off to ShopControl, PayControl, HnPayDialog or other activities. Payment results come back
 * either through a callback or as a PayEvent, and both end in onPayResult.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.hn.zan.bean.model.OrderInfoModel;
import com.hn.zan.bean.model.OrderModel;
import com.hn.zan.control.ShopCarControl;
import com.hn.zan.control.ShopControl;
import com.hn.zan.dialog.HnPayDialog;
import com.hn.zan.eventbus.PayEvent;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.fragment.HnMyOrderFragment;
import com.hn.zan.global.PayControl;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import rx.functions.Action1;

import java.math.BigDecimal;

public class HnOrderInfoActivity extends HnBaseActivity {

    private static final String KEY_FAST = "is_fast";
    private static final String KEY_ORDER_SN = "order_sn";

    /**
     * Starts this screen for the given order number; initDataBefore reads it back under the same
     * KEY_ORDER_SN key.
     */
    public static void launcher(Activity  mActivity,String orderSn){
        Intent  intent=new Intent(mActivity,HnOrderInfoActivity.class);
        intent.putExtra(KEY_ORDER_SN,orderSn);
        mActivity.startActivity(intent);
    }
    /**
     * Order number from the Intent, sent as the order_key parameter by loadData.
     */
    private String  mOrderSn;

    /**
     * Item list; initView looks it up through mViewHolder instead of using an annotated binding
     * like the fields below.
     */
    private RRecyclerView mRecyclerView;

    @BindView(R.id.address_view)
    TextView mAddressView;
    @BindView(R.id.name_view)
    TextView mNameView;
    @BindView(R.id.tel_view)
    TextView mTelView;

    @BindView(R.id.order_add_time)
    TextView mOrderAddTime;
    @BindView(R.id.order_time)
    TextView mOrderTime;
    @BindView(R.id.order_status_desc)
    TextView mOrderStatusDesc;
    @BindView(R.id.order_money)
    TextView mOrderMoney;
    @BindView(R.id.realy_mony)
    TextView mRealMoney;

    @BindView(R.id.order_no)
    TextView mOrderNo;
    @BindView(R.id.pay_method)
    TextView mPayMethod;
    @BindView(R.id.order_status)
    TextView mOrderStatus;

    /**
     * Bar holding all the action buttons; hidden when the status type is outside 0–4, or when a
     * load fails before any load has succeeded.
     */
    @BindView(R.id.bottom_view)
    LinearLayout mBottomView;

    @BindView(R.id.apply_refund)
    View mApplyRefundView;
    @BindView(R.id.delete_order)
    View mDeleteOrderView;
    @BindView(R.id.buy_again)
    View mBuyAginView;
    @BindView(R.id.confirm_order)
    View mConfirmOrderView;
    @BindView(R.id.logistics)
    View  mLogisticsView;

    @BindView(R.id.pay_money)
    View  mPayMoney;




    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initView() {
        setTitleString("订单详情");
        mRecyclerView = mViewHolder.reV(R.id.recycler_view);
        mRecyclerView.setItemAnim(false);

    }

    @Override
    protected void onPostResume() {
        // Reloads every time the activity resumes, so this does the first load and also shows the
        // new status after returning from the refund, confirm-order or pay flows.
        super.onPostResume();
        loadData();
    }

    @Override
    protected void initDataBefore() {
        super.initDataBefore();
        // Must be set before loadData sends it as order_key.
        mOrderSn=getIntent().getStringExtra(KEY_ORDER_SN);
    }

    @Override
    protected String getRequestTag() {
        // The same constant is the GET endpoint loadData calls.
        return Http.METHOD_GET_ORDER_INFO;
    }

    @OnClick(R.id.pay_money)
    public void onPayMoney(View  v){
        // Pays with the order_id from the last loaded model, not with mOrderSn.
        pay(orderInfoModel.d.getOrder_id());
    }

    @OnClick(R.id.delete_order)
    public void onDeleteOrder(View  v){
        // Asks for confirmation first; only the OK button sends operation type 1, and on success
        // operateOrderInner closes this screen.
        new HnCommonDialogFragment().setTitle("删除订单").setContent("确定操作?")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operateOrderInner(orderInfoModel.d.getOrder_id(), 1);
                    }
                })
                .show(getSupportFragmentManager(),"operate");
    }

    @OnClick(R.id.apply_refund)
    public void onApplyRefund(View  v){
        // Builds the refund summary from the items. The count is the sum of cart_num, and the
        // money is the sum of price times cart_num, computed in BigDecimal from the price's string
        // form. Example: items at 9.9 with cart_num 2 and 5.5 with cart_num 1 give totalNum "3"
        // and totalMoney "25.3". cart_num must be a decimal integer string, or Integer.valueOf
        // throws.
        HnMyOrderFragment.OrderSubBean  orderSubBean=new HnMyOrderFragment.OrderSubBean();
        int  num=0;
        BigDecimal  money=BigDecimal.ZERO;
        for(OrderInfoModel.OrderInfoBean.CartBean  bean:orderInfoModel.d.getCartInfo()){
            num+=Integer.valueOf(bean.getCart_num());
            money=money.add(new BigDecimal(String.valueOf(bean.getProductInfo().getPrice())).multiply(BigDecimal.valueOf(Integer.valueOf(bean.getCart_num()))));
        }
        orderSubBean.totalNum=""+num;
        orderSubBean.totalMoney=money.toPlainString();
        orderSubBean.order_id=orderInfoModel.d.getOrder_id();

        HnRefundActivity.launcher(this,orderSubBean);
    }

    @OnClick(R.id.buy_again)
    public void onBuyAgain(View  v){
        // The loading dialog stays up across both requests; preOrder's callbacks hide it, or hnErr
        // here does on failure.
        Dialog.show(this);
        // The string returned in d is passed on as the cartId for the pre-order request.
        Http.get(Http.METHOD_BUY_AGAIN, P.build("uni:"+orderInfoModel.d.getOrder_id()), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {

            @Override
            public void hnSuccess(StringResponseModel dataBean, String sourceData) {
                preOrder(dataBean.d);
            }

            @Override
            public void hnSuccess(String sourceData) {

            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                Dialog.hide();
                T.show(HnOrderInfoActivity.this, errMsg);
            }
        });
    }
    private void preOrder(String cartId){
        // Requests a fast-type order preview for that cart; on success the parsed model.d is
        // stored in ShopCarControl before the confirm screen opens with true.
        Http.get(Http.METHOD_PRE_ORDER, P.build("type:fast","cartId:"+cartId), new HnResponseHandler<OrderModel>(null, OrderModel.class) {


            @Override
            public void hnSuccess(String sourceData) {
                //跳转到确认订单页面
                ShopCarControl.setOrderBean(model.d);
                Dialog.hide();
                HnConfirmOrderActivity.launcher(HnOrderInfoActivity.this,true);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                Dialog.hide();
                T.show(HnOrderInfoActivity.this, errMsg);
            }
        });
    }

    @OnClick(R.id.confirm_order)
    public void  onConfirmOrder(View  V){
        // Sends operation type 2; this button is visible only while the status type is 2.
        operateOrderInner(orderInfoModel.d.getOrder_id(),2);
    }

    @OnClick(R.id.logistics)
    public void  onLogistics(View  v){

    }


    /**
     * Shared by delete (type 1) and confirm (type 2). On success it leaves the screen through
     * onBackPressed instead of reloading; on failure it shows the server message and stays.
     */
    public void operateOrderInner(String  id,int  type) {
        Dialog.show(this);
        ShopControl.operateOrder(id, type, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String sourceData) {
                Dialog.hide();
                HnOrderInfoActivity.this.onBackPressed();
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                Dialog.hide();
                T.show(HnOrderInfoActivity.this, errMsg);
            }
        });
    }
    /**
     * Delivered on the main thread so onPayResult can touch the views; the payWX path has no
     * callback of its own and reports back only this way.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PayEvent event) {
        onPayResult(event.result);
    }

    public void  pay(final String  order){
        // Opens the payment chooser; the chosen channel decides whether payZFB or payWX gets the
        // same order id.
        HnPayDialog.pay(getSupportFragmentManager(), order)
                .setPayListener(new HnPayDialog.IPayListener() {
                    @Override
                    public void onPay(boolean isZFB) {
                        if (isZFB) {
                            payZFB(order);
                        } else {
                            payWX(order);
                        }
                    }
                });
    }
    //支付
    public void  payZFB(String  orderSn){
        // An empty or null id is ignored without a message.
        if(TextUtils.isEmpty(orderSn))
            return ;

        // First fetches payment data for this order from the server. Its d string goes to
        // PayControl.payZhiFuBao, whose boolean result goes to onPayResult.
        PayControl.alipayMobile("buy", 0 ,orderSn, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String sourceData) {
                PayControl.payZhiFuBao(HnOrderInfoActivity.this, model.d, new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        onPayResult(aBoolean);
                    }
                });
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // No Dialog.hide here, because this path never showed the dialog.
                T.show(HnOrderInfoActivity.this, errMsg);
            }
        });
    }

    //payWX
    public void  payWX(String  orderNo){
        if(TextUtils.isEmpty(orderNo))
            return ;

        PayControl.wechatOrderPay(orderNo);
        //同步收不到消息
    }

    /**
     * Hides any loading dialog, then leaves the screen on success or stays on failure so the user
     * can pay again.
     */
    void  onPayResult(boolean  returnCode){
        Dialog.hide();
        if(returnCode) {
            T.show(this,"支付成功");
            onBackPressed();
        }else {
            T.show(this,"支付未完成");
        }
    }

    /**
     * Last successfully loaded order; stays null until a load succeeds, which hnErr uses to decide
     * whether to hide the bottom bar.
     */
    private OrderInfoModel orderInfoModel;
    //加载订单详情
    private void loadData(){
        Http.get(getRequestTag(), P.build("order_key:"+mOrderSn), new HnResponseHandler<OrderInfoModel>(OrderInfoModel.class) {
            @Override
            public void hnSuccess(OrderInfoModel dataBean, String sourceData) {
                System.out.println(sourceData);
                handleModle(dataBean);

            }

            @Override
            public void hnSuccess(String sourceData) {

            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // A failure after an earlier success keeps the old data and buttons on screen.
                T.show(HnOrderInfoActivity.this, errMsg);
                if(orderInfoModel==null)
                    mBottomView.setVisibility(View.GONE);
            }
        });
    }

    private void handleModle(OrderInfoModel model) {
        // Stored first so the button handlers use the newest data; the adapter is rebuilt from the
        // cart list on every load.
        orderInfoModel=model;
        mRecyclerView.setAdapter(new RBaseAdapter<OrderInfoModel.OrderInfoBean.CartBean>(this,model.d.getCartInfo()) {
            @Override
            protected void onBindView(RBaseViewHolder mHolder, int position, OrderInfoModel.OrderInfoBean.CartBean mItem) {
                // Loads the product image at 60 by 60.
                OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) mHolder.v(R.id.image_view),mItem.getProductInfo().getImage(),60,60);

                mHolder.tV(R.id.title_view).setText(mItem.getProductInfo().getStore_name());

                // Example: cart_num "2" shows as "x2".
                mHolder.tV(R.id.num_view).setText("x"+mItem.getCart_num());
                mHolder.tV(R.id.shop_price_view).setText("¥"+mItem.getProductInfo().getPrice());
            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_order_shop_layout;
            }
        });
        mOrderAddTime.setText(model.d.get_add_time());
        mOrderStatusDesc.setText(model.d.get_status().get_msg());
        mNameView.setText(model.d.getReal_name());
        mTelView.setText(model.d.getUser_phone());
        mAddressView.setText(model.d.getUser_address());

        mOrderTime.setText(model.d.get_pay_time());
        mOrderNo.setText(model.d.getOrder_id());
        mPayMethod.setText(model.d.get_status().get_payType());
        // Only the paid amount gets the currency prefix; the total price is shown exactly as
        // returned.
        mRealMoney.setText("¥ "+model.d.getPay_price());
        mOrderMoney.setText(model.d.getTotal_price());

        // Shows paid only when offlinePayStatus is exactly "2"; any other value, including null,
        // shows unpaid.
        mOrderStatus.setText("2".equals(model.d.getOfflinePayStatus())?"已支付":"未支付");


        // The status type must be a decimal integer string, or Integer.valueOf throws.
        int  orderStates= Integer.valueOf(model.d.get_status().get_type());
                /*
                未付款    （graying_money）： 0;

                             //已付款 待发货 （paying_delivery）：1;

                                    // 已发货 待收货 （delivery_inputing）：2;

                                 //已收货 已评价 已完成 （has_paying）：3
                                      //已退款（退款：申请.完成）  backing_mony）：4;
                 */
        if(orderStates==0||orderStates==1||orderStates==2||orderStates==3||orderStates==4){
            // For status types 0–4 each branch sets all five action buttons. Refund shows in every
            // branch unless refund_deadline is exactly "1". Delete shows for 0 and 4, pay for 0,
            // confirm for 2, and buy-again for 3 and 4. The logistics button is never changed
            // here.
            mBottomView.setVisibility(View.VISIBLE);
            if(orderStates==0){
                // Example: refund_deadline "1" hides the refund button; "0" or null shows it.
                if(!"1".equals(model.d.getRefund_deadline()))
                    mApplyRefundView.setVisibility(View.VISIBLE);
                else
                    mApplyRefundView.setVisibility(View.GONE);
                mDeleteOrderView.setVisibility(View.VISIBLE);  //删除订单
                mBuyAginView.setVisibility(View.GONE);
                mConfirmOrderView.setVisibility(View.GONE);
                mPayMoney.setVisibility(View.VISIBLE);
            }else if(orderStates==1){
                if(!"1".equals(model.d.getRefund_deadline()))
                    mApplyRefundView.setVisibility(View.VISIBLE);
                else
                    mApplyRefundView.setVisibility(View.GONE);
                mDeleteOrderView.setVisibility(View.GONE);
                mBuyAginView.setVisibility(View.GONE);
                mConfirmOrderView.setVisibility(View.GONE);
                mPayMoney.setVisibility(View.GONE);
            }else if(orderStates==2){// 已发货 待收货 （delivery_inputing）：2;
                mBuyAginView.setVisibility(View.GONE);
                if(!"1".equals(model.d.getRefund_deadline()))
                    mApplyRefundView.setVisibility(View.VISIBLE);
                else
                    mApplyRefundView.setVisibility(View.GONE);
                mDeleteOrderView.setVisibility(View.GONE);
                mConfirmOrderView.setVisibility(View.VISIBLE);
                mPayMoney.setVisibility(View.GONE);
            }else if(orderStates==3){// 再次购买 已收货//已评价 已完成
                mBuyAginView.setVisibility(View.VISIBLE);
                if(!"1".equals(model.d.getRefund_deadline()))
                    mApplyRefundView.setVisibility(View.VISIBLE);
                else
                    mApplyRefundView.setVisibility(View.GONE);
                mDeleteOrderView.setVisibility(View.GONE);
                mConfirmOrderView.setVisibility(View.GONE);
                mPayMoney.setVisibility(View.GONE);
            }else if(orderStates==4){// 已退款  删除
                mBuyAginView.setVisibility(View.VISIBLE);
                if(!"1".equals(model.d.getRefund_deadline()))
                    mApplyRefundView.setVisibility(View.VISIBLE);
                else
                    mApplyRefundView.setVisibility(View.GONE);
                mDeleteOrderView.setVisibility(View.VISIBLE);
                mConfirmOrderView.setVisibility(View.GONE);
                mPayMoney.setVisibility(View.GONE);
            }

        }else{
            // Any other status type hides the whole bar, buttons included.
            mBottomView.setVisibility(View.GONE);
        }

    }
}
