/*
 * A new shopper reviews a product from an order set up in the store, working through the orders
 * screen, and the test then checks that the review reaches the product page's reviews tab.
 */
package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMyOrderActivity;
import com.hn.zan.activity.HnShopAssessActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;

/** Goods received are reviewed from my orders, and the review shows on the product's page. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void aReceivedProductIsReviewed() {
        AppHost host = Mall.newShopper();
        Rec me = Mall.me(host);
        Rec order = Mall.order(me, 3, "香薰蜡烛", 1);

        HnMyOrderActivity.launcher(host.current(), 3);
        host.idle();
        RecyclerView list = Mall.pageList(host);
        RecyclerView goods = Mall.recyclers(Mall.rows(list).get(0), "OrderSubAdapter").get(0);
        // The order list nests a second RecyclerView for each order, with one row per line of
        // goods, and the review button sits on that inner row.
        Mall.click(host, Mall.find(Mall.rows(goods).get(0), "评价"));
        Mall.on(host, HnShopAssessActivity.class);

        // an empty review is not sent
        Mall.tap(host, R.id.submit_view);
        Mall.on(host, HnShopAssessActivity.class);
        // Submitting with no text must leave the screen open and add no goods_comments row for
        // this user.
        assertEquals(0, AppHost.server().store().t("goods_comments").all("uid", me.s("id")).size());
        // Ending the text with my id makes it unique, which the endsWith check at the end relies
        // on.
        String review = "味道很好闻 " + me.s("id");
        Mall.type(host, R.id.comment_view, review);
        Mall.tap(host, R.id.evaluate_good_layout);
        Mall.tap(host, R.id.submit_view);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, order.i("order_state"));

        // Finishes screens one by one until the main screen is on top, so that the product is
        // opened from there.
        while (!(host.current() instanceof com.hn.zan.activity.HnMainActivity)) {
            host.current().finish();
            host.idle();
        }
        Mall.openProduct(host, "香薰蜡烛");
        Mall.tapTab(host, "评价");
        assertTrue(Mall.rowTexts(Mall.pageList(host)).get(0).endsWith(review));
    }
}
