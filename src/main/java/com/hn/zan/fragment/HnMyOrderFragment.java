/*
 * Shows a paged list of orders for one state code fixed at creation, each order with its own
 * nested list of goods lines. Loading is asynchronous: loadOrderData asks OrderControl for a page,
 * and the answer comes back on the main thread as an OrderListModel event. Events for other state
 * codes are dropped; matching ones are turned into MyOrderBean rows that replace the list or are
 * appended to it. Pulling from the top reloads page 1, and pulling from the bottom asks for the
 * page kept in the refresh layout's tag. Resuming, order actions, update events and successful
 * payments all reload page 1.
 */
package com.hn.zan.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.L;
import com.hn.zan.R;
import com.hn.zan.activity.HnOrderInfoActivity;
import com.hn.zan.activity.HnRefundActivity;
import com.hn.zan.activity.HnShopAssessActivity;
import com.hn.zan.base.HnBaseRecyclerFragment;
import com.hn.zan.bean.model.OrderListModel;
import com.hn.zan.control.OrderControl;
import com.hn.zan.control.ShopControl;
import com.hn.zan.dialog.HnPayDialog;
import com.hn.zan.eventbus.PayEvent;
import com.hn.zan.eventbus.UpdateOrderEvent;
import com.hn.zan.global.PayControl;
import com.hn.zan.http.Http;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OrderUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class HnMyOrderFragment extends HnBaseRecyclerFragment<HnMyOrderFragment.MyOrderBean> {

    private HnSwipeRefreshLayout mHnSwipeRefreshLayout;
    /**
     * State code this tab shows, read from the "key_type" argument (0 when absent). It drops other
     * tabs' list events in onEvent and filters items in convertData, where 0 keeps every item.
     */
    private int mOrderType;

    /**
     * The type is put in the arguments bundle rather than a field so that initArguments can read
     * it back when the fragment is recreated.
     */
    public static Fragment newInstance(int orderType) {
        HnMyOrderFragment hnMyOrderFragment = new HnMyOrderFragment();
        Bundle args = new Bundle();
        args.putInt("key_type", orderType);
        hnMyOrderFragment.setArguments(args);
        return hnMyOrderFragment;
    }

    /**
     * The time is in seconds and is multiplied by 1000 for Date, which takes milliseconds, so 1
     * becomes 1000 ms. The product is long arithmetic. A new SimpleDateFormat is built on each
     * call and uses the default locale and time zone.
     */
    public static String getSimpleDate(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time*1000));
    }
    @Override
    protected void initArguments(Bundle savedInstanceState, Bundle arg) {
        super.initArguments(savedInstanceState, arg);
        mOrderType = arg.getInt("key_type", 0);

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_my_order_layout;

    }

    @Override
    protected boolean getItemAnim() {
        return false;
    }

    @Override
    protected void initView() {
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.home_line));

        // The layout is kept because the refresh listener, onShow, onHide and the event handlers
        // turn its spinner on and off and read its tag.
        mHnSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mHnSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if(direction== SwipeRefreshLayoutDirection.TOP){
                    loadOrderData(1);
                }else{
                    // The tag's value is passed on unchanged as the page to request; when the tag
                    // is null, that null goes to OrderControl.
                    loadOrderData(mHnSwipeRefreshLayout.getTag());
                }
            }
        });
    }

    @Override
    protected void onHide() {
        L.i("生命周期 " + mOrderType);
        // Stops the spinner so it does not keep running while the tab is hidden and a response is
        // still pending.
        mHnSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume goes through onShow, so each return to the screen shows the spinner and
        // reloads page 1.
        onShow();
        L.i("生命周期 " + mOrderType);
    }

    @Override
    protected void onShow() {
        L.i("生命周期 " + mOrderType);

        mHnSwipeRefreshLayout.setRefreshing(true);
        loadOrderData(1);
    }

    private void loadOrderData( Object page){
       // Nothing is returned here; the result comes back as the OrderListModel event handled
       // below.
       OrderControl.getOrderList(page,mOrderType);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UpdateOrderEvent event) {
        loadOrderData(1);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(OrderListModel event) {
        // Every live instance receives every OrderListModel, so this check keeps each tab to the
        // responses for its own state code.
        if(event.type!=mOrderType) return;
        mHnSwipeRefreshLayout.setRefreshing(false);
        if(event.result){
            // A page greater than 1 is appended, and page 1 replaces the list. For example, page 2
            // adds rows under those already shown.
            convertData(event.d,event.d.getPage()>1);
            isLoadDataEnd = true;
            Refresh.checkMoreData(mHnSwipeRefreshLayout,event.d.getPage(),event.d.getNext());
        }else{
            T.show(mBaseActivity,"操作失败,请重试!");
        }
        // Runs on both success and failure, so the empty view matches whatever the adapter now
        // holds.
        checkEmptyData(mHnSwipeRefreshLayout,false);
    }

    OrderListModel.OrderListBean mOrderBean;

    private void convertData(final OrderListModel.OrderListBean data, final boolean append) {
        final  OrderListModel.OrderListBean orderBean =data;
        List<MyOrderBean> datas = new ArrayList<>();
        mOrderBean = orderBean;
        List<OrderListModel.OrderListBean.ItemsBean> orderListBeen = orderBean.getItems();

        // Item filter: a type of 0 keeps everything, a matching order_state keeps the item, and
        // type 5 keeps every item whatever its state. For example, with type 2 an item in state 3
        // is skipped, and with type 5 it is kept. Once the type is not 0, order_state must parse
        // as an integer or Integer.valueOf throws.
        for (OrderListModel.OrderListBean.ItemsBean shopBean : orderListBeen){

            if(mOrderType!=0){
                if(Integer.valueOf(shopBean.getOrder_state())!=mOrderType){
                    if(mOrderType!=5){
                        continue;
                    }

                }
            }
            MyOrderBean myOrderBean = new MyOrderBean();
            Http.fill(shopBean,myOrderBean);
            // Each order's goods are copied into OrderSubBean objects so the nested adapter and
            // the parcelable launch paths can use them.
            ArrayList<OrderSubBean> subBeans = new ArrayList<>();
            for (OrderListModel.OrderListBean.ItemsBean.GoodsBean goodsBean : shopBean.getGoods()){
                OrderSubBean orderSubBean = new OrderSubBean();
                Http.fill(goodsBean,orderSubBean);
                subBeans.add(orderSubBean);
            }
            myOrderBean.goods = subBeans;
            datas.add(myOrderBean);
        }

        // The list may be empty after filtering; resetData then clears the tab.
        if(append)
            mBaseAdapter.appendData(datas);
        else
            mBaseAdapter.resetData(datas);
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, final MyOrderBean data) {
        // create_time must be a numeric string of seconds; a null or non-numeric value makes
        // Long.valueOf throw.
        holder.tV(R.id.order_time_view).setText(getSimpleDate(Long.valueOf(data.create_time)));
        holder.reV(R.id.recycler_view).setItemAnim(false);
        // A new nested adapter is built on each bind and given the order's state, so every goods
        // line picks its action button from its parent order.
        OrderSubAdapter baseAdapter2 = new OrderSubAdapter(mBaseActivity,data.goods);
        Integer orderType = Integer.valueOf(data.order_state);
        baseAdapter2.orderType = orderType;
        holder.reV(R.id.recycler_view).setAdapter(baseAdapter2);
        String shopName = "";

        // Only for state -3 is the order's title passed as the name; otherwise an empty string
        // goes to setOrderState.
        if(orderType==-3){
            shopName = data.title;
        }

        OrderUtil.setOrderState(holder.tV(R.id.order_state_view),orderType,shopName);
        // This fragment is passed along with the row's data and the control area view.
        OrderUtil.setOrderTip(this,holder.v(R.id.control_root_layout), orderType,data);
        if(!TextUtils.isEmpty(data.order_amount)){
            // The total is set only when order_amount is non-empty and the layout actually has
            // tv_total, which is why its view is null-checked.
            if(holder.tv(R.id.tv_total)!=null)holder.tv(R.id.tv_total).setText("合计：" + data.order_amount);
        }

    }


    /**
     * Renders the goods lines of one order inside a row of the outer list; orderType must be set
     * before the lines are bound.
     */
    public static class OrderSubAdapter extends RBaseAdapter<OrderSubBean> {

        public OrderSubAdapter(Context context, List<OrderSubBean> datas) {
            super(context, datas);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_shop_edit_layout;
        }

        /**
         * State of the parent order: 3 shows a review button, and 2 shows a refund button when the
         * line's is_refund is "0"; any other state shows no button.
         */
        public int orderType ;
        @Override
        protected void onBindView(RBaseViewHolder holder, int position, final OrderSubBean data) {

            holder.v(R.id.checkbox).setVisibility(View.GONE);
            holder.v(R.id.item_root_layout).setBackgroundColor(Color.parseColor("#F3F3F3"));
            holder.tV(R.id.shop_name_view).setText(data.goods_name);
            holder.tV(R.id.shop_price_view).setText("¥"+data.goods_price);
            holder.tV(R.id.shop_num_view).setText("x"+data.num);
            holder.tV(R.id.shop_summary_view).setText(data.goods_intro);
            ((SimpleDraweeView)holder.v(R.id.shop_image_view)).setImageURI(OssUtil.handleUrl(data.default_img));

            holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HnOrderInfoActivity.launcher((Activity)mContext,data.order_id);
                }
            });

            final TextView textView = holder.tv(R.id.accent_view);
            // Hidden first because holders are recycled, so a button from an earlier bind cannot
            // stay on a line that should have none.
            textView.setVisibility(View.GONE);

            // Each branch sets its own click listener, which replaces any listener the recycled
            // view already had.
            if(orderType==3){
                textView.setVisibility(View.VISIBLE);
                textView.setText("评价");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnShopAssessActivity.launcher((Activity)mContext,data);
                    }
                });
            }
            else if(orderType==2 && "0".equalsIgnoreCase(data.is_refund)){
                textView.setVisibility(View.VISIBLE);
                textView.setText("申请退款");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As the order's detail hands them on: the line's count and what was paid for it.
                        data.totalNum=data.num;
                        // Exact decimal product of unit price and count: price "12.50" with num
                        // "3" gives "37.50". Both strings must be numeric or the constructor or
                        // valueOf throws.
                        data.totalMoney=new BigDecimal(data.goods_price).multiply(BigDecimal.valueOf(Integer.valueOf(data.num))).toPlainString();
                        HnRefundActivity.launcher((Activity)mContext,data);
                    }
                });

            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PayEvent event) {
        onPayResult(event.result);
    }
    /**
     * The dialog's listener picks Alipay when isZFB is true and WeChat otherwise, passing the same
     * order string to both.
     */
    public void pay(final String order){
        HnPayDialog.pay(getChildFragmentManager(),order).setPayListener(new HnPayDialog.IPayListener() {
            @Override
            public void onPay(boolean isZFB) {
                if(isZFB){
                    payZFB(order);
                }else{
                    payWX(order);
                }
            }
        });
    }

    public void payZFB(String order){
        if(TextUtils.isEmpty(order)) return;
        // On success the response's d is handed to payZhiFuBao, whose Boolean result goes to
        // onPayResult. On error only a toast is shown. An empty order returns before any request
        // is made.
        PayControl.alipayMobile("buy",0.0F, order, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                PayControl.payZhiFuBao(mBaseActivity,model.d, new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        onPayResult(aBoolean);
                    }
                });
            }

            @Override
            public void hnErr(int errNo, String strMsg) {
                T.show(mBaseActivity,strMsg);
            }
        });
    }

    public void payWX(String order){
        if(TextUtils.isEmpty(order)) return;
        // Only starts the WeChat payment; no result handler is attached here.
        PayControl.wechatOrderPay(order);
    }

    void onPayResult(boolean value){
        // The progress dialog is hidden whatever the outcome; only a success reloads page 1 so the
        // order's new state shows.
        Dialog.hide();
        if(value){
            T.show(mBaseActivity,"支付成功");
            loadOrderData(1);
        }else{
            T.show(mBaseActivity,"支付未完成");
        }
    }


    /**
     * Types 1 (cancel) and 3 (delete) first ask for confirmation in a dialog; every other type
     * runs at once. Both paths end in operateOrderInner with the same arguments.
     */
    public void operateOrder(final  String orderId,final  int type){
        if(type==1){
            //取消
            new HnCommonDialogFragment().setTitle("取消订单").setContent("确定操作?").setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateOrderInner(orderId,type);
                }
            }).show(getChildFragmentManager(),"operate");
        }else if(type==3){
            new HnCommonDialogFragment().setTitle("删除订单").setContent("确定操作?").setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateOrderInner(orderId,type);
                }
            }).show(getChildFragmentManager(),"operate");
        }else{
            operateOrderInner(orderId,type);
        }
    }

    /**
     * 操作订单
     */
    public void operateOrderInner(String orderId, int type) {
        // The progress dialog is hidden in both callbacks. On success page 1 is reloaded, and on
        // failure the server's message is shown as a toast.
        Dialog.show(mBaseActivity);
        ShopControl.operateOrder(orderId,type,new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                Dialog.hide();
                loadOrderData(1);
            }

            @Override
            public void hnErr(int errNo, String strMsg) {
                Dialog.hide();
                T.show(mBaseActivity,strMsg);
            }
        });
    }


    /**
     * One order row for the outer list. Values stay as the server's strings, but create_time and
     * order_state must parse as numbers when the row is bound.
     */
    public static class MyOrderBean {

        public String id;
        public String order_sn;
        public  String create_time;
        public  String order_amount;
        public  String order_state;
        public ArrayList<OrderSubBean> goods;
        public  String title;
        public  String goods_amount;
        public  String shipping_fee;
    }


    /**
     * Parcelable so that a goods line can be handed to the review and refund activity launchers.
     * The Parcel constructor reads the 15 strings in exactly the order writeToParcel writes them,
     * so a new field must be added at the same position in both.
     */
    public static class OrderSubBean implements Parcelable {

        public String  id;
        public String  order_id;
        public  String goods_name;
        public  String goods_price;
        public  String goods_id;
        public  String num;
        public  String anchor_id;
        public  String has_comment;
        public  String is_refund;
        public  String goods_commonid;
        public  String goods_intro;
        public  String default_img;
        /**
         * totalNum and totalMoney are set in the refund click handler just before HnRefundActivity
         * is launched.
         */
        public  String totalNum;
        public  String totalMoney;
        public  String unique;

        public OrderSubBean() {
        }

        protected OrderSubBean(Parcel in) {
            id = in.readString();
            order_id = in.readString();
            goods_name = in.readString();
            goods_price = in.readString();
            goods_id = in.readString();
            num = in.readString();
            anchor_id = in.readString();
            has_comment = in.readString();
            is_refund = in.readString();
            goods_commonid = in.readString();
            goods_intro = in.readString();
            default_img = in.readString();
            totalNum = in.readString();
            totalMoney = in.readString();
            unique = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(order_id);
            dest.writeString(goods_name);
            dest.writeString(goods_price);
            dest.writeString(goods_id);
            dest.writeString(num);
            dest.writeString(anchor_id);
            dest.writeString(has_comment);
            dest.writeString(is_refund);
            dest.writeString(goods_commonid);
            dest.writeString(goods_intro);
            dest.writeString(default_img);
            dest.writeString(totalNum);
            dest.writeString(totalMoney);
            dest.writeString(unique);
        }

        /**
         * Parcelable requires this static CREATOR; it rebuilds instances through the Parcel
         * constructor.
         */
        public static final Creator<OrderSubBean> CREATOR = new Creator<OrderSubBean>() {
            @Override
            public OrderSubBean createFromParcel(Parcel in) {
                return new OrderSubBean(in);
            }

            @Override
            public OrderSubBean[] newArray(int size) {
                return new OrderSubBean[size];
            }
        };
    }

}
