package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMyOrderActivity;
import com.hn.zan.activity.HnOrderInfoActivity;
import com.hn.zan.activity.HnRefundActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;

/**
 * A refund asked for a shipped order, from the list's row or the order's page, up to the amount paid for the line,
 * then listed under returns and refunds.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void aRefundIsRequestedAndListed() {
        AppHost host = Mall.newShopper();
        Rec me = Mall.me(host);
        Rec order = Mall.order(me, 2, "进口巧克力", 2);

        HnMyOrderActivity.launcher(host.current(), 2);
        host.idle();
        RecyclerView list = Mall.pageList(host);
        RecyclerView goods = Mall.recyclers(Mall.rows(list).get(0), "OrderSubAdapter").get(0);
        // from the list's row: up to what was paid for the line, 2 × 158
        Mall.click(host, Mall.find(Mall.rows(goods).get(0), "申请退款"));
        Mall.on(host, HnRefundActivity.class);
        assertEquals("316.0", Mall.text(host, R.id.amount_view));
        host.current().finish();
        host.idle();
        Mall.click(host, Mall.rows(goods).get(0).findViewById(R.id.item_layout));
        Mall.on(host, HnOrderInfoActivity.class);
        Mall.tap(host, R.id.apply_refund);
        Mall.on(host, HnRefundActivity.class);
        assertEquals("316.0", Mall.text(host, R.id.amount_view));

        // no reason: nothing is sent; an amount above the paid one is brought back to it
        Mall.tap(host, R.id.submit_view);
        Mall.on(host, HnRefundActivity.class);
        assertEquals("", order.s("refund_status"));
        Mall.type(host, R.id.amount_view, "999");
        assertEquals("316.0", Mall.text(host, R.id.amount_view));
        Mall.type(host, R.id.reason_view, "不想要了");
        Mall.type(host, R.id.remark_view, "未拆封");
        Mall.tap(host, R.id.submit_view);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order.s("refund_status"));
        assertEquals("不想要了", order.s("refund_reason"));

        // the request screen closes itself; back from the order's page
        Mall.on(host, HnOrderInfoActivity.class).finish();
        host.idle();
        Mall.on(host, HnMyOrderActivity.class);
        Mall.tapTab(host, "退货/退款");
        RecyclerView refunds = Mall.pageList(host);
        assertEquals(1, refunds.getAdapter().getItemCount());
        RecyclerView refunded = Mall.recyclers(Mall.rows(refunds).get(0), "OrderSubAdapter").get(0);
        assertTrue(Mall.rowTexts(refunded).get(0).startsWith("进口巧克力"));
    }
}
