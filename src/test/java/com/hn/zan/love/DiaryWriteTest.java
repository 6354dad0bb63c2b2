/*
 * Writes a diary from a couple's space with text and three photos, then checks what the app shows
 * and what the server stored. Saving with empty text is refused first. Photos come from the media
 * picker in two rounds, so the second round gets a smaller allowance. The upload runs off the main
 * thread, so the test polls the server store before checking the result.
 */
package com.hn.zan.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnAddLoveDiaryActivity;
import com.hn.zan.activity.HnLoveDiaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;

/** Write a diary with text and photos from the couples' space. */
@RunWith(RobolectricTestRunner.class)
public class DiaryWriteTest {

    @Test
    public void writeDiaryWithPhotos() {
        LoveApp app = new LoveApp();
        Rec a = LoveApp.newUser("小明");
        Rec b = LoveApp.newUser("小红");
        app.makeCouple(a, b);
        RecyclerView space = app.honeyLove(app.login(a));
        space.getChildAt(0).findViewById(R.id.honey_love_tv_diary).performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLoveDiaryActivity);
        app.click(R.id.add_view);
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnAddLoveDiaryActivity);

        // Saving with no text is refused with a toast, and the screen stays open.
        app.clickText("完成");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) app.current().findViewById(R.id.content_view)).setText("一起去看了樱花");
        RecyclerView photos = app.current().findViewById(R.id.recycler_view);
        // The last cell of the photo grid is the add button.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        app.host.idle();
        // The picker's max_select_count extra is read back: 9 when nothing is picked yet.
        assertEquals(9, app.returnPickerPictures(LoveApp.picture("d1", 0xFFFF0000), LoveApp.picture("d2", 0xFF00FF00)));
        // Two photos plus the add cell.
        assertEquals(3, LoveApp.rows(photos).size());
        // After two photos, the add cell sits at position 2.
        photos.getChildAt(2).performClick();
        app.host.idle();
        // The allowance shrinks by what is already picked: 9 - 2 = 7.
        assertEquals(7, app.returnPickerPictures(LoveApp.picture("d3", 0xFF0000FF)));
        assertEquals(4, LoveApp.rows(photos).size());

        app.clickText("完成");
        // The upload runs on its own thread, so the store is polled until the diary row appears.
        app.until("the diary is saved", () -> AppHost.server().store().t("diaries").find("space", LoveApp.space(a)) != null);
        assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLoveDiaryActivity);
        List<String> rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        // A month header plus the new diary.
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("一起去看了樱花"));
        synchronized (AppHost.server().store()) {
            Rec diary = AppHost.server().store().t("diaries").find("space", LoveApp.space(a));
            assertEquals(3, diary.list("imgs").size());
            // Uploaded image paths begin with the writer's user id and "/".
            assertTrue(String.valueOf(diary.list("imgs")), String.valueOf(diary.list("imgs").get(0)).startsWith(a.s("id") + "/"));
        }
    }
}
