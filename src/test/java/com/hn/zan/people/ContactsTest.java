/*
 * Checks the contacts screen of a user with twelve friends and one pending request. It checks the
 * grouped list's layout and row count, and that the side index brings a letter into view. It also
 * checks local search by nick, both a match and no match, and that a friend row opens that
 * friend's home. Friendships are written straight into the server's store, and the list is
 * measured at chosen sizes through People.layout and People.rows.
 */
package com.hn.zan.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfFriendListActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.fragment.HnUserFragment;
import com.hn.zan.msg.People;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** Contacts with their index, local search, and a friend's home. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        People.closeAll(host);
    }

    @Test
    public void friendsByLetterSearchAndOpen() {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小林", "女");
        // Twelve nicks, four for each of the initials A, B and C, so the grouped list has three
        // letter headers.
        String[] nicks = {"Amy", "Andy", "Ann", "Ava", "Ben", "Bella", "Bob", "Bill", "Cindy", "Carl", "Cora", "Cole"};
        Rec carl = null;
        for (String nick : nicks) {
            Rec f = People.newUser(nick, "男");
            // Each friendship is stored in both directions.
            st.t("friends").insert(Rec.of("a", me.s("id"), "b", f.s("id")));
            st.t("friends").insert(Rec.of("a", f.s("id"), "b", me.s("id")));
            if (nick.equals("Carl")) {
                carl = f;
            }
        }
        // A pending request from Dora gives the request row its count of 1.
        People.call(People.newUser("Dora", "女"), "3/addFriend", "id", me.s("id"));

        HnMainActivity main = People.login(host, me);
        main.findViewById(R.id.user).performClick();
        host.idle();
        People.fragmentView(main, HnUserFragment.class).findViewById(R.id.my_friend_layout).performClick();
        host.idle();
        AlfFriendListActivity contacts = (AlfFriendListActivity) host.current();
        RecyclerView list = contacts.findViewById(R.id.rv_friend_list);
        // More than four items means friends have loaded past the leading fixed rows.
        People.until(host, () -> list.getAdapter().getItemCount() > 4);
        List<List<String>> rows = People.rows(list);
        assertEquals(List.of("添加好友"), rows.get(0));
        assertEquals(List.of("好友申请", "1"), rows.get(1));
        assertEquals(List.of("A"), rows.get(4));
        // 4 leading rows, 3 letter headers and 12 friends give 19 rows; all are laid out, since
        // People.rows uses a 5000px height.
        assertEquals(4 + 3 + nicks.length, rows.size());

        // the side index brings a letter's friends into view
        People.layout(list, 1080, 600);
        // With the list cut to 600px, Cole, the last friend, is out of view.
        assertTrue(!People.shown(list).contains("Cole"));
        View side = contacts.findViewById(R.id.side_index_bar);
        People.layout(side, 120, 600);
        // A touch near the bottom of the 600px index bar; after the list is laid out again, the C
        // header must be in view.
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 110, 599, 0));
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 110, 599, 0));
        People.layout(list, 1080, 600);
        assertTrue(People.shown(list).toString(), People.shown(list).contains("C"));

        // local search by nick, and a nick nobody has
        contacts.findViewById(R.id.rl_et_search_wrapper).performClick();
        host.idle();
        EditText search = contacts.findViewById(R.id.et_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Of the twelve nicks only Bob contains "Bo", so the result list holds one row.
        search.setText("Bo");
        RecyclerView found = contacts.findViewById(R.id.rv_searchList);
        People.until(host, () -> found.getVisibility() == View.VISIBLE);
        assertEquals(List.of(List.of("Bob")), People.rows(found));
        // No nick matches "Zed", so the result list hides and the empty layout shows.
        search.setText("Zed");
        People.until(host, () -> found.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.layout_empty).getVisibility());

        // Clearing the search hides the empty layout again, and Carl is then opened from the full
        // list.
        search.setText("");
        People.until(host, () -> contacts.findViewById(R.id.layout_empty).getVisibility() == View.GONE);
        People.row(list, "Carl").performClick();
        host.idle();
        assertTrue(host.current() instanceof HnUserHomeActivity);
        assertTrue(People.texts(host.current().getWindow().getDecorView()).contains("Carl"));
    }
}
