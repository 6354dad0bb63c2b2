/*
 * Drives the app under Robolectric through the video tab of the radio section, checking the list,
 * the end-of-list toast, a video's detail screen with playback opened and closed, and sharing. A
 * second test makes the list request fail and checks that no loading overlay window remains. A
 * media-info provider records each data source the shadow media player receives, so the test can
 * check which URL played last. The play count is read from the stub server's store before the
 * detail opens, because the detail is expected to show that count plus one.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.ALfLoveLiveActivity;
import com.hn.zan.activity.AlfLoveVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.Req;
import stubserver.Store;

/** Love videos: the list and its end, a video's details, played full screen and closed, shared. */
@RunWith(RobolectricTestRunner.class)
public class LoveVideoTest {

    @Test
    public void listDetailFullScreenShare() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // Each data source handed to a shadow MediaPlayer is appended to played and given a 60 s
        // duration; the check further down reads only the last entry.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
        Store st = AppHost.server().store();
        // Read before anything opens the video, because opening the detail adds one view: a count
        // of 41 read here must show as 42.
        long views = st.t("videos").get("2").l("playcount");
        AppHost host = new AppHost();
        Steps.login(host, "13800000003");
        Steps.click(host, "爱之声");
        ALfLoveLiveActivity radio = (ALfLoveLiveActivity) host.current();
        ((TabLayout) radio.findViewById(R.id.tab_layout)).getTabAt(1).select();
        host.idle();
        RecyclerView videos = BackgroundMusicTest.page(radio, "AlfLoveVideoFragment");
        List<String> titles = new ArrayList<>();
        for (View row : Steps.rows(videos)) {
            titles.add(((TextView) row.findViewById(R.id.item_video_title)).getText().toString());
        }
        assertEquals(List.of("情侣vlog：第一次旅行", "求婚现场", "纪念日惊喜"), titles);

        // One page only: pulling up for more says so.
        HnSwipeRefreshLayout refresh = (HnSwipeRefreshLayout) videos.getParent();
        // mListener is private, so reflection fetches it and fires a bottom-direction refresh
        // directly, the same callback a pull-up gesture ends in, without simulating a drag.
        Field listener = HnSwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((HnSwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());

        // A video's details; played full screen, closed with back.
        Steps.row(videos, "求婚现场").findViewById(R.id.play_view).performClick();
        host.idle();
        AlfLoveVideoDetailActivity detail = (AlfLoveVideoDetailActivity) host.current();
        List<String> shown = Steps.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("视频详情", "求婚现场", "木子", String.valueOf(views + 1))));
        detail.findViewById(R.id.play_view).performClick();
        host.idle();
        // The view with this id must exist after the play tap and be gone after back.
        View player = detail.findViewById(33797);
        assertNotNull(player);
        // The expected source is the server's base URL plus the file of video 2, the same record
        // whose playcount was read above.
        assertEquals(DataSource.toDataSource(AppHost.server().baseUrl() + "static/video/2.mp4"), played.get(played.size() - 1));
        // Back must only remove that view; the detail activity stays current.
        detail.onBackPressed();
        host.idle();
        assertNull(detail.findViewById(33797));
        assertTrue(host.current() == detail);

        // Share to WeChat.
        detail.findViewById(R.id.base_right_layout).performClick();
        host.idle();
        Steps.click(host, Steps.dialog(), detail.getString(R.string.label_weixin_view));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** The server refuses the list: the loading overlay goes. */
    @Test
    public void listRefused() throws Exception {
        AppHost host = new AppHost();
        Steps.login(host, "13800000003");
        // The failing handler applies only inside the try block, so only the tab opening sees the
        // refusal; leaving the block closes the returned handle.
        try (AutoCloseable refused = Server.answer("v/videolist", r -> {
            throw new Req.Fail("服务器繁忙");
        })) {
            Steps.click(host, "爱之声");
        }
        // The shadow window manager lists every view added as a window, so a LoadLayout left among
        // them would mean the overlay was not removed.
        ShadowWindowManagerImpl windows = Shadow.extract(host.current().getSystemService(android.content.Context.WINDOW_SERVICE));
        for (View shown : windows.getViews()) {
            assertFalse(shown instanceof com.hn.zan.widget.LoadLayout);
        }
    }
}
