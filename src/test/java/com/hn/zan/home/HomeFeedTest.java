/*
 * Logs a fresh user in and walks the home list row by row, checking each section against what the
 * server store holds. It then taps the banner, the love chat entry and the contacts entry and
 * checks the screen each one leads to. row and shown are shared with other home tests. Each row is
 * scrolled into view before it is read, because the list only holds holders for visible positions.
 */
package com.hn.zan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfFriendListActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnNearbyActivity;
import com.hn.zan.activity.HnWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** The home tab after login: banner, the eight entries, topic, latest posts, albums, videos, stores. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void homeShowsItsSectionsAndTheEntriesLeadOn() {
        // The phone has allowed the app its location, which the nearby screen asks for.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AppHost host = Session.host();
        Store store = AppHost.server().store();
        HnMainActivity main = Session.login(host, Session.newUser("首页用户").s("phone"));
        RecyclerView list = main.findViewById(R.id.recycler_view);

        View grid = row(host, list, 1);
        for (String entry : new String[]{"交友社区", "情感坊", "爱之声", "通讯录", "蜜爱聊天", "蜜爱相册", "纪念日", "日记本"}) {
            assertNotNull(entry, Session.text(grid, entry));
        }
        // The expected topic is the one with the greatest ctime, compared as strings.
        Rec topic = java.util.Collections.max(store.t("topics").rows, java.util.Comparator.comparing((Rec t) -> t.s("ctime")));
        assertNotNull(Session.text(row(host, list, 2), topic.s("title")));
        View posts = row(host, list, 3);
        assertNotNull(Session.text(posts, "最新Love"));
        // Only posts whose author still exists in the store count, and the first newest one
        // supplies the nick the row must show.
        List<Rec> dynamics = store.t("dynamics").newest(d -> store.user(d.s("user_id")) != null);
        assertNotNull(Session.dump(posts), Session.text(posts, store.user(dynamics.get(0).s("user_id")).s("nick")));
        View albums = row(host, list, 4);
        assertNotNull(Session.text(albums, "柠檬之夜"));
        // The albums row must have at least three children in its dynamic layout.
        assertTrue(Session.dump(albums), ((ViewGroup) albums.findViewById(R.id.layout_dynamic)).getChildCount() >= 3);
        assertNotNull(Session.text(row(host, list, 5), store.t("videos").rows.get(0).s("name")));
        assertNotNull(Session.text(row(host, list, 6), "产品商城"));
        assertNotNull(Session.text(row(host, list, 7), "生活商城"));
        assertNotNull(Session.text(row(host, list, 8), "免税店"));
        // Scrolled back, the topic row still holds its one topic.
        assertEquals(1, ((ViewGroup) row(host, list, 2).findViewById(R.id.home_recycler_item_activity_root_top)).getChildCount());

        // The banner turns through the type-1 pictures; tapping the one shown opens its page.
        ViewGroup banner = row(host, list, 0).findViewById(R.id.hot_banner);
        List<Rec> pictures = store.t("banners").all("type", "1");
        // Child 1 of the banner holds one indicator per type-1 banner. For example, three type-1
        // records must give three indicator children.
        assertEquals(pictures.size(), ((ViewGroup) banner.getChildAt(1)).getChildCount());
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        shown(pager).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnWebActivity);
        assertNotNull(Session.text(host.current().getWindow().getDecorView(), pictures.get(0).s("title")));
        host.current().finish();
        host.idle();

        // Without a partner the love chat entry answers with the "not lovers" dialog, whose button leads nearby.
        Session.item(Session.text(row(host, list, 1), "蜜爱聊天")).performClick();
        host.idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("not_lovers");
        assertNotNull(dialog);
        View dialogView = dialog.getDialog().getWindow().getDecorView();
        assertNotNull(Session.text(dialogView, "抱歉, 该功能只对情侣开放. 赶快去添加你的另一半吧"));
        dialogView.findViewById(R.id.ok_button).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof HnNearbyActivity);
        host.current().finish();
        host.idle();

        Session.item(Session.text(row(host, list, 1), "通讯录")).performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() instanceof AlfFriendListActivity);
    }

    /**
     * Delegates to Session.row, which scrolls to the position, idles and fails if no holder is
     * laid out there.
     */
    static View row(AppHost host, RecyclerView list, int position) {
        return Session.row(host, list, position);
    }

    /** The picture the pager shows. */
    static View shown(ViewPager pager) {
        // A ViewPager shows a page by scrolling, so the shown page is the child whose left edge
        // equals the pager's scrollX. For example, a child laid out at left 2160 is returned when
        // the pager is scrolled to x 2160.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        // Reached when no child lines up with the scroll offset, such as before the pager has laid
        // out its pages.
        throw new AssertionError("no picture shown");
    }
}
