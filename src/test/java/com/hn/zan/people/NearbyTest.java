/*
 * Tests for the nearby screen, using a simulated GPS fix. Seeded users get coordinates on their
 * Rec. Location permissions are granted, and here sets the phone's position before login. The
 * screen lists people by distance from that fix. The tests then use the filter dialog, the search
 * box and row taps, and check the rows, the opened screens and the location stored on my Rec.
 */
package com.hn.zan.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnNearbyActivity;
import com.hn.zan.activity.HnUserHomeActivity;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.msg.People;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

import stubserver.Rec;

/** Nearby people by distance, the filter, the search, and opening a user or a live room. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    /**
     * A new host for each test, because JUnit creates a new instance per test method.
     */
    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        People.closeAll(host);
    }

    @Test
    public void nearbyFilterSearchAndOpen() {
        Rec me = People.newUser("小近", "女");
        // Nicks are prefixed with my new id, so these rows cannot be mixed up with users from
        // other tests in the same store.
        String tag = "邻" + me.s("id");
        Rec jia = People.newUser(tag + "甲", "女");
        // jia is about 55 m north and 47 m east of the phone, about 0.07 km. yi is 0.005° off on
        // both axes, about 556 m north and 476 m east, about 0.73 km. So jia lists first and yi's
        // row shows 0.7.
        jia.with("lat", 31.2205).with("lng", 121.4605);
        Rec yi = People.newUser(tag + "乙", "男");
        yi.with("lat", 31.2250).with("lng", 121.4650);

        People.allow(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        here(31.22, 121.46);
        HnMainActivity main = People.login(host, me);
        TransitionActivity.launcher(main, HnNearbyActivity.class);
        host.idle();
        HnNearbyActivity nearby = (HnNearbyActivity) host.current();
        RecyclerView list = nearby.findViewById(R.id.recycler_view);
        // Waits for more than two rows, since users outside this test can also be listed.
        People.until(host, () -> list.getAdapter().getItemCount() > 2);
        List<List<String>> rows = People.rows(list);
        assertEquals(tag + "甲", rows.get(0).get(0));
        assertEquals(tag + "乙", rows.get(1).get(0));
        assertTrue(rows.get(1).toString(), rows.get(1).contains("0.7"));
        // My position from the simulated fix is sent to the server and stored on my Rec.
        assertEquals(31.22, me.d("lat"), 0.0001);

        // only men
        nearby.findViewById(R.id.filter_view).performClick();
        host.idle();
        People.clickInDialog(host, "只看男生");
        People.until(host, () -> People.row(list, tag + "甲") == null);
        assertEquals(tag + "乙", People.rows(list).get(0).get(0));
        // Each seeded user must be male or absent from the list.
        for (Rec u : List.of(jia, yi)) {
            assertTrue(u.s("sex").equals("男") || People.row(list, u.s("nick")) == null);
        }

        // search by nick, and a nick nobody nearby has
        nearby.findViewById(R.id.item_view).performClick();
        EditText search = nearby.findViewById(R.id.search_input_view);
        search.setText(tag + "甲");
        People.until(host, () -> list.getAdapter().getItemCount() == 1);
        assertEquals(tag + "甲", People.rows(list).get(0).get(0));
        // A nick no nearby user has gives an empty list.
        search.setText("无人" + me.s("id"));
        People.until(host, () -> list.getAdapter().getItemCount() == 0);

        search.setText(tag + "甲");
        People.until(host, () -> list.getAdapter().getItemCount() == 1);
        People.row(list, tag + "甲").performClick();
        host.idle();
        assertTrue(host.current() instanceof HnUserHomeActivity);
        host.current().finish();
        host.idle();

        // a user who is live opens the room
        search.setText("阿杰");
        People.until(host, () -> People.row(list, "阿杰") != null);
        assertTrue(People.texts(People.row(list, "阿杰")).contains("正在直播"));
        People.row(list, "阿杰").performClick();
        host.idle();
        assertEquals("HnAudienceActivity", host.current().getClass().getSimpleName());
    }

    /** The filter's other two choices: the people who wrote to me, and clearing my location (which also leaves). */
    @Test
    public void greetersAndClearingTheLocation() throws InterruptedException {
        Rec me = People.newUser("小问", "女");
        Rec wrote = People.newUser("来信人" + me.s("id"), "男");
        wrote.with("lat", 31.221).with("lng", 121.461);
        // A chat message from wrote to me makes wrote a greeter for the 附近打招呼的人 filter.
        People.call(wrote, "3/chat", "id", me.s("id"), "message_type", "1", "msg", "你好");

        People.allow(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        here(31.22, 121.46);
        HnMainActivity main = People.login(host, me);
        TransitionActivity.launcher(main, HnNearbyActivity.class);
        host.idle();
        HnNearbyActivity nearby = (HnNearbyActivity) host.current();
        RecyclerView list = nearby.findViewById(R.id.recycler_view);
        People.until(host, () -> list.getAdapter().getItemCount() > 1);

        nearby.findViewById(R.id.filter_view).performClick();
        host.idle();
        People.clickInDialog(host, "附近打招呼的人");
        People.until(host, () -> list.getAdapter().getItemCount() == 1);
        assertEquals(wrote.s("nick"), People.rows(list).get(0).get(0));

        // Set once the screen has reported my position; the last step checks that it is removed.
        assertTrue(me.containsKey("lat"));
        Thread.sleep(1100); // the filter button takes one tap a second
        nearby.findViewById(R.id.filter_view).performClick();
        host.idle();
        People.clickInDialog(host, "清除位置信息并退出");
        // Clearing the location deletes lat from my Rec and closes the nearby screen, returning to
        // main.
        People.until(host, () -> !me.containsKey("lat"));
        assertTrue(host.current() == main);
    }

    /** The phone's position. */
    private static void here(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the fix is simulated, so the fix is reported through
        // that provider.
        ShadowLocationManager shadow = Shadows.shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadow.simulateLocation(location);
    }
}
