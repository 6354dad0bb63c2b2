/*
 * Launches screens directly through their static launchers for a logged-in member of a couple. It
 * creates an album, and checks the required-field toasts and the encoded name, description and
 * cover path in the store. It then uploads two photos, refuses a further upload once the couple's
 * space is filled to 500 photos, deletes an upload and then both photos of another, and dials the
 * partner from the hotline. Store reads and writes go inside synchronized blocks on the server
 * store, since the server is updating it between steps.
 */
package com.hn.zan.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnCreatePhotoActivity;
import com.hn.zan.activity.HnLovePhotoDetailActivity;
import com.hn.zan.activity.HnLovePhotoDetailSubActivity;
import com.hn.zan.activity.HnLovePhotoUploadActivity;
import com.hn.zan.activity.HnLovelineActivity;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.viewmode.LovePhotoViewMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/**
 * Screens nothing opens, started by their own launchers: create an album, fill it, the quota, delete an upload
 * and chosen photos; the love hotline dials the partner.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumAndHotlineTest {

    @Test
    public void albumsAndLoveHotline() {
        LoveApp app = new LoveApp();
        Rec a = LoveApp.newUser("杨过");
        Rec b = LoveApp.newUser("小龙女");
        // The two users are paired, and the album, upload and hotline steps below all depend on
        // that pairing.
        app.makeCouple(a, b);
        HnMainActivity main = app.login(a);

        // create an album: name and cover are needed
        HnCreatePhotoActivity.launcher(main);
        app.host.idle();
        HnCreatePhotoActivity create = (HnCreatePhotoActivity) app.current();
        app.click(R.id.ok_view);
        // An album name is checked first, so the cover toast only appears once a name is set.
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.photo_name_view)).setText("毕业旅行");
        app.click(R.id.ok_view);
        assertEquals("请上传封面!", ShadowToast.getTextOfLatestToast());
        app.click(R.id.select_photo_view);
        app.clickDialogText("从相册选择");
        app.returnGalleryPick(create, LoveApp.picture("album", 0xFF44AA88));
        ((EditText) create.findViewById(R.id.photo_describe_view)).setText("去了大理");
        // The counter reads "4" after the four-character description is entered.
        assertEquals("4", ((TextView) create.findViewById(R.id.tv_curr_num)).getText().toString());
        app.click(R.id.ok_view);
        // The album is created asynchronously, so the test waits until a record for this couple's
        // space appears.
        app.until("the album is made", () -> AppHost.server().store().t("albums").find("space", LoveApp.space(a)) != null);
        assertEquals(main, app.current());
        Rec album;
        synchronized (AppHost.server().store()) {
            album = AppHost.server().store().t("albums").find("space", LoveApp.space(a)).copy();
        }
        // Name and description are stored Base64-encoded, and the cover path starts with the
        // creating user's id.
        assertEquals("毕业旅行", LoveApp.unb64(album.s("name")));
        assertEquals("去了大理", LoveApp.unb64(album.s("desc")));
        assertTrue(album.s("cover"), album.s("cover").startsWith(a.s("id") + "/"));

        // the empty album takes its first photos
        LovePhotoViewMode.LovePhotoBean bean = new LovePhotoViewMode.LovePhotoBean();
        bean.id = album.s("id");
        bean.photoName = album.s("name");
        HnLovePhotoDetailActivity.launcher(main, bean);
        app.host.idle();
        assertTrue(LoveApp.find(app.current().getWindow().getDecorView(), "毕业旅行") != null);
        app.click(R.id.upload_photo_view);
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLovePhotoUploadActivity);
        ((RecyclerView) app.current().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        app.host.idle();
        // The first cell of the upload screen opens the picker only after its permissions are
        // granted, and two pictures are then returned from it.
        app.allowAskedPermissions();
        app.returnPickerPictures(LoveApp.picture("lake1", 0xFF2266AA), LoveApp.picture("lake2", 0xFF3377BB));
        ((EditText) app.current().findViewById(R.id.photo_summary_view)).setText("洱海");
        app.clickText("完成");
        app.until("the photos are in the album", () -> AppHost.server().store().t("photo_uploads").find("album_id", album.s("id")) != null);
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLovePhotoDetailActivity);
        List<String> rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        assertEquals(rows.toString(), 1, rows.size());
        // One upload row, naming the uploader and the summary, and counting both pictures.
        assertTrue(rows.get(0), rows.get(0).contains(a.s("nick")) && rows.get(0).contains("洱海") && rows.get(0).contains("共2张图片"));

        // her upload, and the album space is full
        synchronized (AppHost.server().store()) {
            Store st = AppHost.server().store();
            String space = LoveApp.space(a);
            // An upload by the partner into the same album, with one photo, timed now so that it
            // lists above the first upload.
            Rec up = st.t("photo_uploads").insert(Rec.of("space", space, "uid", b.s("id"), "album_id", album.s("id"),
                    "description", LoveApp.b64("古城"), "address", "大理古城", "add_time", Store.now()));
            st.t("photos").insert(Rec.of("space", space, "upload_id", up.s("id"), "album_id", album.s("id"),
                    "img_url", "static/love/town.png", "uid", b.s("id")));
            // A second upload outside any album, which holds the filler photos below.
            Rec other = st.t("photo_uploads").insert(Rec.of("space", space, "uid", b.s("id"), "album_id", "",
                    "description", "", "address", "", "add_time", "2024-01-01 00:00:00"));
            // Photos are added from the space's current count up to 500, after which the next
            // upload is refused.
            for (int i = st.t("photos").count("space", space); i < 500; i++) {
                st.t("photos").insert(Rec.of("space", space, "upload_id", other.s("id"), "album_id", "",
                        "img_url", "static/love/old" + i + ".png", "uid", b.s("id")));
            }
        }
        app.clickText("上传");
        assertEquals("照片上传数量已满！", ShadowToast.getTextOfLatestToast());
        // The detail screen is relaunched so that it reloads and shows the partner's upload
        // inserted directly into the store.
        app.back();
        HnLovePhotoDetailActivity.launcher(main, bean);
        app.host.idle();
        rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("古城") && rows.get(0).contains("大理古城") && rows.get(0).contains("共1张图片"));
        app.row(R.id.recycler_view, "古城").findViewById(R.id.delete_view).performClick();
        app.host.idle();
        rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        // Deleting the partner's upload leaves only the first upload in the list.
        assertEquals(rows.toString(), 1, rows.size());

        // the photos of the first upload: both chosen and deleted
        app.row(R.id.recycler_view, "洱海").performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLovePhotoDetailSubActivity);
        RecyclerView grid = app.current().findViewById(R.id.recycler_view);
        assertEquals(2, LoveApp.rows(grid).size());
        // Manage mode makes each photo selectable, and the delete button shows how many are
        // chosen, here "删除(2)".
        app.clickText("管理");
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).findViewById(R.id.click_view).performClick();
            app.host.idle();
        }
        TextView delete = app.current().findViewById(R.id.delete_view);
        assertEquals("删除(2)", delete.getText().toString());
        delete.performClick();
        app.host.idle();
        assertTrue(app.dialogText(), app.dialogText().contains("图片删除成功"));
        app.dialogOk();
        // With both photos deleted the grid is empty and the empty view shows.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.empty_view).getVisibility());
        synchronized (AppHost.server().store()) {
            // Removing every photo of the upload also removes its upload record from the store.
            assertEquals(null, AppHost.server().store().t("photo_uploads").find("album_id", album.s("id")));
        }
        app.back();
        app.back();

        // the love hotline dials the partner's phone
        TransitionActivity.launcher(main, HnLovelineActivity.class);
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLovelineActivity);
        app.current().findViewById(R.id.call_button_view).performClick();
        // The hotline button starts a dial intent with the partner's phone, not the caller's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + b.s("phone"), dial.getDataString());
    }
}
