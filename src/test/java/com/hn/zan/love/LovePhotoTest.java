/*
 * Checks the love photo timeline against the stub server. Two uploads are written straight into a
 * new couple's space, and the timeline is opened from the couple space. One photo is opened in the
 * pager and the test comes back. Then edit mode selects both photos of one upload and deletes
 * them. The store is read and written only while the test holds its monitor: once to seed, once to
 * count what is left.
 */
package com.hn.zan.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLovePhotoActivity;
import com.hn.zan.activity.HnPhotoPagerActivityWithTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** The love photo timeline by day; a photo opened; two photos of one upload deleted together. */
@RunWith(RobolectricTestRunner.class)
public class LovePhotoTest {

    @Test
    public void timelineViewAndMultiDelete() {
        LoveApp app = new LoveApp();
        Rec a = LoveApp.newUser("罗密欧");
        Rec b = LoveApp.newUser("朱丽叶");
        app.makeCouple(a, b);
        // Both uploads are seeded under the store's monitor before the user logs in, so the first
        // timeline request finds them.
        synchronized (AppHost.server().store()) {
            Store st = AppHost.server().store();
            String space = LoveApp.space(a);
            // The seaside upload has two photos and the earlier day, and the birthday upload has
            // one photo. The expected rows list the 2024-06-01 upload before the 2024-05-20 one,
            // newest first.
            upload(st, space, b, "海边", "2024-05-20 10:00:00", "static/love/sea1.png", "static/love/sea2.png");
            upload(st, space, a, "生日", "2024-06-01 18:30:00", "static/love/cake.png");
        }
        RecyclerView space = app.honeyLove(app.login(a));
        space.getChildAt(0).findViewById(R.id.honey_love_tv_photo).performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLovePhotoActivity);
        List<String> rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        // Each row string carries the day and month, the year, the time and the summary of one
        // upload.
        assertEquals(rows.toString(), "[01|06  2024|18:30|生日|, 20|05  2024|10:00|海边|]", rows.toString());

        // a photo opens with its day and summary
        RecyclerView sea = app.row(R.id.recycler_view, "海边").findViewById(R.id.rv_photos);
        // The seaside row's inner grid holds one cell per photo row linked to that upload: two
        // here.
        assertEquals(2, sea.getAdapter().getItemCount());
        // Clicking the second photo opens the pager. Its title area must show the upload's day and
        // time in the long date form, and its summary.
        sea.getChildAt(1).findViewById(R.id.img_photo).performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnPhotoPagerActivityWithTitle);
        assertTrue(LoveApp.find(app.current().getWindow().getDecorView(), "2024年05月20日  10:00") != null);
        assertTrue(LoveApp.find(app.current().getWindow().getDecorView(), "海边") != null);
        app.back();

        // edit mode: both photos of the seaside are chosen and deleted
        app.click(R.id.manage_view);
        app.clickDialogText("编辑");
        assertEquals("取消", ((TextView) app.current().findViewById(R.id.manage_view)).getText().toString());
        // The seaside row is looked up again after coming back and switching to edit mode. The
        // checks then use views from the screen as it now stands.
        sea = app.row(R.id.recycler_view, "海边").findViewById(R.id.rv_photos);
        // The check overlay of each photo is visible only in edit mode. Each click is followed by
        // idle so the selection is taken before the next one.
        for (int i = 0; i < 2; i++) {
            View check = sea.getChildAt(i).findViewById(R.id.rl_check);
            assertEquals(View.VISIBLE, check.getVisibility());
            check.performClick();
            app.host.idle();
        }
        TextView delete = app.current().findViewById(R.id.bt_delete);
        // The delete button's label counts the chosen photos: two after both clicks.
        assertEquals("删除(2)", delete.getText().toString());
        delete.performClick();
        app.host.idle();
        rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("生日"));
        // After deletion only the birthday row is left, and the delete button is hidden again.
        assertEquals(View.GONE, delete.getVisibility());
        synchronized (AppHost.server().store()) {
            // One photo and one upload remain in the space, so the seaside upload went together
            // with both of its photos.
            assertEquals(1, AppHost.server().store().t("photos").count("space", LoveApp.space(a)));
            assertEquals(1, AppHost.server().store().t("photo_uploads").count("space", LoveApp.space(a)));
        }
    }

    /**
     * Inserts one upload row, then one photo row per key, each linked through the upload's
     * generated id. The summary is stored through LoveApp.b64, with a fixed place, an empty album
     * id and the given add time.
     */
    private static void upload(Store st, String space, Rec by, String summary, String at, String... keys) {
        Rec up = st.t("photo_uploads").insert(Rec.of("space", space, "uid", by.s("id"), "album_id", "",
                "description", LoveApp.b64(summary), "address", "上海", "add_time", at));
        for (String k : keys) {
            st.t("photos").insert(Rec.of("space", space, "upload_id", up.s("id"), "album_id", "", "img_url", k, "uid", by.s("id")));
        }
    }
}
