/*
 * Seeds two days into a new couple's space and checks the anniversary list: the days-in-love
 * counter, the line with the start date, and each row's countdown. The cover is then replaced
 * twice through the photo dialog, first from the gallery and then from the camera. Each
 * replacement passes through the crop step, and the test waits on the store until the space's
 * day_img changes. The last checks compare the stored cover with the cropped picture's bytes and
 * count the files under the user's id.
 */
package com.hn.zan.love;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoveMarkDayActivity;
import com.hn.zan.dialog.HnPhotoSelectorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** The anniversaries with the days in love and their countdowns; a new cover from the gallery and from the camera. */
@RunWith(RobolectricTestRunner.class)
public class MarkDayListTest {

    @Test
    public void anniversariesWithDaysInLoveAndCover() throws Exception {
        LoveApp app = new LoveApp();
        Rec a = LoveApp.newUser("牛郎");
        Rec b = LoveApp.newUser("织女");
        app.makeCouple(a, b);
        synchronized (AppHost.server().store()) {
            Store st = AppHost.server().store();
            String space = LoveApp.space(a);
            // The first day is seeded with remind_type 3 and the second with 0. Both are solar
            // days, with day_time strings from LoveApp.dayFromToday.
            st.t("days").insert(Rec.of("space", space, "uid", b.s("id"), "content", LoveApp.b64("相识纪念"),
                    "day_time", LoveApp.dayFromToday(30, 3), "time_type", "1", "remind_type", "3", "back_ground", "",
                    "add_time", Store.now()));
            st.t("days").insert(Rec.of("space", space, "uid", a.s("id"), "content", LoveApp.b64("去旅行"),
                    "day_time", LoveApp.dayFromToday(10, 0), "time_type", "1", "remind_type", "0", "back_ground", "",
                    "add_time", Store.now()));
        }
        RecyclerView space = app.honeyLove(app.login(a));
        space.getChildAt(0).findViewById(R.id.honey_love_tv_memory).performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLoveMarkDayActivity);
        // The couple was made during the test, so the counter reads 1 and the love time starts at
        // today's date.
        assertEquals("1", ((TextView) app.current().findViewById(R.id.tv_days)).getText().toString());
        assertEquals("从" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "至今",
                ((TextView) app.current().findViewById(R.id.tv_love_time)).getText().toString());
        List<String> rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        // The rows put 去旅行 with 10 before 相识纪念 with 30.
        assertEquals(rows.toString(), "[去旅行|10|, 相识纪念|30|]", rows.toString());

        // a long press on the cover takes a new one from the gallery, cropped
        HnLoveMarkDayActivity screen = (HnLoveMarkDayActivity) app.current();
        // A long press on the cover opens the photo dialog.
        screen.findViewById(R.id.head_image_view).performLongClick();
        app.host.idle();
        app.clickDialogText("从相册选择");
        app.returnGalleryPick(screen, LoveApp.picture("cover", 0xFF88CC88));
        app.returnCrop(screen);
        // After the crop is returned, the test waits until the cover key starts with the user's id
        // and a slash.
        app.until("the cover is saved", () -> AppHost.server().store().t("spaces").get(LoveApp.space(a)).s("day_img")
                .startsWith(a.s("id") + "/"));

        // a photo from the camera: only the cropped one is uploaded and becomes the cover
        String gallery = AppHost.server().store().t("spaces").get(LoveApp.space(a)).s("day_img");
        // (the camera app writes its photo where the photo dialog told it to)
        File shot = new File(HnPhotoSelectorDialog.getCameraImageUri().getPath());
        shot.getParentFile().mkdirs();
        assertTrue(LoveApp.picture("shot", 0xFFCC0000).renameTo(shot));
        // The camera result is delivered straight to the screen under REQUEST_CAMERA with
        // RESULT_OK, and the crop follows.
        shadowOf(screen).callOnActivityResult(HnPhotoSelectorDialog.REQUEST_CAMERA, Activity.RESULT_OK, null);
        app.host.idle();
        app.returnCrop(screen);
        app.until("the new cover is saved", () -> !AppHost.server().store().t("spaces").get(LoveApp.space(a)).s("day_img")
                .equals(gallery));
        synchronized (AppHost.server().store()) {
            Store st = AppHost.server().store();
            String cover = st.t("spaces").get(LoveApp.space(a)).s("day_img");
            // The stored cover has the cropped picture's bytes, not those of the camera shot.
            assertArrayEquals(Files.readAllBytes(LoveApp.picture("cropped", 0xFF336699).toPath()), st.files.get(cover).data);
            // Exactly two files sit under the user's prefix: the gallery cover and the cropped
            // camera cover. An upload of the raw shot would add a third.
            assertEquals(st.files.keySet().toString(), 2, st.files.keySet().stream().filter(k -> k.startsWith(a.s("id") + "/")).count());
        }
    }
}
