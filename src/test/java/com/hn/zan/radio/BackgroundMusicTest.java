/*
 * Checks choosing background music for a recording, with ShadowVisualizerRanges registered through
 * @Config. It opens the recorder as an anchor and downloads two tracks from the online tab. It
 * confirms that they leave the online list and land in the local music database. It then reopens
 * the picker to search and choose them from the local tab. Fragment pages are found by their
 * class's simple name, and list changes caused by loading or searching are awaited with
 * Steps.until. Finally the change-music sheet reopens the picker with the current choices, and
 * choosing the track in use again is refused.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.AlfAddBackgroundMusicActivity;
import com.hn.zan.activity.AlfRecordActivity;
import com.hn.zan.bean.bean.BackgrundMusicBean;
import com.hn.zan.dao.BackgroundMusicDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Background music for a recording: the online list, two downloaded into the app's music, the local list and
 * its search, two chosen; the music in use cannot be dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRanges.class)
public class BackgroundMusicTest {

    @Test
    public void downloadSearchChooseMusic() {
        AppHost host = new AppHost();
        Services services = new Services();
        Steps.allowPermissions();
        Steps.storageMounted();
        AlfRecordActivity record = openRecorder(host);

        record.findViewById(R.id.record_add_music_view).performClick();
        host.idle();
        AlfAddBackgroundMusicActivity add = (AlfAddBackgroundMusicActivity) host.current();
        TabLayout tabs = add.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        host.idle();
        // The online page is picked by fragment class name after selecting tab 1.
        RecyclerView online = page(add, "AlfAddBackgroudOnlineMusicFragment");
        assertEquals(List.of("轻柔钢琴", "夏日吉他", "雨声"), names(online));
        for (String title : List.of("轻柔钢琴", "雨声")) {
            // Each download is settled with services.idle before the next tap, so each title is
            // looked up in a list that shrinks after every download.
            Steps.row(online, title).findViewById(R.id.radio_download).performClick();
            services.idle(host);
        }
        // A downloaded track is no longer offered online: of the three titles, only 夏日吉他 remains.
        assertEquals(List.of("夏日吉他"), names(online));
        List<String> stored = new ArrayList<>();
        for (BackgrundMusicBean b : BackgroundMusicDaoImpl.getInstance(RuntimeEnvironment.getApplication()).getAllBackgroundMusic()) {
            stored.add(b.getName());
        }
        // The local music database holds both downloads in download order.
        assertEquals(List.of("轻柔钢琴", "雨声"), stored);

        add.finish();
        host.idle();

        // Next time, the local list has the downloaded music, searched by name; choose both.
        record.findViewById(R.id.record_add_music_view).performClick();
        host.idle();
        add = (AlfAddBackgroundMusicActivity) host.current();
        RecyclerView local = page(add, "AlfAddBackgroudLocalMusicFragment");
        // until waits for the local page to show both tracks, since it does not have them straight
        // after opening.
        Steps.until(host, () -> names(local).size() == 2);
        assertEquals(List.of("轻柔钢琴", "雨声"), names(local));
        EditText search = add.findViewById(R.id.music_edit_search);
        // The search filters by name: 雨 matches only 雨声, and clearing the text brings both back.
        search.setText("雨");
        Steps.until(host, () -> names(local).size() == 1);
        assertEquals(List.of("雨声"), names(local));
        search.setText("");
        Steps.until(host, () -> names(local).size() == 2);
        for (String title : List.of("轻柔钢琴", "雨声")) {
            Steps.row(local, title).findViewById(R.id.icon_music_score).performClick();
        }
        TextView ok = add.findViewById(R.id.view_right);
        // The confirm button counts the chosen tracks, so two taps on icon_music_score give 确定(2).
        assertEquals("确定(2)", ok.getText().toString());
        ok.performClick();
        host.idle();
        assertTrue(String.valueOf(host.current()), host.current() == record);
        // Back on the recorder, the first chosen track is shown as the current music.
        assertEquals("轻柔钢琴", ((TextView) record.findViewById(R.id.record_switch_music_name)).getText().toString());

        // Adding more from the change-music sheet: the music in use stays chosen.
        record.findViewById(R.id.record_change_music_view).performClick();
        host.idle();
        Steps.click(host, Steps.dialog(), "添加音乐");
        AlfAddBackgroundMusicActivity more = (AlfAddBackgroundMusicActivity) host.current();
        // Reopened from the sheet, the picker starts with the earlier two choices already counted.
        assertEquals("确定(2)", ((TextView) more.findViewById(R.id.view_right)).getText().toString());
        RecyclerView again = page(more, "AlfAddBackgroudLocalMusicFragment");
        Steps.until(host, () -> names(again).size() == 2);
        Steps.row(again, "轻柔钢琴").findViewById(R.id.icon_music_score).performClick();
        assertEquals("当前音乐在使用中～", ShadowToast.getTextOfLatestToast());
        services.stopAll();
    }

    /** An anchor opens the recorder from the radio home, for the second category. */
    static AlfRecordActivity openRecorder(AppHost host) {
        // The recorder's category dialog needs a type checked: the second row's radio button is
        // set before 开始录音 is tapped.
        Steps.login(host, "13800000001");
        Steps.click(host, "爱之声");
        Steps.click(host, "录节目");
        View chooser = Steps.dialog();
        ((RadioButton) Steps.rows(Steps.lists(chooser).get(0)).get(1).findViewById(R.id.rb_type_name)).setChecked(true);
        Steps.click(host, chooser, "开始录音");
        return (AlfRecordActivity) host.current();
    }

    /**
     * Returns the first list inside the fragment whose class simple name matches. If no fragment
     * matches, it throws an AssertionError instead of returning null.
     */
    static RecyclerView page(Activity a, String fragment) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment)) {
                return Steps.lists(f.getView()).get(0);
            }
        }
        throw new AssertionError("no " + fragment);
    }

    /**
     * Reads radio_anchorname from each row; in these lists that view holds the track name.
     */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : Steps.rows(list)) {
            out.add(((TextView) row.findViewById(R.id.radio_anchorname)).getText().toString());
        }
        return out;
    }
}
