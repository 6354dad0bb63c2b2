/*
 * Two tests drive the publish screen, opened from the feed's publish button. Each refused input is
 * checked by its toast. The store is then checked after a successful publish: Base64 title and
 * text, plus file keys in img_url or video_url that exist in store.files. openPublish enters the
 * screen and closes its rules prompt. add taps the grid's last cell and picks photo or video in
 * the dialog, returning the picker intent started, if any. PostsUi.pickerReturns hands the chosen
 * Media back to the screen, and send taps the title bar's right view.
 */
package com.hn.zan.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnFindActivity;
import com.hn.zan.activity.HnPublishStateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;

/** Publish a post with a title, text with emoji and photos; a blocked word is refused. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Test
    public void publishAPostWithPhotos() throws IOException {
        // A fresh user, so a lookup by user_id later finds only this test's post.
        Rec me = PostsUi.newUser("小发");
        AppHost host = new AppHost();
        HnFindActivity find = PostsUi.openFeed(host, PostsUi.login(host, me.s("phone")));
        HnPublishStateActivity publish = openPublish(host, find);

        // nothing written: refused
        send(host, publish);
        // With title and text empty, the send is stopped by a toast.
        assertEquals("说点什么吧!", ShadowToast.getTextOfLatestToast());

        // a title with a blocked word (the list from 1/getKeywords): refused
        EditText title = publish.findViewById(R.id.public_state_edit_title);
        EditText text = publish.findViewById(R.id.input_view);
        // A blocked word in the title alone is enough to refuse, even with harmless text.
        title.setText("来赌博吧");
        text.setText("山顶的风");
        send(host, publish);
        assertEquals("标题包含敏感字", ShadowToast.getTextOfLatestToast());

        // title, text with an emoji from the panel, two photos from the picker
        title.setText("周末爬山");
        // The cursor goes to the end so the emoji is appended after the text rather than inserted
        // before it.
        text.setSelection(text.length());
        publish.findViewById(R.id.iv_emoji).performClick();
        GridView emoji = (GridView) ((android.view.ViewGroup) publish.findViewById(R.id.elEmotion)).getChildAt(0);
        // Item 0 of the emoji panel's first grid.
        emoji.performItemClick(null, 0, 0);
        assertEquals("山顶的风\uD83D\uDE00", text.getText().toString());

        RecyclerView cells = publish.findViewById(R.id.recycler_view);
        Intent pick = add(host, publish, R.id.photo_view);
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        // The photo picker allows up to 9.
        assertEquals(9, pick.getIntExtra("max_select_count", 0));
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(photo("a.jpg", Color.RED));
        picked.add(photo("b.jpg", Color.BLUE));
        PostsUi.pickerReturns(host, publish, pick, picked);
        // Two photos plus the add cell, which stays last; add() relies on that position.
        assertEquals(3, cells.getAdapter().getItemCount());

        send(host, publish);
        // A successful publish closes the screen; await keeps running the app until it is
        // finishing, which a single settle may not reach.
        PostsUi.await(host, publish::isFinishing);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());

        Rec post = AppHost.server().store().t("dynamics").find("user_id", me.s("id"));
        assertEquals("周末爬山", PostsUi.unb64(post.s("title")));
        assertEquals("山顶的风\uD83D\uDE00", PostsUi.unb64(post.s("desc")));
        // Two keys, one for each picked photo, each found among the server's stored files.
        List<Object> keys = post.list("img_url");
        assertEquals(2, keys.size());
        for (Object key : keys) {
            assertNotNull(key + " in the bucket", AppHost.server().store().files.get(String.valueOf(key)));
        }

        // back in the feed, the new post is on top
        assertEquals(find, host.current());
        assertEquals("周末爬山", PostsUi.rows(PostsUi.list(find), R.id.find_type_title).get(0));
    }

    /**
     * The rules a post is refused by (too long, a blocked word in the text, photos and a video mixed, a second
     * video), and a post with one video: its frame goes up with it as the cover.
     */
    @Test
    public void publishRulesAndAVideo() throws IOException {
        Rec me = PostsUi.newUser("小视");
        AppHost host = new AppHost();
        HnFindActivity find = PostsUi.openFeed(host, PostsUi.login(host, me.s("phone")));
        HnPublishStateActivity publish = openPublish(host, find);
        EditText text = publish.findViewById(R.id.input_view);
        StringBuilder tooLong = new StringBuilder();
        // 1001 characters, one over the limit, so the length check refuses the send.
        for (int i = 0; i < 1001; i++) {
            tooLong.append('字');
        }
        text.setText(tooLong);
        send(host, publish);
        assertEquals("内容过长, 请少于1000字!", ShadowToast.getTextOfLatestToast());
        text.setText("想买毒品");
        send(host, publish);
        assertEquals("内容包含敏感字", ShadowToast.getTextOfLatestToast());

        // a photo, then a video: refused until the photo is taken away (long press)
        RecyclerView cells = publish.findViewById(R.id.recycler_view);
        ArrayList<Media> one = new ArrayList<>();
        one.add(photo("c.jpg", Color.GREEN));
        PostsUi.pickerReturns(host, publish, add(host, publish, R.id.photo_view), one);
        // With a photo chosen, the video choice starts no picker (null) and shows a toast instead.
        assertEquals(null, add(host, publish, R.id.select_video_view));
        assertEquals("你已选择图片，请删除图片再添加视频", ShadowToast.getTextOfLatestToast());
        // A long press removes the photo, leaving only the add cell (count 1).
        cells.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PostsUi.settle(host);
        assertEquals(1, cells.getAdapter().getItemCount());

        Intent pick = add(host, publish, R.id.select_video_view);
        // The video picker allows only one item.
        assertEquals(1, pick.getIntExtra("max_select_count", 0));
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "v.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Only a file with some length is needed; the picture for the cover comes from the
            // frame registered below.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Registers the bitmap as the frame the media retriever gives for this path, so the cover
        // has an image to upload.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), -1, frame);
        ArrayList<Media> clip = new ArrayList<>();
        clip.add(new Media(video.getAbsolutePath(), "v.mp4", System.currentTimeMillis(), 3, video.length(), 7));
        PostsUi.pickerReturns(host, publish, pick, clip);
        // Once a video is chosen, asking for another is refused before any picker starts.
        assertEquals(null, add(host, publish, R.id.select_video_view));
        assertEquals("视频只能选择一个", ShadowToast.getTextOfLatestToast());

        // The text must change, since the blocked-word text from before would be refused again.
        text.setText("看海");
        send(host, publish);
        PostsUi.await(host, publish::isFinishing);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        Rec post = AppHost.server().store().t("dynamics").find("user_id", me.s("id"));
        // One video, no photos, and both the video and its cover frame were uploaded.
        assertEquals(1, post.list("video_url").size());
        assertTrue(post.list("img_url").isEmpty());
        assertNotNull(AppHost.server().store().files.get(String.valueOf(post.list("video_url").get(0))));
        assertNotNull(AppHost.server().store().files.get(post.s("video_thumbnail_img")));
    }

    /** From the feed's publish button; the rules prompt shows first and is closed. */
    private static HnPublishStateActivity openPublish(AppHost host, HnFindActivity find) {
        // Camera and storage permissions are granted up front, so the flow enters the screen with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        find.findViewById(R.id.home_publish).performClick();
        PostsUi.settle(host);
        HnPublishStateActivity publish = PostsUi.on(host, HnPublishStateActivity.class);
        // The rules prompt is the latest dialog when the screen opens, and its clear icon closes
        // it.
        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.img_clear).performClick();
        assertTrue(!rules.isShowing());
        return publish;
    }

    /** The add cell, then photos or video in the dialog: the picker the screen starts (null when none). */
    private static Intent add(AppHost host, HnPublishStateActivity publish, int choice) {
        // Draining the intents started earlier means a refused tap returns null instead of a
        // picker intent left over from an earlier add.
        while (shadowOf(publish).getNextStartedActivityForResult() != null) {
            // only what this tap starts counts
        }
        RecyclerView cells = publish.findViewById(R.id.recycler_view);
        // The last adapter position is the add cell.
        cells.findViewHolderForAdapterPosition(cells.getAdapter().getItemCount() - 1).itemView.performClick();
        PostsUi.settle(host);
        // The latest dialog offers the photo and video choices; the choice id picks one.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(publish).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    private static void send(AppHost host, Activity publish) {
        // The title bar's right view is the send button; settle lets the checks and any request
        // finish before the caller asserts.
        PostsUi.titleBarRight(publish).performClick();
        PostsUi.settle(host);
    }

    /** A small picture in the app's storage, as the picker hands it over. */
    private static Media photo(String name, int color) throws IOException {
        // An 8×8 JPEG filled with the colour, written to the app's files directory, so each photo
        // has distinct real contents to upload.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Media(file.getAbsolutePath(), name, System.currentTimeMillis(), 1, file.length(), name.hashCode());
    }
}
