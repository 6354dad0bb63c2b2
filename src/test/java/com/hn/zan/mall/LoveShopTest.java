/*
 * A new shopper's own shop starts empty; searching adds two goods to it, then edit mode removes
 * one. Each change is checked on the server's anchor_goods table, filtered by the user's id, as
 * well as on the list.
 */
package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMyLoveShopActivity;
import com.hn.zan.activity.HnSearchShopLoveActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Rec;

/** My own shop: goods found by a search are added to it, then one is taken off in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class LoveShopTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void goodsAreAddedToMyShopAndTakenOff() {
        AppHost host = Mall.newShopper();
        Rec me = Mall.me(host);
        Mall.tap(host, R.id.user);
        Mall.tap(host, R.id.my_love_shop_layout);
        Mall.on(host, HnMyLoveShopActivity.class);
        assertEquals(0, Mall.recycler(host, "BaseAdapter").getAdapter().getItemCount());

        Mall.tap(host, R.id.search_click_view);
        Mall.on(host, HnSearchShopLoveActivity.class);
        // The search field waits for typing to stop, so the test runs the app until the result
        // list has rows.
        Mall.typeAndWait(host, R.id.search_input_view, "香",
                () -> Mall.recycler(host, "BaseAdapter").getAdapter().getItemCount() > 0);
        RecyclerView found = Mall.recycler(host, "BaseAdapter");
        assertEquals(Arrays.asList("花香香水", "香薰蜡烛"), Mall.goodsNames(found));
        Mall.click(host, Mall.rows(found).get(0).findViewById(R.id.add_view));
        Mall.click(host, Mall.rows(found).get(1).findViewById(R.id.add_view));
        // Each add tap writes one record to the server straight away: two taps, two records for
        // this user.
        assertEquals(2, AppHost.server().store().t("anchor_goods").all("uid", me.s("id")).size());

        // Finishing the search returns to my shop, which now lists both goods.
        host.current().finish();
        host.idle();
        Mall.on(host, HnMyLoveShopActivity.class);
        RecyclerView shop = Mall.recycler(host, "BaseAdapter");
        assertEquals(2, Mall.goodsNames(shop).size());
        Mall.tapText(host, "编辑");
        // In edit mode each row shows a CheckBox; ticking the first row's marks it for the delete.
        Mall.click(host, Mall.nth(Mall.rows(shop).get(0), CheckBox.class, 0));
        Mall.tap(host, R.id.delete_view);
        // One record is left on the server, and the list redrawn after the delete shows the same
        // one row.
        assertEquals(1, AppHost.server().store().t("anchor_goods").all("uid", me.s("id")).size());
        assertEquals(1, Mall.recycler(host, "BaseAdapter").getAdapter().getItemCount());
    }
}
