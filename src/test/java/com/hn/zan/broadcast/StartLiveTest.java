/*
 * Walks the prepare-live screen from the main screen's live button to a started room, checking
 * each refusal in turn: no title, no cover, no topic. A cover is chosen, then replaced through the
 * camera. The captured photo must not be uploaded; the cropped one must be, and the test waits
 * until its bytes reach the server. A topic is picked on the topic screen, and the location is one
 * the geocoder cannot name. Finally, the started room's screen is checked, and so is the server's
 * room record: title, class, empty address and an uploaded cover.
 */
package com.hn.zan.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnAddTopicActivity;
import com.hn.zan.activity.HnBeforeLiveActivity;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.live.HnAnchorActivity;
import com.hn.zan.utils.RAmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.Rec;

/** Prepare a live (title, cover, topic) from the main screen's centre button and start it. */
@RunWith(RobolectricTestRunner.class)
public class StartLiveTest {

    private final Anchor a = new Anchor();

    @After
    public void closeTheApp() {
        a.close();
    }

    @Test
    public void titleCoverAndTopicStartTheLive() throws Exception {
        Rec me = Anchor.user("开播甲");
        // A fix that the geocoder cannot name: the place stays empty.
        Anchor.located(null);
        a.click(a.login(me), R.id.tv_live);
        Activity before = a.host.current();
        assertTrue(String.valueOf(before), before instanceof HnBeforeLiveActivity);

        a.click(before, R.id.start_live);
        assertEquals("请输入直播标题再开始直播！", ShadowToast.getTextOfLatestToast());
        ((EditText) before.findViewById(R.id.live_title)).setText("周五夜唱");
        a.click(before, R.id.start_live);
        assertEquals("请选择直播封面！", ShadowToast.getTextOfLatestToast());

        a.chooseCover(before, me.s("id"));
        // a cover from the camera instead (granted the photo's content uri): only the cropped photo is uploaded
        int tokens = AppHost.server().store().t("oss_tokens").count("uid", me.s("id"));
        a.click(before, R.id.click_view);
        a.clickDialogText("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(before).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A test picture is written where the camera intent asks the image to go, as a camera app
        // would.
        AppHost.writeGranted(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Anchor.picture("shot", 0xFFCC0000));
        // The crop result is read from the file behind the camera uri, so the cropped picture is
        // later renamed onto this path.
        File shot = new File(HnPhotoSelectorDialog.getCameraImageUri().getPath());
        shadowOf(before).receiveResult(camera.intent, Activity.RESULT_OK, null);
        a.host.idle();
        assertEquals(tokens, AppHost.server().store().t("oss_tokens").count("uid", me.s("id")));
        ShadowActivity.IntentForResult crop = shadowOf(before).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File cropped = Anchor.picture("cropped", 0xFF663399);
        // The bytes are read before the rename, so the uploaded file can be matched by its content
        // afterwards.
        byte[] croppedBytes = Files.readAllBytes(cropped.toPath());
        assertTrue(cropped.renameTo(shot));
        shadowOf(before).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The upload runs after the crop result, so the test polls the server's files until one
        // holds the cropped bytes.
        a.await("the cropped cover", () -> AppHost.server().store().files.values().stream()
                .anyMatch(f -> Arrays.equals(croppedBytes, f.data)));
        a.click(before, R.id.start_live);
        assertEquals("请选择直播话题！", ShadowToast.getTextOfLatestToast());

        a.click(before, R.id.tv_add_topic);
        Activity topics = a.host.current();
        assertTrue(String.valueOf(topics), topics instanceof HnAddTopicActivity);
        ViewGroup tags = topics.findViewById(R.id.ftl_topic);
        assertEquals("唱歌|乐器|聊天|舞蹈|户外|游戏|", Anchor.texts(tags));
        a.click(topics, R.id.tv_save);
        assertEquals("请选择直播话题", ShadowToast.getTextOfLatestToast());
        // The second tag, 乐器, is chosen, and the room record later stores it as class 2.
        tags.getChildAt(1).performClick();
        a.click(topics, R.id.tv_save);
        assertEquals("乐器", ((TextView) before.findViewById(R.id.tv_add_topic)).getText().toString());

        // The test first waits for a location event, so the empty city is the app's own result and
        // not a read made before the fix arrived.
        a.await("the place", () -> RAmap.lastAmapEvent != null);
        assertEquals("", ((TextView) before.findViewById(R.id.city)).getText().toString());
        a.click(before, R.id.start_live);
        assertTrue(String.valueOf(a.host.current()), a.host.current() instanceof HnAnchorActivity);
        Activity room = a.host.current();
        assertEquals("开播甲", ((TextView) room.findViewById(R.id.room_star_name)).getText().toString());
        assertEquals(me.s("id"), ((TextView) room.findViewById(R.id.roomid)).getText().toString());
        assertTrue(Anchor.texts(room.getWindow().getDecorView()).contains("欢迎来到直播间，请文明发言"));

        Rec live = AppHost.server().store().t("rooms").find("uid", me.s("id"));
        assertTrue(live.b("living"));
        assertEquals("周五夜唱", live.s("livetitle"));
        assertEquals("2", live.s("live_class"));
        // The unnamed location leaves the address empty on the server too.
        assertEquals("", live.s("liveaddress"));
        // The cover's stored key must name an uploaded file, which shows the cover itself reached
        // the server.
        assertTrue(live.s("livelogo"), AppHost.server().store().files.containsKey(live.s("livelogo")));
    }
}
