/*
 * Drives an anchor's page from the radio home and checks follower, album and program state against
 * the stub store and the local RadioBean database. Before starting, it clears the follow between
 * the logged-in user and the anchor and makes sure one other fan exists, so the fan count read
 * from the store is the baseline the page must show. It then follows, opens the fans list, the
 * album list and the program list, and runs a bottom refresh and a download. It ends by
 * unfollowing. Each child screen is closed with finish and host.idle before the anchor page is
 * used again.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfAnchorInfoActivity;
import com.hn.zan.activity.AlfMoreRadioActivity;
import com.hn.zan.activity.AlfRadioAlbumMoreActivity;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.dao.RadioBeanDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** A radio anchor's page: follow and unfollow, the fans list, all albums, all programs and a download. */
@RunWith(RobolectricTestRunner.class)
public class AnchorPageTest {

    @Test
    public void followFansAlbumsPrograms() {
        Store st = AppHost.server().store();
        // Removing any follow from 10002 to 10005 makes the first follow tap below a follow rather
        // than an unfollow, even if such a row was there before.
        st.t("radio_follows").removeAll("from", "10002", "to", "10005");
        // The 10006 fan is added only when missing, so repeated setup never counts it twice.
        if (st.t("radio_follows").find("from", "10006", "to", "10005") == null) {
            st.t("radio_follows").insert(Rec.of("from", "10006", "to", "10005", "ctime", "2024-05-01 10:00:00"));
        }
        // fans is read after both adjustments. If 10006 is the only follower it is 1, and the page
        // must then show 1, and 2 after following.
        int fans = st.t("radio_follows").count("to", "10005");
        AppHost host = new AppHost();
        Services services = new Services();
        Steps.allowPermissions();
        Steps.login(host, "13800000002");
        Steps.click(host, "爱之声");
        Steps.clickHeld(host, "深夜情话");
        Steps.click(host, "夜听");
        AlfAnchorInfoActivity anchor = (AlfAnchorInfoActivity) host.current();
        assertEquals("夜听", text(anchor, R.id.anchor_tv_name));
        assertEquals("深夜电台主持人", text(anchor, R.id.anchor_tv_instruction));
        assertEquals(String.valueOf(fans), text(anchor, R.id.anchor_tv_flowers_count));
        assertEquals(List.of("深夜情话", "恋爱进行时"), titles(anchor.findViewById(R.id.anchor_albums), R.id.item_loveline_title));
        // (6) is the anchor's program count; the full program list below must hold exactly six
        // titles.
        assertEquals("(6)", text(anchor, R.id.anchor_radio_count));

        // Follow: the fans list shows me.
        anchor.findViewById(R.id.anchor_bt_follow).performClick();
        host.idle();
        assertEquals("已关注", text(anchor, R.id.anchor_bt_follow));
        assertEquals(String.valueOf(fans + 1), text(anchor, R.id.anchor_tv_flowers_count));
        assertNotNull(st.t("radio_follows").find("from", "10002", "to", "10005"));
        anchor.findViewById(R.id.anchor_flowers).performClick();
        host.idle();
        Activity fansList = host.current();
        assertTrue(String.valueOf(fansList), fansList instanceof HnMyAnchorAdapterActivity);
        List<String> fanTexts = Steps.texts(fansList.getWindow().getDecorView());
        // The texts of every row in every list are added to the window's texts, because the fan
        // names may only appear inside list rows.
        for (RecyclerView l : Steps.lists(fansList.getWindow().getDecorView())) {
            for (View row : Steps.rows(l)) {
                fanTexts.addAll(Steps.texts(row));
            }
        }
        assertTrue(fanTexts.toString(), fanTexts.containsAll(List.of("阿杰", "星光")));
        fansList.finish();
        host.idle();

        // All albums, then all programs; download one.
        anchor.findViewById(R.id.anchor_album_more).performClick();
        host.idle();
        AlfRadioAlbumMoreActivity albums = (AlfRadioAlbumMoreActivity) host.current();
        assertTrue(Steps.texts(albums.getWindow().getDecorView()).contains("主播专辑"));
        assertEquals(List.of("深夜情话", "恋爱进行时"), titles(Steps.lists(albums.getWindow().getDecorView()).get(0), R.id.item_loveline_title));
        albums.finish();
        host.idle();
        anchor.findViewById(R.id.anchor_radio_more).performClick();
        host.idle();
        AlfMoreRadioActivity programs = (AlfMoreRadioActivity) host.current();
        RecyclerView list = Steps.lists(programs.getWindow().getDecorView()).get(0);
        List<String> names = titles(list, R.id.item_loveline_title);
        assertEquals(6, names.size());
        assertTrue(names.toString(), names.containsAll(List.of("深夜情话 第1期", "恋爱进行时 第3期")));
        ((HnSwipeRefreshLayout.OnRefreshListener) programs).onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // The download count is taken as a baseline first, so the check after the download is
        // relative to what the store already holds.
        int counted = st.t("radio_downloads").count("uid", "10002", "programid", "6");
        Steps.row(list, "恋爱进行时 第3期").findViewById(R.id.radio_img_download).performClick();
        services.idle(host);
        assertEquals(counted + 1, st.t("radio_downloads").count("uid", "10002", "programid", "6"));
        assertEquals(3, RadioBeanDaoImpl.getInstance(RuntimeEnvironment.getApplication()).getRadioBeanById("6").getDownloadStadus());
        programs.finish();
        host.idle();

        // Unfollow.
        anchor.findViewById(R.id.anchor_bt_follow).performClick();
        host.idle();
        // After the second tap, the button reads 关注 again and the follow row is gone from the
        // store.
        assertEquals("关注", text(anchor, R.id.anchor_bt_follow));
        assertNull(st.t("radio_follows").find("from", "10002", "to", "10005"));
        services.stopAll();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the given text view from every row. Unlike AlbumDetailTest.names it casts without a
     * null check, so every row must have that view.
     */
    private static List<String> titles(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View row : Steps.rows(list)) {
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }
}
