/*
 * Walks a logged-in user through one radio album's detail screen and checks the UI against the
 * stub server store and the local RadioBean database. It opens the album with a held click from
 * the radio home and reads the header. It then switches to the programs tab and flips the sort,
 * subscribes and cancels, downloads one program and shares. The download step is advanced with
 * services.idle instead of host.idle alone. services.stopAll ends the run.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfRadioSetDetailActivity;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.dao.RadioBeanDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** An album's detail: its programs in either order, subscribe and cancel, download a program, share. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {

    @Test
    public void programsSortSubscribeDownloadShare() {
        AppHost host = new AppHost();
        Services services = new Services();
        Store st = AppHost.server().store();
        Steps.allowPermissions();

        Steps.login(host, "13800000004");
        Steps.click(host, "爱之声");
        // "Download all" tapped before the album has arrived downloads nothing.
        Steps.clickHeld(host, "深夜情话", a -> a.findViewById(R.id.activity_lovelinedetail_download).performClick());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        AlfRadioSetDetailActivity detail = (AlfRadioSetDetailActivity) host.current();
        List<String> head = Steps.texts(detail.getWindow().getDecorView());
        // Header texts are matched as a set against every text in the window, so their order and
        // layout do not matter.
        assertTrue(head.toString(), head.containsAll(List.of("深夜情话", "夜听", "陪你入眠的温柔声音", "节目(3)", "订阅(0)")));

        // The programs, oldest first, then newest first.
        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        host.idle();
        // Index 1 among the window's lists is the list that the programs tab shows.
        RecyclerView programs = Steps.lists(detail.getWindow().getDecorView()).get(1);
        assertEquals(List.of("深夜情话 第1期", "深夜情话 第2期", "深夜情话 第3期"), names(programs));
        Steps.click(host, "排序");
        assertEquals(List.of("深夜情话 第3期", "深夜情话 第2期", "深夜情话 第1期"), names(programs));

        // Subscribe, then cancel.
        Steps.click(host, "订阅(0)");
        TextView subscribe = detail.findViewById(R.id.activity_lovelinedetail_subscribe_tv);
        assertEquals("已订阅", subscribe.getText().toString());
        // The store rows are looked up under uid 10004, which the run expects for the account
        // logged in with 13800000004, and under album id 1.
        assertNotNull(st.t("radio_subs").find("uid", "10004", "albumid", "1"));
        Steps.click(host, "已订阅");
        assertEquals("订阅(0)", subscribe.getText().toString());
        assertEquals(null, st.t("radio_subs").find("uid", "10004", "albumid", "1"));

        // Download the third program: counted by the server, kept in the local store, the row says so.
        int counted = st.t("radio_downloads").count("uid", "10004", "programid", "3");
        // Row index 1 is expected to be program id 3 in the newest-first order left by the sort.
        // names skips rows without a title, so row indices and positions in names need not line
        // up.
        View row = Steps.rows(programs).get(1);
        row.findViewById(R.id.item_loveline_download).performClick();
        services.idle(host);
        assertEquals(counted + 1, st.t("radio_downloads").count("uid", "10004", "programid", "3"));
        RadioBean saved = RadioBeanDaoImpl.getInstance(RuntimeEnvironment.getApplication()).getRadioBeanById("3");
        assertNotNull(saved);
        assertEquals(3, saved.getDownloadStadus());
        assertEquals("深夜情话", saved.getAlbumname());

        // Share to WeChat.
        detail.findViewById(R.id.base_right_layout).performClick();
        host.idle();
        // The share dialog entry is found by the app's own label_weixin_view string, not by a
        // fixed text.
        Steps.click(host, Steps.dialog(), host.current().getString(R.string.label_weixin_view));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        services.stopAll();
    }

    /**
     * Collects titles in row order and skips any row that has no item_loveline_title view.
     */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : Steps.rows(list)) {
            TextView t = row.findViewById(R.id.item_loveline_title);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }
}
