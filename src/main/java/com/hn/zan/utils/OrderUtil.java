package com.hn.zan.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hn.zan.fragment.HnMyOrderFragment;

/**
 * Order list helpers: the state label of an order and the action buttons its state allows.
 * States: 0 waiting for payment, 1 paid (waiting for delivery), 2 delivered (waiting for receipt),
 * 3 received (waiting for a review), 4 done, 5 refund.
 */
public class OrderUtil {

    /**
     * The shop's service number, as on the settings screen's contact entry.
     */
    static final String SERVICE_PHONE = "00000000000";

    /**
     * Operations of 3/operateOrder.
     */
    private static final int OPERATE_CANCEL = 1;
    private static final int OPERATE_CONFIRM = 2;
    private static final int OPERATE_DELETE = 3;

    private OrderUtil() {
    }

    /**
     * Text of an order state; state -3 shows the given title instead.
     */
    static String getOrderStateText(Integer state, String title) {
        if (state == null) {
            return "";
        }
        switch (state) {
            case -3:
                return title == null ? "" : title;
            case 0:
                return "待付款";
            case 1:
                return "待发货";
            case 2:
                return "待收货";
            case 3:
                return "待评价";
            case 4:
                return "已完成";
            case 5:
                return "退货/退款";
            default:
                return "";
        }
    }

    public static void setOrderState(TextView view, Integer state, String title) {
        if (view != null) {
            view.setText(getOrderStateText(state, title));
        }
    }

    /**
     * Fills the order row's action bar with the buttons its state allows: cancel and pay while
     * unpaid, confirm receipt once delivered, delete when finished. The bar hides when there is
     * none.
     */
    public static void setOrderTip(final HnMyOrderFragment fragment, View controlRoot, Integer state,
                                   final HnMyOrderFragment.MyOrderBean order) {
        if (!(controlRoot instanceof ViewGroup) || order == null) {
            return;
        }
        ViewGroup bar = (ViewGroup) controlRoot;
        bar.removeAllViews();
        LinearLayout row = new LinearLayout(bar.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        int s = state == null ? -1 : state;
        if (s == 0) {
            addButton(row, "取消订单", false, v -> fragment.operateOrder(order.id, OPERATE_CANCEL));
            addButton(row, "付款", true, v -> fragment.pay(order.order_sn));
        } else if (s == 2) {
            addButton(row, "确认收货", true, v -> fragment.operateOrder(order.id, OPERATE_CONFIRM));
        } else if (s == 3 || s == 4) {
            addButton(row, "删除订单", false, v -> fragment.operateOrder(order.id, OPERATE_DELETE));
        }
        if (row.getChildCount() > 0) {
            bar.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            bar.setVisibility(View.VISIBLE);
        } else {
            bar.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the dialer with the shop's service number, to ask the seller about a refund.
     */
    public static void getRefundPhone(Context context) {
        if (context == null || TextUtils.isEmpty(SERVICE_PHONE)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show();
        }
    }

    private static void addButton(LinearLayout row, String text, boolean accent, View.OnClickListener listener) {
        Context context = row.getContext();
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int color = accent ? Color.parseColor("#FF5C8A") : Color.parseColor("#666666");
        button.setTextColor(color);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(context, 14));
        background.setStroke(dp(context, 1), color);
        button.setBackground(background);
        int padH = dp(context, 14);
        int padV = dp(context, 5);
        button.setPadding(padH, padV, padH, padV);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(context, 10);
        row.addView(button, params);
    }

    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
