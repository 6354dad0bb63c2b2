/*
 * Adds two anniversaries to a couple space and follows the second one through detail, rename, new
 * background and delete. The first is a solar date with a yearly reminder, the second a lunar
 * date. Every step goes through the screens: the list, the add screen with its two date dialogs
 * and the reminder screen, and the detail screen with its menu. The store is checked for how each
 * day is saved. The solar one has time_type 1 and remind_type 3. The lunar one has time_type 2,
 * and its day_time holds the solar date it falls on. A new background must change only that day's
 * back_ground and leave the space's day_img as it was.
 */
package com.hn.zan.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnAddLoveMarkDayActivity;
import com.hn.zan.activity.HnLoveDayDetailActivity;
import com.hn.zan.activity.HnLoveMarkDayActivity;
import com.hn.zan.activity.LoveRemindActivity;
import com.hn.zan.dialog.DatePickersDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;

/** Add a solar anniversary with a yearly reminder and a lunar one; open, edit, re-cover and delete it. */
@RunWith(RobolectricTestRunner.class)
public class MarkDayEditTest {

    @Test
    public void addSolarAndLunarThenEditCoverAndDelete() {
        LoveApp app = new LoveApp();
        Rec a = LoveApp.newUser("梁山伯");
        Rec b = LoveApp.newUser("祝英台");
        app.makeCouple(a, b);
        RecyclerView space = app.honeyLove(app.login(a));
        space.getChildAt(0).findViewById(R.id.honey_love_tv_memory).performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLoveMarkDayActivity);

        // solar date, yearly reminder
        app.click(R.id.add_view);
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnAddLoveMarkDayActivity);
        // Done with an empty name only shows a toast, and the add screen stays.
        app.clickText("完成");
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) app.current().findViewById(R.id.content_view)).setText("初次相遇");
        app.click(R.id.tv_gongli);
        // The solar picker is a fragment found under the add screen's TAG. DatePicker months start
        // at 0, so updateDate(2024, 1, 14) is 14 February 2024, shown as 2024.2.14 with its
        // weekday.
        DatePickersDialog picker = (DatePickersDialog) app.current().getFragmentManager()
                .findFragmentByTag(HnAddLoveMarkDayActivity.TAG);
        ((DatePicker) picker.getDialog().findViewById(R.id.d_picker)).updateDate(2024, 1, 14);
        picker.getDialog().findViewById(R.id.iv_ok).performClick();
        app.host.idle();
        assertEquals("2024.2.14 周三", text(app, R.id.time_view));
        app.click(R.id.rl_remind);
        assertTrue(String.valueOf(app.current()), app.current() instanceof LoveRemindActivity);
        // The yearly choice shows its text on the add screen. Done then returns to the list, and
        // the day is stored with remind_type 3, as checked below.
        app.click(R.id.tv_year_remind);
        assertEquals("每年重复提醒", text(app, R.id.tv_remind_way));
        app.clickText("完成");
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLoveMarkDayActivity);

        // lunar date: the first day of the first month of 2025
        app.click(R.id.add_view);
        ((EditText) app.current().findViewById(R.id.content_view)).setText("过年");
        app.click(R.id.tv_nongli);
        // The lunar picker is taken as the latest dialog. Its NumberPickers are gathered in view
        // order and used as year, month and day.
        Dialog lunar = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(lunar.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(2025);
        // Month value 0 with day value 1 gives the first day of the first lunar month, shown as
        // 2025.正月.初一. That day is stored by its solar date, 2025.1.29.
        wheels.get(1).setValue(0);
        wheels.get(2).setValue(1);
        LoveApp.find(lunar.getWindow().getDecorView(), "确定").performClick();
        app.host.idle();
        assertEquals("2025.正月.初一 周三", text(app, R.id.time_view));
        app.clickText("完成");
        List<String> rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        assertEquals(rows.toString(), 2, rows.size());
        // The lunar day comes first in the list and the solar one second.
        assertTrue(rows.toString(), rows.get(0).startsWith("过年|") && rows.get(1).startsWith("初次相遇|"));
        synchronized (AppHost.server().store()) {
            // Days are looked up by space and by their stored solar day_time.
            Rec solar = AppHost.server().store().t("days").find("space", LoveApp.space(a), "day_time", "2024.2.14");
            assertEquals("1", solar.s("time_type"));
            assertEquals("3", solar.s("remind_type"));
            assertEquals("2", AppHost.server().store().t("days").find("space", LoveApp.space(a), "day_time", "2025.1.29").s("time_type"));
        }

        // the lunar one, opened: its lunar date; edited to another name
        app.row(R.id.recycler_view, "过年").performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLoveDayDetailActivity);
        // The detail title shows the lunar form again, not the stored 2025.1.29.
        assertEquals("2025.正月.初一", text(app, R.id.base_title_view));
        assertEquals("过年", text(app, R.id.content_view));
        app.click(R.id.more_image_view);
        app.clickPopupText("修改");
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnAddLoveMarkDayActivity);
        EditText name = app.current().findViewById(R.id.content_view);
        assertEquals("过年", name.getText().toString());
        name.setText("春节");
        app.clickText("完成");
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLoveMarkDayActivity);
        // The new name replaces the old one in the first row, so editing changed the same day
        // rather than adding one.
        assertTrue(LoveApp.rows(app.current().findViewById(R.id.recycler_view)).get(0).startsWith("春节|"));

        // a new background, then deleted
        app.row(R.id.recycler_view, "春节").performClick();
        app.host.idle();
        HnLoveDayDetailActivity detail = (HnLoveDayDetailActivity) app.current();
        app.click(R.id.more_image_view);
        app.clickPopupText("更换背景图");
        app.clickDialogText("从相册选择");
        // The picked picture is stored under a key that starts with the user's id and a slash, so
        // the test waits until back_ground does.
        app.returnGalleryPick(detail, LoveApp.picture("daybg", 0xFFAA66CC));
        app.until("the background is saved", () -> AppHost.server().store().t("days")
                .find("space", LoveApp.space(a), "day_time", "2025.1.29").s("back_ground").startsWith(a.s("id") + "/"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // it is asked of OSS at the screen's size: as high as the screen, as wide as it
        String shown = String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) detail.findViewById(R.id.background_image_view)).getController());
        assertTrue(shown, shown.contains("h_" + com.hn.commonlibrary.util.ResUtil.getScreenHeight(detail)
                + ",w_" + com.hn.commonlibrary.util.ResUtil.getScreenWidth(detail)));
        // the anniversaries' cover below stays as it was
        assertEquals("", AppHost.server().store().t("spaces").get(LoveApp.space(a)).s("day_img"));
        app.click(R.id.more_image_view);
        app.clickPopupText("删除");
        // Deleting from the menu shows a toast, returns to the list and leaves one row, with one
        // day in the store.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLoveMarkDayActivity);
        rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        assertEquals(rows.toString(), 1, rows.size());
        synchronized (AppHost.server().store()) {
            assertEquals(1, AppHost.server().store().t("days").count("space", LoveApp.space(a)));
        }
    }

    /**
     * Reads the text of a TextView on the current screen.
     */
    private static String text(LoveApp app, int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth first and collects NumberPickers in the order they appear. Leaf
     * views of other kinds are skipped.
     */
    private static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
