/*
 * Drives the diary book of a couple's space through the real screens, against a stub server whose
 * store is seeded directly. Two diaries in different months, one by each partner, must list under
 * month headers with the newest first. The partner's diary can be opened and viewed, but its
 * delete is refused with a toast. The user's own diary is edited and then deleted, and the test
 * checks both the list on screen and the server's table.
 */
package com.hn.zan.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnEditLoveDiaryActivity;
import com.hn.zan.activity.HnLoveDiaryActivity;
import com.hn.zan.activity.HnWatchLoveDiaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** The diary book by month; open, edit and delete one's own diary, not the partner's. */
@RunWith(RobolectricTestRunner.class)
public class DiaryReadTest {

    @Test
    public void readEditAndDeleteOnlyOwnDiaries() {
        // Fresh users are used so partner links from other tests cannot interfere; makeCouple
        // leaves nobody logged in, so login starts from the login screen.
        LoveApp app = new LoveApp();
        Rec a = LoveApp.newUser("阿福");
        Rec b = LoveApp.newUser("阿香");
        app.makeCouple(a, b);
        // The store is locked while rows are inserted, as every store access in these tests does,
        // because the app's server calls can run on other threads.
        synchronized (AppHost.server().store()) {
            Store st = AppHost.server().store();
            String space = LoveApp.space(a);
            // Diary content is stored Base64-encoded; the partner's diary has one image and is
            // dated April.
            st.t("diaries").insert(Rec.of("space", space, "uid", b.s("id"), "content", LoveApp.b64("她写的日记"),
                    "imgs", new ArrayList<>(Arrays.asList("static/dyn/1.png")), "add_time", "2024-04-02 08:30:00"));
            // Own diary with no images, dated May, so it sorts above the partner's one.
            st.t("diaries").insert(Rec.of("space", space, "uid", a.s("id"), "content", LoveApp.b64("我写的日记"),
                    "imgs", new ArrayList<>(), "add_time", "2024-05-20 21:15:00"));
        }
        RecyclerView space = app.honeyLove(app.login(a));
        // Row 0 of the timeline is the header that holds the diary button.
        space.getChildAt(0).findViewById(R.id.honey_love_tv_diary).performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLoveDiaryActivity);
        List<String> rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        // Four rows: a month header and one diary for May, then the same for April.
        assertEquals(rows.toString(), 4, rows.size());
        // A header row shows a single text, so its joined text ends after one "|".
        assertEquals("2024年05月|", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).contains("我写的日记"));
        assertEquals("2024年04月|", rows.get(2));
        assertTrue(rows.get(3), rows.get(3).contains("她写的日记"));

        // the partner's diary can be read, not deleted
        app.row(R.id.recycler_view, "她写的日记").performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnWatchLoveDiaryActivity);
        assertEquals("她写的日记", ((TextView) app.current().findViewById(R.id.content_view)).getText().toString());
        // The viewer's image list shows the one image seeded for this diary.
        assertEquals(1, ((RecyclerView) app.current().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        app.clickText("编辑");
        app.clickDialogText("删除");
        assertEquals("您不能删除他人的日记", ShadowToast.getTextOfLatestToast());
        // The menu dialog stays open after the refused delete, so it is closed before going back.
        app.dialog().dismiss();
        app.back();

        // one's own is edited, then deleted
        app.row(R.id.recycler_view, "我写的日记").performClick();
        app.host.idle();
        app.clickText("编辑");
        app.clickDialogText("编辑");
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnEditLoveDiaryActivity);
        EditText content = app.current().findViewById(R.id.content_view);
        // The editor opens prefilled with the saved text.
        assertEquals("我写的日记", content.getText().toString());
        content.setText("我写的日记，改过了");
        app.clickText("完成");
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // Saving returns straight to the diary book.
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLoveDiaryActivity);
        app.row(R.id.recycler_view, "我写的日记，改过了").performClick();
        app.host.idle();
        app.clickText("编辑");
        app.clickDialogText("删除");
        // Deleting one's own diary asks for no confirmation and goes back to the book.
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLoveDiaryActivity);
        rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        // Only the April header and the partner's diary remain; the May header goes away along
        // with its last diary.
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("她写的日记"));
        synchronized (AppHost.server().store()) {
            // The server keeps exactly one diary for the space, the partner's.
            assertEquals(1, AppHost.server().store().t("diaries").count("space", LoveApp.space(a)));
        }
    }
}
