/*
 * Fills a profile in the stub store, logs in and opens the user centre, then checks what it shows
 * and where its rows lead. The rows test clicks each entry of a table of view ids and expected
 * screen classes, finishing each screen so the centre is current again. The level screen is left
 * open, so it must stay the last entry because its page is read after the loop. The anchor test
 * sets isanchor and checks the two rows that are hidden for other users.
 */
package com.hn.zan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfFriendListActivity;
import com.hn.zan.activity.AlfGiftListActivity;
import com.hn.zan.activity.HnDyjxActivity;
import com.hn.zan.activity.HnEditInfoActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMyAccountActivity;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.activity.HnMyCollectionActivity;
import com.hn.zan.activity.HnMyConsumeActivity;
import com.hn.zan.activity.HnMyIncomeActivity;
import com.hn.zan.activity.HnMyLevelActivity;
import com.hn.zan.activity.HnSettingActivity;
import com.hn.zan.activity.HnShareActivity;
import com.hn.zan.activity.HnStateDetailActivity;
import com.hn.zan.activity.HnWebActivity;
import com.hn.zan.home.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Rec;
import stubserver.Store;

/** The user centre shows my profile, and each of its rows opens its screen; anchor rows only for anchors. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void userCentreShowsMeAndItsRowsOpenTheirScreens() {
        Rec me = Session.newUser("小周");
        Store store = AppHost.server().store();
        // The intro and rich level are set under the store's lock before login so the profile
        // shows them.
        synchronized (store) {
            me.put("intro", "周末去爬山");
            me.put("richlvl", "12");
        }
        AppHost host = Session.host();
        HnMainActivity main = Session.login(host, me.s("phone"));
        main.findViewById(R.id.user).performClick();
        host.idle();
        View page = main.getWindow().getDecorView();
        for (String shown : new String[]{"小周", me.s("id"), "周末去爬山"}) {
            assertNotNull(shown, Session.text(page, shown));
        }
        // A user who is not an anchor sees neither anchor row.
        assertFalse(main.findViewById(R.id.live_layout).isShown());
        assertFalse(main.findViewById(R.id.my_record_layout).isShown());

        Object[][] rows = {
                {R.id.edit_view, HnEditInfoActivity.class},
                {R.id.user_state_layout, HnStateDetailActivity.class},
                {R.id.my_friend_layout, AlfFriendListActivity.class},
                {R.id.follow_layout, HnMyAnchorAdapterActivity.class},
                {R.id.follower_layout, HnMyAnchorAdapterActivity.class},
                {R.id.follower_list_layout, HnMyAnchorAdapterActivity.class},
                {R.id.gift_list_layout, AlfGiftListActivity.class},
                {R.id.my_account_layout, HnMyAccountActivity.class},
                {R.id.my_income_layout, HnMyIncomeActivity.class},
                {R.id.my_consume_layout, HnMyConsumeActivity.class},
                {R.id.collect_layout, HnMyCollectionActivity.class},
                {R.id.my_code_layout, HnShareActivity.class},
                {R.id.my_yq_layout, HnMyAnchorAdapterActivity.class},
                {R.id.yq_me_layout, HnMyAnchorAdapterActivity.class},
                {R.id.club_layout, HnWebActivity.class},
                {R.id.setting_layout, HnSettingActivity.class},
                {R.id.my_all_order_layout, HnDyjxActivity.class},
                {R.id.my_level_layout, HnMyLevelActivity.class},
        };
        for (Object[] row : rows) {
            // The id's resource name is the failure message, so a wrong screen names the row that
            // opened it.
            String name = main.getResources().getResourceEntryName((Integer) row[0]);
            main.findViewById((Integer) row[0]).performClick();
            host.idle();
            Activity opened = host.current();
            // assertSame on the classes requires the exact class, not a subclass.
            assertSame(name, row[1], opened.getClass());
            // Every screen but the level one is closed; the level one stays open for the checks
            // below.
            if (row[1] != HnMyLevelActivity.class) {
                opened.finish();
                host.idle();
            }
        }
        // The level page: level 12 is a moon, 9 levels short of the sun.
        View level = host.current().getWindow().getDecorView();
        assertNotNull(Session.dump(level), Session.text(level, "当前等级 Lv.12"));
        assertNotNull(Session.dump(level), Session.text(level, "距离 太阳 还差 9 级"));
    }

    @Test
    public void anchorRowsShowForAnchors() {
        Rec anchor = Session.newUser("主播小林");
        Store store = AppHost.server().store();
        synchronized (store) {
            anchor.put("isanchor", true);
        }
        AppHost host = Session.host();
        HnMainActivity main = Session.login(host, anchor.s("phone"));
        main.findViewById(R.id.user).performClick();
        host.idle();
        // With isanchor set, both anchor rows are shown.
        assertTrue(main.findViewById(R.id.live_layout).isShown());
        assertTrue(main.findViewById(R.id.my_record_layout).isShown());
        main.findViewById(R.id.live_layout).performClick();
        host.idle();
        assertEquals(HnMyAnchorAdapterActivity.class, host.current().getClass());
        // The live row opens the shared list screen, which shows the no-replays message for this
        // new anchor with nothing recorded.
        assertNotNull(Session.text(host.current().getWindow().getDecorView(), "没有直播可回放!"));
    }
}
