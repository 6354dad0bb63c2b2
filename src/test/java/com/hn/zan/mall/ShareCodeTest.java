/*
 * Runs two app hosts in turn. The sharer copies a product's share text to the clipboard and every
 * screen is closed; then a reader starting on cleared Hawk storage finds the product offered from
 * that clipboard text. The clipboard is the application's system service, shared by both hosts,
 * and the end checks that the code is used up and that the share is recorded in the store.
 */
package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageButton;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnShopDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;

/** A product shared as a text code through the clipboard, and the code opened by someone else. */
@RunWith(RobolectricTestRunner.class)
public class ShareCodeTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void aSharedCodeOpensTheProductForItsReader() {
        AppHost sharer = Mall.newShopper();
        Rec a = Mall.me(sharer);
        Mall.openProduct(sharer, "坚果礼盒");
        // Index 1 of the ImageButtons in the title's right layout; ProductTest uses index 0 there
        // for the favourite.
        Mall.click(sharer, Mall.nth(sharer.current().findViewById(R.id.base_right_layout), ImageButton.class, 1));
        Mall.tap(sharer, R.id.weixin_view);
        assertTrue(Mall.text(sharer, R.id.tv_content).startsWith("我发现了一个好宝贝，赶快去看看吧！#坚果礼盒#"));
        Mall.tap(sharer, R.id.bt_ensure);
        // no WeChat on this phone: the code stays on the clipboard
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        String code = clipboard();
        assertTrue(code, code.startsWith("我发现了一个好宝贝，赶快去看看吧！#坚果礼盒#"));
        while (sharer.current() != null) {
            sharer.current().finish();
            sharer.idle();
        }

        // someone who got the code opens the app on their phone: the product is offered, and opened with its sharer
        com.orhanobut.hawk.Hawk.deleteAll();
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(android.content.ClipData.newPlainText("text", code));
        AppHost reader = Mall.newShopper();
        Rec b = Mall.me(reader);
        Mall.on(reader, HnMainActivity.class);
        assertEquals("坚果礼盒", Mall.text(reader, R.id.tv_shop_name));
        assertEquals("￥88.00", Mall.text(reader, R.id.tv_shop_price));
        Mall.tap(reader, R.id.ok_button);
        Mall.on(reader, HnShopDetailActivity.class);
        assertEquals("¥88.00", Mall.text(reader, R.id.shop_price_view));
        // clipboard() would give "null" for an item with no text, so this "" means the app leaves
        // a clip with empty text after opening the product.
        assertEquals("", clipboard());
        assertNotNull(AppHost.server().store().t("goods_shares").find("share_uid", a.s("id"), "uid", b.s("id")));
    }

    /**
     * Reads the first item of the primary clip. It needs a clip to be set, because
     * getPrimaryClip() is dereferenced directly.
     */
    private static String clipboard() {
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(manager.getPrimaryClip().getItemAt(0).getText());
    }
}
