/*
 * Searches goods on the mall's search screen, first with a key that matches nothing and then with
 * one that matches two. It checks how each sort tab orders the two matches before opening one of
 * them.
 */
package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnSearchShopActivity;
import com.hn.zan.activity.HnShopDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Search goods by a key, sorted by sales or price, each way round. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void aKeyFindsGoodsInTheChosenOrder() {
        AppHost host = Mall.newShopper();
        Mall.tap(host, R.id.mall);
        Mall.tap(host, R.id.search_click_view);
        Mall.on(host, HnSearchShopActivity.class);

        // The lambda is the condition typeAndWait waits on before the assertions read the list.
        Mall.typeAndWait(host, R.id.search_input_view, "没有这种货", () -> Mall.screenTexts(host).contains("~这里啥也没有~"));
        assertEquals(Collections.emptyList(), Mall.goodsNames(Mall.pageList(host)));

        Mall.typeAndWait(host, R.id.search_input_view, "香", () -> !Mall.goodsNames(Mall.pageList(host)).isEmpty());
        assertEquals(Arrays.asList("花香香水", "香薰蜡烛"), Mall.goodsNames(Mall.pageList(host)));
        Mall.tapTab(host, "销量");
        assertEquals(Arrays.asList("香薰蜡烛", "花香香水"), Mall.goodsNames(Mall.pageList(host)));
        Mall.tapTab(host, "价格");
        assertEquals(Arrays.asList("香薰蜡烛", "花香香水"), Mall.goodsNames(Mall.pageList(host)));
        // A second tap on the price tab flips the order back, so the price sort toggles between
        // its two directions.
        Mall.tapTab(host, "价格");
        assertEquals(Arrays.asList("花香香水", "香薰蜡烛"), Mall.goodsNames(Mall.pageList(host)));

        // Opening the match from its row shows that product's own price, ¥299.00.
        Mall.tapRowText(host, Mall.pageList(host), "花香香水");
        Mall.on(host, HnShopDetailActivity.class);
        assertEquals("¥299.00", Mall.text(host, R.id.shop_price_view));
    }
}
