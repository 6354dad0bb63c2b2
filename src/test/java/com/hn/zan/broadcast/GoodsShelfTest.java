/*
 * Drives the app through Robolectric as an anchor stocks a live room's goods shelf, and then as a
 * viewer of that room. The anchor opens the shelf sheet, sees the empty notice, searches, adds
 * both results, clears the search to see the shelf itself, and takes one item off again. The
 * server's record is checked against the single item left. The same device then switches to the
 * viewer. The viewer's sheet lists that item with its top section hidden, and tapping the item
 * must start the product screen with the goods id and the anchor's id as extras.
 */
package com.hn.zan.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnShopDetailActivity;
import com.hn.zan.live.HnAnchorActivity;
import com.hn.zan.play.HnAudienceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Rec;

/** The anchor stocks the room's goods shelf from the search of all goods; a viewer sees it and opens a product. */
@RunWith(RobolectricTestRunner.class)
public class GoodsShelfTest {

    private final Anchor a = new Anchor();

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void closeTheApp() {
        a.close();
    }

    @Test
    public void anchorStocksTheShelfAndViewerOpensAProduct() {
        Rec anchor = Anchor.user("店主庚");
        Rec viewer = Anchor.user("买家辛");
        HnAnchorActivity room = a.goLive(anchor, "庚的好物");

        a.click(room, R.id.ib_shopcenter);
        View sheet = a.dialog().getDialog().getWindow().getDecorView();
        TextView empty = sheet.findViewById(R.id.shop_empty);
        // The notice is awaited rather than asserted at once, because the shelf is filled only
        // after the sheet has opened.
        a.await("the empty shelf", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("现在还没有商品，搜索商品添加吧！", empty.getText().toString());

        RecyclerView list = sheet.findViewById(R.id.shop_listview);
        ((EditText) sheet.findViewById(R.id.et_shop)).setText("香");
        // The term 香 matches both products. Each row string joins the row's texts and ends with
        // the label of its add or delete button, as the expected strings show.
        a.await("search results", () -> Anchor.rows(list).size() == 2);
        assertEquals(Arrays.asList("花香香水 淡雅花香 50ml ¥299.00 添加", "香薰蜡烛 助眠香薰 ¥69.00 添加"), Anchor.rows(list));
        list.getChildAt(0).findViewById(R.id.add_delete).performClick();
        a.host.idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Anchor.rows(list);
        list.getChildAt(1).findViewById(R.id.add_delete).performClick();
        a.host.idle();
        // Both rows now carry 删除, the label of goods already on the shelf.
        assertEquals(Arrays.asList("花香香水 淡雅花香 50ml ¥299.00 删除", "香薰蜡烛 助眠香薰 ¥69.00 删除"), Anchor.rows(list));

        // The cleared search shows the shelf; one item taken off again.
        ((EditText) sheet.findViewById(R.id.et_shop)).setText("");
        // With the search cleared the list shows the shelf itself, and the item added last comes
        // first, so index 0 below is the candle.
        a.await("the shelf", () -> Anchor.rows(list).size() == 2 && Anchor.rows(list).get(0).startsWith("香薰蜡烛"));
        list.getChildAt(0).findViewById(R.id.add_delete).performClick();
        a.host.idle();
        assertEquals(Collections.singletonList("花香香水 淡雅花香 50ml ¥299.00 删除"), Anchor.rows(list));
        // The server's stored goods for this anchor must agree with the one row left on the
        // screen.
        assertEquals(1, AppHost.server().store().t("anchor_goods").count("uid", anchor.s("id")));
        a.dialog().dismiss();
        a.host.idle();

        // A viewer in the room sees the shelf without the anchor's buttons, and opens the product.
        HnAudienceActivity watch = a.enterRoom(a.switchTo(viewer), "庚的好物");
        a.click(watch, R.id.ib_center);
        View shelf = a.dialog().getDialog().getWindow().getDecorView();
        RecyclerView goods = shelf.findViewById(R.id.shop_listview);
        a.await("the anchor's shelf", () -> Anchor.rows(goods).size() == 1);
        assertEquals("花香香水 淡雅花香 50ml ¥299.00", Anchor.rows(goods).get(0));
        // A viewer gets the same sheet with its top section gone.
        assertEquals(View.GONE, shelf.findViewById(R.id.shop_top).getVisibility());
        goods.getChildAt(0).findViewById(R.id.item_layout).performClick();
        // The product screen (the mall's) is asked for with this goods item and the anchor.
        Intent open = shadowOf(watch).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(HnShopDetailActivity.class.getName(), open.getComponent().getClassName());
        // The goods id is looked up by name on the server, so the check does not depend on how ids
        // are assigned.
        assertEquals(AppHost.server().store().t("goods").find("goods_name", "花香香水").s("id"),
                open.getStringExtra(HnShopDetailActivity.KEY_ID));
        assertEquals(anchor.s("id"), open.getStringExtra("key_anchor_id"));
    }
}
