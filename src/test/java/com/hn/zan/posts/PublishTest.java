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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;

/** F2: publish a post with a title, text with emoji and photos; a blocked word is refused. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Test
    public void publishAPostWithPhotos() throws IOException {
        Rec me = PostsUi.newUser("小发");
        AppHost host = new AppHost();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HnFindActivity find = PostsUi.openFeed(host, PostsUi.login(host, me.s("phone")));

        find.findViewById(R.id.home_publish).performClick();
        host.idle();
        HnPublishStateActivity publish = PostsUi.on(host, HnPublishStateActivity.class);
        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.img_clear).performClick();
        assertTrue(!rules.isShowing());

        // nothing written: refused
        send(host, publish);
        assertEquals("说点什么吧!", ShadowToast.getTextOfLatestToast());

        // a title with a blocked word (the list from 1/getKeywords): refused
        EditText title = publish.findViewById(R.id.public_state_edit_title);
        EditText text = publish.findViewById(R.id.input_view);
        title.setText("来赌博吧");
        text.setText("山顶的风");
        send(host, publish);
        assertEquals("标题包含敏感字", ShadowToast.getTextOfLatestToast());

        // title, text with an emoji from the panel, two photos from the picker
        title.setText("周末爬山");
        text.setSelection(text.length());
        publish.findViewById(R.id.iv_emoji).performClick();
        GridView emoji = (GridView) ((android.view.ViewGroup) publish.findViewById(R.id.elEmotion)).getChildAt(0);
        emoji.performItemClick(null, 0, 0);
        assertEquals("山顶的风\uD83D\uDE00", text.getText().toString());

        RecyclerView cells = publish.findViewById(R.id.recycler_view);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.idle();
        android.app.Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.photo_view).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(9, pick.getIntExtra("max_select_count", 0));
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(photo("a.jpg", Color.RED));
        picked.add(photo("b.jpg", Color.BLUE));
        PostsUi.pickerReturns(host, publish, pick, picked);
        assertEquals(3, cells.getAdapter().getItemCount());

        send(host, publish);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());

        Rec post = AppHost.server().store().t("dynamics").find("user_id", me.s("id"));
        assertEquals("周末爬山", PostsUi.unb64(post.s("title")));
        assertEquals("山顶的风\uD83D\uDE00", PostsUi.unb64(post.s("desc")));
        List<Object> keys = post.list("img_url");
        assertEquals(2, keys.size());
        for (Object key : keys) {
            assertNotNull(key + " in the bucket", AppHost.server().store().files.get(String.valueOf(key)));
        }

        // back in the feed, the new post is on top
        assertEquals(find, host.current());
        assertEquals("周末爬山", PostsUi.rows(PostsUi.list(find), R.id.find_type_title).get(0));
    }

    private static void send(AppHost host, Activity publish) {
        PostsUi.titleBarRight(publish).performClick();
        host.idle();
    }

    /** A small picture in the app's storage, as the picker hands it over. */
    private static Media photo(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Media(file.getAbsolutePath(), name, System.currentTimeMillis(), 1, file.length(), name.hashCode());
    }
}
