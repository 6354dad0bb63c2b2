/*
 * Tests for the gift-record screens and the gift rankings. Coin balances are set on each Rec, then
 * gifts are made through the server calls 3/sendGift (friend gifts, by rid) and 1/sendGift with
 * gift_type radio, or inserted directly. Each record or ranking page is a fragment hosted inside
 * the screen. records and ranking pick the page by its fragment arguments, page searches the whole
 * fragment tree for it and waits until it has loaded, and rows lays the list out and reads its
 * texts. Expected rows are compared as lists of the visible, non-empty texts.
 */
package com.hn.zan.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfGiftListActivity;
import com.hn.zan.activity.HnHomePageGiftActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMyConsumeActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.fragment.AlfPageGiftFragment;
import com.hn.zan.fragment.HnHomePageGiftFragment;
import com.hn.zan.fragment.HnUserFragment;
import com.hn.zan.msg.People;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** Gift records (mine and another user's) and the gift rankings. */
@RunWith(RobolectricTestRunner.class)
public class GiftRecordsTest {

    /**
     * A new host for each test, because JUnit creates a new instance per test method.
     */
    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        People.closeAll(host);
    }

    @Test
    public void receivedAndSentGifts() {
        Rec me = People.newUser("小礼", "女");
        Rec bei = People.newUser("送礼北", "男");
        Rec cheng = People.newUser("送礼城", "男");
        // Balances that let each sender pay for the gifts below.
        me.put("coin", 20L);
        bei.put("coin", 100L);
        cheng.put("coin", 100L);
        People.call(bei, "3/sendGift", "rid", me.s("id"), "gid", "2");
        People.call(cheng, "3/sendGift", "rid", me.s("id"), "gid", "1");
        People.call(cheng, "1/sendGift", "uid", me.s("id"), "gid", "3", "num", "1", "gift_type", "radio");
        People.call(me, "3/sendGift", "rid", bei.s("id"), "gid", "1");

        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.user).performClick();
        host.idle();
        People.fragmentView(main, HnUserFragment.class).findViewById(R.id.my_consume_layout).performClick();
        host.idle();
        HnMyConsumeActivity mine = (HnMyConsumeActivity) host.current();
        // Position 0 with is_send false is the received friend-gift page: the two gifts from bei
        // and cheng.
        ListView received = records(host, mine, 0, false);
        assertEquals(List.of(List.of("玫瑰", "1财富币"), List.of("巧克力", "10财富币")), rows(received));
        // rb_send switches to the sent pages; only my one gift to bei is listed.
        mine.findViewById(R.id.rb_send).performClick();
        ListView sent = records(host, mine, 0, true);
        assertEquals(List.of(List.of("玫瑰", "1财富币")), rows(sent));
        // Walks up the view tree from the sent list to a view that holds the rb_total1 button,
        // which switches to the radio pages (position 1).
        View sentPage = (View) sent.getParent().getParent();
        ((View) sentPage.getParent().getParent()).findViewById(R.id.rb_total1).performClick();
        host.idle();
        ListView sentRadio = records(host, mine, 1, true);
        assertTrue(rows(sentRadio).isEmpty());
        TextView note = ((View) sentRadio.getParent().getParent()).findViewById(R.id.tv_flag);
        assertEquals("您还没有送出过爱之声礼物", note.getText().toString());
        mine.findViewById(R.id.rb_receive).performClick();
        host.idle();
        // Received radio: cheng's one radio gift.
        assertEquals(1, rows(records(host, mine, 1, false)).size());
        mine.finish();
        host.idle();

        // another user's gifts, from the counters of the user's home
        HnUserHomeActivity.launcher(main, bei.s("id"));
        host.idle();
        host.current().findViewById(R.id.send_gift_layout).performClick();
        host.idle();
        HnHomePageGiftActivity his = (HnHomePageGiftActivity) host.current();
        assertEquals(List.of(List.of("巧克力", "10财富币")), rows(records(host, his, 0, true)));
    }

    @Test
    public void rankingsByPeriod() {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小榜", "女");
        Rec bei = People.newUser("榜北", "男");
        Rec cheng = People.newUser("榜城", "男");
        Rec old = People.newUser("老粉", "男");
        bei.put("coin", 100L);
        cheng.put("coin", 100L);
        // Two radio gifts sent today. old's gift is inserted with a past ctime, so it falls
        // outside the day period and shows only in the total.
        People.call(bei, "1/sendGift", "uid", me.s("id"), "gid", "2", "num", "1", "gift_type", "radio");
        People.call(cheng, "1/sendGift", "uid", me.s("id"), "gid", "3", "num", "1", "gift_type", "radio");
        st.t("gifts_sent").insert(Rec.of("from", old.s("id"), "to", me.s("id"), "gid", "4", "num", 1, "coin", 500,
                "type", "radio", "ctime", "2020-01-01 10:00:00"));
        // A friend gift from bei, which is the only row on the friend ranking.
        People.call(bei, "3/sendGift", "rid", me.s("id"), "gid", "1");

        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.user).performClick();
        host.idle();
        People.fragmentView(main, HnUserFragment.class).findViewById(R.id.gift_list_layout).performClick();
        host.idle();
        AlfGiftListActivity ranks = (AlfGiftListActivity) host.current();
        // Type 1 at position 0 is the day ranking. Each row reads nick, count, rank label, with
        // cheng above bei.
        assertEquals(List.of(List.of("榜城", "1", "NO.1"), List.of("榜北", "1", "NO.2")), rows(ranking(host, ranks, 1, 0)));
        // Four parents up from the ranking list is a view that contains rb_total.
        View page = (View) ranking(host, ranks, 1, 0).getParent().getParent().getParent().getParent();
        page.findViewById(R.id.rb_total).performClick();
        host.idle();
        // In the total period (position 3), old's 500-coin gift puts old first.
        assertEquals("老粉", rows(ranking(host, ranks, 1, 3)).get(0).get(0));
        // rb_friend shows the type 3 rankings, where only bei's friend gift counts.
        ranks.findViewById(R.id.rb_friend).performClick();
        host.idle();
        assertEquals(List.of(List.of("榜北", "1", "NO.1")), rows(ranking(host, ranks, 3, 0)));
    }

    /** The list of the gift-record page for friends (0) or radio (1) gifts, sent or received. */
    private static ListView records(AppHost host, FragmentActivity screen, int position, boolean sent) {
        // Matches HnHomePageGiftFragment on its position and is_send arguments.
        return page(host, screen, f -> f instanceof HnHomePageGiftFragment && f.getArguments().getInt("position") == position
                && f.getArguments().getBoolean("is_send") == sent);
    }

    /** The list of the ranking page of a type for a period (0 day .. 3 total). */
    private static ListView ranking(AppHost host, FragmentActivity screen, int type, int position) {
        // Matches AlfPageGiftFragment on its type and position arguments.
        return page(host, screen, f -> f instanceof AlfPageGiftFragment && f.getArguments().getInt("type") == type
                && f.getArguments().getInt("position") == position);
    }

    /**
     * The search is repeated on each poll, since the page may not exist yet. A one-element array
     * holds the match because the lambda cannot assign a local. Loaded means the view exists, the
     * swipe layout is not refreshing, and the list has rows or the empty view is visible. This
     * lets an empty result finish the wait instead of timing out.
     */
    private static ListView page(AppHost host, FragmentActivity screen, java.util.function.Predicate<Fragment> which) {
        Fragment[] found = new Fragment[1];
        People.until(host, () -> {
            found[0] = find(screen.getSupportFragmentManager(), which);
            return found[0] != null && found[0].getView() != null
                    && found[0].getView().findViewById(R.id.swipe) != null
                    && !((com.hn.library.swiperefresh.HnSwipeRefreshLayout) found[0].getView().findViewById(R.id.swipe)).isRefreshing()
                    && (((ListView) found[0].getView().findViewById(R.id.listview)).getCount() > 0
                    || found[0].getView().findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        });
        return found[0].getView().findViewById(R.id.listview);
    }

    /**
     * Depth-first search of the fragment tree. A child manager is read only from added fragments,
     * because getChildFragmentManager throws for a fragment that is not attached.
     */
    private static Fragment find(FragmentManager manager, java.util.function.Predicate<Fragment> which) {
        for (Fragment f : manager.getFragments()) {
            if (which.test(f)) {
                return f;
            }
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), which) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static List<List<String>> rows(ListView list) {
        // Lays the list out at 1080x3000 so it creates its child views. Only children that fit in
        // that height are read.
        People.layout(list, 1080, 3000);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>(People.texts(list.getChildAt(i)));
            // Blank TextViews are dropped so that empty fields do not change the compared lists.
            texts.removeIf(String::isEmpty);
            out.add(texts);
        }
        return out;
    }
}
