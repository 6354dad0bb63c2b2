/*
 * Seeds orders into the server for a new shopper and drives my-orders screen: its pager pages per
 * state, the rows' buttons, an order's detail page, and loading a second page of orders. Orders
 * are checked on their server records after each action, since Mall.order keeps the records it
 * inserts.
 */
package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnConfirmOrderActivity;
import com.hn.zan.activity.HnMyOrderActivity;
import com.hn.zan.activity.HnOrderInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.Rec;

/** My orders by state: pay again (it stays unpaid), confirm receipt, an order's detail and buying it again. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void ordersArePaidReceivedAndBoughtAgain() {
        AppHost host = Mall.newShopper();
        Rec me = Mall.me(host);
        // Two state 0 orders and one shipped order (state 2) seeded straight into the server.
        Rec unpaid = Mall.order(me, 0, "坚果礼盒", 2);
        Mall.order(me, 0, "香薰蜡烛", 1);
        Rec shipped = Mall.order(me, 2, "情侣抱枕", 1);

        HnMyOrderActivity.launcher(host.current(), 0);
        host.idle();
        Mall.on(host, HnMyOrderActivity.class);
        RecyclerView list = Mall.pageList(host);
        // The first page lists only the two unpaid orders; the shipped one is on another tab.
        assertEquals(2, Mall.rowTexts(list).size());
        // Row 1 is the nuts order: 2 × 88.00 = 176.00, with cancel and pay buttons.
        assertTrue(Mall.rowTexts(list).get(1).endsWith("待付款 合计：176.00 取消订单 付款"));
        Mall.click(host, Mall.find(Mall.rows(list).get(1), "付款"));
        // Pays with the zhifubao option; the payment ends off the main thread, so the test runs
        // the app until its toast says it did not complete.
        Mall.tap(host, R.id.zhifubao_layout);
        Mall.tap(host, R.id.ok_view);
        Mall.until(host, () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The order stays in state 0 after the unfinished payment.
        assertEquals(0, unpaid.i("order_state"));

        Mall.tapTab(host, "待收货");
        list = Mall.pageList(host);
        // The shipped pillow order: 1 × 59.90, with only a confirm-receipt button.
        assertTrue(Mall.rowTexts(list).get(0).endsWith("待收货 合计：59.90 确认收货"));
        Mall.click(host, Mall.find(Mall.rows(list).get(0), "确认收货"));
        // Confirming receipt moves the order to state 3, so the to-receive page is left empty.
        assertEquals(3, shipped.i("order_state"));
        assertEquals(0, Mall.rowTexts(Mall.pageList(host)).size());
        Mall.tapTab(host, "待付款");
        list = Mall.pageList(host);
        // Each order row nests its own list of goods lines, found by its adapter name.
        RecyclerView goods = Mall.recyclers(Mall.rows(list).get(1), "OrderSubAdapter").get(0);
        assertEquals("坚果礼盒 每日坚果 30包 ¥88.00 x2", Mall.rowTexts(goods).get(0));
        Mall.click(host, Mall.rows(goods).get(0).findViewById(R.id.item_layout));
        Mall.on(host, HnOrderInfoActivity.class);
        assertTrue(Mall.screenTexts(host).contains("等待付款"));
        Mall.tapText(host, "删除订单");
        Mall.tapText(host, "确定");
        // Deleting from the detail page, confirmed in its dialog, marks the server's order
        // deleted.
        assertTrue(unpaid.b("deleted"));
    }

    @Test
    public void pullingUpLoadsTheNextPageOfOrders() throws Exception {
        // Twenty-one unpaid orders: the nuts order is made first, then twenty candle orders.
        AppHost host = Mall.newShopper();
        Rec me = Mall.me(host);
        Mall.order(me, 0, "坚果礼盒", 1);
        for (int i = 0; i < 20; i++) {
            Mall.order(me, 0, "香薰蜡烛", 1);
        }

        HnMyOrderActivity.launcher(host.current(), 0);
        host.idle();
        Mall.on(host, HnMyOrderActivity.class);
        RecyclerView list = Mall.pageList(host);
        // The first page holds twenty orders, one short of all seeded.
        assertEquals(20, Mall.rowTexts(list).size());
        // Pulling up at the end asks for page 2, which holds the oldest order.
        HnSwipeRefreshLayout refresh = (HnSwipeRefreshLayout) list.getParent();
        // The refresh listener is private, so reflection reads it and fires a bottom refresh as a
        // pull-up would.
        Field listener = HnSwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((HnSwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
        // Runs the app until the second page's one order has been appended, making 21 rows.
        Mall.until(host, () -> list.getAdapter().getItemCount() == 21);
        // The appended row is the nuts order: 1 × 88.00.
        assertTrue(Mall.rowTexts(list).get(20).endsWith("合计：88.00 取消订单 付款"));
    }
}
