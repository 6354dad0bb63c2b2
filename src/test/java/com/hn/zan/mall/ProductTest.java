/*
 * Seeds a second user's two reviews of one product, then drives a new shopper's product page
 * through AppHost.server()'s store: the price, the favourite toggle, the reviews tab and the spec
 * selector. Each step reads back either the screen or a store table, so the assertions check both
 * what the app shows and what it sent.
 */
package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Rec;
import stubserver.Store;

/** A product's page: its details, favourite, reviews, and the selector's specs and quantity. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void aProductIsShownFavouredReviewedAndPutInTheCart() {
        // The first argument is 13600000000 plus the clock modulo 100000000, so it stays an
        // eleven-digit string between 13600000000 and 13699999999 and changes from run to run.
        Rec reviewer = AppHost.server().store().createUser(String.valueOf(13600000000L + System.nanoTime() % 100000000L),
                Store.md5("123456"), "");
        Rec goods = Mall.goods("情侣抱枕");
        Store.Table comments = AppHost.server().store().t("goods_comments");
        // The two rows differ in day and anonymity: the earlier one is named and the later one
        // anonymous, which the order and masking checked on the reviews tab depend on.
        comments.insert(Rec.of("goods_id", goods.s("id"), "uid", reviewer.s("id"), "content", "很软", "is_anonymous", "0",
                "ctime", "2024-06-01 10:00:00"));
        comments.insert(Rec.of("goods_id", goods.s("id"), "uid", reviewer.s("id"), "content", "颜色正", "is_anonymous", "1",
                "ctime", "2024-06-02 10:00:00"));

        AppHost host = Mall.newShopper();
        Rec me = Mall.me(host);
        Mall.openProduct(host, "情侣抱枕");
        assertEquals("¥59.90", Mall.text(host, R.id.shop_price_view));

        // favourite, and back again
        ImageButton favourite = Mall.nth(host.current().findViewById(R.id.base_right_layout), ImageButton.class, 0);
        // Both taps use the same button. The first adds a goods_favorites row for me and this
        // product, and the second is answered with the cancel toast.
        Mall.click(host, favourite);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppHost.server().store().t("goods_favorites").find("uid", me.s("id"), "goods_id", goods.s("id")));
        Mall.click(host, favourite);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        // the reviews, newest first, the anonymous one without its nick
        Mall.tapTab(host, "评价");
        RecyclerView reviews = Mall.pageList(host);
        String nick = reviewer.s("nick");
        // Newest first puts the anonymous 06-02 review on top, with its nick cut to the first
        // character plus three asterisks; the named 06-01 one follows with the full nick.
        assertEquals(Arrays.asList(nick.charAt(0) + "*** 2024-06-02 10:00:00 颜色正", nick + " 2024-06-01 10:00:00 很软"),
                Mall.rowTexts(reviews));

        // the selector: a colour and three of them into the cart
        Mall.tap(host, R.id.add_shop_car_view);
        Mall.click(host, Mall.find(Mall.topWindow(host), "蓝色"));
        Mall.tapText(host, "+");
        Mall.tapText(host, "+");
        Mall.tap(host, R.id.ok_view);
        Rec line = AppHost.server().store().t("cart").find("uid", me.s("id"), "goods_id", goods.s("id"));
        assertEquals("4-1", line.s("unique"));
        // The two '+' taps give 3, so the selector starts from 1, and the cart badge below shows
        // the same count.
        assertEquals(3, line.i("num"));
        assertEquals("3", Mall.text(host, R.id.shop_cat_number_view));
    }
}
