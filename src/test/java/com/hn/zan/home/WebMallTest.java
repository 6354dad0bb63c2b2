package com.hn.zan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnDyjxActivity;
import com.hn.zan.activity.HnMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;

/** The external web mall: an order shortcut logs in to the mall, opens its page; a long-pressed image saves. */
@RunWith(RobolectricTestRunner.class)
public class WebMallTest {

    /** A 1x1 PNG, as a page shows it inline. */
    static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8"
            + "DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void orderShortcutOpensTheMallLoggedInAndImagesSave() {
        AppHost host = Session.host();
        HnMainActivity main = Session.login(host, Session.newUser("商城用户").s("phone"));
        main.findViewById(R.id.user).performClick();
        host.idle();

        main.findViewById(R.id.send_layout).performClick();
        host.idle();
        HnDyjxActivity mall = (HnDyjxActivity) host.current();
        assertNotNull(Session.text(mall.getWindow().getDecorView(), "好运商城"));
        String cookie = CookieManager.getInstance().getCookie("http://shop.example/");
        assertNotNull(cookie);
        assertTrue(cookie, cookie.startsWith("token="));
        ShadowWebView page = shadowOf(mall.mWebView);
        assertEquals("http://mall.example/order/list/1", page.getLastLoadedUrl());
        assertEquals("Bearer " + cookie.substring("token=".length()), page.getLastAdditionalHttpHeaders().get("Authorization"));

        // A long press on a link offers nothing; on an image it offers to save it.
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://shop.example/a"));
        longPress(mall.mWebView);
        host.idle();
        assertNull(mall.getSupportFragmentManager().findFragmentByTag("请选择"));
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, PNG));
        longPress(mall.mWebView);
        host.idle();
        DialogFragment choose = (DialogFragment) mall.getSupportFragmentManager().findFragmentByTag("请选择");
        assertNotNull(choose);
        // The gallery takes the picture the app inserts (the stand-in resolver numbers inserts from 1).
        shadowOf(mall.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        choose.getDialog().findViewById(R.id.tv_save_img).performClick();
        host.idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** A long press on the page (the WebView itself hands it to the page, so its listener is called). */
    static void longPress(WebView view) {
        shadowOf(view).getOnLongClickListener().onLongClick(view);
    }
}
