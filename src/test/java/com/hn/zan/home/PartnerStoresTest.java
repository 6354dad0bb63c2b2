package com.hn.zan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

import stubserver.Rec;

/** The home store rows open the partner stores: the life store's uni mini-program, the duty-free WeChat one. */
@RunWith(RobolectricTestRunner.class)
public class PartnerStoresTest {

    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void storeRowsOpenThePartnerMiniPrograms() throws Exception {
        AppHost host = Session.host();
        Rec me = Session.newUser("逛店用户");
        HnMainActivity main = Session.login(host, me.s("phone"));
        RecyclerView list = main.findViewById(R.id.recycler_view);

        // The life store opens its uni mini-program (initialised on first use) with my member id.
        View life = HomeFeedTest.row(host, list, 7);
        life.findViewById(R.id.tv_store_more).performClick();
        host.idle();
        ((ViewGroup) life.findViewById(R.id.layout_store)).getChildAt(1).performClick();
        host.idle();
        String member = URLEncoder.encode(Base64.encodeToString(me.s("id").getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        List<ShadowLog.LogItem> opens = ShadowLog.getLogsForTag("DCUniMPSDK");
        assertEquals(2, opens.size());
        for (ShadowLog.LogItem open : opens) {
            assertTrue(open.msg, open.msg.startsWith("openUniMP YOUR_UNI_MP_APP_ID "));
            assertTrue(open.msg, open.msg.contains("\"zan\":\"" + member + "\""));
        }

        // The duty-free store needs WeChat, which this phone does not have: the app says so and stays.
        View dutyFree = HomeFeedTest.row(host, list, 8);
        ((ViewGroup) dutyFree.findViewById(R.id.layout_store)).getChildAt(0).performClick();
        host.idle();
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertSame(main, host.current());
    }
}
