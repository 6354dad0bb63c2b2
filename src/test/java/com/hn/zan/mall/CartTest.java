/*
 * Seeds three ticked cart lines for a new shopper straight into the stub server's cart table,
 * opens the cart from the mall tab, then works its rows and bottom bar. The seeded records are
 * read again after taps, so each step is checked both in the server's state and in the drawn rows
 * and bar. The network rule delays every stub answer by 80 ms while the test runs.
 */
package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnConfirmOrderActivity;
import com.hn.zan.activity.HnShopCartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Rec;
import stubserver.Store;

/** The cart: its lines, ticking, quantities, deleting, and the total of the ticked lines. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void theCartTotalsItsTickedLines() {
        AppHost host = Mall.newShopper();
        Rec me = Mall.me(host);
        Rec nuts = cartLine(me, "坚果礼盒", 2);
        Rec chocolate = cartLine(me, "进口巧克力", 1);
        cartLine(me, "香薰蜡烛", 1);

        Mall.tap(host, R.id.mall);
        Mall.tap(host, R.id.shop_cart_view);
        Mall.on(host, HnShopCartActivity.class);
        RecyclerView list = Mall.recycler(host, "CartAdapter");
        assertEquals(Arrays.asList("坚果礼盒 ¥88.00 - 2 +", "进口巧克力 ¥158.00 - 1 +", "香薰蜡烛 ¥69.00 - 1 +"),
                Mall.rowTexts(list));
        // The total is 2 × 88.00 + 158.00 + 69.00 = 403.00, and the settle count 4 matches the
        // summed quantities 2 + 1 + 1 of the ticked lines, not the three lines.
        assertEquals(Arrays.asList("合计: ¥403.00", "结算(4)"), bar(host));

        // untick the chocolate, one more box of nuts, one candle fewer is refused
        Mall.click(host, checkBox(list, 1));
        assertFalse(chocolate.b("selected"));
        Mall.click(host, Mall.find(Mall.rows(list).get(0), "+"));
        assertEquals(3, nuts.i("num"));
        // Row 2 is the candle at quantity 1, so its minus is refused with a toast and its count
        // stays.
        Mall.click(host, Mall.find(Mall.rows(list).get(2), "-"));
        assertEquals("数量不能少于1件", ShadowToast.getTextOfLatestToast());
        // With the chocolate unticked and the nuts at 3: 3 × 88.00 + 69.00 = 333.00, and 3 + 1
        // still makes 4.
        assertEquals(Arrays.asList("合计: ¥333.00", "结算(4)"), bar(host));

        // delete the ticked lines: only the chocolate is left, unticked, and nothing can be settled
        Mall.tapText(host, "删除");
        // The delete asks first; tap looks in the top window, which is the confirm dialog while it
        // shows.
        Mall.tap(host, R.id.ok_button);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The nuts line is gone from the server's cart table itself, not just from the list.
        assertNull(AppHost.server().store().t("cart").find("id", nuts.s("id")));
        assertEquals(Arrays.asList("进口巧克力 ¥158.00 - 1 +"), Mall.rowTexts(Mall.recycler(host, "CartAdapter")));
        // With the only line left unticked the button reads 0, and settling is refused with a
        // toast.
        Mall.tapText(host, "结算(0)");
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());

        Mall.tapText(host, "全选");
        assertEquals(Arrays.asList("合计: ¥158.00", "结算(1)"), bar(host));
        Mall.tapText(host, "结算(1)");
        Mall.on(host, HnConfirmOrderActivity.class);
        assertEquals("¥158.00", Mall.text(host, R.id.all_money_view));
    }

    /**
     * Inserts the line directly into the server's cart table, ticked, with empty strings for the
     * other keys, and returns the stored record.
     */
    static Rec cartLine(Rec user, String goods, int num) {
        return AppHost.server().store().t("cart").insert(Rec.of("uid", user.s("id"), "goods_id", Mall.goods(goods).s("id"),
                "num", num, "unique", "", "anchor_id", "", "share_uid", "", "selected", true, "ctime", Store.now()));
    }

    private static CheckBox checkBox(RecyclerView list, int row) {
        // The row's first CheckBox, searched depth first through the row's views.
        return Mall.nth(Mall.rows(list).get(row), CheckBox.class, 0);
    }

    /** The total and the settle button's text. */
    private static java.util.List<String> bar(AppHost host) {
        return Arrays.asList(totalText(host), settleText(host));
    }

    /**
     * Returns the first shown text that starts with the total label, or an empty string when none
     * shows, so bar still builds a list to compare.
     */
    private static String totalText(AppHost host) {
        for (String text : Mall.screenTexts(host)) {
            if (text.startsWith("合计")) {
                return text;
            }
        }
        return "";
    }

    private static String settleText(AppHost host) {
        for (String text : Mall.screenTexts(host)) {
            if (text.startsWith("结算(")) {
                return text;
            }
        }
        return "";
    }
}
