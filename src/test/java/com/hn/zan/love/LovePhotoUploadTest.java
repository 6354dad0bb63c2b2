/*
 * Uploads two pictures with a summary from the love photo timeline. It then checks the timeline
 * row and the store. Read access to pictures and fine location are granted, and a GPS fix is
 * simulated before the user logs in. The saved upload still carries an empty address. An empty
 * submission is refused first. Then two pictures come back from the picker, a summary is typed,
 * and the test waits on the store for the upload.
 */
package com.hn.zan.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLovePhotoActivity;
import com.hn.zan.activity.HnLovePhotoUploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;

/** Upload photos with a summary and the place the phone is at, from the love photo timeline. */
@RunWith(RobolectricTestRunner.class)
public class LovePhotoUploadTest {

    @Test
    public void uploadPhotosWithSummaryAndPlace() {
        LoveApp app = new LoveApp();
        Rec a = LoveApp.newUser("许仙");
        Rec b = LoveApp.newUser("白素贞");
        app.makeCouple(a, b);
        // the phone allows pictures and location and knows where it is, but has no address for it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The fix is set on the shadow LocationManager with the GPS provider enabled, so a
        // location request from the app can be answered with these coordinates.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        // A current time stamp is given because a new Location otherwise carries time 0.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        RecyclerView space = app.honeyLove(app.login(a));
        space.getChildAt(0).findViewById(R.id.honey_love_tv_photo).performClick();
        app.host.idle();
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLovePhotoActivity);
        app.click(R.id.create_photo_view);
        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLovePhotoUploadActivity);

        app.clickText("完成");
        // Pressing done before any picture is chosen only shows this toast, and the upload screen
        // stays open.
        assertEquals("请至少上传一张照片!", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = app.current().findViewById(R.id.recycler_view);
        // The first cell of the photo grid starts the picture picker.
        photos.getChildAt(0).performClick();
        app.host.idle();
        assertEquals(9, app.returnPickerPictures(LoveApp.picture("u1", 0xFF123456), LoveApp.picture("u2", 0xFF654321)));
        // With two pictures returned, the grid has three cells: one more than the pictures chosen.
        assertEquals(3, LoveApp.rows(photos).size());
        ((EditText) app.current().findViewById(R.id.photo_summary_view)).setText("西湖边的傍晚");
        app.clickText("完成");
        // The test polls the store until an upload row for the space appears, rather than
        // asserting straight after the click.
        app.until("the photos are saved", () -> AppHost.server().store().t("photo_uploads").find("space", LoveApp.space(a)) != null);

        assertTrue(String.valueOf(app.current()), app.current() instanceof HnLovePhotoActivity);
        List<String> rows = LoveApp.rows(app.current().findViewById(R.id.recycler_view));
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("西湖边的傍晚"));
        // The single timeline row, found by its summary, holds both uploaded photos.
        assertEquals(2, ((RecyclerView) app.row(R.id.recycler_view, "西湖边的傍晚").findViewById(R.id.rv_photos))
                .getAdapter().getItemCount());
        // Under the store's monitor: the address is empty even though a GPS fix was available, and
        // both photo rows point to the upload's id.
        synchronized (AppHost.server().store()) {
            Rec up = AppHost.server().store().t("photo_uploads").find("space", LoveApp.space(a));
            assertEquals("", up.s("address"));
            assertEquals(2, AppHost.server().store().t("photos").count("upload_id", up.s("id")));
        }
    }
}
