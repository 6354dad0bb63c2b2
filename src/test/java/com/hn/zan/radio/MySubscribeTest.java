/*
 * Seeds two subscriptions for one user in the stub store. The test first opens the subscriptions
 * icon as a visitor to check the login prompt, logs in through it and opens the list. Cancelling
 * one subscription from its album screen must delete the store row and, after the return, drop the
 * album from the same list.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfMySubscribeActivity;
import com.hn.zan.activity.AlfRadioSetDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** My subscriptions: the list, a cancelled subscription leaves it; a visitor is asked to log in. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeTest {

    @Test
    public void subscriptionsListedAndCancelled() {
        Store st = AppHost.server().store();
        // Rows left from earlier runs or other tests are removed first, since the list must hold
        // exactly these two.
        st.t("radio_subs").removeAll("uid", "10003");
        st.t("radio_subs").insert(Rec.of("uid", "10003", "albumid", "1", "ctime", "2024-05-01 10:00:00"));
        st.t("radio_subs").insert(Rec.of("uid", "10003", "albumid", "3", "ctime", "2024-05-02 10:00:00"));
        AppHost host = new AppHost();

        // A visitor's subscriptions: the app asks for a login first.
        Steps.visit(host);
        Steps.click(host, "爱之声");
        // As a visitor, the right icon shows a login dialog instead of opening the list.
        host.current().findViewById(R.id.right_icon1).performClick();
        host.idle();
        assertTrue(Steps.texts(Steps.dialog()).contains("该功能需要登录后才能使用，是否去登录？"));
        Steps.click(host, Steps.dialog(), "去登录");
        Steps.logIn(host, "13800000003");
        Steps.click(host, "爱之声");
        host.current().findViewById(R.id.right_icon1).performClick();
        host.idle();
        AlfMySubscribeActivity mine = (AlfMySubscribeActivity) host.current();
        RecyclerView list = Steps.lists(mine.getWindow().getDecorView()).get(0);
        // Album 3, subscribed later, is listed before the earlier one.
        assertEquals(List.of("家的味道", "深夜情话"), titles(list));

        // Open one and cancel its subscription: back on the list it is gone.
        Steps.clickRow(host, list, "家的味道");
        AlfRadioSetDetailActivity album = (AlfRadioSetDetailActivity) host.current();
        // Tapping the subscribed label cancels the subscription; the store row for album 3 must
        // then be gone.
        Steps.click(host, "已订阅");
        assertNull(st.t("radio_subs").find("uid", "10003", "albumid", "3"));
        album.finish();
        host.idle();
        // The same list object is read after the album closes, so the removal must reach it on
        // return.
        assertEquals(List.of("深夜情话"), titles(list));
    }

    /**
     * Collects each row's title in list order.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : Steps.rows(list)) {
            out.add(((TextView) row.findViewById(R.id.item_loveline_title)).getText().toString());
        }
        return out;
    }
}
