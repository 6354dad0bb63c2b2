package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RadioButton;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnConfirmOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;

/**
 * Buy now: the order is confirmed to an address and paid; no wallet answers, so it stays unpaid; paid again from
 * the same screen with WeChat, the same order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void buyingNowMakesAnUnpaidOrder() {
        AppHost host = Mall.newShopper();
        Rec me = Mall.me(host);
        Mall.openProduct(host, "丝绒口红");
        Mall.tap(host, R.id.pay_view);
        Mall.click(host, Mall.find(Mall.topWindow(host), "豆沙"));
        Mall.tapText(host, "+");
        Mall.tap(host, R.id.ok_view);

        Mall.on(host, HnConfirmOrderActivity.class);
        assertEquals("¥258.00", Mall.text(host, R.id.all_money_view));
        assertEquals("共2件商品", Mall.text(host, R.id.goods_num_view));
        Mall.tap(host, R.id.settle_money_view);
        assertEquals("您还没有选择地址!", ShadowToast.getTextOfLatestToast());

        host.current().finish();
        host.idle();
        Mall.address(me, "张三", true);
        Mall.tap(host, R.id.pay_view);
        Mall.tap(host, R.id.ok_view);
        Mall.on(host, HnConfirmOrderActivity.class);
        assertEquals("【默认】广东省深圳市南山区科技园一路8号", Mall.text(host, R.id.address_view));
        Mall.type(host, R.id.input_view, "请尽快发货");
        Mall.tap(host, R.id.settle_money_view);
        Mall.tap(host, R.id.zhifubao_layout);
        Mall.tap(host, R.id.ok_view);
        Mall.until(host, () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Mall.on(host, HnConfirmOrderActivity.class);
        List<Rec> orders = AppHost.server().store().t("orders").all("uid", me.s("id"));
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).i("order_state"));
        assertEquals("请尽快发货", orders.get(0).s("remark"));

        // paid again from the same screen, with WeChat this time: one choice; the same order goes the WeChat way
        // and, with no WeChat here to answer, stays unpaid (the app says nothing more on this way)
        Mall.tap(host, R.id.settle_money_view);
        Mall.tap(host, R.id.weixin_button);
        assertFalse(((RadioButton) Mall.topWindow(host).findViewById(R.id.zhifubao_button)).isChecked());
        ShadowToast.reset();
        Mall.tap(host, R.id.ok_view);
        List<Rec> payments = AppHost.server().store().t("payments").all("uid", me.s("id"));
        for (long until = System.currentTimeMillis() + 10_000; payments.size() < 2 && System.currentTimeMillis() < until; ) {
            host.idle();
            payments = AppHost.server().store().t("payments").all("uid", me.s("id"));
        }
        assertEquals(0, ShadowToast.shownToastCount());
        Mall.on(host, HnConfirmOrderActivity.class);
        assertEquals(List.of("alipay", "weixin"), List.of(payments.get(0).s("channel"), payments.get(1).s("channel")));
        assertEquals(orders.get(0).s("order_sn"), payments.get(1).s("order_sn"));
        assertEquals(1, AppHost.server().store().t("orders").all("uid", me.s("id")).size());
        assertEquals(List.of(0, "weixin"), List.of(orders.get(0).i("order_state"), orders.get(0).s("pay_type")));
    }
}
