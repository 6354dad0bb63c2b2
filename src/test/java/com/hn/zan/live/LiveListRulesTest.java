package com.hn.zan.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubserver.Rec;

/**
 * Live list rules: without the location the nearby tab says so; the replay tab pages by the time of its last row, so
 * pulling up at the end adds the older replays once each, the last page included, until there are no more, and
 * pulling down starts again from the newest.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListRulesTest {

    @Test
    public void locationRefusedAndReplayPaging() {
        String tag = Long.toString(System.nanoTime() % 100000, 36);
        Rec anchor = LiveSteps.newUser("老主播" + tag).with("isanchor", true);
        List<String> old = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            // Older than any other replay: they come last, newest of them first.
            old.add(0, LiveSteps.replay(anchor, "老回放" + tag + "-" + i, 1000 + i).s("livetitle"));
        }
        Rec me = LiveSteps.newUser("观众" + tag);

        AppHost host = new AppHost();
        HnMainActivity main = LiveSteps.login(host, me.s("phone"));
        main.findViewById(R.id.live).performClick();
        host.idle();
        assertEquals("定位失败.", ShadowToast.getTextOfLatestToast());

        RecyclerView replays = LiveListTest.tab(main, LiveListTest.REPLAY);
        HnSwipeRefreshLayout swipe = (HnSwipeRefreshLayout) replays.getParent();
        int total = LiveSteps.store().t("playbacks").where(p -> LiveSteps.store().user(p.s("uid")) != null).size();
        assertEquals(20, replays.getAdapter().getItemCount());
        for (int pulls = 0; swipe.getDirection() == SwipeRefreshLayoutDirection.BOTH && pulls < 5; pulls++) {
            LiveSteps.pullUp(host, replays);
        }
        assertEquals(SwipeRefreshLayoutDirection.TOP, swipe.getDirection());
        List<String> titles = LiveSteps.column(replays, R.id.tv_title);
        assertEquals(total, titles.size());
        assertEquals(old, titles.subList(total - 21, total));
        assertEquals(total, new HashSet<>(titles).size());

        LiveSteps.pullDown(host, replays);
        assertEquals(20, replays.getAdapter().getItemCount());
        assertTrue(swipe.getDirection() == SwipeRefreshLayoutDirection.BOTH);
    }
}
