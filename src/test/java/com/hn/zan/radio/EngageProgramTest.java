/*
 * Covers a listener's actions on a program's play screen and the anchor's reply. Each action is
 * checked against the stub store tables for comments, comment likes, program likes, complaints and
 * gifts. Media playback gets a fixed duration through ShadowMediaPlayer before the player opens.
 * openProgram reaches the same program for both accounts, so the listener's comment is the one the
 * anchor later answers. Gift and program loading are advanced with services.idle and the other
 * steps with host.idle. The picker and grid helpers search a view tree depth first for the first
 * NumberPicker or GridView.
 */
package com.hn.zan.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.ALfRadioPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** Comment on a program, like comments and the program, complain through the picker, send a gift, share; the anchor replies. */
@RunWith(RobolectricTestRunner.class)
public class EngageProgramTest {

    @Test
    public void commentLikeComplainGiftShareReply() {
        // Every data source gets a duration of 600 000 ms (ten minutes) and no preparation delay,
        // so the player has a finite length to work with.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Store st = AppHost.server().store();
        AppHost host = new AppHost();
        Services services = new Services();
        ALfRadioPlayActivity player = openProgram(host, services, "13800000004");

        // Two comments.
        comment(host, player, "好听");
        comment(host, player, "再来一期");
        // Both comments are stored under programid 5, the program that openProgram opens.
        assertEquals(2, st.t("radio_comments").count("programid", "5", "uid", "10004"));
        RecyclerView comments = player.findViewById(R.id.rv_commenter_list);
        // containsAll checks both comments without depending on their order in the list.
        assertTrue(texts(comments).toString(), texts(comments).containsAll(List.of("再来一期", "好听")));

        // Like a comment, then take the like back.
        TextView praise = Steps.row(comments, "好听").findViewById(R.id.tv_praise_num);
        praise.performClick();
        host.idle();
        assertEquals("1", praise.getText().toString());
        // The liked comment's id is read from the store by program and text. It is used again at
        // the end to find the anchor's reply on the same record.
        String liked = st.t("radio_comments").find("programid", "5", "info", "好听").s("id");
        assertNotNull(st.t("radio_comment_likes").find("commentid", liked, "uid", "10004"));
        praise.performClick();
        host.idle();
        assertEquals("0", praise.getText().toString());
        assertNull(st.t("radio_comment_likes").find("commentid", liked, "uid", "10004"));

        // Like the program, then take it back.
        player.findViewById(R.id.layout_like_wrapper).performClick();
        host.idle();
        assertNotNull(st.t("radio_likes").find("programid", "5", "uid", "10004"));
        player.findViewById(R.id.layout_like_wrapper).performClick();
        host.idle();
        assertNull(st.t("radio_likes").find("programid", "5", "uid", "10004"));
        // After the like and the unlike, the program's like counter is back to 0.
        assertEquals("0", ((TextView) player.findViewById(R.id.tv_like_count)).getText().toString());

        // Complain with the third reason of the picker.
        Steps.click(host, "举报");
        // The complaint picker is found by searching the player's window. Value 2 is the third
        // reason, 广告营销, and the stored complaint must carry that text.
        NumberPicker reasons = picker(player.getWindow().getDecorView());
        assertEquals("广告营销", reasons.getDisplayedValues()[2]);
        reasons.setValue(2);
        player.findViewById(R.id.dialog_complainlist_complete).performClick();
        host.idle();
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(st.t("radio_complaints").find("programid", "5", "uid", "10004", "info", "广告营销"));

        // A gift for the anchor: sending before choosing one is refused, then a rose.
        int roses = st.t("gifts_sent").count("from", "10004", "to", "10005", "type", "radio");
        Steps.click(host, "礼物");
        services.idle(host);
        View panel = Steps.dialog();
        panel.findViewById(R.id.bt_send).performClick();
        host.idle();
        assertEquals("请选择礼物后再赠送！", ShadowToast.getTextOfLatestToast());
        // The grid is measured 1080 px wide and laid out by hand so that it creates its child
        // views; getChildAt(0) needs a laid-out first item to click.
        GridView gifts = grid(panel);
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        gifts.layout(0, 0, 1080, gifts.getMeasuredHeight());
        assertEquals("玫瑰", ((TextView) gifts.getChildAt(0).findViewById(R.id.gift_name)).getText().toString());
        // Clicking item 0 chooses the rose, so the second send is accepted.
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        panel.findViewById(R.id.bt_send).performClick();
        services.idle(host);
        services.idle(host);
        assertEquals(roses + 1, st.t("gifts_sent").count("from", "10004", "to", "10005", "type", "radio"));
        assertEquals("赠送成功!", ShadowToast.getTextOfLatestToast());
        Steps.dialog().findViewById(R.id.bt_send);
        // The gift panel is dismissed through the latest dialog before the share button is tapped.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        host.idle();

        // Share to WeChat.
        player.findViewById(R.id.radio_share_view).performClick();
        host.idle();
        Steps.click(host, Steps.dialog(), player.getString(R.string.label_weixin_view));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The anchor answers the first comment.
        Steps.logout(host);
        // The anchor's account reaches the same program, whose comment list holds the listener's
        // comments.
        ALfRadioPlayActivity mine = openProgram(host, services, "13800000005");
        RecyclerView list = mine.findViewById(R.id.rv_commenter_list);
        Steps.row(list, "好听").findViewById(R.id.tv_comment_detail).performClick();
        EditText input = mine.findViewById(R.id.input_view);
        // Tapping a comment's detail puts the input into reply mode for that comment's author, as
        // the hint shows.
        assertEquals("回复: 木子", input.getHint().toString());
        input.setText("谢谢收听");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.idle();
        // The reply is stored in rinfo on the answered comment's own record, not as a separate
        // comment.
        assertEquals("谢谢收听", st.t("radio_comments").get(liked).s("rinfo"));
        // The list passes if the reply appears with its 夜听 prefix or anywhere in the joined row
        // texts.
        assertTrue(texts(list).toString(), texts(list).contains("夜听: 谢谢收听") || String.join("", texts(list)).contains("谢谢收听"));
        services.stopAll();
    }

    /** Logs in and opens 恋爱进行时's second program from the radio home. */
    private static ALfRadioPlayActivity openProgram(AppHost host, Services services, String phone) {
        Steps.login(host, phone);
        Steps.click(host, "爱之声");
        Steps.clickHeld(host, "恋爱进行时");
        // The held click leaves the album detail current, and its second tab shows the program
        // list.
        Activity album = host.current();
        ((TabLayout) album.findViewById(R.id.tab_layout)).getTabAt(1).select();
        host.idle();
        Steps.framesWithTheClock();
        // The program row is looked up in the second list of the album window.
        Steps.clickRow(host, Steps.lists(album.getWindow().getDecorView()).get(1), "恋爱进行时 第2期");
        services.idle(host);
        return (ALfRadioPlayActivity) host.current();
    }

    /**
     * Opens the input with the publish button, types the text and sends it with Enter, then idles
     * so the comment is in the store before the next call.
     */
    private static void comment(AppHost host, ALfRadioPlayActivity player, String text) {
        player.findViewById(R.id.tv_publish_comment).performClick();
        EditText input = player.findViewById(R.id.input_view);
        input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.idle();
    }

    private static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : Steps.rows(list)) {
            out.addAll(Steps.texts(row));
        }
        return out;
    }

    /**
     * Searches the tree depth first and returns the first NumberPicker it meets, or null when
     * there is none.
     */
    private static NumberPicker picker(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                NumberPicker p = picker(g.getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Works the same way as picker, but for the first GridView, which the gift panel needs.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                GridView p = grid(g.getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
