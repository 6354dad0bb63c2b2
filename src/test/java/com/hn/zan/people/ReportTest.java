/*
 * Reports a user from that user's home, through the more menu to HnReportActivity. The test first
 * commits with empty text and expects a toast. It then types the reason, picks two PNG proofs and
 * commits. It waits for the server's reports row and checks the saved text and that both uploaded
 * picture keys appear among the stored files.
 */
package com.hn.zan.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnReportActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.msg.People;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** Report a user with the user's own words and proof pictures. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * A new host for each test, because JUnit creates a new instance per test method.
     */
    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        People.closeAll(host);
    }

    @Test
    public void reportWithTextAndPictures() throws Exception {
        Store st = AppHost.server().store();
        Rec me = People.newUser("小禾", "女");
        Rec bad = People.newUser("骗子甲", "男");

        // Storage permissions are granted before the picture picker is used.
        People.allow(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HnMainActivity main = People.login(host, me);
        HnUserHomeActivity.launcher(main, bad.s("id"));
        host.idle();
        host.current().findViewById(R.id.more_image_view).performClick();
        host.idle();
        People.clickInDialog(host, "举报");
        People.clickInDialog(host, "其他内容");
        HnReportActivity report = (HnReportActivity) host.current();

        report.findViewById(R.id.tv_commit).performClick();
        assertEquals("请填写举报内容", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.content_view)).setText("冒充客服骗钱");
        // The counter shows the length of the text: 冒充客服骗钱 is 6 characters.
        assertEquals("6", ((TextView) report.findViewById(R.id.tv_curr_num)).getText().toString());
        RecyclerView photos = report.findViewById(R.id.recycler_view);
        // The return value is ignored. The call comes before getChildAt reads the photo list's
        // children.
        People.rows(photos);
        // The last cell is tapped to open the picker. After two pictures are picked the adapter
        // holds 3 items.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        host.idle();
        People.pick(host, report, People.pngFile(report, "proof1.png"), People.pngFile(report, "proof2.png"));
        People.until(host, () -> photos.getAdapter().getItemCount() == 3);

        report.findViewById(R.id.tv_commit).performClick();
        People.until(host, () -> st.t("reports").find("from", me.s("id"), "uid", bad.s("id")) != null);
        Rec saved = st.t("reports").find("from", me.s("id"), "uid", bad.s("id"));
        assertEquals("冒充客服骗钱", saved.s("word"));
        // img holds the picture keys joined by commas, one for each picked picture.
        List<String> keys = List.of(saved.s("img").split(","));
        assertEquals(2, keys.size());
        for (String key : keys) {
            // Matched with endsWith, so a stored file key may carry a prefix before the saved key.
            assertTrue(key, st.files.keySet().stream().anyMatch(k -> k.endsWith(key)));
        }
        // The success toast is read only after the report screen has finished or lost focus.
        People.until(host, () -> report.isFinishing() || host.current() != report);
        assertEquals("举报成功!", ShadowToast.getTextOfLatestToast());
    }
}
