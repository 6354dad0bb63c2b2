/*
 * Shows a paged list of the user's refund requests. loadOrderData asks OrderControl for a page,
 * and the response arrives on the main thread as a RefundOrderModel event. Page 1 replaces the
 * list and later pages are appended. Pulling from the top reloads page 1, and pulling from the
 * bottom requests the page kept in the refresh layout's tag. Each row shows a "waiting for the
 * seller" tip while its status is "1", and otherwise a button for phoning the seller.
 */
package com.hn.zan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerFragment;
import com.hn.zan.bean.model.RefundOrderModel;
import com.hn.zan.control.OrderControl;
import com.hn.zan.utils.OrderUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.Refresh;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HnRefundOrderFragment extends HnBaseRecyclerFragment<RefundOrderModel.RefundOrderBean.ItemsBean> {

    private HnSwipeRefreshLayout mHnSwipeRefreshLayout;


    /**
     * Takes no parameters; the arguments bundle is set but left empty.
     */
    public static Fragment newInstance() {
        HnRefundOrderFragment hnMyOrderFragment = new HnRefundOrderFragment();
        Bundle args = new Bundle();

        hnMyOrderFragment.setArguments(args);
        return hnMyOrderFragment;
    }

    @Override
    protected void initView() {
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.home_line));

        mHnSwipeRefreshLayout  = Refresh.apply(mRecyclerView);
        mHnSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if(direction==SwipeRefreshLayoutDirection.TOP){
                    loadOrderData(1);
                }else{
                    // The tag's value is passed unchanged as the page to request.
                    loadOrderData(mHnSwipeRefreshLayout.getTag());
                }
            }
        });
    }

    private void loadOrderData(Object page) {
        OrderControl.getRefundOrder(page);
    }



    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(RefundOrderModel event) {
        mHnSwipeRefreshLayout.setRefreshing(false);
        if(event.result){
            // For example, a response for page 3 adds its items under those already shown, while
            // page 1 clears the list first.
            if(event.d.getPage()>1){
                mBaseAdapter.appendData(event.d.getItems());
            }else{
                mBaseAdapter.resetData(event.d.getItems());
            }
            isLoadDataEnd = true;
            Refresh.checkMoreData(mHnSwipeRefreshLayout,event.d.getPage(),event.d.getNext());
        }else{
            T.show(mBaseActivity,"操作失败,请重试!");
        }
        // Runs on both success and failure, so the empty view matches whatever the adapter now
        // holds.
        checkEmptyData(mHnSwipeRefreshLayout,false);
    }


    @Override
    protected void onHide() {
        mHnSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows the spinner and reloads page 1 through onShow.
        onShow();
    }

    @Override
    protected void onShow() {
        mHnSwipeRefreshLayout.setRefreshing(true);
        loadOrderData(1);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_refund_shop_layout;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, final RefundOrderModel.RefundOrderBean.ItemsBean data) {


        holder.tV(R.id.order_time_view).setText(data.getAdd_time());
        holder.tV(R.id.shop_name_view).setText(data.getGoods_name());
        holder.tV(R.id.shop_price_view).setText("¥"+data.getGoods_price());
        holder.tV(R.id.shop_summary_view).setText(data.getGoods_intro());
        holder.tv(R.id.shop_num_view).setText("x"+data.getNum());
        holder.tV(R.id.order_state_view).setText("已申请退换货");

        ((SimpleDraweeView)holder.v(R.id.shop_image_view)).setImageURI(OssUtil.handleUrl(data.getGoods_img()));

        holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        final TextView textView = holder.tV(R.id.accent_view);
        TextView tips = holder.tV(R.id.tip_view);
        // Both views are hidden first because holders are recycled; the status check then shows
        // exactly one of them.
        textView.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);

        // The status must be non-null or equalsIgnoreCase throws. "1" shows the waiting tip, and
        // any other value shows the phone button, which calls OrderUtil.getRefundPhone.
        if(data.getStatus().equalsIgnoreCase("1")){
            //待卖家同意
            tips.setVisibility(View.VISIBLE);
            tips.setText("等待卖家同意");
        }
        else{
            textView.setVisibility(View.VISIBLE);
            textView.setText("电话联系卖家");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderUtil.getRefundPhone(mBaseActivity);
                }
            });
        }

    }

}
