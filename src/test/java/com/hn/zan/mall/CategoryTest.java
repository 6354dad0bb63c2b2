/*
 * Walks the mall's category screens for a new shopper: a category icon opens its subcategories, a
 * subcategory opens its goods in a paged list, and the home page's "more" link opens a list whose
 * sort tabs reorder the same goods. Each step finds its list by adapter class name on the top
 * window or the pager's current page. Two screens that no tap reaches are opened through their own
 * static launchers.
 */
package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnShopMoreActivity;
import com.hn.zan.activity.HnShopMoreTestActivity;
import com.hn.zan.activity.HnShopSubTypeActivity;
import com.hn.zan.activity.HnShopTypeListActivity;
import com.hn.zan.activity.HnSpecialDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A category's subcategories and goods, and the "more" lists with their sort tabs. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void categoriesAndMoreListsSortTheirGoods() {
        AppHost host = Mall.newShopper();
        Mall.tap(host, R.id.mall);
        Mall.tapText(host, "直销产品");
        RecyclerView straight = Mall.recycler(host, "StraightAdapter");
        // Row 1 of the direct-sales list holds the grid of category icons; its first icon is the
        // category whose title is checked next.
        RecyclerView icons = Mall.recyclers(Mall.rows(straight).get(1), "SimpleImageAdapter").get(0);
        Mall.click(host, Mall.rows(icons).get(0));

        // 美妆: its subcategories, then the goods of one
        Mall.on(host, HnShopSubTypeActivity.class);
        assertEquals("美妆", Mall.text(host, R.id.base_title_view));
        RecyclerView subs = Mall.recycler(host, "BaseAdapter");
        assertEquals(Arrays.asList("口红", "香水"), Mall.rowTexts(subs));
        Mall.tapRowText(host, subs, "香水");
        Mall.on(host, HnShopTypeListActivity.class);
        assertEquals(Arrays.asList("花香香水"), Mall.goodsNames(Mall.pageList(host)));
        // With one goods in this subcategory, the price tab must show the same single name.
        Mall.tapTab(host, "价格");
        assertEquals(Arrays.asList("花香香水"), Mall.goodsNames(Mall.pageList(host)));

        // the home page's "more" of new goods: by sales, rising then falling (tap again), and by price
        host.current().finish();
        host.idle();
        host.current().finish();
        host.idle();
        Mall.tapText(host, "首页");
        // Row 1 of the home list is the new-goods section, whose more link is tapped.
        Mall.click(host, Mall.rows(Mall.recycler(host, "HomeAdapter")).get(1).findViewById(R.id.more_layout));
        Mall.on(host, HnShopMoreTestActivity.class);
        assertEquals("最新上架", Mall.text(host, R.id.base_title_view));
        List<String> bySales = Mall.goodsNames(Mall.pageList(host));
        assertEquals(3, bySales.size());
        // The page opens already sorted by sales, so tapping that tab again flips the order: the
        // three names come back reversed.
        Mall.tapTab(host, "销量");
        List<String> reversed = new ArrayList<>(bySales);
        Collections.reverse(reversed);
        assertEquals(reversed, Mall.goodsNames(Mall.pageList(host)));
        Mall.tapTab(host, "价格");
        assertEquals(Arrays.asList("情侣抱枕", "丝绒口红", "花香香水"), Mall.goodsNames(Mall.pageList(host)));

        // the screens nothing opens, by their own launchers: hot goods, and the sale detail page
        HnShopMoreActivity.launcher(host.current(), true, HnShopMoreActivity.ITEM_HOT);
        host.idle();
        Mall.on(host, HnShopMoreActivity.class);
        // This screen's list is not in a pager, so it is read from the top window by adapter name.
        assertEquals(3, Mall.goodsNames(Mall.recycler(host, "BaseAdapter")).size());
        HnSpecialDetailActivity.launcher(host.current());
        host.idle();
        assertEquals("特卖会详情", Mall.text(host, R.id.base_title_view));
    }
}
