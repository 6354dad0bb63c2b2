/*
 * Checks two ways the app opens web addresses. The about entry in the settings must load
 * Http.PROTOCOL_URL under its title. A home banner whose link has a non-http scheme must give the
 * invalid-address toast and leave the main screen in front. That banner is added to the shared
 * store for this test only and removed in the finally block, so later tests of the run do not see
 * it.
 */
package com.hn.zan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnSettingActivity;
import com.hn.zan.activity.HnWebActivity;
import com.hn.zan.http.Http;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Rec;
import stubserver.Store;

/** In-app web pages: a titled page for an http address, and a refused address. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void webPagesOpenHttpAddressesOnly() {
        Store store = AppHost.server().store();
        Rec odd;
        synchronized (store) {
            // The insert runs under the store's lock because the store is shared with the server
            // side.
            odd = store.t("banners").insert(Rec.of("type", "1", "logo", "static/banner/3.png",
                    "href", "weixin://dl/moments", "title", "朋友圈活动"));
        }
        try {
            AppHost host = Session.host();
            HnMainActivity main = Session.login(host, Session.newUser("网页用户").s("phone"));

            // About us, from the settings: the page under its title.
            main.findViewById(R.id.user).performClick();
            host.idle();
            main.findViewById(R.id.setting_layout).performClick();
            host.idle();
            assertTrue(host.current() instanceof HnSettingActivity);
            host.current().findViewById(R.id.about_layout).performClick();
            host.idle();
            HnWebActivity web = (HnWebActivity) host.current();
            assertNotNull(Session.text(web.getWindow().getDecorView(), "关于我们"));
            // mWebView's getView is cast to WebView here so that Robolectric's shadow can report
            // the last loaded URL.
            assertEquals(Http.PROTOCOL_URL, shadowOf((WebView) web.mWebView.getView()).getLastLoadedUrl());
            web.finish();
            host.idle();
            // Closing the settings screen as well brings the main screen back to the front for the
            // banner check.
            host.current().finish();
            host.idle();

            // A banner whose link is no web address: refused with the app's message, nothing opens.
            main.findViewById(R.id.home).performClick();
            host.idle();
            RecyclerView list = main.findViewById(R.id.recycler_view);
            ViewGroup banner = HomeFeedTest.row(host, list, 0).findViewById(R.id.hot_banner);
            ViewPager pager = (ViewPager) banner.getChildAt(0);
            // The pager item is the banner's index among the type-1 banners plus one. For example,
            // index 2 selects item 3. Passing false jumps there without a scroll animation, so one
            // idle is enough.
            pager.setCurrentItem(store.t("banners").all("type", "1").indexOf(odd) + 1, false);
            host.idle();
            HomeFeedTest.shown(pager).performClick();
            host.idle();
            assertEquals("不是一个有效的地址!", ShadowToast.getTextOfLatestToast());
            assertSame(main, host.current());

        } finally {
            synchronized (store) {
                // The finally block removes the banner even when an assertion failed, so the next
                // test sees the store as it was.
                store.t("banners").rows.remove(odd);
            }
        }
    }
}
