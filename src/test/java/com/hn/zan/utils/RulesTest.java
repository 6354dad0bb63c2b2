/*
 * Checks under Robolectric, which lets real Android views be built on the JVM. It covers two
 * groups of helpers: Refresh's paging state kept on an HnSwipeRefreshLayout, and HnRegexUtils'
 * checks of phone numbers, mail addresses, QQ numbers, 18-digit ID cards and bank card numbers.
 * Each test builds its own objects, so the tests do not depend on the order they run in.
 */
package com.hn.zan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules that several jobs rest on: paging of the lists, and the checks of what a user types. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void pagingFollowsTheServersNextPageAndStopsAtTheLast() {
        FrameLayout screen = new FrameLayout(RuntimeEnvironment.getApplication());
        RRecyclerView list = new RRecyclerView(RuntimeEnvironment.getApplication());
        // The list is given a parent first so the test can see that apply puts the refresh layout
        // in the list's place. Afterwards the list's parent is the layout, and the layout's tag
        // holds 1.
        screen.addView(list);
        HnSwipeRefreshLayout layout = Refresh.apply(list);
        assertEquals(layout, list.getParent());
        assertEquals(1, layout.getTag());

        // In this case the two numbers differ (1 and 2), so the tag takes the second one, 2, and
        // the bottom pull is opened along with the top one.
        Refresh.checkMoreData(layout, 1, 2);
        assertEquals(2, layout.getTag());
        assertEquals(SwipeRefreshLayoutDirection.BOTH, layout.getDirection());

        // In this case both numbers are 2, so the tag stays at 2 and only the top pull is left;
        // the bottom pull can no longer ask for another page.
        Refresh.checkMoreData(layout, 2, 2);
        assertEquals(2, layout.getTag());
        assertEquals(SwipeRefreshLayoutDirection.TOP, layout.getDirection());

        // A refresh from the top that finds more again lets the bottom pull load it.
        Refresh.checkMoreData(layout, 1, 2);
        assertEquals(SwipeRefreshLayoutDirection.BOTH, layout.getDirection());
    }

    @Test
    public void contactsIdCardsAndBankCardsAreChecked() {
        // Each passing case has a failing twin that breaks one rule: a mobile number starting 12
        // instead of 13, a mail address with nothing after the @, a QQ number with a leading 0, an
        // ID card whose last character is 1 instead of X, and a bank card whose last digit is 3
        // instead of 8.
        assertTrue(HnRegexUtils.isMobileExact("13800000001"));
        assertFalse(HnRegexUtils.isMobileExact("12800000001"));
        assertTrue(HnRegexUtils.isEmail("a.b@example.com"));
        assertFalse(HnRegexUtils.isEmail("a.b@"));
        assertTrue(HnRegexUtils.isQqNum("10001"));
        assertFalse(HnRegexUtils.isQqNum("01234"));
        assertTrue(HnRegexUtils.isIDCard18("11010519491231002X"));
        assertFalse(HnRegexUtils.isIDCard18("110105194912310021"));
        assertTrue(HnRegexUtils.checkBankCard("6222021234567890128"));
        assertFalse(HnRegexUtils.checkBankCard("6222021234567890123"));
    }
}
