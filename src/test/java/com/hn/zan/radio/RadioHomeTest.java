/*
 * Logs in and opens the radio home, then checks its three section rows and the singles section's
 * "more" list, including its end of paging. It then opens an anchor's album list on top and closes
 * it, checking that the first list still reloads its own albums. Last, it checks the "wonderful"
 * list's order. The titles helper reads album titles from any of these lists.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.AppHost;
import com.hn.zan.activity.ALfLoveLiveActivity;
import com.hn.zan.activity.AlfRadioAlbumMoreActivity;
import com.hn.zan.activity.AlfRadioSetMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The radio home's sections, a section's "more" list, and the album list by its own launcher. */
@RunWith(RobolectricTestRunner.class)
public class RadioHomeTest {

    @Test
    public void homeSectionsAndMoreLists() {
        AppHost host = new AppHost();
        Steps.login(host, "13800000003");
        Steps.click(host, "爱之声");
        // On failure the message names the activity actually shown.
        assertTrue(String.valueOf(host.current()), host.current() instanceof ALfLoveLiveActivity);

        // The first list in the window holds one row per section; there are exactly three.
        List<View> sections = Steps.rows(Steps.lists(host.current().getWindow().getDecorView()).get(0));
        assertEquals(3, sections.size());
        List<String> singles = Steps.texts(sections.get(0));
        // The first section's texts include its entry buttons as well as its albums.
        assertTrue(singles.toString(), singles.containsAll(List.of("成为主播", "礼物榜", "录节目", "单身驿站", "深夜情话", "一个人的旅行")));
        assertTrue(Steps.texts(sections.get(1)).containsAll(List.of("恋爱时光", "恋爱进行时")));
        assertTrue(Steps.texts(sections.get(2)).containsAll(List.of("温馨家庭", "家的味道")));

        // The singles section's "more": its albums, and no page after the last one.
        Steps.click(host, "更多");
        AlfRadioAlbumMoreActivity more = (AlfRadioAlbumMoreActivity) host.current();
        assertTrue(Steps.texts(more.getWindow().getDecorView()).contains("单身驿站"));
        RecyclerView list = Steps.lists(more.getWindow().getDecorView()).get(0);
        assertEquals(List.of("深夜情话", "一个人的旅行"), titles(list));
        ((HnSwipeRefreshLayout.OnRefreshListener) more).onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
        // The bottom refresh on the last page yields this toast instead of new rows.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        // An anchor's album list opened on top and closed: this list still reloads its own albums.
        AlfRadioAlbumMoreActivity.laucher(more, AlfRadioAlbumMoreActivity.MOREALBUM, "10005");
        host.idle();
        host.current().finish();
        host.idle();
        ((HnSwipeRefreshLayout.OnRefreshListener) more).onRefresh(SwipeRefreshLayoutDirection.TOP);
        host.idle();
        assertEquals(List.of("深夜情话", "一个人的旅行"), titles(list));

        // The "wonderful" albums, most played first.
        AlfRadioSetMoreActivity.laucher(more, AlfRadioSetMoreActivity.WONDERFUL);
        host.idle();
        AlfRadioSetMoreActivity wonderful = (AlfRadioSetMoreActivity) host.current();
        assertTrue(Steps.texts(wonderful.getWindow().getDecorView()).contains("精彩之声"));
        List<String> names = titles(Steps.lists(wonderful.getWindow().getDecorView()).get(0));
        // Only the first name's place is fixed; the rest are checked as a set.
        assertEquals(names.toString(), "深夜情话", names.get(0));
        assertTrue(names.containsAll(List.of("恋爱进行时", "家的味道", "一个人的旅行")));
    }

    /** The album titles of a list's rows. */
    static List<String> titles(RecyclerView list) {
        // Rows are read through item_loveline_title, in row order.
        List<String> out = new java.util.ArrayList<>();
        for (View row : Steps.rows(list)) {
            android.widget.TextView t = row.findViewById(com.hn.zan.R.id.item_loveline_title);
            out.add(t.getText().toString());
        }
        return out;
    }
}
