/*
 * Exercises the couple's space tab of the main screen, first for a single user and then for a
 * couple with a seeded diary and anniversary. A single user's diary button only opens a dialog
 * saying the feature is for couples. The couple sees a header row and a shared timeline, newest
 * entry first. From there the test opens the partner's diary and the partner's home page, and sets
 * a new background picked from the gallery, waiting for the upload to reach the server. Hiding a
 * timeline entry removes only that row; the diary stays on the server.
 */
package com.hn.zan.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.activity.HnWatchLoveDiaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** The couples' space: without a partner its buttons say so; a couple sees both, the days and the shared timeline. */
@RunWith(RobolectricTestRunner.class)
public class HoneyLoveTest {

    @Test
    public void coupleSpaceShowsBothTheDaysAndTheSharedTimeline() {
        LoveApp app = new LoveApp();
        Rec single = LoveApp.newUser("独行侠");
        // A user with no partner; the tab still shows its header row with the diary button.
        RecyclerView list = app.honeyLove(app.login(single));
        list.getChildAt(0).findViewById(R.id.honey_love_tv_diary).performClick();
        app.host.idle();
        assertTrue(app.dialogText(), app.dialogText().contains("抱歉, 该功能只对情侣开放. 赶快去添加你的另一半吧"));
        app.dialog().dismiss();
        // Logging out returns to the login screen, which the next login needs.
        app.logout();

        Rec a = LoveApp.newUser("大熊");
        Rec b = LoveApp.newUser("静香");
        app.makeCouple(a, b);
        synchronized (AppHost.server().store()) {
            Store st = AppHost.server().store();
            String space = LoveApp.space(a);
            st.t("diaries").insert(Rec.of("space", space, "uid", b.s("id"), "content", LoveApp.b64("今天一起看了海"),
                    "imgs", new ArrayList<>(), "add_time", "2024-05-20 10:00:00"));
            // The anniversary is added by a and dated a day after the diary, so it should head the
            // timeline.
            st.t("days").insert(Rec.of("space", space, "uid", a.s("id"), "content", LoveApp.b64("第一次约会"),
                    "day_time", "2024.2.14", "time_type", "1", "remind_type", "3", "back_ground", "", "add_time", "2024-05-21 09:00:00"));
        }
        HnMainActivity main = app.login(a);
        list = app.honeyLove(main);
        List<String> rows = LoveApp.rows(list);
        // Header row plus two timeline entries.
        assertEquals(rows.toString(), 3, rows.size());
        // A couple made moments earlier shows 1 in the love-days counter.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_love_days)).getText().toString());
        // Each timeline row starts with the author's nick and the action, then the content.
        assertTrue(rows.get(1), rows.get(1).contains(a.s("nick") + "|添加了纪念日|") && rows.get(1).contains("第一次约会"));
        assertTrue(rows.get(2), rows.get(2).contains(b.s("nick") + "|添加了日记|") && rows.get(2).contains("今天一起看了海"));

        // a diary of the timeline opens
        LoveApp.rowOf(list, "添加了日记").performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnWatchLoveDiaryActivity);
        assertEquals("今天一起看了海", ((TextView) app.current().findViewById(R.id.content_view)).getText().toString());
        app.back();

        // the partner's avatar leads to her home page
        list.getChildAt(0).findViewById(R.id.honey_love_img_girl).performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnUserHomeActivity);
        assertEquals(b.s("nick"), ((TextView) app.current().findViewById(R.id.user_name_view)).getText().toString());
        app.back();

        // a new background from the gallery
        list.getChildAt(0).findViewById(R.id.honey_love_img_camera).performClick();
        app.host.idle();
        assertTrue(app.dialogText(), app.dialogText().contains("从相册选择"));
        // The option lives in the dialog's own window, so the search starts from that window's
        // decor view.
        clickText(app.dialog().getDialog().getWindow().getDecorView(), "从相册选择");
        app.host.idle();
        // The pick was started from the main screen, so the result is delivered there.
        app.returnGalleryPick(main, LoveApp.picture("bg", 0xFFFF8899));
        // The upload runs on its own thread; wait until the space's stored background path starts
        // with a's id.
        app.until("the background is saved", () -> AppHost.server().store().t("spaces").get(LoveApp.space(a)).s("bground")
                .startsWith(a.s("id") + "/"));

        // hiding the diary keeps the diary itself
        LoveApp.rowOf(list, "添加了日记").findViewById(R.id.honey_love_memory_item_img_del).performClick();
        app.host.idle();
        assertTrue(app.dialogText(), app.dialogText().contains("是否不看此条状态"));
        // Confirming hides the entry.
        app.dialogOk();
        rows = LoveApp.rows(list);
        // Only the header and the anniversary remain.
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("第一次约会"));
        synchronized (AppHost.server().store()) {
            // Hiding an entry is a view choice only: the diary is still in the server table.
            assertEquals(1, AppHost.server().store().t("diaries").count("space", LoveApp.space(a)));
        }
    }

    /**
     * Unlike LoveApp.clickText, this helper searches any given root and does not run the app
     * afterwards, so the caller runs host.idle.
     */
    private static void clickText(View root, String text) {
        View v = LoveApp.find(root, text);
        assertNotNull(text, v);
        v.performClick();
    }
}
