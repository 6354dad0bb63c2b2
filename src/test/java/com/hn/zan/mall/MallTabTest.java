/*
 * Checks each page of the mall tab for a new shopper by the texts its list rows show, with rows
 * joined into one string each. A sale card opens the sale list by its title or by its picture,
 * with the sale's title passed in the intent; a goods card on the home page opens that goods'
 * detail.
 */
package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnShopDetailActivity;
import com.hn.zan.activity.HnShopSpecialListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The mall tab's pages: new and discount goods, categories and hot goods, the sales (a card opens its sale), the page in the works. */
@RunWith(RobolectricTestRunner.class)
public class MallTabTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void theMallTabShowsItsPages() {
        AppHost host = Mall.newShopper();
        Mall.tap(host, R.id.mall);

        RecyclerView home = Mall.recycler(host, "HomeAdapter");
        // Row 0 shows no text at all, so its joined string is empty; rows 1 and 2 are the new and
        // discount sections with their goods.
        assertEquals(Arrays.asList("", "最新上架 情侣抱枕 一对装 ¥59.90 花香香水 淡雅花香 50ml ¥299.00",
                "优惠商品 香薰蜡烛 助眠香薰 ¥69.00 坚果礼盒 每日坚果 30包 ¥88.00"), Mall.rowTexts(home));

        Mall.tapText(host, "直销产品");
        RecyclerView straight = Mall.recycler(host, "StraightAdapter");
        // Row 1 of the direct-sales list holds a nested icon grid of three items.
        RecyclerView icons = Mall.recyclers(Mall.rows(straight).get(1), "SimpleImageAdapter").get(0);
        assertEquals(3, icons.getAdapter().getItemCount());
        assertTrue(Mall.rowTexts(straight).get(2).startsWith("最热商品"));
        // Counts goods name views across every row of the page, which come to two.
        assertEquals(2, Mall.goodsNames(straight).size());

        Mall.tapText(host, "特卖会");
        assertEquals(Arrays.asList("情人节特惠 全场满99包邮", "居家好物 温馨小屋"),
                Mall.rowTexts(Mall.recycler(host, "SpecialAdapter")));
        // a sale's card opens the sale, by its title or its picture
        Mall.tapRowText(host, Mall.recycler(host, "SpecialAdapter"), "情人节特惠");
        // Tapping the title text clicks the nearest view above it that listens, which opens the
        // sale screen with that title extra.
        assertEquals("情人节特惠", Mall.on(host, HnShopSpecialListActivity.class).getIntent().getStringExtra(HnShopSpecialListActivity.KEY_TITLE));
        // Finishing the sale screen and idling returns to the mall tab before the second card is
        // tapped.
        host.current().finish();
        host.idle();
        Mall.click(host, Mall.rows(Mall.recycler(host, "SpecialAdapter")).get(1).findViewById(R.id.image_view));
        assertEquals("居家好物", Mall.on(host, HnShopSpecialListActivity.class).getIntent().getStringExtra(HnShopSpecialListActivity.KEY_TITLE));
        host.current().finish();
        host.idle();
        Mall.tapText(host, "其他产品");
        // The other-products page holds a single placeholder row.
        assertEquals(Arrays.asList("~正在开发中...~"), Mall.rowTexts(Mall.recycler(host, "OtherAdapter")));

        // a card opens its product
        Mall.tapText(host, "首页");
        Mall.tapRowText(host, Mall.recycler(host, "HomeAdapter"), "香薰蜡烛");
        Mall.on(host, HnShopDetailActivity.class);
        // The detail screen shows the same price as the home card, 69.00.
        assertEquals("¥69.00", Mall.text(host, R.id.shop_price_view));
    }
}
